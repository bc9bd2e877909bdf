/*
 * Shows one oximeter reading: blood-oxygen saturation, pulse rate and perfusion index, plus
 * diagnosis text, measurement time and place. It reuses the blood-pressure detail layout and
 * rewrites that layout's three value captions for oximeter units. Everything is filled in the
 * constructor. Only the saturation value drives the background and the diagnosis.
 */
package com.fenlarix.implement.plate.healthy.page;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlarix.common.entity.HealthyInfo;
import com.fenlarix.common.entity.JkOximeter;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHHealthyAnalysisTools;
import com.fenlarix.platform.ui.UITextView;

/**
 * 血氧仪详细信息Page
 */
@TargetApi(3)
public class HealthyOxiDetailPage extends BasePage{
	
	/**
	 * 血氧仪实体
	 */
	private JkOximeter oxi;
	
	/**
	 * 血氧饱和度
	 */
	private TextView viewPcp;
	
	/**
	 * 脉率
	 */
	private TextView viewPdp;
	
	/**
	 * 灌注指数
	 */
	private TextView viewRate;
	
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
	private RelativeLayout healthbpMainLayout;
	
	/**
	 * 标题文本
	 */
	private UITextView leftbtn;
	/**
	 * Caption labels under the three value fields of the reused layout.
	 */
	private TextView bptextpcp,bptextpdp,bptextpm;

	public HealthyOxiDetailPage(Context ctx,JkOximeter oxi) {
		this.ctx = ctx;
		this.oxi = oxi;
		initPages();
	}

	public void initPages() {
		// The layout is the blood-pressure detail one, which is why the ids and the layout field
		// carry bp names.
		view = LayoutInflater.from(ctx).inflate(R.layout.healthy_bp_detail_page, null);
		initElement();
	}
	
	/**
	 * 初始化元素
	 */
	public void initElement(){
		viewPcp = (TextView)view.findViewById(R.id.textPcp);
		viewPdp = (TextView)view.findViewById(R.id.textPdp);
		viewRate = (TextView)view.findViewById(R.id.textRate);
		diagnosis = (TextView)view.findViewById(R.id.textDiagnosis);
		catTime = (TextView)view.findViewById(R.id.catTime);
		catPlace = (TextView)view.findViewById(R.id.catPlace);
		bptextpcp =(TextView)view.findViewById(R.id.bptextpcp);
		bptextpdp = (TextView)view.findViewById(R.id.bptextpdp);
		bptextpm =(TextView)view.findViewById(R.id.bptextpm);
		
		// Each caption puts the unit on the first line and the name on the second: % for
		// saturation, 次 for heart rate, PI for perfusion index.
		bptextpcp.setText("%\n血氧饱和度");
		
		
		bptextpdp.setText("次\n心率");
		
		
		bptextpm.setText("PI\n血流灌注指数");
		
		healthbpMainLayout = (RelativeLayout)view.findViewById(R.id.healthbpMainLayout);
		
		leftbtn = (UITextView)view.findViewById(R.id.leftBtn);
		leftbtn.setText("监测详情");
		
		/**
		 * 页面标题显示
		 */
		JEREHCommBasicTools.setPageTitle(ctx, leftbtn, 2);
		
		/**
		 * 设置数值
		 */
		viewPcp.setText(JEREHCommStrTools.getFormatStr(oxi.getSpo()));
		// Pulse rate and perfusion index are only displayed; neither feeds the analysis below.
		viewPdp.setText(JEREHCommStrTools.getFormatStr(oxi.getPr()));
		viewRate.setText(JEREHCommStrTools.getFormatStr(oxi.getPi()));
		
		/**
		 * 显示诊断,背景
		 */
		setBackground(JEREHHealthyAnalysisTools.analysisOxiBySetting(ctx, oxi.getSpo()));
		// The diagnosis is the doctor analysis, a newline, then the saturation message from the
		// same analysis that picked the background, followed by a note that the standard is only
		// for reference.
		diagnosis.setText(JEREHHealthyAnalysisTools.analysisOxiByDoctor(ctx, oxi.getSpo()) + "\n根据国际血氧饱和度标准，您的血氧饱和度监测结果为："+JEREHHealthyAnalysisTools.analysisOxiBySetting(ctx, oxi.getSpo()).getMeaage() + "   本标准仅供参考");
		
		/**
		 * 显示测量时间
		 */
		catTime.setText(JEREHCommDateTools.getFormatDate("yyyy-MM-dd HH:mm", oxi.getCatDate()));
		
		/**
		 * 设置 文字标题 间距
		 */
		TextView catTimeText = (TextView)view.findViewById(R.id.catTimeText);
		catTimeText.setCompoundDrawablePadding(20);
		TextView catPlaceText = (TextView)view.findViewById(R.id.catPlaceText);
		// setCompoundDrawablePadding takes pixels, so the 20 px gap does not scale with screen
		// density.
		catPlaceText.setCompoundDrawablePadding(20);
		
		
		/**
		 * 显示测量地点
		 */
		catPlace.setText(JEREHCommStrTools.getFormatStr(oxi.getCatAddress(),"暂无数据"));
	}
	
	
	/**
	 * 数值颜色设置
	 * @param healthinfo
	 */
	private void setBackground(HealthyInfo healthinfo){
		
		// Same high, low and normal mapping as the glucose detail page; any other id keeps the
		// inflated background.
		switch (healthinfo.getListBigBtnId()) {
		case R.drawable.common_list_high_btn_press:
			healthbpMainLayout.setBackgroundResource(R.drawable.jk_jiankangjianceheigth);
			break;
		case R.drawable.common_list_low_btn_press:
			healthbpMainLayout.setBackgroundResource(R.drawable.jk_jiankangjiancelower);
			break; 
		case R.drawable.common_list_normal_btn_press:
			healthbpMainLayout.setBackgroundResource(R.drawable.jk_jiankangjiance_nomal);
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
