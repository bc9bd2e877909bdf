// Stand-in for the AMap 2D SDK's Marker: a point on the map whose info window shows its title and snippet.
package com.amap.api.maps2d.model;

import android.view.View;

public class Marker {
	private final MarkerOptions options;
	private final View mapView;
	private boolean infoWindowShown;

	public Marker(MarkerOptions options, View mapView) {
		this.options = options;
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
		infoWindowShown = true;
		mapView.postInvalidate();
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}
}
