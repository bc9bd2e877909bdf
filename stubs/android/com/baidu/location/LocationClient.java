// Stand-in for the Baidu location SDK's LocationClient: the device's position, read from system properties.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the position the host is configured with, as the real client reports the phone's (with
 * the address, as the app's option asks): the system properties location.latitude and
 * location.longitude (decimal degrees), location.address, location.city, location.district,
 * location.street and location.streetNumber. Without a latitude and longitude a fix has type
 * TypeCriteriaException (62). Each start() sends one fix to the listeners on the main looper, as
 * the real client's do.
 */
public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	public LocationClient(Context context) {
	}

	/**
	 * The option is ignored here; the real client applies it, for example its coordinate type, to
	 * the positions it reports.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		synchronized (listeners) {
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void start() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				BDLocation location = currentLocation();
				List<BDLocationListener> targets;
				synchronized (listeners) {
					targets = new ArrayList<BDLocationListener>(listeners);
				}
				for (BDLocationListener listener : targets) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	private BDLocation currentLocation() {
		double lat;
		double lon;
		try {
			lat = Double.parseDouble(System.getProperty("location.latitude", "").trim());
			lon = Double.parseDouble(System.getProperty("location.longitude", "").trim());
		} catch (NumberFormatException e) {
			return new BDLocation(BDLocation.TypeCriteriaException, 0, 0, null, null, null, null, null);
		}
		return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lon,
				System.getProperty("location.address", ""), System.getProperty("location.city", ""),
				System.getProperty("location.district", ""), System.getProperty("location.street", ""),
				System.getProperty("location.streetNumber", ""));
	}
}
