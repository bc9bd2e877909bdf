/*
 * Adds no state. onAutoFling only forwards to Gallery's onFling, so the caller's motion events and
 * velocities decide the direction.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 画廊控件
 * A Gallery that can be flung from code, as the arrows beside it do.
 */
@SuppressWarnings("deprecation")
public class JEREHGallery extends Gallery {

	public JEREHGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean onAutoFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return onFling(e1, e2, velocityX, velocityY);
	}
}
