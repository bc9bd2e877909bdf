/*
 * Passes the JkEar object from the ear extra to HealthyEarDetailPage and shows that page's view;
 * jumpToActivity finishes with a slide-right transition.
 */
package com.fenlarix.implement.plate.healthy.activity;

import android.os.Bundle;

import com.fenlarix.common.entity.JkEar;
import com.fenlarix.implement.plate.healthy.page.HealthyEarDetailPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

public class HealthyEarDatailActivity extends JEREHBaseActivity {

	private HealthyEarDetailPage busDetailPage;
	private JkEar jkEar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives null, which is passed to the page unchanged.
		jkEar = (JkEar) getIntent().getSerializableExtra("ear");
		busDetailPage = new HealthyEarDetailPage(HealthyEarDatailActivity.this,
				jkEar);
		setContentView(busDetailPage.getView());
	}

	@Override
	public void jumpToActivity() {
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
