// Stand-in for the ShareSDK framework's ShareSDK (the share service): only the members the app calls.
package cn.sharesdk.framework;

import android.content.Context;

/**
 * The share service's start and stop, and its platforms. The real SDK reads its app key and sets
 * up its platforms when started; here starting only marks the service as ready, and a platform can
 * be had only while it is started.
 */
public class ShareSDK {

	private static boolean started;

	/** Starts the share service for the app (before any share or sign-in). */
	public static void initSDK(Context context) {
		started = true;
	}

	/** Stops the share service and releases what it holds. */
	public static void stopSDK(Context context) {
		started = false;
	}

	/** The platform of that name ("QQ", "Wechat", ...); throws while the service is not started. */
	public static Platform getPlatform(Context context, String name) {
		if (!started) {
			throw new IllegalStateException("ShareSDK is not started");
		}
		return new Platform(name);
	}
}
