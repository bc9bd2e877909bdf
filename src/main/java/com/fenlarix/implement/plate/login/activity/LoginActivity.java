/*
 * Login screen. Its three buttons arrive in onSubmitFormDataListener as codes: 1 and 2 open
 * RegisterActivity in register or password-recovery mode, and 3 hands off to the inherited submit
 * handling. The login path uses the hooks overridden here: checkFormData validates the form,
 * executeSubmitFormData calls the login service and stores the returned user locally, and
 * submitFormDataCallBack acts on the shared result field. The callback must therefore run after
 * executeSubmitFormData has set result.
 */
package com.fenlarix.implement.plate.login.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenlarix.activity.welcome.SystemStartCol;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.home.page.home.activity.HomeActivity;
import com.fenlarix.implement.plate.user.service.UserLoginorRegisterService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseFormActivity;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.util.List;

public class LoginActivity extends JEREHBaseFormActivity {

	private UserLoginorRegisterService userService;
	private UIButton loginBtn, registerbtn, findpswbtn;
	private CommonUser user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		submitHintMsg = "正在登录";
		setContentView(R.layout.tb_login_page);
		registerbtn = (UIButton) findViewById(R.id.registerbtn);
		findpswbtn = (UIButton) findViewById(R.id.findpswbtn);
		loginBtn = (UIButton) findViewById(R.id.loginBtn);
		loginBtn.setDetegeObject(this);
		registerbtn.setDetegeObject(this);
		findpswbtn.setDetegeObject(this);
		// The same instance is refilled from the form fields on every checkFormData call, so its
		// values always come from the latest attempt.
		user = new CommonUser();

		alert = new UIAlertNormal(this);
	}

	public void onInfoForgetClickLisenter(Integer tg) {

	}

	@Override
	public void onSubmitFormDataListener(Integer integer) {
		// RegisterActivity.initUI reads the "flag" extra: "findpsw" selects password recovery, and
		// any other value selects registration.
		switch (integer) {

		case 1:
			ActivityAnimationUtils.commonTransition(this,
					RegisterActivity.class, 5,
					new HysProperty("flag", "regis"), false);
			break;
		case 2:
			ActivityAnimationUtils.commonTransition(this,
					RegisterActivity.class, 5,
					new HysProperty("flag", "findpsw"), false);
			break;
		case 3:
			super.onSubmitFormDataListener(integer);
			break;
		}
	}

	@Override
	public boolean checkFormData() {
		boolean flag = false;
		// Checks run in this order: username present, phone format valid, password present. Only
		// the first failing check shows its alert, and the method then returns false.
		getFormObjectValue(user, true);
		if (user.getUsern() != null && !user.getUsern().equals("")) {

			if (!JEREHCommStrTools.checkPhoneOrMobie(user.getUsern(), 1)) {
				alert.updateView("请输入正确的电话号码", R.drawable.alert_failed_tip,
						UserContants.ALERT_SHOW_TIME);
				alert.showDialog();
			} else if (user.getPassword() == null
					|| user.getPassword().equals("")) {
				alert.updateView("请输入密码", R.drawable.alert_failed_tip,
						UserContants.ALERT_SHOW_TIME);
				alert.showDialog();
			} else {
				flag = true;
			}

		} else {
			alert.updateView("请输入用户名", R.drawable.alert_failed_tip,
					UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		}

		return flag;
	}

	@Override
	public void executeSubmitFormData() {
		if (userService == null) {
			userService = new UserLoginorRegisterService();
		}
		result = userService.userLogin(this, user);
		if (result != null
				&& result.getResultCode().equalsIgnoreCase(
						Constants.CodeFactroy.CODE_SUCCESS)) {
			// The success payload is parsed as a JSON list of users, and only its first element is
			// used as the logged-in account.
			List<CommonUser> selfList = (List<CommonUser>) JEREHCommStrTools.getListByJson(
					result.getResultObject(), CommonUser.class);
			if (selfList != null && selfList.size() > 0) {
				CommonUser self = selfList.get(0);
				self.setQuit(false);
				// The typed password is copied onto the server record, because the parsed object
				// is what gets stored locally.
				self.setLoginPassword(user.getPassword());
				self = userService.setDefaultData(self);
				// Deleting every stored user before saving keeps exactly one user row locally,
				// which is the one just logged in.
				JEREHDBService.deleteAll(this, CommonUser.class);
				JEREHDBService.saveOrUpdate(this, self);
				// The user is also set in memory, so later code sees it without reading the
				// database.
				UserContants.setUserInfo(self);
			}

		}
	}

	@Override
	public void submitFormDataCallBack() {
		// On success the alert is dismissed and released before the activity finishes and moves to
		// HomeActivity.
		if (result != null
				&& result.getResultCode().equalsIgnoreCase(
						Constants.CodeFactroy.CODE_SUCCESS)) {
			alert.dismiss();
			alert = null;
			finish();
			ActivityAnimationUtils.commonTransition(this, HomeActivity.class,
					4, true);
		} else {
			// A null result has no message of its own, so a fixed login-failed text is shown
			// instead.
			alert.updateView(result != null ? result.getResultMessage() : "登录失败",
					R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME_LONG);
			alert.showDialog();
		}
	}

	@Override
	public void jumpToActivity() {
		// 开启推送服务
		SystemStartCol.startPushService(this);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// When the screen returned for request code 2013 reports RESULT_OK, the login screen
		// closes too.
		case 2013:
			if (resultCode == RESULT_OK) {
				finish();
			}
			break;
		default:

			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
