/*
 * Passes the JkBp object from the bp extra to HealthyBpDetailPage and shows that page's view;
 * jumpToActivity finishes with a slide-right transition.
 */
package com.fenlarix.implement.plate.healthy.activity;

import android.os.Bundle;

import com.fenlarix.common.entity.JkBp;
import com.fenlarix.implement.plate.healthy.page.HealthyBpDetailPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

public class HealthyBpDatailActivity extends JEREHBaseActivity {

	private HealthyBpDetailPage busDetailPage;
	private JkBp jkbp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives null, which is passed to the page unchanged.
		jkbp = (JkBp) getIntent().getSerializableExtra("bp");
		busDetailPage = new HealthyBpDetailPage(HealthyBpDatailActivity.this,
				jkbp);
		setContentView(busDetailPage.getView());
	}

	@Override
	public void jumpToActivity() {
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
