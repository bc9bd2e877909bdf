/*
 * Supplies the inner ListView through createRefreshableView and decides in isReadyForPull when a
 * downward pull may start a refresh.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.fenlarix.pull.lib.PullToRefreshBase;

/**
 * 下拉刷新列表
 * A ListView that refreshes when pulled down from its first row.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// The inner list gets the framework list id, so the layout's id stays on this view only.
		ListView listView = new ListView(context);
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected boolean isReadyForPull() {
		// An empty adapter, or a list with no child views yet, counts as being at the top.
		if (refreshableView.getCount() == 0 || refreshableView.getChildCount() == 0) {
			return true;
		}
		if (refreshableView.getFirstVisiblePosition() == 0) {
			View first = refreshableView.getChildAt(0);
			// If the first row is scrolled partly above the top padding, the list can still scroll
			// up, so the pull is refused. getChildAt(0) is the first visible row.
			return first.getTop() >= refreshableView.getPaddingTop();
		}
		return false;
	}
}
