/*
 * Finds a device id that stays the same across calls, and checks the network state. getDeviceID
 * returns the stored id when it is usable; otherwise it tries telephony, then Settings.Secure,
 * then a stored or new random id, and stores whatever it picks. isUsable decides at each step
 * whether a value is good enough.
 */
package com.fenlarix.platform.system;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.fenlarix.platform.net.JEREHNetInfoUtils;

import java.util.UUID;

/**
 * Device information: the device id and the network state.
 */
public class SystemInfoUtils {

	// Settings.Secure.ANDROID_ID value shared by many devices of one old Android release
	private static final String BAD_ANDROID_ID = "9774d56d682e549c";

	/**
	 * The device id, kept in the preferences SystemContants.SHARED_PREFERENCE_NAME under
	 * DEVICE_ID once found. First choice the telephony device id (IMEI/MEID); when that is not
	 * readable (no permission, no phone, emulator zeros) Settings.Secure.ANDROID_ID; else a random
	 * id made once and kept under EMULATOR_DEVICE_ID. Never throws; "" only without a context.
	 */
	public static String getDeviceID(Context ctx) {
		if (ctx == null) {
			return "";
		}
		SharedPreferences prefs = null;
		// The id can still be found without preferences; it just is not kept.
		try {
			prefs = ctx.getSharedPreferences(SystemContants.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		} catch (Exception e) {
			prefs = null;
		}
		String deviceId = prefs == null ? "" : prefs.getString(SystemContants.DEVICE_ID, "");
		// A stored id wins, so the result does not change when permissions or hardware later do.
		if (isUsable(deviceId)) {
			return deviceId;
		}
		deviceId = getTelephonyId(ctx);
		if (!isUsable(deviceId)) {
			deviceId = getAndroidId(ctx);
		}
		if (!isUsable(deviceId)) {
			deviceId = prefs == null ? "" : prefs.getString(SystemContants.EMULATOR_DEVICE_ID, "");
			if (!isUsable(deviceId)) {
				// "EMU" plus the 32 hex digits of a UUID without dashes, 35 characters in all.
				deviceId = "EMU" + UUID.randomUUID().toString().replace("-", "");
				if (prefs != null) {
					// Kept under its own key, so a later call with unusable real ids returns this
					// same random id.
					prefs.edit().putString(SystemContants.EMULATOR_DEVICE_ID, deviceId).apply();
				}
			}
		}
		if (prefs != null) {
			// apply() writes asynchronously and does not block the caller.
			prefs.edit().putString(SystemContants.DEVICE_ID, deviceId).apply();
		}
		return deviceId;
	}

	/**
	 * True when the active network is connected; false when it cannot be read.
	 */
	public static boolean checkNetWork(Context ctx) {
		return new JEREHNetInfoUtils().checkNetInfoStatus(ctx);
	}

	@SuppressWarnings("deprecation")
	private static String getTelephonyId(Context ctx) {
		try {
			TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			// A null result is caught by isUsable in the caller.
			return tm == null ? "" : tm.getDeviceId();
		} catch (Throwable e) {
			return "";
		}
	}

	private static String getAndroidId(Context ctx) {
		try {
			String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
			return BAD_ANDROID_ID.equals(id) ? "" : id;
		} catch (Throwable e) {
			return "";
		}
	}

	// 非空且不全为 0
	private static boolean isUsable(String id) {
		// Null, blank and all-zero values such as "000000000000000" are rejected; surrounding
		// spaces are ignored.
		return id != null && id.trim().length() > 0 && !id.trim().matches("0+");
	}

}
