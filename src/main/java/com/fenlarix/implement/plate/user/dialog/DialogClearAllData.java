/*
 * Clears cached data on a background thread behind a loading alert. It then posts back to the
 * calling thread to turn the same alert into a success tip shown for ALERT_SHOW_TIME.
 */
package com.fenlarix.implement.plate.user.dialog;

import android.content.Context;
import android.os.Handler;

import com.fenlarix.activity.welcome.SystemStartCol;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.ui.window.UIAlertNormal;

public class DialogClearAllData {
	
	private Context ctx;
	public DialogClearAllData(Context context){
		this.ctx = context;
	}
	public void onClearDataLisenter(){
		final UIAlertNormal alert = new UIAlertNormal(ctx);
		alert.updateViewByLoading("正在清除...");
		alert.showDialog();
		//后台清除数据，完成后提示
		final Handler handler = new Handler();
		Runnable callBack = new Runnable(){
			@Override
			public void run() {
				alert.updateView("缓存已清空",R.drawable.alert_success_tip,UserContants.ALERT_SHOW_TIME);
				alert.showDialog();
			}
		};
		Thread thread = new Thread(){
			@Override
			public void run() {
				SystemStartCol.clearData(ctx);
				handler.post(callBack);
			}
		};
		thread.start();
	}
}
