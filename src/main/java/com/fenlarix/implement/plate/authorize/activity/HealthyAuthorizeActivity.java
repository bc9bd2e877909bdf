/*
 * Hosts the authorization list screen: onCreate builds a HealthyAuthorizeNormalListPage bound to
 * this activity and shows its view, and jumpToActivity closes the screen.
 */
package com.fenlarix.implement.plate.authorize.activity;

import android.os.Bundle;

import com.fenlarix.implement.plate.authorize.page.HealthyAuthorizeNormalListPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

public class HealthyAuthorizeActivity extends JEREHBaseActivity{
	
	private HealthyAuthorizeNormalListPage healthauthorizePage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		healthauthorizePage = new HealthyAuthorizeNormalListPage(this);
		setContentView(healthauthorizePage.getView());
	}
	
	@Override
	public void jumpToActivity() {
		// overridePendingTransition is called directly after finish() so the slide-right animation
		// is used for this exit.
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
}
