// Stand-in for the Baidu Map SDK 2.x ItemizedOverlay: a list of marked points, each drawn with its marker.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	protected Drawable defaultMarker;
	private List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	/**
	 * The item at index was tapped.
	 */
	protected boolean onTap(int index) {
		return false;
	}

	@Override
	protected boolean onTap(int x, int y, MapView mapView) {
		for (int i = items.size() - 1; i >= 0; i--) {
			Drawable marker = items.get(i).getMarker() != null ? items.get(i).getMarker() : defaultMarker;
			Point p = mapView.getProjection().toPixels(items.get(i).getPoint(), null);
			int w = marker != null ? marker.getIntrinsicWidth() : 0;
			int h = marker != null ? marker.getIntrinsicHeight() : 0;
			if (x >= p.x - w / 2 && x <= p.x + w / 2 && y >= p.y - h && y <= p.y) {
				return onTap(i);
			}
		}
		return false;
	}

	@Override
	protected void draw(Canvas canvas, MapView mapView) {
		for (Item item : items) {
			mapView.drawMarker(canvas, item.getPoint(), item.getMarker() != null ? item.getMarker() : defaultMarker);
		}
	}
}
