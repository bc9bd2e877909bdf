/*
 * Hosts the care list screen: onCreate wraps this activity in a HealthyCareNormalListPage and
 * shows its view, and jumpToActivity closes the screen with a slide-right animation.
 */
package com.fenlarix.implement.plate.care.activity;

import android.os.Bundle;

import com.fenlarix.implement.plate.care.page.HealthyCareNormalListPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

/**
 * 关怀页面
 */
public class HealthyCareActivity extends JEREHBaseActivity {

	private HealthyCareNormalListPage healthCarePage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		healthCarePage = new HealthyCareNormalListPage(this);
		setContentView(healthCarePage.getView());
	}
	
	@Override
	public void jumpToActivity() {
		// The screen finishes first, so the transition override that follows applies to its exit.
		this.finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

}
