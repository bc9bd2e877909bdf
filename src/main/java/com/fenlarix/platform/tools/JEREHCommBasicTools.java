package com.fenlarix.platform.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Small UI helpers: dp to px, page titles, toasts and hiding the soft keyboard.
 */
public class JEREHCommBasicTools {

	/*
	 * dp 转 px
	 */
	public static int dip2px(Context ctx, float dpValue) {
		final float scale = ctx.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + (dpValue >= 0 ? 0.5f : -0.5f));
	}

	/**
	 * Styles the title view at the top of a page. Style 2 (sub page) puts the back arrow
	 * (drawable common_top_back_icon) left of the text; style 1 (tab page) keeps the text as the
	 * layout has it. A missing drawable leaves the view unchanged.
	 */
	public static void setPageTitle(Context ctx, TextView title, int style) {
		if (ctx == null || title == null || style != 2) {
			return;
		}
		try {
			int resId = ctx.getResources().getIdentifier("common_top_back_icon", "drawable", ctx.getPackageName());
			if (resId == 0) {
				return;
			}
			Drawable left = ctx.getResources().getDrawable(resId);
			left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
			Drawable[] old = title.getCompoundDrawables();
			title.setCompoundDrawables(left, old[1], old[2], old[3]);
			title.setCompoundDrawablePadding(dip2px(ctx, 5));
		} catch (Exception e) {
		}
	}

	/*
	 * 短提示
	 */
	public static void toastShow(Context ctx, String msg) {
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Hides the soft keyboard and moves the focus off the input fields onto the given view.
	 */
	public static void commHiddenKeyboard(View view) {
		if (view == null) {
			return;
		}
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		try {
			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null && view.getWindowToken() != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		} catch (Exception e) {
		}
	}

}
