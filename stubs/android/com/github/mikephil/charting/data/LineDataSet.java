// Stand-in for the MPAndroidChart 1.x LineDataSet: a labelled series of entries with its line colour.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

/**
 * Keeps only entries, label, colour and width; the circle, cubic, fill and highlight setters are
 * ignored, unlike MPAndroidChart.
 */
public class LineDataSet {

	private ArrayList<Entry> mYVals;
	private String mLabel;
	private int mColor = 0xFF8CEAFF;
	private float mLineWidth = 1f;

	public LineDataSet(ArrayList<Entry> yVals, String label) {
		mYVals = yVals == null ? new ArrayList<Entry>() : yVals;
		mLabel = label;
	}

	public ArrayList<Entry> getYVals() {
		return mYVals;
	}

	public String getLabel() {
		return mLabel;
	}

	public int getColor() {
		return mColor;
	}

	public void setColor(int color) {
		mColor = color;
	}

	public void setCircleColor(int color) {
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	public void setLineWidth(float width) {
		mLineWidth = width;
	}

	public void setCircleSize(float size) {
	}

	public void setDrawCircles(boolean enabled) {
	}

	public void setDrawCubic(boolean enabled) {
	}

	public void setCubicIntensity(float intensity) {
	}

	public void setDrawFilled(boolean filled) {
	}

	public void setHighLightColor(int color) {
	}
}
