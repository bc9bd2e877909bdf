// Stand-in for the MPAndroidChart 1.x LineDataSet: a labelled series of entries with its line colour.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class LineDataSet {

	private ArrayList<Entry> mYVals;
	private String mLabel;
	private int mColor = 0xFF8CEAFF;
	private int mCircleColor = 0xFF8CEAFF;
	private float mLineWidth = 1f;
	private float mCircleSize = 3f;
	private boolean mDrawCircles = true;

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

	public int getCircleColor() {
		return mCircleColor;
	}

	public void setCircleColor(int color) {
		mCircleColor = color;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	public void setLineWidth(float width) {
		mLineWidth = width;
	}

	public float getCircleSize() {
		return mCircleSize;
	}

	public void setCircleSize(float size) {
		mCircleSize = size;
	}

	public boolean isDrawCirclesEnabled() {
		return mDrawCircles;
	}

	public void setDrawCircles(boolean enabled) {
		mDrawCircles = enabled;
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
