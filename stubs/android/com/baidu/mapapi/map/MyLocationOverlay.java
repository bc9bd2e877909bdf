// Stand-in for the Baidu Map SDK 2.x MyLocationOverlay: one marker at the given position.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {
	private LocationData data;
	private Drawable marker;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}

	/**
	 * The location marker was tapped.
	 */
	protected boolean dispatchTap() {
		return false;
	}

	private GeoPoint point() {
		return data == null ? null : new GeoPoint((int) (data.latitude * 1E6), (int) (data.longitude * 1E6));
	}

	@Override
	protected boolean onTap(int x, int y, MapView mapView) {
		if (data == null || marker == null) {
			return false;
		}
		Point p = mapView.getProjection().toPixels(point(), null);
		int w = marker.getIntrinsicWidth(), h = marker.getIntrinsicHeight();
		if (x >= p.x - w / 2 && x <= p.x + w / 2 && y >= p.y - h && y <= p.y) {
			return dispatchTap();
		}
		return false;
	}

	@Override
	protected void draw(Canvas canvas, MapView mapView) {
		if (data != null) {
			mapView.drawMarker(canvas, point(), marker);
		}
	}
}
