// Stand-in for the MPAndroidChart 1.x XLabels: the x-axis label settings.
package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

/**
 * Keeps only the text size; the other setters are ignored, unlike MPAndroidChart.
 */
public class XLabels {

	public enum XLabelPosition {
		BOTTOM
	}

	private float mTextSize = 10f;

	public void setPosition(XLabelPosition pos) {
	}

	public float getTextSize() {
		return mTextSize;
	}

	public void setTextSize(float size) {
		mTextSize = size;
	}

	public void setTypeface(Typeface t) {
	}

	public void setSpaceBetweenLabels(int space) {
	}
}
