package com.fennolor.pc80b;

/**
 * 设备状态：最近一次回调的心率（PR）与分析结果（AR），-1 表示尚无
 */
public class StatusMsg {

	public static int PR = -1;
	public static int AR = -1;

	/** 清除心率与分析结果，下一次结果无论是否相同都会回调 */
	public static void cleanPRAR() {
		PR = -1;
		AR = -1;
	}
}
