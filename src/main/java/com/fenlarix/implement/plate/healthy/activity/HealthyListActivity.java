/*
 * Shows HealthyListPage for the JkUserManage object taken from the care extra; jumpToActivity
 * finishes with a slide-right transition.
 */
package com.fenlarix.implement.plate.healthy.activity;

import android.os.Bundle;

import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.implement.plate.healthy.page.HealthyListPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

public class HealthyListActivity extends JEREHBaseActivity {

	private HealthyListPage busDetailPage;
	private JkUserManage usermanege;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the page is built, because the page constructor receives usermanege. A
		// missing extra leaves usermanege null.
		getJkuserManage();
		busDetailPage = new HealthyListPage(HealthyListActivity.this,usermanege);
		setContentView(busDetailPage.getView());
	}
     
	 public void getJkuserManage(){
		 usermanege = (JkUserManage) getIntent().getSerializableExtra("care");
	 }
	 
	@Override
	public void jumpToActivity() {
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
