// Stand-in for the ShareSDK framework's utils.R (its resource and file helpers): only the member the app calls.
package cn.sharesdk.framework.utils;

import android.content.Context;

import java.io.File;

public class R {

	/** The share service's cache folder (a sub-folder when folder is given), made if missing; ends with "/". */
	public static String getCachePath(Context context, String folder) {
		File dir = new File(context.getCacheDir(), folder == null ? "ShareSDK" : "ShareSDK/" + folder);
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}
}
