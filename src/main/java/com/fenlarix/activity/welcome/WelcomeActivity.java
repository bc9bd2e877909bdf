/*
 * Start-up page. It first brings the local database up to the version bundled with the app, then
 * forwards to the home page or the login page depending on the stored user.
 */
package com.fenlarix.activity.welcome;

import android.app.Activity;
import android.os.Bundle;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.home.page.home.activity.HomeActivity;
import com.fenlarix.implement.plate.login.activity.LoginActivity;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.db.JEREHDBCopyTools;

/**
 * 启动页：安装或升级本地数据库，已登录进入首页，否则进入登录页
 */
public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_index);
		// 本地数据库不存在（版本 0）或比安装包中的旧时，用安装包中的数据库覆盖
		if (JEREHDBCopyTools.getBD() < JEREHDBCopyTools.getApkDataBaseVersion(this)) {
			JEREHDBCopyTools.coverDatabase(this);
			// Runs only right after the database copy, before the user is read again below.
			UserContants.setUserInfo(null);
		}
		CommonUser user = UserContants.getUserInfo(this);
		// Only a stored user who has not quit goes to the home page; a null user or one marked as
		// quit goes to login.
		if (user != null && !user.isQuit()) {
			ActivityAnimationUtils.commonTransition(this, HomeActivity.class, 4, true);
		} else {
			ActivityAnimationUtils.commonTransition(this, LoginActivity.class, 4, true);
		}
	}
}
