/*
 * Shows authorization details for one user. onCreate reads the JkUserManage passed in the intent,
 * hands it to HealthyAuthorizeDetailPage, and displays that page's view; jumpToActivity closes the
 * screen with a slide.
 */
package com.fenlarix.implement.plate.authorize.activity;

import android.os.Bundle;

import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.implement.plate.authorize.page.HealthyAuthorizeDetailPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

public class HealthyAuthorizeDetailActivity extends JEREHBaseActivity{
	
	private HealthyAuthorizeDetailPage healthAuthorizeDetailPage;
	
	private JkUserManage user;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "user" extra is the Serializable list entry that HealthyAuthorizeNormalListPage
		// attaches on item click; if the extra is missing, null is passed on to the page.
		user = (JkUserManage) getIntent().getSerializableExtra("user");
		healthAuthorizeDetailPage = new HealthyAuthorizeDetailPage(this,user);
		setContentView(healthAuthorizeDetailPage.getView());
	}
	
	@Override
	public void jumpToActivity() {
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
