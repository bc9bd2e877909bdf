package com.fenlarix.platform.ui.map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;

import java.lang.reflect.Method;

/**
 * 地图标注点覆盖物
 * A tap on item i calls the public method onOverlayClickListener(Integer i) on page through
 * reflection; failures are only logged.
 */
public class UIOverlay extends ItemizedOverlay<OverlayItem> {
	private Context ctx;
	private Object page;

	public UIOverlay(Drawable marker, Context ctx, Object page, MapView mapView) {
		super(marker, mapView);
		this.ctx = ctx;
		this.page = page;
	}

	@Override
	protected boolean onTap(int i) {
		try {
			Method cMethod = page.getClass().getMethod("onOverlayClickListener", Integer.class);
			cMethod.invoke(page, i);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("devtag", "map error " + e.getMessage());
		}
		return true;
	}
}
