/*
 * Looks up images that Universal Image Loader has already cached, without starting any load. The
 * singleton holds no state of its own and reads the loader's global instance on each call. Every
 * method returns its empty result (null, false, or the url itself) when url is null or the loader
 * is not initialised. diskFile is the one place that reads the disk cache.
 */
package com.fenlarix.platform.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.List;

/**
 * The images already loaded, by URL: the memory and disk caches of the image loader
 * (FENLARIXImageLoader). Empty until the loader has been set up.
 */
public class JEREHImageViewCache {

	private static JEREHImageViewCache instance;

	private JEREHImageViewCache() {
	}

	public static synchronized JEREHImageViewCache getInstance() {
		if (instance == null) {
			instance = new JEREHImageViewCache();
		}
		return instance;
	}

	/**
	 * The cached bitmap of url (the largest in memory, else decoded from the disk copy), or null.
	 */
	public Bitmap get(String url) {
		ImageLoader loader = ImageLoader.getInstance();
		if (url == null || !loader.isInited()) {
			return null;
		}
		Bitmap best = null;
		// The memory cache can hold one uri at several decoded sizes. The loop skips recycled
		// bitmaps and keeps the one with the most pixels.
		List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(url, loader.getMemoryCache());
		for (Bitmap bitmap : bitmaps) {
			if (bitmap != null && !bitmap.isRecycled()
					&& (best == null || bitmap.getWidth() * bitmap.getHeight() > best.getWidth() * best.getHeight())) {
				best = bitmap;
			}
		}
		if (best == null) {
			File file = diskFile(url);
			if (file != null) {
				try {
					// The disk copy is decoded at full size, so an OutOfMemoryError is caught and
					// gives null.
					best = BitmapFactory.decodeFile(file.getAbsolutePath());
				} catch (OutOfMemoryError e) {
					best = null;
				}
			}
		}
		return best;
	}

	public boolean isBitmapExit(String url) {
		ImageLoader loader = ImageLoader.getInstance();
		if (url == null || !loader.isInited()) {
			return false;
		}
		return !MemoryCacheUtils.findCachedBitmapsForImageUri(url, loader.getMemoryCache()).isEmpty()
				|| diskFile(url) != null;
	}

	/**
	 * The local file URI of url's disk copy when there is one, else url itself.
	 */
	public String isLocalHasBmpUrl(String url) {
		File file = diskFile(url);
		return file == null ? url : "file://" + file.getAbsolutePath();
	}

	private File diskFile(String url) {
		ImageLoader loader = ImageLoader.getInstance();
		if (url == null || !loader.isInited()) {
			return null;
		}
		File file = DiskCacheUtils.findInCache(url, loader.getDiskCache());
		// An empty or vanished file counts as no copy.
		return file != null && file.exists() && file.length() > 0 ? file : null;
	}
}
