/*
 * Every constructor stores the Context and runs initLoader. initLoader takes the shared loader
 * from FENLARIXImageLoader and then calls init() to build the display options. setImageUrl(String,
 * int) resolves the url, keeps it in mPicUrl and passes it to loadImage. The loader's listener
 * reports the result through loadOverCallback, and so do the empty-url and exception paths.
 * Subclasses change the placeholder through init() or initSecond.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.tools.CommonProcessImgError;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.reflect.Method;

/**
 * 异步加载图片控件
 * Loads a remote image through Universal Image Loader. When the load ends, the Context is told
 * through a public loadOverCallback(Integer) if it has one: 1 done, 2 failed.
 */
public class JEREHImageView extends ImageView {

	protected Context context;
	protected CommonProcessImgError processImgError;
	protected DisplayImageOptions options;
	protected ImageLoader imageLoader;
	protected String mPicUrl;

	public JEREHImageView(Context context) {
		super(context);
		this.context = context;
		initLoader();
	}

	public JEREHImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLoader();
	}

	public JEREHImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initLoader();
	}

	private void initLoader() {
		imageLoader = FENLARIXImageLoader.getLoader(getContext());
		// init() runs from the constructor, so a subclass override runs before that subclass's own
		// field initialisers.
		init();
	}

	/**
	 * 初始化显示参数 (package access: subclasses in this package replace it)
	 */
	void init() {
		initSecond(R.drawable.default_img_small);
	}

	/**
	 * 2次初始化
	 * @param defaultImg 加载中、地址为空或失败时显示的图片
	 */
	public void initSecond(int defaultImg) {
		// Memory and disk caching keep the image where JEREHImageViewCache can find it later.
		// RGB_565 uses half the memory of ARGB_8888 and drops transparency.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(defaultImg)
		.showImageForEmptyUri(defaultImg)
		.showImageOnFail(defaultImg)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	public void setImageNewImage(Bitmap bitmap) {
		if (bitmap != null) {
			setImageBitmap(bitmap);
		}
	}

	/**
	 * Shows a bitmap already at hand; null keeps the current image.
	 */
	public void setImageUrl(Bitmap bitmap) {
		setImageNewImage(bitmap);
	}

	public void setImageUrl(String url, int inSampleSize) {
		if (url != null && !url.equalsIgnoreCase("")) {
			loadImage(mPicUrl = JEREHCommImageTools.realWholeImageUrl(url), inSampleSize);
		} else {
			// An empty url starts no load and reports failure straight away.
			loadOverCallback(2);
		}
	}

	protected void loadImage(String url, int inSampleSize) {
		if (url == null || url.equals("")) {
			loadOverCallback(2);
			return;
		}
		try {
			// The listener reports 1 on success and 2 on failure; an exception thrown by
			// displayImage itself is also reported as 2.
			imageLoader.displayImage(url, this, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					loadOverCallback(1);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					loadOverCallback(2);
				}
			});
		} catch (Exception e) {
			loadOverCallback(2);
		}
	}

	/**
	 * Calls loadOverCallback(Integer tag) on the Context when it declares that public method.
	 */
	protected void loadOverCallback(int tag) {
		try {
			// getMethod finds only public methods, inherited ones included, and needs the
			// parameter type to be Integer, not int; invoke boxes the int tag. A Context without
			// the method is skipped silently.
			Method cMethod = context.getClass().getMethod("loadOverCallback", Integer.class);
			cMethod.invoke(context, tag);
		} catch (NoSuchMethodException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * These take an int or a Bitmap, so they overload rather than override ImageView's
	 * setImageDrawable(Drawable) and setBackgroundDrawable(Drawable).
	 */
	public void setImageDrawable(int resId) {
		super.setImageResource(resId);
	}

	public void setImageDrawable(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
	}

	public void setBackgroundDrawable(int resId) {
		setBackgroundResource(resId);
	}

	/**
	 * 加载结束通知 (run on the UI thread)
	 */
	public class LoadOverPlayer implements Runnable {
		private int tag;

		public LoadOverPlayer(int tag) {
			this.tag = tag;
		}

		@Override
		public void run() {
			// Goes through the same reflective call, so a posted instance reports exactly as a
			// direct call does.
			loadOverCallback(tag);
		}
	}
}
