// Stand-in for the MPAndroidChart 1.x Legend: the legend settings of a chart.
package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

/**
 * Keeps only the form size; the other setters are ignored, unlike MPAndroidChart.
 */
public class Legend {

	public enum LegendForm {
		LINE
	}

	private float mFormSize = 8f;

	public void setForm(LegendForm form) {
	}

	public void setTextSize(float size) {
	}

	public float getFormSize() {
		return mFormSize;
	}

	public void setFormSize(float size) {
		mFormSize = size;
	}

	public void setTextColor(int color) {
	}

	public void setTypeface(Typeface t) {
	}
}
