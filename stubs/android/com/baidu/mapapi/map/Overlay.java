// Stand-in for the Baidu Map SDK 2.x Overlay: something drawn over a MapView.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

public class Overlay {
	/**
	 * Draws this overlay; the plain map has nothing to draw for a bare overlay.
	 */
	protected void draw(Canvas canvas, MapView mapView) {
	}

	/**
	 * A tap at the given pixel; true when the overlay took it.
	 */
	protected boolean onTap(int x, int y, MapView mapView) {
		return false;
	}
}
