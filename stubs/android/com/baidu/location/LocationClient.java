// Stand-in for the Baidu location SDK's LocationClient: the device's position, read from system properties.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the position the host is configured with, as the real client reports the phone's: the
 * system properties location.latitude and location.longitude (decimal degrees), and, when the
 * option's address type is "all", location.address, location.city, location.district,
 * location.street and location.streetNumber. Without a latitude and longitude a fix has type
 * TypeCriteriaException (62). Fixes reach the listeners on the main looper, as the real client's
 * do: one after start() and one after each requestLocation().
 */
public class LocationClient {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option == null ? new LocationClientOption() : option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		synchronized (listeners) {
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** 0 when a fix is on its way, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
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
		return 0;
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
		if ("all".equals(option.getAddrType())) {
			return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lon,
					System.getProperty("location.address", ""), System.getProperty("location.city", ""),
					System.getProperty("location.district", ""), System.getProperty("location.street", ""),
					System.getProperty("location.streetNumber", ""));
		}
		return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lon, null, null, null, null, null);
	}
}
