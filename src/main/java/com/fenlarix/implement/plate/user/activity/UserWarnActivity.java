/*
 * Shows the warning page, passing it the "jkflag" string from the launching intent, and starts its
 * data load once the view is set. jumpToActivity closes the screen with a right-slide transition.
 */
package com.fenlarix.implement.plate.user.activity;

import android.os.Bundle;

import com.fenlarix.implement.plate.user.page.UserWarnPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

/**
 * 入口
 */
public class UserWarnActivity extends JEREHBaseActivity {
	
	private UserWarnPage userWarnPage;
	private String jkflag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the page is built, because the page's constructor takes jkflag.
		getValue();
		userWarnPage = new UserWarnPage(this,jkflag);
		setContentView(userWarnPage.getView());
		
		userWarnPage.loadData();
	}

	@Override
	public void jumpToActivity() {
		finish();
		
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
	private void getValue(){
		// Null when the intent carries no "jkflag" extra, and it is passed to UserWarnPage as it
		// is.
		jkflag = getIntent().getStringExtra("jkflag");
	}
}
