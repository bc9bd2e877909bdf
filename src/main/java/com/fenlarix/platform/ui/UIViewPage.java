package com.fenlarix.platform.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 左右滑动翻页控件
 */
public class UIViewPage extends ViewPager {

	public UIViewPage(Context context) {
		super(context);
	}

	public UIViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
