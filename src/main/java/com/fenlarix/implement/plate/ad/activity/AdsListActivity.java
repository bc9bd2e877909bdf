/*
 * Hosts the ad list screen: onCreate builds an AdsPage around this activity and shows its view.
 */
package com.fenlarix.implement.plate.ad.activity;

import android.os.Bundle;

import com.fenlarix.implement.plate.ad.page.AdsPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

/**
 * 广告List
 */

public class AdsListActivity extends JEREHBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AdsPage adsPage = new AdsPage(AdsListActivity.this);
		setContentView(adsPage.getView());
	}

	@Override
	public void jumpToActivity() {
		// Closes the screen with the slide-right animation; the transition call has to follow
		// finish directly to apply.
		AdsListActivity.this.finish();
		AdsListActivity.this.overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}
}
