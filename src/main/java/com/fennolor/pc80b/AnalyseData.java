package com.fennolor.pc80b;

import java.util.concurrent.TimeUnit;

/**
 * 分析线程：把接收到的字节拆成帧并回调。
 * 帧：A5，类型，长度 n，n 个数据字节，校验（类型+长度+数据之和的低8位）；校验不对的帧被丢弃。
 * 类型 0x11 版本号（ASCII）；0x31 波形（每个采样2字节，高4位在前）；0x32 结果（心率，分析结果）。
 */
public class AnalyseData extends Thread {

	private static final int HEAD = 0xA5;

	private IECGCallBack callBack;
	private volatile boolean stop;
	private volatile boolean pause;

	public AnalyseData(IECGCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void run() {
		try {
			while (true) {
				if (next() != HEAD) {
					continue;
				}
				int token = next();
				int length = next();
				int sum = token + length;
				int[] data = new int[length];
				for (int i = 0; i < length; i++) {
					data[i] = next();
					sum += data[i];
				}
				if ((sum & 0xFF) == next()) {
					deal(token, data);
				}
			}
		} catch (InterruptedException e) {
		}
	}

	private int next() throws InterruptedException {
		while (!stop) {
			if (pause) {
				Thread.sleep(10);
				continue;
			}
			Integer b = Receive.DATA.poll(10, TimeUnit.MILLISECONDS);
			if (b != null) {
				return b;
			}
		}
		throw new InterruptedException();
	}

	private void deal(int token, int[] data) {
		switch (token) {
		case 0x11:
			StringBuilder version = new StringBuilder();
			for (int b : data) {
				version.append((char) b);
			}
			callBack.OnGetDeviceVer(version.toString());
			break;
		case 0x31:
			int[] wave = new int[data.length / 2];
			for (int i = 0; i < wave.length; i++) {
				wave[i] = ((data[2 * i] & 0x0F) << 8) + data[2 * i + 1];
			}
			callBack.OnGetRealTimeWave(wave);
			break;
		case 0x32:
			if (data.length >= 2 && (data[0] != StatusMsg.PR || data[1] != StatusMsg.AR)) {
				StatusMsg.PR = data[0];
				StatusMsg.AR = data[1];
				callBack.OnGetResult(data[0], data[1]);
			}
			break;
		}
	}

	public void Stop() {
		stop = true;
	}

	public void Pause() {
		pause = true;
	}

	public void Continue() {
		pause = false;
	}
}
