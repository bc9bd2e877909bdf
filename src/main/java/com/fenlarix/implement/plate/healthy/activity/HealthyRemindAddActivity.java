/*
 * Opens HeahthyRemindAddPage for the JkRemind passed in the jkremind extra, or empty when there is
 * none, and finishes with a slide-right transition.
 */
package com.fenlarix.implement.plate.healthy.activity;

import android.os.Bundle;

import com.fenlarix.common.entity.JkRemind;
import com.fenlarix.implement.plate.healthy.page.HeahthyRemindAddPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

/**
 * 健康提醒添加
 * 
 */
public class HealthyRemindAddActivity extends JEREHBaseActivity {

	private HeahthyRemindAddPage healthRemindaddPage;
	private JkRemind jkremind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which reads the page this method assigns.
		inithealthRemindaddPage();
		setContentView(healthRemindaddPage.getView());
	}

	private void inithealthRemindaddPage() {
		try {
			jkremind = (JkRemind) getIntent().getSerializableExtra("jkremind");
			// Without the extra, jkremind is null, so this call throws NullPointerException and
			// the catch below builds the empty page. An extra of the wrong type fails the cast and
			// ends in the same catch.
			if (!jkremind.equals(null)) {
				healthRemindaddPage = new HeahthyRemindAddPage(
						HealthyRemindAddActivity.this, jkremind);
			} else {
				healthRemindaddPage = new HeahthyRemindAddPage(
						HealthyRemindAddActivity.this);
			}
		} catch (Exception e) {
			healthRemindaddPage = new HeahthyRemindAddPage(
					HealthyRemindAddActivity.this);
			e.printStackTrace();
		}

	}

	@Override
	public void jumpToActivity() {
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
