// Stand-in for the AMap 2D SDK's AMap: the markers and lines a MapView shows.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	private final MapView mapView;
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();

	AMap(MapView mapView) {
		this.mapView = mapView;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, mapView);
		markers.add(marker);
		mapView.postInvalidate();
		return marker;
	}

	/**
	 * Returns nothing here, whereas the real AMap.addPolyline gives back the Polyline it added.
	 */
	public void addPolyline(PolylineOptions options) {
		polylines.add(options);
		mapView.postInvalidate();
	}

	/** Removes every marker and line. */
	public void clear() {
		markers.clear();
		polylines.clear();
		mapView.postInvalidate();
	}

	public List<Marker> getMapScreenMarkers() {
		return new ArrayList<Marker>(markers);
	}

	List<Marker> markers() {
		return markers;
	}

	List<PolylineOptions> polylines() {
		return polylines;
	}
}
