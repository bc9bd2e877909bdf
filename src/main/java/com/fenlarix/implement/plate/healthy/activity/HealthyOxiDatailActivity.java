/*
 * Passes the JkOximeter object from the oxi extra to HealthyOxiDetailPage and shows that page's
 * view; jumpToActivity finishes with a slide-right transition.
 */
package com.fenlarix.implement.plate.healthy.activity;

import android.os.Bundle;

import com.fenlarix.common.entity.JkOximeter;
import com.fenlarix.implement.plate.healthy.page.HealthyOxiDetailPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

public class HealthyOxiDatailActivity extends JEREHBaseActivity {

	private HealthyOxiDetailPage busDetailPage;
	private JkOximeter oxi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives null, which is passed to the page unchanged.
		oxi = (JkOximeter) getIntent().getSerializableExtra("oxi");
		busDetailPage = new HealthyOxiDetailPage(HealthyOxiDatailActivity.this,
				oxi);
		setContentView(busDetailPage.getView());
	}

	@Override
	public void jumpToActivity() {
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
