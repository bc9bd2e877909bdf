/*
 * Pager for browsing images. Each page is a new ViewPagerItemView, built with the total count and
 * the shared save button and filled from one map of the list. The page currently in front becomes
 * the save button's delegate. Pages leaving the pager are recycled and removed from the container.
 */
package com.fenlarix.interview.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.fenlarix.interview.view.ViewPagerItemView;
import com.fenlarix.platform.ui.UIImageButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片浏览翻页适配器：每页一个 ViewPagerItemView，数据为含 "objct"（资源）和 "num"（页码）的 Map
 */
public class ViewPagerAdapter extends PagerAdapter {
	private Context ctx;
	private List<Map<String, Object>> list;
	private int total;// 总数
	private UIImageButton downLoad;// 保存按钮

	public ViewPagerAdapter(Context ctx, List<Map<String, Object>> list, int total, UIImageButton downLoad) {
		this.ctx = ctx;
		this.list = list;
		this.total = total;
		this.downLoad = downLoad;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check is enough
		// here.
		return view == object;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ViewPagerItemView itemView = new ViewPagerItemView(ctx, total, downLoad);
		// The cast needs each entry to be a HashMap; any other Map type fails here with a
		// ClassCastException.
		itemView.setData((HashMap<String, Object>) list.get(position));
		container.addView(itemView);
		return itemView;
	}

	/**
	 * 当前显示的页接收保存按钮的点击
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// The pager calls this whenever the current page changes, so the one shared save button
		// always acts on the visible page.
		downLoad.setDetegeObject(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewPagerItemView itemView = (ViewPagerItemView) object;
		// The page is recycled before it leaves the container, releasing what it holds as soon as
		// it scrolls out of range.
		itemView.recycle();
		container.removeView(itemView);
	}
}
