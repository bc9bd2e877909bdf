/*
 * Responds to an image-processing failure by asking the runtime to reclaim memory and finalize
 * objects. About one second later it runs Constants.clearObj back on the thread that called
 * processing. A short-lived worker thread does the waiting, and a Handler bound to the caller's
 * thread carries the call back.
 */
package com.fenlarix.platform.tools;

import android.graphics.Bitmap;
import android.os.Handler;

import com.fenlarix.platform.constants.Constants;

import java.util.Iterator;

/**
 * 公用图片处理异常 默认图片类
 *
 */
@SuppressWarnings("rawtypes")
public class CommonProcessImgError {

	private JEREHImageViewCache cache = null;
	private Object object;
	private Iterator iter = null;
	private Handler handler = null;
	private Runnable runnable = null;
	private Thread thread = null;
	private Bitmap bitmap = null;

	public CommonProcessImgError(Object object) {
		this.object = object;
	}
	
	
	/**
	 * 处理异常级别
	 */
	public void processing(String imgUrl){
		System.gc();
		System.runFinalization();
		// new Handler() binds to the calling thread's Looper, so processing must be called from a
		// thread that has one, such as the main thread.
		handler = new Handler();
		runnable = new Runnable() {
			public void run() {
				Constants.clearObj();
			}
		};
		thread = new Thread() {
			public void run() {
				try {
					// The one-second sleep delays the cleanup; if the sleep is interrupted, the
					// trace is printed and clearObj is never posted.
					sleep(1000);
					handler.post(runnable);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
	}


	   
	
	
}
