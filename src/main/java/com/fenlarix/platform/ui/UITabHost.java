package com.fenlarix.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;

/**
 * 选项卡控件
 * A TabHost that, when asked, fades the newly chosen tab's content in.
 */
@SuppressWarnings("deprecation")
public class UITabHost extends TabHost {
	private boolean showAnimotion;
	private Animation inAnimation;

	public UITabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setShowAnimotion(boolean showAnimotion) {
		this.showAnimotion = showAnimotion;
	}

	public void initAnimotion() {
		inAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
	}

	@Override
	public void setCurrentTab(int index) {
		int old = getCurrentTab();
		super.setCurrentTab(index);
		View content = getCurrentView();
		if (showAnimotion && inAnimation != null && content != null && old != getCurrentTab()) {
			content.startAnimation(inAnimation);
		}
	}
}
