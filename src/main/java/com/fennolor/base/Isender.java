package com.fennolor.base;

import java.io.IOException;

/**
 * 发送到设备：SDK的命令字节由此写到连接上
 */
public interface Isender {

	void send(byte[] data) throws IOException;
}
