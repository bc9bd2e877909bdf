/*
 * Abstract WebView that keeps links from loading and reports taps on images to subclasses through
 * resultOperate. When a finger lifts over an image, onTouch posts CLICK_ON_WEBVIEW with the hit's
 * extra to a Handler whose callback is handleMessage. shouldOverrideUrlLoading refuses link loads
 * and posts CLICK_ON_URL, which drops any image message still queued. When a page finishes, the
 * alert and pg fields, if set, are hidden. Long presses are consumed.
 */
package com.fenlarix.platform.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fenlarix.platform.ui.window.UIAlertNormal;

@SuppressLint({ "NewApi", "NewApi" })
public abstract class JEREHWebView extends WebView implements View.OnTouchListener,
		View.OnLongClickListener, Handler.Callback {

	private Context context;
	private Handler handler;
	private static final int CLICK_ON_WEBVIEW = 1;
	private static final int CLICK_ON_URL = 2;
	public String WEB_STYLE = "<style>* {font-size:16px;line-height:20px;} p {color:#333;} a {color:#3E62A6;}</style>";

	protected UIAlertNormal alert;
	protected ProgressBar pg;

	private WebViewClient client;

	public JEREHWebView(Context context) {
		super(context);
		init(context);
	}

	public JEREHWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public JEREHWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// The Handler uses the constructing thread's looper and delivers every message to
		// handleMessage below.
		this.handler = new Handler(this);
		this.client = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				handler.sendEmptyMessage(CLICK_ON_URL);
				// Returning true stops the WebView from loading the clicked URL itself.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (alert != null) {
					alert.dismiss();
				}
				if (pg != null) {
					pg.setVisibility(View.GONE);
				}
			}
		};
		this.setWebViewClient(client);
		this.setOnTouchListener(this);
		this.setOnLongClickListener(this);
		this.setVerticalScrollBarEnabled(false);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			WebView webview = (WebView) v;
			WebView.HitTestResult hit = webview.getHitTestResult();
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// For these three image hit types the extra is the image's URL, which becomes
				// msg.obj for resultOperate.
				if (hit.getType() == WebView.HitTestResult.IMAGE_TYPE
						|| hit.getType() == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
						|| hit.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
					Message msg = new Message();
					msg.obj = hit.getExtra();
					msg.what = CLICK_ON_WEBVIEW;
					handler.sendMessage(msg);
					// Consuming the up event keeps the WebView from handling it further.
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean onLongClick(View v) {
		// Consuming every long press keeps the WebView's own long-press handling from running.
		return true;
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean result = false;
		switch (msg.what) {
		case CLICK_ON_WEBVIEW:
			resultOperate(msg.obj);
			result = true;
			break;
		case CLICK_ON_URL:
			handler.removeMessages(CLICK_ON_WEBVIEW);
			result = true;
			break;
		default:
			break;
		}
		return result;
	}

	public abstract void resultOperate(Object obj);

	/*-------------set/get -------------*/
	public UIAlertNormal getAlert() {
		return alert;
	}

	public void setAlert(UIAlertNormal alert) {
		this.alert = alert;
	}

	public ProgressBar getPg() {
		return pg;
	}

	public void setPg(ProgressBar pg) {
		this.pg = pg;
	}

}
