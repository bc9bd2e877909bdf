/*
 * Supplies ViewPager pages from a fixed list of views. Each view is also its own page key, so the
 * pager matches keys to views by identity.
 */
package com.fenlarix.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 翻页视图适配器
 * Pages of a ViewPager taken from a list of ready-made views, one per page in list order.
 */
public class HomePagerAdapter extends PagerAdapter {
	private Context ctx;
	private List<View> list;

	public HomePagerAdapter(Context ctx, List<View> list) {
		this.ctx = ctx;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list means zero pages, so the pager never calls instantiateItem on it.
		return list == null ? 0 : list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = list.get(position);
		// A page view can have only one parent.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is only detached; it stays in the list and is added again when the pager
		// returns to that position. Changing the list requires notifyDataSetChanged, as
		// PagerAdapter expects.
		container.removeView((View) object);
	}
}
