// Stand-in for the MPAndroidChart 1.x XLabels: the x-axis label settings.
package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

public class XLabels {

	public enum XLabelPosition {
		TOP, BOTTOM
	}

	private XLabelPosition mPosition = XLabelPosition.TOP;
	private float mTextSize = 10f;
	private Typeface mTypeface;
	private int mSpaceBetweenLabels = 4;

	public void setPosition(XLabelPosition pos) {
		mPosition = pos;
	}

	public float getTextSize() {
		return mTextSize;
	}

	public void setTextSize(float size) {
		mTextSize = size;
	}

	public void setTypeface(Typeface t) {
		mTypeface = t;
	}

	public void setSpaceBetweenLabels(int space) {
		mSpaceBetweenLabels = space;
	}
}
