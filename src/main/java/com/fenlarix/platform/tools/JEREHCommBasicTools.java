/*
 * Stateless helpers for pixel sizes, page titles, short toasts and hiding the keyboard.
 * setPageTitle uses dip2px for the gap between the back arrow and the title text.
 */
package com.fenlarix.platform.tools;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlarix.jkyzdoctor.main.R;

/**
 * Small UI helpers: dp to px, page titles, toasts and hiding the soft keyboard.
 */
public class JEREHCommBasicTools {

	/*
	 * dp 转 px
	 */
	public static int dip2px(Context ctx, float dpValue) {
		// Adding 0.5 before the cast rounds to the nearest pixel, and negatives use -0.5 because
		// the cast truncates toward zero. Example: density 2.75 and 5 dp give 13.75 + 0.5 = 14.25,
		// so 14; -5 dp gives -14.
		final float scale = ctx.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + (dpValue >= 0 ? 0.5f : -0.5f));
	}

	/**
	 * Styles the title view at the top of a page. Style 2 (sub page) puts the back arrow left of
	 * the text; style 1 (tab page) keeps the text as the layout has it.
	 */
	public static void setPageTitle(Context ctx, TextView title, int style) {
		// Any style other than 2 leaves the view untouched.
		if (style == 2) {
			title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_top_back_icon, 0, 0, 0);
			title.setCompoundDrawablePadding(dip2px(ctx, 5));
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
		// Without focusable-in-touch-mode, requestFocus fails in touch mode and the focus stays on
		// the field being edited.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		try {
			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// A view not attached to a window has no token, so the keyboard is left as it is; any
			// exception is swallowed.
			if (imm != null && view.getWindowToken() != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		} catch (Exception e) {
		}
	}

}
