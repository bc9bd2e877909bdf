/*
 * Turns touch input into four swipe callbacks for subclassing screens. Every event reaching the
 * activity goes to one shared GestureDetector in dispatchTouchEvent, and views that register this
 * activity as their touch listener feed it too. onFling then measures how far the finger moved and
 * calls flingLeft, flingRight, flingUp or flingDown; only horizontal swipes are reported as
 * consumed.
 */
package com.fenlarix.platform.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import com.fenlarix.platform.tools.JEREHCommNumTools;

/**
 * 支持滑动手势的Activity基础
 */
public abstract class BaseFilingActivity extends JEREHBaseActivity implements TabHost.OnTabChangeListener,GestureDetector.OnGestureListener,View.OnTouchListener{
	
	protected GestureDetector gestureDetector;
	
	/**
	 * Minimum travel in pixels, passed to numBetween as both the positive and the negative bound.
	 */
	protected final int FLEEP_DISTANCE = 120;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			gestureDetector = new GestureDetector(this);
		} catch (Exception e) {
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	/**
	 * 选项卡监听
	 */
	@Override
	public void onTabChanged(String tabId) {
		
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Offsets are start minus end, so a finger moving right by 200 px gives sildeWidth -200
		// and calls flingLeft, while moving left by 200 px gives +200 and calls flingRight.
		float sildeWidth = e1.getX()-e2.getX();
		float sildeHeight = e1.getY()-e2.getY();
		if(!JEREHCommNumTools.numBetween(sildeWidth,FLEEP_DISTANCE,-FLEEP_DISTANCE)||!JEREHCommNumTools.numBetween(sildeHeight,FLEEP_DISTANCE,-FLEEP_DISTANCE)){
			if(JEREHCommNumTools.comNumericalSize(sildeWidth, sildeHeight)){
				if(sildeWidth<=-FLEEP_DISTANCE){
					flingLeft();
				}else{
					flingRight();
				}
				return true;
			}else{
				// 纵向滑动处理后不消费事件
				if(sildeHeight<=-FLEEP_DISTANCE){
					flingUp();
				}else{
					flingDown();
				}
			}
			return false;
		}else{
			return false;
		}
	}
	
	public abstract void flingLeft();
	
	public abstract void flingRight();
	
	public abstract void flingUp();
	
	public abstract void flingDown();
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees each event before normal dispatch, but its result is ignored, so child
		// views still receive the full touch stream.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
}
