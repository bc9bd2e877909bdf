/*
 * Gives form screens the same four-way swipe callbacks as BaseFilingActivity, on top of
 * JEREHBaseFormActivity. All events pass through the GestureDetector in dispatchTouchEvent, and
 * onFling picks a direction from the start-to-end offsets. A gesture the detector consumes is
 * turned into a cancel for the views below, and jumpToActivity gets an empty body here.
 */
package com.fenlarix.platform.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import com.fenlarix.platform.tools.JEREHCommNumTools;

/**
 * 支持滑动手势的表单Activity基础
 */
public abstract class BaseFilingFormActivity extends JEREHBaseFormActivity implements TabHost.OnTabChangeListener,GestureDetector.OnGestureListener{
	
	protected GestureDetector gestureDetector;
	
	protected final int FLEEP_DISTANCE = 120;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			gestureDetector = new GestureDetector(this);
			View.OnTouchListener touchListener=new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return gestureDetector.onTouchEvent(event);
				}
			};
		} catch (Exception e) {
		}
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
		float sildeWidth = e1.getX()-e2.getX();
		float sildeHeight = e1.getY()-e2.getY();
		// Nothing fires when numBetween accepts both offsets; when comNumericalSize returns true
		// for the pair, the swipe counts as horizontal, otherwise as vertical.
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
		boolean isA = true;
		try {
			// Of the callbacks here, only a horizontal onFling returns true; the event is then
			// rewritten to ACTION_CANCEL so child views drop the press or scroll they were
			// tracking instead of treating the swipe as a click.
			if (gestureDetector.onTouchEvent(ev)){
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			isA = super.dispatchTouchEvent(ev);
		} catch (Exception e) {
		}
		// Stays true if dispatch threw.
		return isA;
		
	}

	@Override
	public void jumpToActivity() {
		
	}
	
}
