/*
 * Copies the push settings into the shared preferences that NotificationService reads, and starts
 * that service on request. Every construction rewrites every key, so the most recent
 * ServiceManager decides the host, port and apiKey that the next connection round uses.
 */
package com.dorsara.push.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorsara.push.tools.PropertiesTools;

import java.util.Properties;

/**
 * Starts and stops the push client (NotificationService). The settings come from
 * res/raw/androidpn; the Java system properties push.host and push.port override the server's
 * address. They are written to the preferences the service reads.
 */
public final class ServiceManager {

	private Context context;
	private SharedPreferences sharedPrefs;

	public ServiceManager(Context context) {
		this.context = context;
		Properties props = PropertiesTools.loadProperties(context);
		String apiKey = props.getProperty("apiKey", "");
		// A push.host system property wins over the file's xmppHost, which in turn wins over the
		// default.
		String xmppHost = System.getProperty("push.host",
				props.getProperty("xmppHost", PushConstants.XMPP_DEFAULT_HOST));
		int xmppPort = PushConstants.XMPP_DEFAULT_PORT;
		try {
			// The port follows the same precedence. For example, a file value " 5300 " parses to
			// 5300 after trim, while "abc" throws and leaves the default.
			xmppPort = Integer.parseInt(System.getProperty("push.port",
					props.getProperty("xmppPort", String.valueOf(xmppPort))).trim());
		} catch (NumberFormatException e) {
			// the default port stays
		}
		sharedPrefs = context.getSharedPreferences(PushConstants.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString(PushConstants.API_KEY, apiKey);
		editor.putString(PushConstants.XMPP_HOST, xmppHost.trim());
		editor.putInt(PushConstants.XMPP_PORT, xmppPort);
		// Turned on at every construction, whatever value was stored before.
		editor.putBoolean(PushConstants.SETTINGS_NOTIFICATION_ENABLED, true);
		// commit writes synchronously, so the values are stored before startService can begin a
		// connection round.
		editor.commit();
	}

	/**
	 * Starts the service, or makes a running one connect again (as the signed-in user).
	 */
	public void startService() {
		// On a service that is already running, this calls onStartCommand again, which drops the
		// current connection and reconnects.
		context.startService(new Intent(context, NotificationService.class));
	}

	/**
	 * The icon of the notifications shown (preference NOTIFICATION_ICON).
	 */
	public void setNotificationIcon(int iconId) {
		// Only stores the id; nothing in this class reads it back.
		sharedPrefs.edit().putInt(PushConstants.NOTIFICATION_ICON, iconId).commit();
	}
}
