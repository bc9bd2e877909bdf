package com.fennolor.pc80b;

/**
 * 回调接口：设备数据分析的结果（由接收、分析线程调用）
 */
public interface IECGCallBack {

	/** 设备版本号 */
	void OnGetDeviceVer(String version);

	/** 实时波形：12位采样值（0..4095，基线2048） */
	void OnGetRealTimeWave(int[] wave);

	/** 测量结果：心率与分析结果（0 节律无异常 … 16），有变化时回调 */
	void OnGetResult(int heartRate, int analysis);

	/** 连接已断开 */
	void OnConnectLose();
}
