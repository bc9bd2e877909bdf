/*
 * Hosts HealthyAnalysisPage, using its view as the screen content; jumpToActivity closes the
 * screen with a slide-right transition.
 */
package com.fenlarix.implement.plate.healthy.activity;

import android.os.Bundle;

import com.fenlarix.implement.plate.healthy.page.HealthyAnalysisPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

public class HealthyAnalysisActivity extends JEREHBaseActivity{
	private HealthyAnalysisPage healthyAnalusisPage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The page is built after super.onCreate and receives this activity.
		healthyAnalusisPage= new HealthyAnalysisPage(HealthyAnalysisActivity.this);
		setContentView(healthyAnalusisPage.getView());
	}
	
	@Override
	public void jumpToActivity() {
		finish();
		overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
	}
}
