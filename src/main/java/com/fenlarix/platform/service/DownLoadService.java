/*
 * Downloads one resource per start command on its own thread, then reports back on the main
 * thread. Each start writes the file, toasts on failure, broadcasts completion and stops its own
 * start id, so several downloads can run at once. The handler created in onCreate carries the
 * result from the worker thread to the main thread.
 */
package com.fenlarix.platform.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.fenlarix.common.entity.BbsPublicResource;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommImageTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a resource's file (intent extra "resource", a BbsPublicResource) to
 * tbbbsDload/&lt;resourceName&gt; on the SD card, then broadcasts "android.intent.action.syspic"
 * with the extra &lt;resourceName&gt; = true: the download of that resource is over (the file is
 * complete, or absent when the download failed).
 */
public class DownLoadService extends Service {

	private Handler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		// Created on the main thread, so posted work runs there, where Toast and stopSelf belong.
		handler = new Handler();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// The intent can be null when the system restarts the service.
		final BbsPublicResource resource = intent == null ? null
				: (BbsPublicResource) intent.getSerializableExtra("resource");
		if (resource == null || resource.getResourceName() == null || resource.getResourceAddress() == null) {
			// Ends only this start; other running downloads keep the service alive.
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// One thread per start, so downloads run in parallel.
		new Thread() {
			@Override
			public void run() {
				final boolean ok = download(resource);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!ok) {
							Toast.makeText(DownLoadService.this, R.string.download_failure, Toast.LENGTH_SHORT).show();
						}
						Intent done = new Intent("android.intent.action.syspic");
						// The extra's key is the resource name, so a receiver tells which download
						// ended.
						done.putExtra(resource.getResourceName(), true);
						sendBroadcast(done);
						// The service stops only when startId is the most recent start it
						// received.
						stopSelf(startId);
					}
				});
			}
		}.start();
		return START_NOT_STICKY;
	}

	/**
	 * 下载资源文件；失败时删除不完整的文件
	 */
	private boolean download(BbsPublicResource resource) {
		// Without a mounted SD card nothing is written and the call reports failure.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return false;
		}
		File dir = new File(Environment.getExternalStorageDirectory() + "/tbbbsDload");
		File file = new File(dir, resource.getResourceName());
		HttpURLConnection conn = null;
		try {
			dir.mkdirs();
			// The stored address is turned into a full URL by
			// JEREHCommImageTools.realWholeImageUrl.
			conn = (HttpURLConnection) new URL(JEREHCommImageTools.realWholeImageUrl(resource.getResourceAddress()))
					.openConnection();
			// A 10 s connect and 20 s read limit, in milliseconds.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// An HTTP error returns before the file is opened, so an earlier file of that name is
			// left as it was.
			if (conn.getResponseCode() >= 400) {
				return false;
			}
			InputStream in = conn.getInputStream();
			// false: an existing file is overwritten, not appended to.
			FileOutputStream out = new FileOutputStream(file, false);
			try {
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Removes the partial file after any failure.
			file.delete();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
