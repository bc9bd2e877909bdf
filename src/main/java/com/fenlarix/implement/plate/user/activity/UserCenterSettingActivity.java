/*
 * Shows the main settings screen through a UserCenterSettingPage. Clicks that views delegate to
 * this activity are forwarded back to the page. jumpToActivity closes the screen with a
 * right-slide transition.
 */
package com.fenlarix.implement.plate.user.activity;

import android.os.Bundle;

import com.fenlarix.implement.plate.user.page.UserCenterSettingPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

/**
 *设置页
 **/
public class UserCenterSettingActivity extends JEREHBaseActivity{
	private UserCenterSettingPage settingPage;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		settingPage=new UserCenterSettingPage(this);
		setContentView(settingPage.getView());
	}

	/**
	 * Sends the click tag to the page's onSettingBtnClickLisenter, so the page decides what each
	 * setting entry opens.
	 */
	public void onUserCenterClcikListener(Integer tag) {
		settingPage.onSettingBtnClickLisenter(tag);
	}

	public void jumpToActivity() {
		finish();
		
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
