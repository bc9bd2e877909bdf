// Stand-in for the ShareSDK share kit's ShareSDKCatch (recovery after a failed share call): only the member the app calls.
package com.fenlarix.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

public class ShareSDKCatch {

	/** Starts the share service again, so that the share can be tried once more. */
	public static void sdkCatch(Context context) {
		ShareSDK.initSDK(context);
	}
}
