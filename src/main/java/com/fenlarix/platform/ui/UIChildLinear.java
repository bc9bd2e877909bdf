/*
 * A LinearLayout that appends one inflated child view per map in a list, in list order.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Map;

/**
 * 循环添加子项的LinearLayout布局
 */
public class UIChildLinear extends LinearLayout {

	public UIChildLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UIChildLinear(Context context) {
		super(context);
	}

	/**
	 * 为每条数据添加一个子View
	 * 
	 * @param layoutID
	 *            子布局的资源ID
	 * @param mData
	 *            数据列表
	 * @param title
	 *            标题字段的键
	 * @param time
	 *            时间字段的键
	 * @param img
	 *            图片资源ID字段的键
	 */
	public void addChildView(int layoutID, List<Map<String, Object>> mData,
			String title, String time, String img) {
		for (int i = 0; i < mData.size(); i++) {
			// Each map's title and time values must be Strings and its img value a non-null
			// Integer. Otherwise the cast or unboxing throws and the remaining maps are not added.
			addView(insertView(layoutID, (String) mData.get(i).get(title),
					(String) mData.get(i).get(time),
					(Integer) mData.get(i).get(img)));
		}
	}

	/**
	 * 加载子布局
	 * 
	 * @param layoutID
	 *            子布局的资源ID
	 * @return 加载出的View
	 */
	private View insertView(int layoutID, String User, String Content, int Icon) {
		// Inflating with a null parent drops the child layout's root layout_ attributes, so
		// addView gives it default LinearLayout params.
		View view = LayoutInflater.from(getContext()).inflate(layoutID, null);
		return view;
	}
}
