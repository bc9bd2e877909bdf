package com.fennolor.filemanage;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次心电测量：时间 "yyyy-MM-dd hh_mi_ss"、12位采样、平均心率、增益、分析结果、测量模式、序号、平滑模式
 */
public class ECGFile {

	public String time;
	public List<Integer> ecgData = new ArrayList<Integer>();
	public int nAverageHR;
	public int nGain;
	public int nAnalysis;
	public int nMeasureMode;
	public int nIndex;
	public int nSmoothingMode;

	/** SCP 文件的片段表（AnalyseSCPFile 读入） */
	public static List<sectionInfo> sectionInfoList = new ArrayList<sectionInfo>();

	public static class sectionInfo {
		public int sectionID;
		public int sectionLength;
		public int sectionIndex;
	}
}
