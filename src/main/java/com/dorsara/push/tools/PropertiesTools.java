/*
 * Loads the push client's settings file from the app's raw resources into a Properties object for
 * ServiceManager.
 */
package com.dorsara.push.tools;

import android.content.Context;
import android.util.Log;

import com.dorsara.push.client.LogUtil;
import com.fenlarix.jkyzdoctor.main.R;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the push client's settings, the properties file res/raw/androidpn (apiKey, xmppHost,
 * xmppPort, autoRegister).
 */
public class PropertiesTools {

	private static final String LOGTAG = LogUtil.makeLogTag(PropertiesTools.class);

	/**
	 * The settings; empty when the file cannot be read.
	 */
	public static Properties loadProperties(Context context) {
		Properties props = new Properties();
		try {
			InputStream in = context.getResources().openRawResource(R.raw.androidpn);
			try {
				props.load(in);
			} finally {
				// The stream is closed in finally, even when load fails.
				in.close();
			}
		} catch (Exception e) {
			// Any failure is logged and swallowed. Because load may stop part way, the returned
			// object can be empty or partly filled, and callers then fall back to their own
			// defaults for missing keys.
			Log.e(LOGTAG, "Could not read res/raw/androidpn", e);
		}
		return props;
	}
}
