/*
 * Reads the JkUserManage passed under the "care" intent extra and builds a LocusMainPage from it,
 * an empty list and the Baidu GPS location, which is passed as both the location and the map
 * location. It then loads the page's data and shows the page's view. jumpToActivity closes the
 * screen with a slide-out animation.
 */
package com.fenlarix.implement.plate.locus.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenlarix.common.entity.JkLocus;
import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.implement.plate.locus.page.LocusMainPage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseMapActivity;
import com.fenlarix.platform.service.LocationService;

import java.util.ArrayList;

/**
 * 轨迹列表界面
 */
public class LocusListActivity extends JEREHBaseMapActivity {
	private LocusMainPage locusMainPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before the page is built, because the page's initPages reads the user's
		// head image, name, sex, age and city.
		getJkuserManage();
		locusMainPage = new LocusMainPage(this, usermanege, new ArrayList<JkLocus>(), LocationService
				.getBaiduLocationGPS(this),LocationService
				.getBaiduLocationGPS(this));
		locusMainPage.loadData();
		setContentView(locusMainPage.getView());
	}
	
	/**
	 * 获取用户信息
	 */
	private JkUserManage usermanege;
	public void getJkuserManage(){
		Intent it=getIntent();
		usermanege=(JkUserManage) it.getSerializableExtra("care");
	}


	@Override
	public void jumpToActivity() {
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
