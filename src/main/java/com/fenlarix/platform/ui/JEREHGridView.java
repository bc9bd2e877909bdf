/*
 * GridView that listens to its own touches and consumes every ACTION_MOVE, so drags never reach
 * the grid's own scrolling, while taps and other actions still get normal handling.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class JEREHGridView extends GridView implements View.OnTouchListener {

	private Context ctx;

	public JEREHGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public JEREHGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public JEREHGridView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		ctx = context;
		this.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {// 当手指滑动的时候
			// Returning true keeps the move event from GridView's own touch handling.
			return true;
		}
		return false;
	}
}
