/*
 * Wraps the process-wide Universal Image Loader singleton. displayImage and the image views both
 * go through getLoader, which initializes the singleton on first use with the shared options.
 * Loading and caching are left to the library.
 */
package com.fenlarix.platform.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Loads images from URLs into views through Universal Image Loader, cached in memory and on
 * disk. The loader is set up once per process, on the first display.
 */
public class FENLARIXImageLoader {

	/**
	 * RGB_565 uses 2 bytes per pixel instead of 4, with no alpha channel.
	 */
	private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	public FENLARIXImageLoader() {
	}

	/**
	 * Starts loading url into imageView; the image is set on the main thread when it is ready.
	 * An empty url clears the view.
	 */
	public void displayImage(String url, ImageView imageView) {
		// A null view is ignored.
		if (imageView == null) {
			return;
		}
		getLoader(imageView.getContext()).displayImage(url, imageView, OPTIONS);
	}

	/** The process's loader, set up on first use (also by the image views, JEREHImageView). */
	public static ImageLoader getLoader(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		// Locked so that two threads reaching this at once do not both call init.
		synchronized (ImageLoader.class) {
			if (!loader.isInited()) {
				// The application context, so the loader does not hold on to an activity; the disk
				// cache is 50 MiB (52,428,800 bytes).
				loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
						.defaultDisplayImageOptions(OPTIONS)
						.diskCacheSize(50 * 1024 * 1024)
						.build());
			}
		}
		return loader;
	}
}
