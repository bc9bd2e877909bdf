/*
 * Shows one user's details and case history. The JkUserManage passed under the extra key care goes
 * to a HealthyCareDetailPage, whose view becomes the content before loadData fetches the first
 * page of cases.
 */
package com.fenlarix.implement.plate.care.activity;

import android.os.Bundle;

import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.implement.plate.care.page.HealthyCareDetailPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

/**
 * 关怀页面
 */
public class HealthyCareDetailActivity extends JEREHBaseActivity {

	private HealthyCareDetailPage healthCareDetailPage;
	private JkUserManage jkusermessage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		jkusermessage = (JkUserManage)getIntent().getSerializableExtra("care");
		healthCareDetailPage = new HealthyCareDetailPage(this,jkusermessage);
		setContentView(healthCareDetailPage.getView());
		// This runs after setContentView, so the list built by the page constructor is already on
		// screen; the page's isLoad flag makes later calls do nothing.
		healthCareDetailPage.loadData();
	}
	
	@Override
	public void jumpToActivity() {
		this.finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

}
