/*
 * Hosts a single health chart page, chosen by the "type" intent extra, and passes date ranges
 * returned by a child activity on to that page. The type values 1 to 5 each create a different
 * page class and store it in its own field. onActivityResult picks the page using the result code
 * with the same numbering, so a result is handled only when its code matches the type this
 * activity created. Closing the activity slides it out to the right.
 */
package com.fenlarix.implement.plate.line.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenlarix.implement.plate.line.page.HealthyBongLinePage;
import com.fenlarix.implement.plate.line.page.HealthyBpLinePage;
import com.fenlarix.implement.plate.line.page.HealthyEarLinePage;
import com.fenlarix.implement.plate.line.page.HealthyGluLinePage;
import com.fenlarix.implement.plate.line.page.HealthyOxiLinePage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.tools.JEREHCommNumTools;

/**
 * def:健康数据调用的页面
 */

public class HealthyDrawLineActivity extends JEREHBaseActivity {
	private int					userId;
	private HealthyBpLinePage	page1;
	private HealthyEarLinePage	page2;
	private HealthyGluLinePage	page3;
	private HealthyOxiLinePage	page4;
	private HealthyBongLinePage	page5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = JEREHCommNumTools.getFormatInt(getIntent().getSerializableExtra("userId"));
		int type = JEREHCommNumTools.getFormatInt(getIntent().getSerializableExtra("type"));
		int deviceType = JEREHCommNumTools.getFormatInt(getIntent().getSerializableExtra("deviceType"));
		// Note the mapping: 1 is the blood-pressure page, 2 glucose (page3), 3 ear (page2), 4 band
		// (page5) and 5 oximeter (page4). Any other type sets no content view.
		switch(type){
		case 1:
			page1 = new HealthyBpLinePage(this,userId);
			setContentView(page1.getView());
			break;
		case 2:
			page3 = new HealthyGluLinePage(this,userId);
			setContentView(page3.getView());
			break;
		case 3:
			page2 = new HealthyEarLinePage(this,userId);
			setContentView(page2.getView());
			break;
		case 4:
			// Only the band page also receives the deviceType extra.
			page5  = new HealthyBongLinePage(this,userId,deviceType);
			setContentView(page5.getView());
			break;
		case 5:
			page4 = new HealthyOxiLinePage(this,userId);
			setContentView(page4.getView());
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// The start and end date strings are passed to the page unchanged, and the page then
			// searches again using that range.
			String startdate = data.getStringExtra("startDate");
			String enddate = data.getStringExtra("endDate");
			// The branch is chosen by resultCode, not requestCode, and uses the same numbers as
			// the type switch in onCreate. An exception in any branch is caught and only logged.
			switch(resultCode){
			case 1:
				page1.setStartDate(startdate);
				page1.setEndDate(enddate);
				page1.startSearchDatabyDate();
				break;
			case 2:
				page3.setStartDate(startdate);
				page3.setEndDate(enddate);
				page3.startSearchDatabyDate();
				break;
			case 3:
				page2.setStartDate(startdate);
				page2.setEndDate(enddate);
				page2.startSearchDatabyDate();
				break;
			case 4:
				page5.setStartDate(startdate);
				page5.setEndDate(enddate);
				page5.startSearchDatabyDate();
				break;
			case 5:	
				page4.setStartDate(startdate);
				page4.setEndDate(enddate);
				page4.startSearchDatabyDate();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void jumpToActivity() {
		// overridePendingTransition is called right after finish, so the closing screen uses the
		// slide-right animations.
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
}
