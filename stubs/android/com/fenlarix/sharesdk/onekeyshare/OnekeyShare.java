// Stand-in for the ShareSDK share kit's OnekeyShare (one share, put together and sent): only the members the app calls.
package com.fenlarix.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * Collects a share's content and sends it to the platform set with setPlatform; the outcome goes
 * to the callback. The kit's own screens (the platform list and the edit page) are not part of the
 * stand-in: a share with no platform is reported as cancelled.
 */
public class OnekeyShare {

	private final HashMap<String, Object> data = new HashMap<String, Object>();
	private PlatformActionListener callback;

	public void setNotification(int icon, String title) {
		data.put("notificationIcon", icon);
		data.put("notificationTitle", title);
	}

	public void setAddress(String address) {
		data.put("address", address);
	}

	public void setTitle(String title) {
		data.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		data.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		data.put("text", text);
	}

	public void setImagePath(String imagePath) {
		data.put("imagePath", imagePath);
	}

	public void setImageUrl(String imageUrl) {
		data.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		data.put("url", url);
	}

	public void setFilePath(String filePath) {
		data.put("filePath", filePath);
	}

	public void setComment(String comment) {
		data.put("comment", comment);
	}

	public void setSite(String site) {
		data.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		data.put("siteUrl", siteUrl);
	}

	public void setVenueName(String venueName) {
		data.put("venueName", venueName);
	}

	public void setVenueDescription(String venueDescription) {
		data.put("venueDescription", venueDescription);
	}

	public void setLatitude(float latitude) {
		data.put("latitude", latitude);
	}

	public void setLongitude(float longitude) {
		data.put("longitude", longitude);
	}

	public void setSilent(boolean silent) {
		data.put("silent", silent);
	}

	public void setPlatform(String platform) {
		data.put("platform", platform);
	}

	public void setDialogMode() {
		data.put("dialogMode", true);
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/** Sends the share; throws (as ShareSDK.getPlatform does) while the share service is not started. */
	public void show(Context context) {
		String name = (String) data.get("platform");
		if (name == null) {
			if (callback != null) {
				callback.onCancel(null, Platform.ACTION_SHARE);
			}
			return;
		}
		Platform platform = ShareSDK.getPlatform(context, name);
		platform.setPlatformActionListener(callback);
		platform.share(data);
	}
}
