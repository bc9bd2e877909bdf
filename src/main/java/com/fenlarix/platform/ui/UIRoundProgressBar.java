/*
 * The constructor reads the colours, ring width and max from the RoundProgressBar attributes; the
 * default width is 5 dp and the default max is 100. setProgress clamps and stores the value and
 * asks for a redraw. onDraw paints the full track, then the progress arc over it.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.fenlarix.jkyzdoctor.main.R;

/**
 * 圆形进度条
 * A ring filled clockwise from the top in proportion to progress/max. setProgress may be called
 * from any thread.
 */
public class UIRoundProgressBar extends View {
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private int roundColor;
	private int roundProgressColor;
	private float roundWidth;
	private int max;
	/**
	 * volatile, so a value set on another thread is seen by onDraw on the UI thread.
	 */
	private volatile int progress;

	public UIRoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, Color.rgb(0xDD, 0xDD, 0xDD));
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.rgb(0x3C, 0xB3, 0x71));
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5 * getResources().getDisplayMetrics().density);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		a.recycle();
	}

	/**
	 * Values are kept within 0..max.
	 */
	public void setProgress(int progress) {
		// With max 100, 150 becomes 100 and -5 becomes 0. postInvalidate, unlike invalidate, may
		// be called off the UI thread.
		this.progress = Math.max(0, Math.min(max, progress));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		// Half the stroke is taken off the radius so the ring stays inside the view. A 100 px view
		// with a 10 px ring gives radius 45, so the stroke spans 40 to 50 from the centre.
		float radius = size / 2 - roundWidth / 2;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(cx, cy, radius, paint);
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setColor(roundProgressColor);
		// With max 0, no arc is drawn instead of dividing by zero. Progress 25 of 100 sweeps 90
		// degrees, starting at -90, which is the top.
		float sweep = max > 0 ? 360f * progress / max : 0;
		canvas.drawArc(oval, -90, sweep, false, paint);
	}
}
