/*
 * Callback that receives the view once its press animation has ended.
 */
package com.fenlarix.home.page.home.anim;

import android.view.View;

public interface ClickAnimation {
	/**
	 * 点击动画回调
	 */
	public void onClickEnd(View v);
}
