package com.fennolor.pc80b;

import com.fennolor.base.Isender;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 发送线程：把排队的命令依次通过 Isender 发给设备
 */
public class PC80BSendCMDThread extends Thread {

	/** 查询设备版本号的命令：A5 11 00 11 */
	static final byte[] CMD_INQUIRE = { (byte) 0xA5, 0x11, 0x00, 0x11 };

	private static final LinkedBlockingQueue<byte[]> CMDS = new LinkedBlockingQueue<byte[]>();

	private Isender sender;
	private volatile boolean stop;

	public PC80BSendCMDThread(Isender sender) {
		this.sender = sender;
	}

	@Override
	public void run() {
		try {
			while (!stop) {
				byte[] cmd = CMDS.poll(10, TimeUnit.MILLISECONDS);
				if (cmd != null) {
					sender.send(cmd);
				}
			}
		} catch (InterruptedException e) {
		} catch (IOException e) {
		}
	}

	public void Stop() {
		stop = true;
	}

	/** 请求设备版本号（设备以版本帧回应） */
	public static void sendInquire() {
		CMDS.add(CMD_INQUIRE);
	}
}
