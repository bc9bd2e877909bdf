// Stand-in for the ShareSDK framework's ShareSDK (the share service): only the members the app calls.
package cn.sharesdk.framework;

import android.content.Context;

/**
 * The share service's start and stop. The real SDK reads its app key and sets up its platforms
 * when started; no share platform is reached here, so there is nothing to set up or release.
 */
public class ShareSDK {

	/** Starts the share service for the app (before any share or sign-in). */
	public static void initSDK(Context context) {
	}

	/** Stops the share service and releases what it holds. */
	public static void stopSDK(Context context) {
	}
}
