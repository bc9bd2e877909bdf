/*
 * Hosts HealthyRemindListPage as the screen content and closes with a slide-right transition.
 */
package com.fenlarix.implement.plate.healthy.activity;

import android.os.Bundle;

import com.fenlarix.implement.plate.healthy.page.HealthyRemindListPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

/**
 * 健康信息提醒
 *
 */
public class HealthyRemindActivity extends JEREHBaseActivity{
	
	private HealthyRemindListPage healthRemindPage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		healthRemindPage = new HealthyRemindListPage(HealthyRemindActivity.this);
		setContentView(healthRemindPage.getView());
	}
	
	
	@Override
	protected void onRestart() {
		
		// Reloads the list each time the stopped activity is shown again, so it is refreshed when
		// the user returns from another screen.
		healthRemindPage.flushPage();
		super.onRestart();
	}
	
	@Override
	public void jumpToActivity() {
		finish();
		overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
	}
}
