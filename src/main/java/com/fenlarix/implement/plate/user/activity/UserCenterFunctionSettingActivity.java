/*
 * Shows the function settings screen through a UserCenterFunctionSettingPage. Clicks that views
 * delegate to this activity come back to the page. jumpToActivity closes the screen with a
 * right-slide transition.
 */
package com.fenlarix.implement.plate.user.activity;

import android.os.Bundle;

import com.fenlarix.implement.plate.user.page.UserCenterFunctionSettingPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

/**
 *功能设置页
 **/
public class UserCenterFunctionSettingActivity extends JEREHBaseActivity{
	private UserCenterFunctionSettingPage settingPage;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		settingPage=new UserCenterFunctionSettingPage(this);
		setContentView(settingPage.getView());
	}

	/**
	 * Sends the click tag back to the page's onSettingBtnClickLisenter, so the page alone decides
	 * what each tag does.
	 */
	public void onUserCenterClcikListener(Integer tag) {
		settingPage.onSettingBtnClickLisenter(tag);
	}

	public void jumpToActivity() {
		finish();
		
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
