/*
 * Fetches a single remote file on a background thread and then asks a caller-supplied object to
 * play it. Call initDownloadUtil first to set the target object, views and file name, then
 * getDownFileResult. That worker thread runs downFile, which either reuses a stored copy or
 * streams the URL into fileUtils, and leaves the local path in result. The callback is then posted
 * back to the thread that started the download, and playVoiceCallBack restores the views and
 * reflectively calls startPlayVoice with that path.
 */
package com.fenlarix.platform.file;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.fenlarix.implement.plate.chat.ui.UIVoiceImageView;
import com.fenlarix.platform.system.SystemInfoUtils;
import com.fenlarix.platform.tools.JEREHCommImageTools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloadUtil {

	private Context ctx;
	private Object object;
	private ProgressBar voicePg;
	private UIVoiceImageView voiceImageView;
	private String fileName;
	/**
	 * True from the start of getDownFileResult until the worker finishes, whether or not a file
	 * was obtained.
	 */
	public boolean isDownLoad;
	
	private String result = null;
	
	private FileUtils fileUtils;

	public HttpDownloadUtil(Context pcontext) {
		ctx = pcontext;
		fileUtils = new FileUtils();
	}

	/**
	 * The resolved full URL serves both as the storage key checked in downFile and as the address
	 * fetched.
	 */
	public synchronized void initDownloadUtil(Object pobject, String pfileName,ProgressBar pvoicePg, UIVoiceImageView pvoiceImageView) {
		object = pobject;
		voicePg = pvoicePg;
		voiceImageView = pvoiceImageView;
		String realWholeImageUrl = JEREHCommImageTools.realWholeImageUrl(pfileName);
		fileName = realWholeImageUrl;
	}
 
	private void downFile() {
		// In both branches the path is read from fileUtils right after the check or the put that
		// precedes it.
		if (fileUtils.isFileExistMen(fileName)) {
			setResult(fileUtils.getAbsoluteFileName());
		} else {
			// With no network the result is cleared, so nothing is played.
			setResult(null);
			if (SystemInfoUtils.checkNetWork(ctx)) {
				InputStream inputstream = getInputStreamFormUrl(fileName);
				File file = fileUtils.put(fileName, inputstream);
				if (file == null) {
					setResult(null);
				} else {
					setResult(fileUtils.getAbsoluteFileName());
				}
			}
		}
	}
	
	private  InputStream getInputStreamFormUrl(String urlstr){
		URL url;
		InputStream inputStream = null;
		try {
			url = new URL(urlstr);
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			// Connect and read each wait up to 30 seconds.
			urlConn.setConnectTimeout(30000);
			urlConn.setReadTimeout(30000);
			urlConn.setRequestProperty("Content-type", "text/html");
			urlConn.setRequestProperty("Accept-Charset", "utf-8");
			urlConn.setRequestProperty("contentType", "utf-8");
			// Any malformed URL or I/O error is only printed, and null is returned to downFile.
			inputStream = urlConn.getInputStream();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
		return inputStream;
	}

	public void getDownFileResult() {
		isDownLoad = true;
		if (voiceImageView != null) {
			voiceImageView.setVisibility(View.GONE);
		}
		// Built on the calling thread, so playVoiceCallBack runs there; that thread needs a
		// Looper.
		final Handler handler = new Handler();
		final Runnable callBack = new Runnable() {
			@Override
			public void run() {
				playVoiceCallBack();
			}
		};
		Thread th = new Thread() {
			@Override
			public void run() {
				try {
					downFile();
				} catch (Exception e) {
					Log.e("download", e.getMessage());
				}
				// Cleared before the callback is posted, so a poller can see false before the
				// views change.
				isDownLoad = false;
				handler.post(callBack);
			}
		};
		th.start();
	}

	private void playVoiceCallBack() {
		if (voiceImageView != null) {
			voiceImageView.setVisibility(View.VISIBLE);
		}
		if (voicePg != null) {
			voicePg.setVisibility(View.GONE);
		}
		// A null or empty result restores the views and plays nothing.
		if (result == null || result.equalsIgnoreCase("")) {
			
		} else {
			if (object == null)
				return;
			Method cMethod;
			try {
				// Needs a public startPlayVoice(String, UIVoiceImageView) on the target's class;
				// any lookup or invocation failure is only printed.
				cMethod = object.getClass().getMethod("startPlayVoice", Class.forName("java.lang.String"),
						Class.forName("com.fenlarix.implement.plate.chat.ui.UIVoiceImageView"));
				cMethod.invoke(object, getResult(), voiceImageView == null ? null : voiceImageView);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public String getResult() {
		return result;
	}

	public void setResult(String ret) {
		result = ret;
	}
}
