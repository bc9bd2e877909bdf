package com.fennolor.pc80b;

import com.fennolor.base.Ireader;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 接收线程：从 Ireader 读取设备的字节，交给分析线程（AnalyseData）
 */
public class Receive {

	/** 已接收、等待分析的字节（0..255） */
	static final LinkedBlockingQueue<Integer> DATA = new LinkedBlockingQueue<Integer>();

	private Ireader is;
	private IECGCallBack callBack;
	private volatile boolean stop;
	private volatile boolean pause;

	public Receive(Ireader is, IECGCallBack callBack) {
		this.is = is;
		this.callBack = callBack;
	}

	/** 开始接收；之前未分析的字节被丢弃。连接断开时回调 OnConnectLose */
	public void Start() {
		DATA.clear();
		Thread thread = new Thread("receive thread") {
			@Override
			public void run() {
				byte[] buffer = new byte[256];
				try {
					while (!stop) {
						int n = pause ? 0 : is.read(buffer);
						if (n < 0) {
							break;
						}
						if (n == 0) {
							Thread.sleep(10);
						}
						for (int i = 0; i < n; i++) {
							DATA.add(buffer[i] & 0xFF);
						}
					}
				} catch (IOException e) {
				} catch (InterruptedException e) {
					return;
				}
				if (!stop) {
					callBack.OnConnectLose();
				}
			}
		};
		thread.start();
	}

	public void Stop() {
		stop = true;
	}

	/** 暂停读取，字节留在连接中 */
	public void Pause() {
		pause = true;
	}

	public void Continue() {
		pause = false;
	}
}
