/*
 * Declares one static method, btnPlayer, that takes a Context and does nothing.
 */
package com.fenlarix.platform.activity.utils;

import android.content.Context;

public class MediaPlayerUtils {
	public static void btnPlayer(Context context) {
	}
}
