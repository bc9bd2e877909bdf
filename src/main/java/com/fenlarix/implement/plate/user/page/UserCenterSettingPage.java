/*
 * Backs the user-center settings screen. It inflates the settings layout and handles its actions
 * by integer code: opening the profile or password pages, checking for updates, going to login,
 * exiting, and clearing cached data. The context must be an Activity, and for codes 2 and 5 it
 * must be a JEREHBaseActivity, because those branches cast it.
 */
package com.fenlarix.implement.plate.user.page;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.fenlarix.activity.welcome.SystemStartCol;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.BbsMobileSoft;
import com.fenlarix.implement.plate.login.activity.LoginActivity;
import com.fenlarix.implement.plate.user.activity.UserCenterInfoActivity;
import com.fenlarix.implement.plate.user.activity.UserCenterPasswordActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.ui.window.UIAlertNormal;

/**
 * @ClassName: UserCenterSettingPage
 * @Description: 用户中心系统设置
 */
public class UserCenterSettingPage {

	private View view;
	private Context ctx;
	private BbsMobileSoft bbsSoft;

	public UserCenterSettingPage(Context cont) {
		this.ctx = cont;
		initPages();
	}

	/**
	 * @Title: initPages
	 * @Description: 初始化，只做UI加载
	 */
	public void initPages() {
		view = LayoutInflater.from(ctx).inflate(R.layout.user_center_base_setting_layout, null);

	}

	/**
	 * @param t 编码：0 个人资料；1 修改密码；2 检查更新；3 修改密码；4 注销；5 退出应用
	 * @Title: onSettingBtnClickLisenter
	 * @Description: 系统设置通用响应
	 */
	public void onSettingBtnClickLisenter(Integer t) {
		// Codes 1 and 3 both open the password page. Code 4 goes to LoginActivity, and code 5 asks
		// the activity for an exit confirmation. Any other code is ignored.
		switch (t) {
		case 0:
			ActivityAnimationUtils.commonTransition((Activity) ctx, UserCenterInfoActivity.class, 5, false);
			break;
		case 1:
			ActivityAnimationUtils.commonTransition((Activity) ctx, UserCenterPasswordActivity.class, 5, false);
			break;
		case 2:
			// Runs the version check from the database; true is passed as is.
			SystemStartCol.checkVersionByDB((JEREHBaseActivity) ctx, true);
			break;
		case 3:
			ActivityAnimationUtils.commonTransition((Activity) ctx, UserCenterPasswordActivity.class, 5, false);
			break;
		case 4:
			ActivityAnimationUtils.commonTransition((Activity) ctx, LoginActivity.class, 5, false);
			break;
		case 5:
			((JEREHBaseActivity) ctx).commonExitConfirm();
			break;
		}
	}

	/**
	 * @Title: onClearDataLisenter
	 * @Description: 系统设置清除缓存
	 */
	public void onClearDataLisenter(Integer t) {
		// One alert is reused: it first shows "正在清除..." (clearing), then the "缓存已清空" (cache
		// cleared) result.
		final UIAlertNormal alert = new UIAlertNormal(ctx);
		alert.updateViewByLoading("正在清除...");
		alert.showDialog();
		// The Handler is bound to the thread that handled the click, so the result alert is posted
		// back to that thread instead of touching the UI from the worker.
		final Handler handler = new Handler();
		final Runnable callBack = new Runnable() {
			@Override
			public void run() {
				alert.updateView("缓存已清空", R.drawable.alert_success_tip, UserContants.ALERT_SHOW_TIME);
				alert.showDialog();
			}
		};
		new Thread() {
			public void run() {
				// Clearing runs on a separate thread so the UI stays responsive. The success alert
				// is posted only after clearData returns.
				SystemStartCol.clearData(ctx);
				handler.post(callBack);
			}
		}.start();

	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

}
