// Stand-in for the MPAndroidChart 1.x LineChart: a line chart view (drawing in BarLineChartBase).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Adds nothing; the base class draws only straight lines, unlike MPAndroidChart's LineChart.
 */
public class LineChart extends BarLineChartBase {

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
