/*
 * Lets the user set maximum and minimum ear-temperature warning limits on four cyclic wheels, an
 * integer part and a decimal part for each limit, using the glu layout and its glu ids. initPages
 * inflates the layout, wires the buttons and calls initElement, which loads the user from
 * UserContants, fills the wheels and shows the stored limits through setHealthyInfo.
 * setHealthyInfo splits a double at the dot into two wheel positions, and the save handler
 * rebuilds each double by joining two wheel texts with a dot. Saving is refused with a toast when
 * the maximum is below the minimum. Otherwise the user is cached and stored, and the activity
 * closes.
 */
package com.fenlarix.implement.plate.user.page;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHHealthyAnalysisTools;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.UIWheelView;
import com.fenlarix.platform.ui.adapter.StrericWheelAdapter;

public class UserCenterEarSettingPage extends BasePage {

	private View view;

	private UIButton rightBtn;
	private UIButton setDefaultBtn;
	private UITextView introduction;
	private UIWheelView gluMaxInt;
	private UIWheelView gluMaxDecimal;
	private UIWheelView gluMinInt;
	private UIWheelView gluMinDecimal;
	/**
	 * Loaded in initElement; the save handler writes the ear limits into this same object.
	 */
	private CommonUser memberSelf;

	public UserCenterEarSettingPage(Context ctx){
		// ctx is the inherited BasePage field; jumpToActivity needs it to be an Activity.
		this.ctx = ctx;
		initPages();
	}


	public void initPages(){
        view = LayoutInflater.from(ctx).inflate(R.layout.user_center_glu_setting_layout,null);
        rightBtn = (UIButton)view.findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        introduction = (UITextView) view.findViewById(R.id.introduction);
        gluMaxInt = (UIWheelView) view.findViewById(R.id.gluMaxInt);
        gluMaxDecimal = (UIWheelView) view.findViewById(R.id.gluMaxDecimal);
        gluMinInt = (UIWheelView) view.findViewById(R.id.gluMinInt);
        gluMinDecimal = (UIWheelView) view.findViewById(R.id.gluMinDecimal);
        setDefaultBtn = (UIButton)view.findViewById(R.id.setDefaultBtn);
		rightBtn.setDetegeObject(this);
		setDefaultBtn.setDetegeObject(this);
        // Comes after the lookups above because initElement and setHealthyInfo use every wheel
        // field.
        initElement();
	}

    public void initElement(){
    	memberSelf = UserContants.getUserInfo(ctx);
        ((TextView)view.findViewById(R.id.leftBtn)).setText("耳温预警");
        // A single list from getChooseData(0, 100, 101) backs both the integer wheels and the
        // decimal wheels.
        String gluList[] = JEREHCommStrTools.getChooseData(0, 100, 101);
        initWheel(gluMaxInt, gluList);
        initWheel(gluMaxDecimal, gluList);
        initWheel(gluMinInt, gluList);
        initWheel(gluMinDecimal, gluList);
        introduction.setText("国际标准 耳温: "+JEREHHealthyAnalysisTools.STANDARD_EAR_MIN+"~"+JEREHHealthyAnalysisTools.STANDARD_EAR_MAX);
        // Called after initWheel so the stored limits replace the position 0 that initWheel set.
        setHealthyInfo(memberSelf.getEarMax(), memberSelf.getEarMin());
    }

   
    public void onInfoEditBtnClickLisenter(Integer tag){
    	// Joins the two wheel texts with a dot and parses the result: "37" and "5" give 37.5,
    	// while a decimal entry of "10" gives 37.1, the same value as "1".
    	double gluMax = JEREHCommNumTools.getFormatDouble(gluMaxInt.getCurrentItemValue() + "." + gluMaxDecimal.getCurrentItemValue());
		double gluMin = JEREHCommNumTools.getFormatDouble(gluMinInt.getCurrentItemValue() + "." + gluMinDecimal.getCurrentItemValue());
		// Equal limits are accepted; only a maximum strictly below the minimum keeps the page
		// open, with nothing saved.
		if(gluMax < gluMin){
			Toast.makeText(ctx, "耳温最高值不能小于最低值", Toast.LENGTH_SHORT).show();
		}else{
			memberSelf.setEarMax(gluMax);
			memberSelf.setEarMin(gluMin);
			// Cache first, then database; the success toast and closing of the page happen only on
			// this branch.
			UserContants.setUserInfo(memberSelf);
			JEREHDBService.saveOrUpdate(ctx, memberSelf);
			JEREHCommBasicTools.toastShow(ctx, "修改成功");
			jumpToActivity();
		}
    }
    
    public void onSetDefaultBtnClickLisenter(Integer tag){
    	// Moves the wheels only; the user record changes when the save handler runs.
    	setHealthyInfo(JEREHHealthyAnalysisTools.STANDARD_EAR_MAX, JEREHHealthyAnalysisTools.STANDARD_EAR_MIN);
    }
    
    public void setHealthyInfo(double gluMaxStr, double gluMinStr) {
		// Splits the formatted text at the dot into integer and decimal parts; if it formats as
		// "36.5", the wheels go to positions 36 and 5. Index 1 is read without a check, so the
		// formatted text must contain a dot.
		String[] gluMax = JEREHCommStrTools.getArrayBySpilt(JEREHCommStrTools.getFormatStr(gluMaxStr), ".");
		String[] gluMin = JEREHCommStrTools.getArrayBySpilt(JEREHCommStrTools.getFormatStr(gluMinStr), ".");
		gluMaxInt.setCurrentItem(JEREHCommNumTools.getFormatInt(gluMax[0]));
		gluMaxDecimal.setCurrentItem(JEREHCommNumTools.getFormatInt(gluMax[1]));
		gluMinInt.setCurrentItem(JEREHCommNumTools.getFormatInt(gluMin[0]));
		gluMinDecimal.setCurrentItem(JEREHCommNumTools.getFormatInt(gluMin[1]));
	}
	
	/**
	 * Starts at the first entry, wraps from last to first and sets the scroll interpolator;
	 * setHealthyInfo then sets the real starting positions.
	 */
	private void initWheel(UIWheelView gluInt, String[] gluList) {
		gluInt.setAdapter(new StrericWheelAdapter(gluList));
		gluInt.setCurrentItem(0);
		gluInt.setCyclic(true);
		gluInt.setInterpolator(new AnticipateOvershootInterpolator());
	}


	/**
	 * The cast needs ctx to be an Activity; the slide animation is overridden right after finish
	 * so it applies to this close.
	 */
	public void jumpToActivity(){
		((Activity)ctx).finish();
		((Activity)ctx).overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
	}

	public View getView() {
		return view;
	}

	/**
	 * Does not rebind the wheel fields, which keep pointing into the layout inflated in initPages.
	 */
	public void setView(View view) {
		this.view = view;
	}

}
