/*
 * fit() sets the base matrix and fitScale from the view size; before layout it uses the screen
 * sizes given to setScreen_W and setScreen_H. It reruns when the drawable, the size or those
 * fields change, and it discards any zoom or pan. onTouchEvent feeds every event to the
 * ScaleGestureDetector, whose onScale multiplies the shared matrix; a single finger pans the same
 * matrix. scale tracks the current zoom so the limits can be enforced.
 */
package com.fenlarix.platform.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可拖动缩放的图片控件
 * Fits its image in the view; one finger moves it, two fingers zoom it between the fitted size and
 * four times that. A tap still counts as a click.
 */
public class UIDragImageView extends UIImageView {
	private Activity mActivity;
	private int screen_W;
	private int screen_H;
	private Matrix matrix;
	private float fitScale = 1f;
	private float scale = 1f;
	private float lastX, lastY;
	private boolean dragged;
	private ScaleGestureDetector scaleDetector;

	public UIDragImageView(Context context) {
		super(context);
		initDrag(context);
	}

	public UIDragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrag(context);
	}

	private void initDrag(Context context) {
		matrix = new Matrix();
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The factor is clamped so scale stays within fitScale..4 * fitScale. With
				// fitScale 0.5, scale 1.8 and a factor of 1.2, the bound 2.0 / 1.8 = 1.11 wins,
				// and scale becomes 2.0.
				float factor = Math.max(fitScale / scale, Math.min(4 * fitScale / scale, detector.getScaleFactor()));
				scale *= factor;
				// Scaling about the focus point keeps the spot between the fingers in place.
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
		fit();
	}

	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
		fit();
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
		fit();
	}

	/**
	 * Centres the image at the largest size that shows it whole; before layout the screen size
	 * stands for the view size.
	 */
	private void fit() {
		Drawable d = getDrawable();
		int w = getWidth() > 0 ? getWidth() : screen_W;
		int h = getHeight() > 0 ? getHeight() : screen_H;
		// matrix is still null if ImageView's constructor sets a drawable from the layout before
		// initDrag runs. A missing drawable or size leaves the matrix as it is.
		if (matrix == null || d == null || w <= 0 || h <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// For example, a 1080x1920 view and a 540x540 image give min(2, 3.56) = 2, and the
		// 1080-pixel square is moved down by (1920 - 1080) / 2 = 420.
		fitScale = scale = Math.min((float) w / d.getIntrinsicWidth(), (float) h / d.getIntrinsicHeight());
		matrix.reset();
		matrix.postScale(scale, scale);
		matrix.postTranslate((w - d.getIntrinsicWidth() * scale) / 2, (h - d.getIntrinsicHeight() * scale) / 2);
		setImageMatrix(matrix);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first, so a pinch is tracked even though the switch below
		// does not handle it.
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragged = false;
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger marks the gesture as a zoom, so it can no longer end as a click.
			dragged = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
				float dx = event.getX() - lastX, dy = event.getY() - lastY;
				// A single finger must move more than 10 pixels (x and y summed) before panning
				// starts; after that every move pans. lastX and lastY advance only when a pan
				// happens, so small moves add up.
				if (dragged || Math.abs(dx) + Math.abs(dy) > 10) {
					dragged = true;
					matrix.postTranslate(dx, dy);
					setImageMatrix(matrix);
					lastX = event.getX();
					lastY = event.getY();
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When a finger lifts, the anchor moves to a finger that stays down, so the next
			// one-finger move does not jump by the distance between them.
			int rest = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(rest);
			lastY = event.getY(rest);
			break;
		}
		if (dragged) {
			// A drag or zoom is not a click: the click handling sees it cancelled.
			MotionEvent cancel = MotionEvent.obtain(event);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		// Always true, so the view keeps receiving the rest of the gesture even when the
		// superclass declines it.
		return super.onTouchEvent(event) || true;
	}
}
