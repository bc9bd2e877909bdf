/*
 * Passes the JkGlu object from the glu extra to HealthyGluDetailPage and shows that page's view;
 * jumpToActivity finishes with a slide-right transition.
 */
package com.fenlarix.implement.plate.healthy.activity;

import android.os.Bundle;

import com.fenlarix.common.entity.JkGlu;
import com.fenlarix.implement.plate.healthy.page.HealthyGluDetailPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

public class HealthyGluDatailActivity extends JEREHBaseActivity {

	private HealthyGluDetailPage gluDetailPage;
	private JkGlu jkGlu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives null, which is passed to the page unchanged.
		jkGlu = (JkGlu) getIntent().getSerializableExtra("glu");
		gluDetailPage = new HealthyGluDetailPage(HealthyGluDatailActivity.this,
				jkGlu);
		setContentView(gluDetailPage.getView());
	}

	@Override
	public void jumpToActivity() {
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
