/*
 * Returns a Bitmap for a URL: the JEREHImageViewCache copy when present, otherwise a download on a
 * worker thread while the caller blocks for a bounded time. The result crosses threads through a
 * shared one-slot array.
 */
package com.fenlarix.home.page.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenlarix.platform.tools.JEREHImageViewCache;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmaps from URLs.
 */
public class BitmapUtil {

	// 下载超时（毫秒）
	private static final int TIME_OUT = 10 * 1000;

	/**
	 * The image at url: the image loader's cached copy when there is one, else downloaded. The
	 * download runs on a worker thread (the caller may be the main thread) and is waited for.
	 * Null when url is empty or the image cannot be loaded.
	 */
	public static Bitmap getHttpBitmap(final String url) {
		// A blank url such as "  " returns null before the cache is touched.
		if (url == null || url.trim().length() == 0) {
			return null;
		}
		Bitmap cached = JEREHImageViewCache.getInstance().get(url);
		if (cached != null) {
			return cached;
		}
		// The anonymous thread can capture only final locals, so the bitmap comes back through
		// this one-element array, locked on both sides.
		final Bitmap[] result = new Bitmap[1];
		Thread thread = new Thread() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIME_OUT);
					conn.setReadTimeout(TIME_OUT);
					conn.setDoInput(true);
					InputStream in = conn.getInputStream();
					try {
						Bitmap bitmap = BitmapFactory.decodeStream(in);
						synchronized (result) {
							result[0] = bitmap;
						}
					} finally {
						in.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		};
		thread.start();
		try {
			// The caller waits at most 20000 ms. If the worker is still running then, the caller
			// gets null and any later result is dropped.
			thread.join(2 * TIME_OUT);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers can still see it.
			Thread.currentThread().interrupt();
		}
		synchronized (result) {
			return result[0];
		}
	}
}
