/*
 * Base for pages that show a Baidu map. It starts the shared BMapManager kept on LocationService
 * before the subclass inflates its layout. It can zoom and centre the map with an optional marker
 * overlay. It forwards resume, pause and destroy to mapView. Every map call is skipped while the
 * public mapView field is still null.
 */
package com.fenlarix.platform.activity;

import android.os.Bundle;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.fenlarix.common.entity.BbsGPSLocation;
import com.fenlarix.platform.service.LocationService;
import com.fenlarix.platform.service.LocationServiceLocationDataService;

/**
 * 百度地图Activity基类
 * The page sets mapView from its layout, then calls initMapViewControl. The map follows the
 * activity's resume, pause and destroy.
 */
public abstract class JEREHBaseMapActivity extends JEREHBaseActivity {

	public MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map manager has to be running before a map view is inflated.
		getbMapManager();
	}

	/**
	 * 获取地图管理对象 (started on first use)
	 */
	public BMapManager getbMapManager() {
		// The manager is held statically on LocationService and is created only when absent. The
		// application is passed only when it is a LocationService, null otherwise. The result is
		// read back from LocationService rather than taken from the creating call.
		if (LocationService.getbMapManager() == null) {
			LocationServiceLocationDataService.getbMapManager(
					getApplication() instanceof LocationService ? (LocationService) getApplication() : null, null, null);
		}
		return LocationService.getbMapManager();
	}

	/**
	 * 初始化地图: zoom level, centre, and a marker at the centre.
	 * @param zoom 缩放级别
	 * @param center 中心位置, null keeps the map where it is
	 * @param marker 中心标注图片 (drawable id), 0 for none
	 */
	public void initMapViewControl(int zoom, BbsGPSLocation center, int marker) {
		if (mapView == null) {
			return;
		}
		mapView.getController().setZoom(zoom);
		if (center != null) {
			// GeoPoint takes microdegrees: a latitude of 36.5 becomes 36500000, and the int cast
			// truncates, so 36.1234567 becomes 36123456.
			mapView.getController().setCenter(new GeoPoint((int) (center.getLat() * 1E6), (int) (center.getLon() * 1E6)));
			if (marker > 0) {
				// Each call with a marker adds one more overlay, so calling this twice leaves two
				// centre markers on the map.
				MyLocationOverlay centerOverlay = new MyLocationOverlay(mapView);
				LocationData data = new LocationData();
				data.latitude = center.getLat();
				data.longitude = center.getLon();
				centerOverlay.setData(data);
				centerOverlay.setMarker(getResources().getDrawable(marker));
				mapView.getOverlays().add(centerOverlay);
			}
		}
		// The refresh redraws the map after the zoom, centre and overlay changes above.
		mapView.refresh();
	}

	@Override
	protected void onResume() {
		// The null guard lets subclasses without a map view use this base class.
		if (mapView != null) {
			mapView.onResume();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		if (mapView != null) {
			mapView.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mapView != null) {
			// The map is destroyed before super.onDestroy runs.
			mapView.destroy();
		}
		super.onDestroy();
	}
}
