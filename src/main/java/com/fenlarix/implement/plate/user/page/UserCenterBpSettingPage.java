/*
 * Shows four cyclic wheels for choosing the maximum and minimum blood-pressure warning limits,
 * named pcp and pdp, and fills them from the user record that UserContants returns. The
 * constructor calls initPages, which inflates the layout and wires the two buttons, then calls
 * initElement to fill the wheels and select the stored limits. The default button only moves the
 * wheels to the standard limits from JEREHHealthyAnalysisTools. The right button writes the four
 * wheel values into the same CommonUser object, caches it, stores it through JEREHDBService and
 * closes the hosting activity.
 */
package com.fenlarix.implement.plate.user.page;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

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
import com.fenlarix.platform.ui.window.UIAlertNormal;

public class UserCenterBpSettingPage extends BasePage {

	/**
	 * Root of the inflated layout; getWheel searches whatever view this field holds at call time.
	 */
	private View view;
	/**
	 * Must be an Activity, because jumpToActivity casts it in order to finish the screen.
	 */
	private Context ctx;

	private UIButton rightBtn;
	private UIButton setDefaultBtn;
	private UITextView introduction;
	private UIWheelView pcpMax;
	private UIWheelView pcpMin;
	private UIWheelView pdpMax;
	private UIWheelView pdpMin;
	/**
	 * Loaded once in initElement; the save handler edits this same object before caching and
	 * storing it.
	 */
	private CommonUser memberSelf;

	public UserCenterBpSettingPage(Context ctx){
		this.ctx = ctx;
		alert = new UIAlertNormal(ctx);
		initPages();
	}


	public void initPages(){
        view = LayoutInflater.from(ctx).inflate(R.layout.user_center_bp_setting_layout,null);
        rightBtn = (UIButton)view.findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        introduction = (UITextView) view.findViewById(R.id.introduction);
        pcpMax = (UIWheelView) view.findViewById(R.id.pcpMax);
        pcpMin = (UIWheelView) view.findViewById(R.id.pcpMin);
        pdpMax = (UIWheelView) view.findViewById(R.id.pdpMax);
        pdpMin = (UIWheelView) view.findViewById(R.id.pdpMin);
        setDefaultBtn = (UIButton)view.findViewById(R.id.setDefaultBtn);
		rightBtn.setDetegeObject(this);
		setDefaultBtn.setDetegeObject(this);
        // Runs last because initElement uses the introduction and wheel fields assigned above.
        initElement();
	}



    public void initElement(){
    	// One choice list backs all four wheels; it comes from getChooseData with the arguments 0,
    	// 999 and 1000.
    	String bpList[] = JEREHCommStrTools.getChooseData(0, 999, 1000);
        ((TextView)view.findViewById(R.id.leftBtn)).setText("血压预警");
        memberSelf = UserContants.getUserInfo(ctx);
        // initWheel puts every wheel at item 0, so the stored limits have to be applied after
        // these calls, as below.
        initWheel(R.id.pcpMax, bpList);
        initWheel(R.id.pcpMin, bpList);
        initWheel(R.id.pdpMax, bpList);
        initWheel(R.id.pdpMin, bpList);
        introduction.setText("国际标准 高压: "+JEREHHealthyAnalysisTools.STANDARD_PCP_MIN+"~"+JEREHHealthyAnalysisTools.STANDARD_PCP_MAX +" 低压: "+JEREHHealthyAnalysisTools.STANDARD_PDP_MIN+"~"+JEREHHealthyAnalysisTools.STANDARD_PDP_MAX);
        // The stored limit is parsed to int and passed straight to setCurrentItem as a position,
        // so a stored 140 selects entry 140; this shows 140 only while entry n of the list reads
        // n.
        pcpMax.setCurrentItem(JEREHCommNumTools.getFormatInt(memberSelf.getPcpMax()));
        pcpMin.setCurrentItem(JEREHCommNumTools.getFormatInt(memberSelf.getPcpMin()));
        pdpMax.setCurrentItem(JEREHCommNumTools.getFormatInt(memberSelf.getPdpMax()));
        pdpMin.setCurrentItem(JEREHCommNumTools.getFormatInt(memberSelf.getPdpMin()));
    }


    public void onInfoEditBtnClickLisenter(Integer tag){
		// Reads the text shown on each wheel and parses it back to an int for the user record.
		memberSelf.setPcpMax(JEREHCommNumTools.getFormatInt(pcpMax.getCurrentItemValue()));
		memberSelf.setPcpMin(JEREHCommNumTools.getFormatInt(pcpMin.getCurrentItemValue()));
		memberSelf.setPdpMax(JEREHCommNumTools.getFormatInt(pdpMax.getCurrentItemValue()));
		memberSelf.setPdpMin(JEREHCommNumTools.getFormatInt(pdpMin.getCurrentItemValue()));
		// The user is cached before it is written to the database; the toast and closing of the
		// page follow only after both calls return.
		UserContants.setUserInfo(memberSelf);
		JEREHDBService.saveOrUpdate(ctx, memberSelf);
		JEREHCommBasicTools.toastShow(ctx, "修改成功");
		jumpToActivity();
    }
    
    public void onSetDefaultBtnClickLisenter(Integer tag){
    	// The standard constants are used as wheel positions, like the stored values in
    	// initElement; nothing is saved until the right button handler runs.
    	pcpMax.setCurrentItem(JEREHHealthyAnalysisTools.STANDARD_PCP_MAX);
    	pcpMin.setCurrentItem(JEREHHealthyAnalysisTools.STANDARD_PCP_MIN);
    	pdpMax.setCurrentItem(JEREHHealthyAnalysisTools.STANDARD_PDP_MAX);
    	pdpMin.setCurrentItem(JEREHHealthyAnalysisTools.STANDARD_PDP_MIN);
    }
	
	/**
	 * Finds the wheel by id in the current view, gives it the list, selects the first entry, lets
	 * it wrap from last to first and sets its scroll interpolator.
	 */
	private void initWheel(int id, String[] strContents) {
		UIWheelView wheel = getWheel(id);
		wheel.setAdapter(new StrericWheelAdapter(strContents));
		wheel.setCurrentItem(0);
		wheel.setCyclic(true);
		wheel.setInterpolator(new AnticipateOvershootInterpolator());
	}


	/**
	 * The cast throws ClassCastException if ctx is not an Activity; the slide animation is set
	 * right after finish so Android applies it to this closing transition.
	 */
	public void jumpToActivity(){
		((Activity)ctx).finish();
		((Activity)ctx).overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
	}

	private UIWheelView getWheel(int id) {
		return (UIWheelView) view.findViewById(id);
	}

	public View getView() {
		return view;
	}

	/**
	 * Replacing the view does not rebind the wheel and button fields, which still refer to widgets
	 * from the layout inflated in initPages.
	 */
	public void setView(View view) {
		this.view = view;
	}


}
