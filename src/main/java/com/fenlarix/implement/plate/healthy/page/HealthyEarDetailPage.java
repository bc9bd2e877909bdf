/*
 * Fills a detail screen for one JkEar reading: the ear value, a diagnosis from the doctor-based
 * and setting-based analyses, and the time and place of measurement. It also picks a background
 * from the setting-based result. Everything is done in the constructor through initPages and then
 * initElement, so the reading has to be assigned first.
 */
package com.fenlarix.implement.plate.healthy.page;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlarix.common.entity.HealthyInfo;
import com.fenlarix.common.entity.JkEar;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHHealthyAnalysisTools;
import com.fenlarix.platform.ui.UITextView;

/**
 * 耳温监测明细页面
 */
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class HealthyEarDetailPage extends BasePage {
	/**
	 * The field has the same name as its type, and Java resolves `JkEar` in expressions to this
	 * field, so `JkEar.getEar()` below calls the instance.
	 */
	private JkEar JkEar;

	private TextView viewEar;

	private TextView diagnosis;
	private TextView catTime;
	private TextView catPlace;

	private UITextView topTitle;
	private TextView catDate;

	private TextView viewPcp;
	private TextView viewRate;
	private RelativeLayout healthearMainLayout;
	/**
	 * 构造方法
	 */
	public HealthyEarDetailPage(Context ctx, JkEar jkEar) {
		super();
		this.ctx = ctx;
		// Assigned before initPages, because initElement reads the reading straight away.
		this.JkEar = jkEar;
		initPages();
	}

	/**
	 * 初始化
	 */
	public void initPages() {
		this.view = LayoutInflater.from(ctx).inflate(R.layout.healthy_ear_detail_page, null);
		initElement();
	}

	/**
	 * 初始化元素
	 */
	public void initElement() {
		viewEar = (TextView) view.findViewById(R.id.textEar);
		diagnosis = (TextView) view.findViewById(R.id.textDiagnosis);
		catTime = (TextView) view.findViewById(R.id.catTime);
		catPlace = (TextView) view.findViewById(R.id.catPlace);
		
		((UITextView)view.findViewById(R.id.leftBtn)).setText("监测详情");
		
		healthearMainLayout = (RelativeLayout) view.findViewById(R.id.healthearMainLayout);

		// The ear value is shown formatted as a string, while the analyses below convert it with
		// getFormatDouble.
		viewEar.setText(JEREHCommStrTools.getFormatStr(JkEar.getEar()));
		
		// The setting-based analysis runs here for the background and again on the next line for
		// its message, both times on the same double.
		setBackground(JEREHHealthyAnalysisTools.analysisEarBySetting(ctx, JEREHCommNumTools.getFormatDouble(JkEar.getEar())));
		// The diagnosis is the doctor-based text, a line break, a fixed sentence about the
		// international ear temperature standard, and then the setting-based message.
		diagnosis.setText(new StringBuilder(String.valueOf(JEREHHealthyAnalysisTools.analysisEarByDoctor(ctx, JEREHCommNumTools.getFormatDouble(JkEar.getEar())))).append("\n根据国际标准该用户的耳温：").append(JEREHHealthyAnalysisTools.analysisEarBySetting(ctx, JEREHCommNumTools.getFormatDouble(JkEar.getEar())).getMeaage()).toString());
		catTime.setText(JEREHCommDateTools.getFormatDate("yyyy-MM-dd HH:mm", JkEar.getCatDate()));
		// Passes 暂无数据 as the second argument for the capture address.
		catPlace.setText(JEREHCommStrTools.getFormatStr(JkEar.getCatAddress(), "暂无数据"));
		

		((TextView) view.findViewById(R.id.catTimeText)).setCompoundDrawablePadding(20);
		((TextView) view.findViewById(R.id.catPlaceText)).setCompoundDrawablePadding(20);

	}

	/**
	 * Uses the same three-way mapping from result button id to background as the blood pressure
	 * detail page; any other id leaves the background as inflated.
	 */
	private void setBackground(HealthyInfo healthinfo) {
		switch (healthinfo.getListBigBtnId()) {
		case R.drawable.common_list_normal_btn_press:
			healthearMainLayout.setBackgroundResource(R.drawable.jk_jiankangjiance_nomal);
			break;
		case R.drawable.common_list_low_btn_press:
			healthearMainLayout.setBackgroundResource(R.drawable.jk_jiankangjiancelower);
			break;
		case R.drawable.common_list_high_btn_press:
			healthearMainLayout.setBackgroundResource(R.drawable.jk_jiankangjianceheigth);
			break;
		default:
			break;
		}
	}
	
	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

}
