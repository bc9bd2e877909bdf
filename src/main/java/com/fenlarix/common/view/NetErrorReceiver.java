/*
 * Shows a network error banner inside a given FrameLayout when no connected network is reported,
 * and removes it again. The constructor registers the receiver for connectivity changes on ctx.
 * onReceive checks the active network, adds the lazily inflated banner once (guarded by
 * isAddNetErrorView) and starts updateView, which clears the banner about three seconds later. A
 * connected report removes the banner at once, and tapping the banner opens the wireless settings
 * screen.
 */
package com.fenlarix.common.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.jkyzdoctor.main.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 网络错误广播接受者
 *
 */
public class NetErrorReceiver extends BroadcastReceiver {
	protected View convertView;
	protected Context ctx;
	protected FrameLayout netErrorParentView;
	protected boolean isAddNetErrorView;
	protected boolean NET_RECEIVER_START;

	public NetErrorReceiver(Context ctx, FrameLayout netErrorParentView) {
		this.ctx = ctx;
		this.netErrorParentView = netErrorParentView;
		// This reads the instance field, which is false on a new object, so every construction
		// registers; the flag set inside is the shared one in UserContants.
		if (!NET_RECEIVER_START) {
			UserContants.NET_RECEIVER_START = true;
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			ctx.registerReceiver(this, intentFilter);
		}
	}

	public View getView() {
		// Inflated once and reused, so every add puts the same view object into the parent.
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.common_net_error_view_layout, null);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
					ctx.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	public void updateView() {
		// The Handler below is created on the thread calling updateView, so the Timer thread's
		// messages are handled there; onReceive runs on the main thread for a receiver registered
		// this way.
		final Timer mTimer = new Timer(); // 定时器
		/*
		 * handler处理
		 */
		final Handler timerHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Cancelling on the first message means only the tick at 3000 ms acts and the 2000
				// ms period never repeats; removeAllViews clears every child of the parent, not
				// only the banner.
				mTimer.cancel();
				if (netErrorParentView != null && isAddNetErrorView) {
					isAddNetErrorView = false;
					netErrorParentView.removeAllViews();
				}
			}
		};
		/*
		 * 定时器设计
		 */
		TimerTask mTimerTask = new TimerTask() {
			@Override
			public void run() {
				timerHandler.sendEmptyMessage(0);
			}
		};
		mTimer.schedule(mTimerTask, 3000, 2000);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String LOGTAG = "NETERROR";

		Log.d(LOGTAG, "ConnectivityReceiver.onReceive()...");
		String action = intent.getAction();
		Log.d(LOGTAG, "action=" + action);

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null means there is no default network, which is handled the same as a disconnected one.
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null) {
			Log.d(LOGTAG, "Network Type  = " + activeNetInfo.getTypeName());
			Log.d(LOGTAG, "Network State = " + activeNetInfo.getState());
			if (activeNetInfo.isConnected()) {

				if (netErrorParentView != null && isAddNetErrorView) {
					isAddNetErrorView = false;
					netErrorParentView.removeAllViews();
				}
			} else {
				if (netErrorParentView != null && !isAddNetErrorView) {
					isAddNetErrorView = true;
					netErrorParentView.addView(getView());
					updateView();
				}
			}
		} else {// 网络不可用
			if (netErrorParentView != null && !isAddNetErrorView) {
				isAddNetErrorView = true;
				netErrorParentView.addView(getView());
				updateView();
			}
		}
	}
}
