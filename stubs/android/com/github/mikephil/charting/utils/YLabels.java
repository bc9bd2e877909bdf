// Stand-in for the MPAndroidChart 1.x YLabels: the y-axis label settings.
package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

public class YLabels {

	private float mTextSize = 10f;
	private Typeface mTypeface;
	private int mLabelCount = 6;

	public void setTextSize(float size) {
		mTextSize = size;
	}

	public void setTypeface(Typeface t) {
		mTypeface = t;
	}

	public void setLabelCount(int count) {
		mLabelCount = count;
	}
}
