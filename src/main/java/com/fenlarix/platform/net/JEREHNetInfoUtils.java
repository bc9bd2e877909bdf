/*
 * Reports whether the device has a connected network, asking the ConnectivityManager for the
 * active network.
 */
package com.fenlarix.platform.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state check.
 */
public class JEREHNetInfoUtils {

	/**
	 * True when the active network is connected. Returns false, without throwing, when there is
	 * no context, no ConnectivityManager or no permission to read the state.
	 */
	public boolean checkNetInfoStatus(Context ctx) {
		if (ctx == null) {
			return false;
		}
		try {
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				return false;
			}
			NetworkInfo info = cm.getActiveNetworkInfo();
			// A network that is still connecting counts as not connected.
			return info != null && info.isConnected();
		} catch (Exception e) {
			return false;
		}
	}

}
