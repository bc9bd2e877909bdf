/*
 * A RelativeLayout that feeds every touch to a GestureDetector and turns horizontal flings into
 * navigation, but only while isLast is true. A rightward fling moves an attached ViewPager to its
 * last page. Other horizontal flings open activity cls through ActivityAnimationUtils, passing
 * name and value. These fields are set through setters before flings arrive.
 */
package com.fenlarix.platform.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.tools.JEREHCommNumTools;

/**
 * 手势滑动布局
 */
public class UITopicFlingView extends RelativeLayout implements
		TabHost.OnTabChangeListener, GestureDetector.OnGestureListener, View.OnTouchListener
{
	private Context context;
	/**
	 * Threshold used by onFling, both in the numBetween checks on each offset and in the
	 * rightward-fling test.
	 */
	private final int FLEEP_DISTANCE = 40;// 拖动多少距离 不发生某事件
	public GestureDetector gestureDetector;

	public UITopicFlingView(Context context)
	{
		super(context);
		init(context);
	}

	public UITopicFlingView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public UITopicFlingView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 进入时初始化数据
	 * @param context 上下文
	 */
	private void init(Context context)
	{
		this.context = context;
		gestureDetector = new GestureDetector(this);
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Lets this layout serve as another view's OnTouchListener, returning whatever the
		// detector reports as handled.
		return gestureDetector.onTouchEvent(event);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if(viewPager != null){
			// Whenever a pager is attached, asks it and its parents not to intercept the current
			// gesture.
			viewPager.requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	public boolean dispatchTouchEvent(MotionEvent ev) {
        if(isLast && viewPager != null){
			viewPager.requestDisallowInterceptTouchEvent(true);
        }
		// Every event reaches the detector before normal dispatch, and its result is ignored, so
		// flings are still seen when a child consumes the touch.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		boolean result = false;
		// Offsets are start minus end: a finger moving from x 100 to x 200 gives dx = -100.
		float dx = e1.getX() - e2.getX();
		float dy = e1.getY() - e2.getY();
		
		if (JEREHCommNumTools.numBetween(dx, FLEEP_DISTANCE, -FLEEP_DISTANCE)
				&& JEREHCommNumTools.numBetween(dy, FLEEP_DISTANCE, -FLEEP_DISTANCE))
			return result;
		if (JEREHCommNumTools.comNumericalSize(dx, dy))
		{
			// 向右滑动
			if (dx <= -FLEEP_DISTANCE)
			{
				result = true;
				flingLeft();
			} else // 向左滑动
			{
				result = true;
				flingRight(cls, name, value);
			}
		}
		return result;
		
	}

	/**
	 * 手机向左拖动
	 */
	private void flingLeft()
	{
		// The adapter's item count gives the last page, not the pager's attached page views.
		if(isLast && viewPager != null && viewPager.getAdapter() != null){
			viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
		}
	}

	/**
	 * 手机向右拖动
	 */
	public void flingRight(Class<?> cls,String name,String value)
	{
		// The cast needs context to be an Activity; a view built with another context type throws
		// ClassCastException here once isLast is true.
		if(isLast )
			ActivityAnimationUtils.commonTransition((Activity) context, cls,
					5, value, name,false); 
	}

	

	
	@Override
	public void onTabChanged(String tabId)
	{
		
	
	}
	
	public boolean isLast;
	private Class<?> cls;
	private String name ;  //要传递的参数name
	private String value;  //要传递的参数name 的值
	
	private ViewPager viewPager ;
	
	public boolean isLast() {
		return isLast;
	}

	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}

	public Class<?> getCls() {
		return cls;
	}

	public void setCls(Class<?> cls) {
		this.cls = cls;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setViewPager(ViewPager pager){
		this.viewPager = pager ;
	}
	
	public ViewPager getViewPager(){
		return this.viewPager ;
	}
}
