/*
 * Starts location tracking when the process starts and shares the results through static fields.
 * The listener registered in startLocation writes each fix into the static fields and through
 * editor. The static getters hand the current values to LocationServiceLocationDataService to
 * decide what is returned. ctx and the BMapManager holder let other classes reach the application
 * and share one map manager.
 */
package com.fenlarix.platform.service;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.fenlarix.common.entity.BbsGPSLocation;
import com.fenlarix.platform.activity.CrashHandler;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.sql.Timestamp;

/**
 * The application: it starts the Baidu location client when the process starts and keeps the
 * last fix in static fields (LocationServiceLocationListener fills them and the preferences
 * "current_location"). The static getters fall back to those preferences while no fix has come
 * in. It also holds the shared BMapManager of the map screens.
 */
public class LocationService extends Application {

	// 应用上下文
	public static Context ctx;

	// 经度、纬度
	public static double lon;
	/**
	 * lon and lat stay 0 until the first fix arrives.
	 */
	public static double lat;

	// 地址、城市、地区、街道
	public static String address = "";
	public static String city = "";
	public static String district = "";
	public static String street = "";

	private static BMapManager bMapManager;

	private static LocationServiceGeneralListener generalListener;

	// 保存最近一次定位（current_location）
	public SharedPreferences.Editor editor;

	// 最近一次定位时间
	public Timestamp currentTime;

	private LocationClient locationClient;

	@Override
	public void onCreate() {
		super.onCreate();
		// Published first, so code running later in this method and elsewhere can use ctx.
		ctx = this;
		// uncaught exceptions of the whole process are kept and reported (CrashHandler)
		CrashHandler.getInstance().init(this);
		// One editor for the process's lifetime, written by the location listener.
		editor = getSharedPreferences("current_location", Context.MODE_PRIVATE).edit();
		startLocation();
	}

	/**
	 * The given context, or this application when it is null.
	 */
	public Context initContextInstance(Context context) {
		// Lets callers pass a possibly null context and always get a usable one.
		if (context == null) {
			context = this;
		}
		return context;
	}

	/**
	 * 开启百度定位：坐标系bd09ll，返回地址信息
	 */
	private void startLocation() {
		// Builds and registers the listener only once, so a repeated call restarts the client
		// without adding a second listener.
		if (locationClient == null) {
			LocationClientOption option = new LocationClientOption();
			option.setCoorType("bd09ll");
			option.setAddrType("all");
			locationClient = new LocationClient(this);
			locationClient.setLocOption(option);
			locationClient.registerLocationListener(new LocationServiceLocationListener(this));
		}
		locationClient.start();
	}

	public static double getBaiduLongitude(Context context) {
		// The getters pass the current static values; LocationServiceLocationDataService decides
		// when to use stored ones instead.
		return LocationServiceLocationDataService.getBaiduLongitude(context, lon);
	}

	public static double getBaiduLatitude(Context context) {
		return LocationServiceLocationDataService.getBaiduLatitude(context, lat);
	}

	public static String getBaiduLocation(Context context) {
		return LocationServiceLocationDataService.getBaiduLocation(context, JEREHCommStrTools.getFormatStr(address));
	}

	public static String getBaiduLocationCity(Context context) {
		return LocationServiceLocationDataService.getBaiduLocationCity(context, JEREHCommStrTools.getFormatStr(city));
	}

	public static BbsGPSLocation getBaiduLocationGPS(Context context) {
		return LocationServiceLocationDataService.getBaiduLocationGPS(context, JEREHCommStrTools.getFormatStr(address), lon, lat);
	}

	public static BMapManager getbMapManager() {
		return bMapManager;
	}

	/**
	 * Shared holder: whoever creates the manager sets it here for the map screens to reuse.
	 */
	public static void setbMapManager(BMapManager manager) {
		bMapManager = manager;
	}

	public static void setGeneralListener(LocationServiceGeneralListener listener) {
		generalListener = listener;
	}
}
