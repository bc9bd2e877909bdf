// Stand-in for the AMap 2D SDK's Marker: a point on the map whose info window shows its title and snippet.
package com.amap.api.maps2d.model;

import android.view.View;

import java.util.List;

/**
 * One info window is open at a time on a map, as in the SDK: opening this one closes the others
 * of the same map.
 */
public class Marker {
	private final MarkerOptions options;
	private final List<Marker> mapMarkers;
	private final View mapView;
	private boolean infoWindowShown;

	public Marker(MarkerOptions options, List<Marker> mapMarkers, View mapView) {
		this.options = options;
		this.mapMarkers = mapMarkers;
		this.mapView = mapView;
	}

	public LatLng getPosition() {
		return options.getPosition();
	}

	public String getTitle() {
		return options.getTitle();
	}

	public String getSnippet() {
		return options.getSnippet();
	}

	public void showInfoWindow() {
		for (Marker marker : mapMarkers) {
			marker.infoWindowShown = false;
		}
		infoWindowShown = true;
		mapView.postInvalidate();
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}
}
