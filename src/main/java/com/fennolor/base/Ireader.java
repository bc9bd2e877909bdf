package com.fennolor.base;

import java.io.IOException;

/**
 * 设备数据的输入：连接（蓝牙、串口等）收到的字节由此读入SDK
 */
public interface Ireader {

	/**
	 * Reads the bytes that have come in, at most buffer.length.
	 * @return how many were read; 0 when none are waiting yet, -1 when the connection has ended
	 */
	int read(byte[] buffer) throws IOException;
}
