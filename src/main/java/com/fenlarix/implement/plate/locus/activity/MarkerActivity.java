/*
 * Shows one user's movement track for a chosen day on an AMap 2D map. The user comes from the
 * "care" extra, and the date comes from a UICalender that starts at today. Each search clears the
 * map and starts a LocusBarAsynTask with that date and the user's id. The MapView's create,
 * resume, pause, save and destroy calls follow the activity's own.
 */
package com.fenlarix.implement.plate.locus.activity;

import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.ui.UICalender;

/**
 * 轨迹地图界面：用户(extra "care")所选日期的轨迹，LocusBarAsynTask 画在高德地图上
 */
public class MarkerActivity extends JEREHBaseActivity {
	private MapView mapView;
	private AMap aMap;
	private JkUserManage usermanage;
	private UICalender locusDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.marker_activity);
		// The activity must be started with a JkUserManage under "care"; both the search and the
		// list button read its id.
		usermanage = (JkUserManage) getIntent().getSerializableExtra("care");
		mapView = (MapView) findViewById(R.id.amapView);
		// The MapView gets the saved state before getMap is called, so the AMap it returns is
		// ready.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		locusDate = (UICalender) findViewById(R.id.locusDate);
		locusDate.setText(JEREHCommDateTools.getFormatDate("yyyy-MM-dd",
				JEREHCommDateTools.getCurrentTimestampDate()));
		// The first search runs at once for today's date.
		searchButtonListener(0);
	}

	/**
	 * 查询按钮：重新画所选日期的轨迹
	 */
	public void searchButtonListener(Integer i) {
		// Clearing first keeps tracks from earlier searches from piling up on the map.
		aMap.clear();
		new LocusBarAsynTask(this, aMap, locusDate.getValue(), usermanage.getId()).execute();
	}

	/**
	 * 轨迹列表按钮
	 */
	public void locusListButtonListener(Integer i) {
		// The same user is passed on under "care", so the list page shows the same person.
		ActivityAnimationUtils.commonTransition(this, LocusListActivity.class, 5, usermanage, "care", false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map's own state is saved into the same bundle that onCreate later hands back to
		// mapView.onCreate.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void jumpToActivity() {
		// Going back closes the page with a slide to the right.
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
}
