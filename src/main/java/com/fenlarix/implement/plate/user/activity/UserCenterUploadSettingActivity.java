/*
 * Shows the upload settings screen by building a UserCenterUploadSettingPage bound to this
 * activity and setting its view as the content. The page calls jumpToActivity to close the screen.
 */
package com.fenlarix.implement.plate.user.activity;

import android.os.Bundle;

import com.fenlarix.implement.plate.user.page.UserCenterUploadSettingPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

/**
 *上传设置页
 **/
public class UserCenterUploadSettingActivity extends JEREHBaseActivity{
	private UserCenterUploadSettingPage settingPage;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		settingPage=new UserCenterUploadSettingPage(this);
		setContentView(settingPage.getView());
	}

	public void jumpToActivity() {
		finish();
		
		// Called right after finish() so that leaving uses the right-slide animation instead of
		// the default one.
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
