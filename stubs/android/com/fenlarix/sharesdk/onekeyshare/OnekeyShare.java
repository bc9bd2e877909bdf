// Stand-in for the ShareSDK share kit's OnekeyShare (one share, put together and sent): only the members the app calls.
package com.fenlarix.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * Sends a share to the platform set with setPlatform; the outcome goes to the callback. No social
 * network is reached here: the share is taken as done and reported at once, on the calling thread.
 * The content setters only stand for the kit's own fields, which nothing here reads.
 */
public class OnekeyShare {

	private String platform;
	private PlatformActionListener callback;

	public void setNotification(int icon, String title) {
	}

	public void setAddress(String address) {
	}

	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
	}

	public void setImagePath(String imagePath) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
	}

	public void setFilePath(String filePath) {
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setVenueName(String venueName) {
	}

	public void setVenueDescription(String venueDescription) {
	}

	public void setLatitude(float latitude) {
	}

	public void setLongitude(float longitude) {
	}

	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setDialogMode() {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/** Sends the share; throws (as ShareSDK.getPlatform does) while the share service is not started. */
	public void show(Context context) {
		callback.onComplete(ShareSDK.getPlatform(context, platform), Platform.ACTION_SHARE, new HashMap<String, Object>());
	}
}
