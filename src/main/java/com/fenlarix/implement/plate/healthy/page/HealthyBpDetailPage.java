/*
 * Fills a detail screen for one JkBp reading. It shows the Pcp, Pdp and heart-rate values, a
 * diagnosis built from two analysis helpers, the time and place of measurement, and a background
 * chosen from the analysis result. All the work happens during construction through initPages and
 * then initElement, so the record has to be non-null and assigned before initPages runs.
 */
package com.fenlarix.implement.plate.healthy.page;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlarix.common.entity.HealthyInfo;
import com.fenlarix.common.entity.JkBp;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHHealthyAnalysisTools;
import com.fenlarix.platform.ui.UITextView;

/**
 * 血压监测明细页面
 */
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class HealthyBpDetailPage extends BasePage {
	private JkBp jkbp;

	private ImageView imagePcp;
	private ImageView imagePdp;
	private ImageView imageRate;

	private TextView viewPcp;
	private TextView viewPdp;
	private TextView viewRate;

	private TextView diagnosis;
	private TextView catTime;
	private TextView catPlace;

	private TextView catDate;
	private UITextView topTitle;
	private RelativeLayout healthbpMainLayout;

	/**
	 * 构造方法
	 */
	public HealthyBpDetailPage(Context ctx, JkBp jkbp) {
		super();
		this.ctx = ctx;
		// Must be set before initPages, because initElement reads the reading right away.
		this.jkbp = jkbp;
		initPages();
	}

	/**
	 * 初始化
	 */
	public void initPages() {
		this.view = LayoutInflater.from(ctx).inflate(R.layout.healthy_bp_detail_page, null);
		initElement();
	}

	/**
	 * 初始化元素
	 */
	public void initElement() {
		imagePcp = (ImageView) view.findViewById(R.id.imagePcp);
		imagePdp = (ImageView) view.findViewById(R.id.imagePdp);
		imageRate = (ImageView) view.findViewById(R.id.imageRate);

		viewPcp = (TextView) view.findViewById(R.id.textPcp);
		viewPdp = (TextView) view.findViewById(R.id.textPdp);
		viewRate = (TextView) view.findViewById(R.id.textRate);

		diagnosis = (TextView) view.findViewById(R.id.textDiagnosis);
		catTime = (TextView) view.findViewById(R.id.catTime);
		catPlace = (TextView) view.findViewById(R.id.catPlace);
		healthbpMainLayout = (RelativeLayout) view.findViewById(R.id.healthbpMainLayout);

		((UITextView) view.findViewById(R.id.leftBtn)).setText("监测详情");

		// Each raw value goes through getFormatStr before display, not straight to setText.
		viewPcp.setText(JEREHCommStrTools.getFormatStr(jkbp.getPcp()));
		viewPdp.setText(JEREHCommStrTools.getFormatStr(jkbp.getPdp()));
		viewRate.setText(JEREHCommStrTools.getFormatStr(jkbp.getHeartRate()));
		
		// The setting-based analysis is computed here for the background and again on the next
		// line for its message, both times from the same Pcp and Pdp.
		setBackground(JEREHHealthyAnalysisTools.analysisBpBySetting(ctx, jkbp.getPcp(), jkbp.getPdp()));
		// The text is built as the doctor-based analysis, a line break, a fixed sentence about the
		// international blood pressure standard, the setting-based message, and a closing note
		// that the standard is for reference only.
		diagnosis.setText(new StringBuilder(String.valueOf(JEREHHealthyAnalysisTools.analysisBpByDoctor(ctx, jkbp.getPcp(), jkbp.getPdp()))).append("\n根据国际血压标准，该用户的血压监测结果为：").append(JEREHHealthyAnalysisTools.analysisBpBySetting(ctx, jkbp.getPcp(), jkbp.getPdp()).getMeaage()).append("   本标准仅供参考").toString());

		// The measurement date is shown as year-month-day hour:minute, for example 2-digit month
		// and 24-hour time.
		catTime.setText(JEREHCommDateTools.getFormatDate("yyyy-MM-dd HH:mm", jkbp.getCatDate()));
		((TextView) view.findViewById(R.id.catTimeText)).setCompoundDrawablePadding(20);
		((TextView) view.findViewById(R.id.catPlaceText)).setCompoundDrawablePadding(20);

		// Uses the two-argument form of getFormatStr, passing 暂无数据 as the second argument.
		catPlace.setText(JEREHCommStrTools.getFormatStr(jkbp.getCatAddress(), "暂无数据"));
	}

	/**
	 * Maps the analysis result's list-button drawable id to one of three backgrounds, for example
	 * the low-button id gives the "lower" background. Any other id hits default and keeps the
	 * layout's own background.
	 */
	private void setBackground(HealthyInfo healthinfo) {
		switch (healthinfo.getListBigBtnId()) {
		case R.drawable.common_list_normal_btn_press:
			healthbpMainLayout.setBackgroundResource(R.drawable.jk_jiankangjiance_nomal);
			break;
		case R.drawable.common_list_low_btn_press:
			healthbpMainLayout.setBackgroundResource(R.drawable.jk_jiankangjiancelower);
			break;
		case R.drawable.common_list_high_btn_press:
			healthbpMainLayout.setBackgroundResource(R.drawable.jk_jiankangjianceheigth);
			break;
		default:
			break;
		}
	}

	/**
	 * Callers take this inflated view and place it on screen themselves.
	 */
	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

}
