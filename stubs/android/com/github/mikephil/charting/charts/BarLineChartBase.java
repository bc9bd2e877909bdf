// Stand-in for the MPAndroidChart 1.x BarLineChartBase: keeps the chart data and settings and draws each series as a line over a border.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.MarkerView;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

/**
 * Unlike MPAndroidChart, this chart draws no grid, axis labels, circles or highlights. onDraw
 * draws a bottom border and each series as straight segments, with its values written at the
 * points. It then adds the first x label, the description and the series labels along the top.
 * Most setters store nothing.
 */
public abstract class BarLineChartBase extends View {

	public enum BorderPosition {
		BOTTOM
	}

	private LineData mData;
	private final XLabels mXLabels = new XLabels();
	private final YLabels mYLabels = new YLabels();
	private final Legend mLegend = new Legend();
	private int mBorderColor = Color.BLACK;
	private String mDescription = "";
	private Typeface mValueTypeface;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BarLineChartBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(LineData data) {
		mData = data;
		postInvalidate();
	}

	public LineData getData() {
		return mData;
	}

	public void clear() {
		mData = null;
		postInvalidate();
	}

	public XLabels getXLabels() {
		return mXLabels;
	}

	public YLabels getYLabels() {
		return mYLabels;
	}

	public Legend getLegend() {
		return mLegend;
	}

	/**
	 * Ignored, so no marker is ever shown, unlike MPAndroidChart.
	 */
	public void setMarkerView(MarkerView v) {
	}

	public void setDescription(String desc) {
		mDescription = desc == null ? "" : desc;
	}

	public void setUnit(String unit) {
	}

	public void setStartAtZero(boolean enabled) {
	}

	public void setDrawYValues(boolean enabled) {
	}

	public void setDrawBorder(boolean enabled) {
	}

	public void setBorderPositions(BorderPosition[] positions) {
	}

	public void setBorderColor(int color) {
		mBorderColor = color;
	}

	public void setInvertYAxisEnabled(boolean enabled) {
	}

	public void setValueTypeface(Typeface t) {
		mValueTypeface = t;
	}

	public void setHighlightEnabled(boolean enabled) {
	}

	/**
	 * Ignored, so touch, drag, scale and pinch do nothing here, unlike MPAndroidChart.
	 */
	public void setTouchEnabled(boolean enabled) {
	}

	public void setDragEnabled(boolean enabled) {
	}

	public void setScaleEnabled(boolean enabled) {
	}

	public void setPinchZoom(boolean enabled) {
	}

	public void setDrawVerticalGrid(boolean enabled) {
	}

	public void setDrawHorizontalGrid(boolean enabled) {
	}

	public void setHighlightIndicatorEnabled(boolean enabled) {
	}

	public void setScaleMinima(float scaleX, float scaleY) {
	}

	/**
	 * Redraws at once, unlike MPAndroidChart, which animates over the duration.
	 */
	public void animateX(int durationMillis) {
		postInvalidate();
	}

	public void animateY(int durationMillis) {
		postInvalidate();
	}

	public void animateXY(int durationMillisX, int durationMillisY) {
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float pad = mXLabels.getTextSize() * 3;
		float left = pad, top = pad, right = getWidth() - pad, bottom = getHeight() - pad;
		mPaint.setTypeface(mValueTypeface);
		mPaint.setTextSize(mXLabels.getTextSize() * getResources().getDisplayMetrics().density);
		mPaint.setColor(mBorderColor);
		mPaint.setStrokeWidth(1f);
		canvas.drawLine(left, bottom, right, bottom, mPaint);
		if (mData == null || mData.getXVals().isEmpty()) {
			mPaint.setColor(Color.GRAY);
			canvas.drawText("No chart data available.", left, getHeight() / 2f, mPaint);
			return;
		}
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		for (LineDataSet set : mData.getDataSets()) {
			for (Entry e : set.getYVals()) {
				min = Math.min(min, e.getVal());
				max = Math.max(max, e.getVal());
			}
		}
		min = Math.min(0, min);
		float range = max > min ? max - min : 1f;
		int n = Math.max(1, mData.getXVals().size() - 1);
		for (LineDataSet set : mData.getDataSets()) {
			mPaint.setColor(set.getColor());
			mPaint.setStrokeWidth(set.getLineWidth());
			float px = 0, py = 0;
			for (int i = 0; i < set.getYVals().size(); i++) {
				Entry e = set.getYVals().get(i);
				float x = left + (right - left) * e.getXIndex() / n;
				float frac = (e.getVal() - min) / range;
				float y = bottom - (bottom - top) * frac;
				if (i > 0) canvas.drawLine(px, py, x, y, mPaint);
				canvas.drawText(String.valueOf(e.getVal()), x, y - 4, mPaint);
				px = x;
				py = y;
			}
		}
		mPaint.setColor(Color.DKGRAY);
		canvas.drawText(mData.getXVals().get(0), left, bottom + mPaint.getTextSize(), mPaint);
		canvas.drawText(mDescription, right - mPaint.measureText(mDescription), getHeight() - 2, mPaint);
		float lx = left;
		for (LineDataSet set : mData.getDataSets()) {
			mPaint.setColor(set.getColor());
			canvas.drawText(set.getLabel(), lx, top - 4, mPaint);
			lx += mPaint.measureText(set.getLabel()) + mLegend.getFormSize();
		}
	}
}
