// Stand-in for the Baidu Map SDK 2.x MapController: moves and zooms a MapView.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.setCenter(point);
	}

	/**
	 * Jumps at once; the real one animates.
	 */
	public void animateTo(GeoPoint point) {
		mapView.setCenter(point);
	}

	public float setZoom(float zoom) {
		return mapView.setZoomLevel(zoom);
	}
}
