// Stand-in for the MPAndroidChart 1.x LineData: the x labels and the series of a line chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class LineData {

	private ArrayList<String> mXVals;
	private ArrayList<LineDataSet> mDataSets;

	public LineData(ArrayList<String> xVals, ArrayList<LineDataSet> dataSets) {
		mXVals = xVals == null ? new ArrayList<String>() : xVals;
		mDataSets = dataSets == null ? new ArrayList<LineDataSet>() : dataSets;
	}

	public LineData(ArrayList<String> xVals, LineDataSet dataSet) {
		this(xVals, new ArrayList<LineDataSet>());
		mDataSets.add(dataSet);
	}

	public ArrayList<String> getXVals() {
		return mXVals;
	}

	public ArrayList<LineDataSet> getDataSets() {
		return mDataSets;
	}
}
