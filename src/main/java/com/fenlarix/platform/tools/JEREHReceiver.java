/*
 * Broadcast receiver that starts playback of a downloaded video once its download is reported
 * complete. onReceive looks for a true boolean extra keyed by the resource's name. If it is there,
 * getFileSize measures the file in the tbbbsDload folder of external storage. Only a positive size
 * equal to the resource's expected size hides the placeholder image and button, shows the video
 * view and starts playback from that file. The alert passed in is dismissed whenever the flag is
 * true, whether or not playback started.
 */
package com.fenlarix.platform.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlarix.common.entity.BbsPublicResource;
import com.fenlarix.platform.ui.UIImageButton;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UIVideoView;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.io.File;
import java.io.FileInputStream;

public class JEREHReceiver extends BroadcastReceiver {

	private UIVideoView videoPlay;
	private BbsPublicResource videoResource;
	private LinearLayout videoLine;
	private UIImageButton showVoid;
	private UIImageView viewImg;
	private UIAlertNormal alert = null;

	public JEREHReceiver(BbsPublicResource videoResource,
			UIVideoView videoPlay, LinearLayout videoLine,
			UIImageButton showVoid, UIImageView viewImg, UIAlertNormal alert) {
		this.videoResource = videoResource;
		this.videoPlay = videoPlay;
		this.videoLine = videoLine;
		this.showVoid = showVoid;
		this.viewImg = viewImg;
		this.alert = alert;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle.getBoolean(videoResource.getResourceName(), false)) {

			// Example: an expected size of 2048 with 2048 bytes read plays the file, while 1500
			// bytes read, or -1 for a missing file, leaves the views unchanged.
			if (getFileSize(videoResource) > 0
					&& getFileSize(videoResource) == videoResource.getFileSize()) {
				videoPlay.setVisibility(View.VISIBLE);
				videoLine.setVisibility(View.VISIBLE);
				showVoid.setVisibility(View.GONE);
				viewImg.setVisibility(View.GONE);
				Uri mUri = Uri.parse(Environment.getExternalStorageDirectory()
						+ "/tbbbsDload/" + videoResource.getResourceName());
				videoPlay.setVideoURI(mUri);
				videoPlay.start();
			}
			if (alert != null) {
				alert.dismiss();
			}
		}
	}

	private Integer getFileSize(BbsPublicResource videoResource) {
		// -1 stands for a missing or unreadable file, which the > 0 test in onReceive turns away.
		Integer totalCount = -1;
		try {
			File uPath = new File(Environment.getExternalStorageDirectory()
					+ "/tbbbsDload");
			File file = new File(uPath.getPath(),
					videoResource.getResourceName());
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				try {
					totalCount = fis.available();
				} finally {
					fis.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return totalCount;
	}
}
