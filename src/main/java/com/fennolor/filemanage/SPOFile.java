package com.fennolor.filemanage;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一次血氧测量：时间 "yyyy-MM-dd hh_mi_ss"、序号、测量模式、条数，每条 "spo"（血氧）与 "PR"（脉率）
 */
public class SPOFile {

	public String time;
	public int nIndex;
	public int nMeasureMode;
	public int nCount;
	public ArrayList<HashMap<String, Integer>> data = new ArrayList<HashMap<String, Integer>>();
}
