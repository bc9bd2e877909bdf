/*
 * Shows a full-screen popup with a translucent black background holding a date-time line and an
 * address line, anchored to the parent view given to the constructor. Construction builds the
 * popup and shows it at once at the bottom of the parent; setValues fills the two text lines,
 * while isShow, dismiss and show query, close or reshow the same PopupWindow instance.
 */
package com.fenlarix.platform.ui.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.ui.UITextView;

/**
 * 显示时间和地址的弹出窗口
 */
public class UIPopWindow {
	/**
	 * UI上下文对象
	 */
	private Context ctx;

	/**
	 * UI显示的view
	 */
	public View view;

	/**
	 * UITextView对象
	 */
	private UITextView locusDateTime, locusAddress;
	/**
	 * 背景透明度
	 */
	public int alpha = -1;
	public int animation;
	/**
	 * popWindow对象
	 */
	private PopupWindow window;

	/**
	 * 显示窗口时所依附的父视图
	 */
	private View parentView;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param parentgView
	 */
	public UIPopWindow(Context context, View parentgView) {
		this.ctx = context;
		parentView = parentgView;
		init();

	}

	/**
	 * 初始化一下
	 */
	public void init() {
		try {
			// The PopupWindow is created only once; later init calls just show the existing one
			// again.
			if (window == null) {
				view = LayoutInflater.from(ctx).inflate(
						R.layout.ui_volvo_map_pop_detail, null);
				locusDateTime = (UITextView) view.findViewById(R.id.LocusDateTime);
				locusAddress = (UITextView) view.findViewById(R.id.locusAddress);
				window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
				// alpha uses the 0 to 255 drawable scale; the default of -1 selects 70, so the
				// black background stays mostly see-through.
				window.getBackground().setAlpha(alpha > -1 ? alpha : 70);
			}
			window.setAnimationStyle(R.style.JEREHPopWindow);//设置加载动画  
			window.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} catch (Exception e) {
		}
	}

	/**
	 * 设置 值
	 * 
	 * @param date
	 * @param address
	 */
	public void setValues(String date, String address) {
		locusDateTime.setText(date);
		locusAddress.setText(address);
	}

	/**
	 * 查询是否打开窗口
	 * 
	 * @return
	 */
	public boolean isShow() {
		// Returns false when the popup was never created, for example when inflation threw inside
		// init.
		return window != null ? window.isShowing() : false;
	}
	
	/**
	 * 关闭窗口
	 */
	public void dismiss()
	{
		// Requires the window built by init; with no window this call throws NullPointerException.
		window.dismiss();
	}
	
	/**
	 * 显示
	 */
	public void show(){
		//注意要在此之前new一个PopupWindow  
		//1.设置动画  
		window.setAnimationStyle(R.style.JEREHPopWindow); 
		//2.设置window在屏幕的位置  
		window.showAtLocation(parentView, Gravity.CENTER, 0,  
		        0 );  
	}
}
