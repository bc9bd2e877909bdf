/*
 * Shows one knowledge entry in full: a serialized JkNews is read from the intent extra "jknews2"
 * and given to KnowledgeDetailPage, whose view becomes the screen. Going back finishes the
 * activity with a right-slide transition.
 */
package com.fenlarix.implement.plate.knowledge.activity;

import android.os.Bundle;

import com.fenlarix.common.entity.JkNews;
import com.fenlarix.implement.plate.knowledge.page.KnowledgeDetailPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;

public class KnowedgeDetailActivity extends JEREHBaseActivity {

	private KnowledgeDetailPage knowledgedetailPage;
	private JkNews jknews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 // The entry has to be read first, because the page's constructor fills its fields from it
		 // straight away.
		 initjknews();
		 knowledgedetailPage = new KnowledgeDetailPage(this, jknews);
		 setContentView(knowledgedetailPage.getView());
		 super.onCreate(savedInstanceState);
	}

	private void initjknews() {
		 jknews = (JkNews)getIntent().getSerializableExtra("jknews2");
	}

	@Override
	public void jumpToActivity()  {
		finish();
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
	}
}
