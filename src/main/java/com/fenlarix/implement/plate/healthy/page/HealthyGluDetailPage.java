/*
 * Shows one blood-glucose measurement: the value, diagnosis text, measurement time and place, with
 * the main layout's background picked from the analysis result. The constructor stores the context
 * and record, then inflates and fills every view at once, so the page does not change after
 * construction. Showing another record needs a new page.
 */
package com.fenlarix.implement.plate.healthy.page;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlarix.common.entity.HealthyInfo;
import com.fenlarix.common.entity.JkGlu;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHHealthyAnalysisTools;
import com.fenlarix.platform.ui.UITextView;

/**
 * 血糖 详细信息
 */
@TargetApi(3)
public class HealthyGluDetailPage extends BasePage{
	
	/**
	 * 实体:血糖
	 */
	private JkGlu jkGlu;
	
	/**
	 * 血糖
	 */
	private TextView viewGlu;
	
	/**
	 * 诊断结果
	 */
	private TextView diagnosis;
	
	/**
	 * 测量时间
	 */
	private TextView catTime;
	
	/**
	 * 测量地点
	 */
	private TextView catPlace;
	
	/**
	 * 布局
	 */
	private RelativeLayout healthGluMainlayout;

	public HealthyGluDetailPage(Context ctx,JkGlu jkGlu) {
		this.ctx = ctx;
		// The record must be set before initPages, because initElement reads it straight away.
		this.jkGlu = jkGlu;
		initPages();
	}

	public void initPages() {
		view = LayoutInflater.from(ctx).inflate(R.layout.healthy_glu_detail_page, null);
		initElement();
	}
	
	/**
	 * 初始化元素
	 */
	public void initElement(){
		viewGlu = (TextView)view.findViewById(R.id.textGlu);
		diagnosis = (TextView)view.findViewById(R.id.textDiagnosis);
		catTime = (TextView)view.findViewById(R.id.catTime);
		catPlace = (TextView)view.findViewById(R.id.catPlace);
		healthGluMainlayout = (RelativeLayout)view.findViewById(R.id.healthGluMainlayout);
		UITextView leftBtn = (UITextView)view.findViewById(R.id.leftBtn);
		leftBtn.setText("监测详情");
		
		/**
		 * 设置数值
		 */
		viewGlu.setText(JEREHCommStrTools.getFormatStr(jkGlu.getGlu()));
		
		/**
		 * 显示诊断,背景
		 */
		setBackground(JEREHHealthyAnalysisTools.analysisGluBySetting(ctx,JEREHCommNumTools.getFormatDouble(jkGlu.getGlu())));
		diagnosis.setText(JEREHHealthyAnalysisTools.analysisGluByDoctor(ctx, JEREHCommNumTools.getFormatDouble(jkGlu.getGlu())) + "\n根据用户设置,他的血糖："+JEREHHealthyAnalysisTools.analysisGluBySetting(ctx, JEREHCommNumTools.getFormatDouble(jkGlu.getGlu())).getMeaage());
		
		/**
		 * 显示测量时间
		 */
		catTime.setText(JEREHCommDateTools.getFormatDate("yyyy-MM-dd HH:mm", jkGlu.getCatDate()));
		
		/**
		 * 显示测量地点
		 */
		catPlace.setText(JEREHCommStrTools.getFormatStr(jkGlu.getCatAddress(),"暂无数据"));
		
		/**
		 * 设置 文字标题 间距
		 */
		TextView catTimeText = (TextView)view.findViewById(R.id.catTimeText);
		// setCompoundDrawablePadding takes pixels, so the icon-to-text gap does not scale with
		// screen density.
		catTimeText.setCompoundDrawablePadding(20);
		TextView catPlaceText = (TextView)view.findViewById(R.id.catPlaceText);
		catPlaceText.setCompoundDrawablePadding(20);
	}
	
	
	/**
	 * 数值颜色设置
	 * @param healthinfo
	 */
	private void setBackground(HealthyInfo healthinfo){
		
		// Maps the high, low and normal list-button drawable ids to the matching background; any
		// other id leaves the background as inflated.
		switch (healthinfo.getListBigBtnId()) {
		case R.drawable.common_list_high_btn_press:
			healthGluMainlayout.setBackgroundResource(R.drawable.jk_jiankangjianceheigth);
			break;
		case R.drawable.common_list_low_btn_press:
			healthGluMainlayout.setBackgroundResource(R.drawable.jk_jiankangjiancelower);
			break; 
		case R.drawable.common_list_normal_btn_press:
			healthGluMainlayout.setBackgroundResource(R.drawable.jk_jiankangjiance_nomal);
			break; 
		default:
		}
	}
	
	
	
    /**
     * @return the view
     */
    public View getView() {
        return view;
    }
    /**
     * @param view the view to set
     */
    public void setView(View view) {
        // Only replaces the field; the text views found in initElement still belong to the old
        // layout.
        this.view = view;
    }

}
