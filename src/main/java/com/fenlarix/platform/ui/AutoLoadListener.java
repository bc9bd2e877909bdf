/*
 * The two list callbacks share isLastRow: onScroll sets it on every scroll step, and
 * onScrollStateChanged consumes it.
 */
package com.fenlarix.platform.ui;

import android.widget.AbsListView;

/**
 * 滚动到底部自动加载
 * Calls the callback once the list comes to rest with its last row shown.
 */
public class AutoLoadListener implements AbsListView.OnScrollListener {
	private AutoLoadCallBack callBack;
	private boolean isLastRow;

	public AutoLoadListener(AutoLoadCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, first 15, visible 5 and total 20 give true. An empty list never counts as
		// being at the end.
		isLastRow = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && isLastRow && callBack != null) {
			// Cleared before the call, so one stop at the bottom loads once until a later scroll
			// sets it again. The callback always receives "".
			isLastRow = false;
			callBack.execute("");
		}
	}

	public interface AutoLoadCallBack {
		void execute(String url);
	}
}
