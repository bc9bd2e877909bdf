/*
 * Shows the people a user cares for. The JkCareRelation passed under the extra key care goes to a
 * MyCarePage, whose view becomes the content, and closing the screen slides it out to the right.
 */
package com.fenlarix.implement.plate.care.activity;

import android.os.Bundle;

import com.fenlarix.common.entity.JkCareRelation;
import com.fenlarix.implement.plate.care.page.MyCarePage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

/**
 * 我关怀的人
 */
public class MyCareActivity extends JEREHBaseActivity {

	private MyCarePage myCarePage;
	private JkCareRelation jkCareRelation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jkCareRelation = (JkCareRelation) this.getIntent().getSerializableExtra("care");
		
		myCarePage = new MyCarePage(this,jkCareRelation);
		setContentView(myCarePage.getView());
	}
	
	@Override
	public void jumpToActivity() {
		this.finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

}
