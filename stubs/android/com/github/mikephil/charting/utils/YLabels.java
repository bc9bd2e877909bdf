// Stand-in for the MPAndroidChart 1.x YLabels: the y-axis label settings.
package com.github.mikephil.charting.utils;

import android.graphics.Typeface;

/**
 * Every setter is ignored here, unlike MPAndroidChart.
 */
public class YLabels {

	public void setTextSize(float size) {
	}

	public void setTypeface(Typeface t) {
	}

	public void setLabelCount(int count) {
	}
}
