// Stand-in for the MPAndroidChart 1.x Legend: the legend settings of a chart.
package com.github.mikephil.charting.utils;

import android.graphics.Color;
import android.graphics.Typeface;

public class Legend {

	public enum LegendForm {
		SQUARE, CIRCLE, LINE
	}

	private LegendForm mForm = LegendForm.SQUARE;
	private float mTextSize = 9f;
	private float mFormSize = 8f;
	private int mTextColor = Color.BLACK;
	private Typeface mTypeface;

	public void setForm(LegendForm form) {
		mForm = form;
	}

	public void setTextSize(float size) {
		mTextSize = size;
	}

	public float getFormSize() {
		return mFormSize;
	}

	public void setFormSize(float size) {
		mFormSize = size;
	}

	public void setTextColor(int color) {
		mTextColor = color;
	}

	public void setTypeface(Typeface t) {
		mTypeface = t;
	}
}
