/*
 * Hosts the message user list: onCreate creates a HealthyMessageUserListPage for this activity and
 * uses its view as content, and jumpToActivity finishes with a slide-right transition.
 */
package com.fenlarix.implement.plate.authorize.activity;

import android.os.Bundle;

import com.fenlarix.implement.plate.authorize.page.HealthyMessageUserListPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

public class HealthyMessageUserActivity extends JEREHBaseActivity{
	private HealthyMessageUserListPage healthyMessageUserListPage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置初始化UI
		healthyMessageUserListPage = new HealthyMessageUserListPage(this);
		setContentView(healthyMessageUserListPage.getView());
	}

	@Override
	public void jumpToActivity() {
		// Closing uses the same finish-then-animate order as the other two activities here, so all
		// three leave with the same slide animations.
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
}
