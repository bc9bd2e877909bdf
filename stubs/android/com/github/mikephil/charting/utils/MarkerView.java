// Stand-in for the MPAndroidChart 1.x MarkerView: a layout shown over a highlighted value.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;

public abstract class MarkerView extends RelativeLayout {

	public MarkerView(Context context, int layoutResource) {
		super(context);
		View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
		inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
	}

	/**
	 * Stores nothing, unlike MPAndroidChart, which shifts the marker by these offsets.
	 */
	public void setOffsets(float x, float y) {
	}

	/** Fills the marker for the highlighted entry of the data set at dataSetIndex. */
	public abstract void refreshContent(Entry e, int dataSetIndex);
}
