/*
 * Full-screen pager over a list of BbsPublicResource items, which must already be stored in
 * Constants.OBJECT_MAP under IMG_LIST. It opens at the index given by the "tag" extra. Each item
 * is wrapped in a map for ViewPagerAdapter, and a 1-based "current/total" counter follows page
 * changes. Leaving clears the shared list entry before finishing.
 */
package com.fenlarix.interview.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlarix.common.entity.BbsPublicResource;
import com.fenlarix.interview.adapter.ViewPagerAdapter;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseListActivity;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.ui.UIImageButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicShowActivity extends JEREHBaseListActivity {

	private ViewPager mViewPager;
	private ViewPagerAdapter mViewPagerAdapter;
	private TextView textNum;
	private RelativeLayout fram;
	private UIImageButton downLoad;
	private UIImageButton goback;
	private int tag;
	private List<BbsPublicResource> list = new ArrayList<BbsPublicResource>();
	private List<Map<String, Object>> objectlist = new ArrayList<Map<String, Object>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_show_page);
		textNum = (TextView) findViewById(R.id.num);
		goback = (UIImageButton) findViewById(R.id.goback);
		downLoad = (UIImageButton) findViewById(R.id.downLoad);
		tag = JEREHCommNumTools.getFormatInt(getIntent().getSerializableExtra(
				"tag"), 0);
		// The entry must be present when this activity starts; list.size() is called on the next
		// line.
		list = (List<BbsPublicResource>) Constants.OBJECT_MAP
				.get(Constants.CodeFactroy.IMG_LIST);
		// Integer addition runs before string concatenation, so tag 2 with 5 images shows "3/5".
		textNum.setText(tag + 1 + "/" + list.size());
		setupViews();
	}

	private void setupViews() {

		for (int i = 0; i < list.size(); i++) {
			try {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("objct", list.get(i));
				// Same left-to-right evaluation, so index 0 is stored as "1".
				map.put("num", i + 1 + "");
				objectlist.add(i, map);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mViewPagerAdapter = new ViewPagerAdapter(this, objectlist, list.size(),
				downLoad);
		mViewPager.setAdapter(mViewPagerAdapter);
		mViewPager.setCurrentItem(tag);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageScrollStateChanged(int position) {

			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			// arg0 is the 0-based page index, shown 1-based like the initial counter.
			public void onPageSelected(int arg0) {
				textNum.setText(arg0 + 1 + "/" + list.size());
			}
		});

	}

	public void picbtnButtonOnclickLisenter(Integer ing) {
		// Only tag 1 (back) does anything; other values are ignored.
		switch (ing) {
		case 1:
			jumpToActivity();
			break;
		default:
			break;
		}

	}

	@Override
	public void jumpToActivity() {
		// Cleared before finishing, so the static map no longer holds the list once this screen
		// closes.
		Constants.putObjMap(Constants.CodeFactroy.IMG_LIST, null);
		finish();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

}
