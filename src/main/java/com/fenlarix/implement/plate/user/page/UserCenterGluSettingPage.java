/*
 * Lets the user set maximum and minimum blood-glucose warning limits on four cyclic wheels, an
 * integer wheel and a decimal wheel for each limit. The constructor calls initPages to inflate the
 * layout and wire the buttons, then initElement loads the user from UserContants and places the
 * stored limits on the wheels through setHealthyInfo. Each limit goes onto the wheels by splitting
 * its text at the dot, and comes back by joining the two wheel texts with a dot and parsing the
 * result. The right button refuses a minimum above the maximum. Otherwise it caches and stores the
 * user and closes the activity, while the default button only moves the wheels.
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

public class UserCenterGluSettingPage extends BasePage {

	private View view;

	private UIButton rightBtn;
	private UIButton setDefaultBtn;
	private UITextView introduction;
	private UIWheelView gluMaxInt;
	private UIWheelView gluMaxDecimal;
	private UIWheelView gluMinInt;
	private UIWheelView gluMinDecimal;
	/**
	 * Loaded in initElement; the save handler sets the glu limits on this object and then caches
	 * and stores it.
	 */
	private CommonUser memberSelf;

	public UserCenterGluSettingPage(Context ctx){
		// The inherited ctx must be an Activity, because jumpToActivity casts it.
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
        // Must follow the lookups above, since initElement and setHealthyInfo use every wheel
        // field.
        initElement();
	}

    public void initElement(){
    	memberSelf = UserContants.getUserInfo(ctx);
        ((TextView)view.findViewById(R.id.leftBtn)).setText("血糖预警");
        // Both integer and decimal wheels share one list from getChooseData(0, 100, 101).
        String gluList[] = JEREHCommStrTools.getChooseData(0, 100, 101);
        initWheel(gluMaxInt, gluList);
        initWheel(gluMaxDecimal, gluList);
        initWheel(gluMinInt, gluList);
        initWheel(gluMinDecimal, gluList);
        introduction.setText("国际标准 血糖: "+JEREHHealthyAnalysisTools.STANDARD_GLU_MIN+"~"+JEREHHealthyAnalysisTools.STANDARD_GLU_MAX);
        // Runs after initWheel so the stored limits replace the position 0 that initWheel set.
        setHealthyInfo(memberSelf.getGluMax(), memberSelf.getGluMin());
    }

   
    public void onInfoEditBtnClickLisenter(Integer tag){
    	// Builds each limit from the two wheel texts: "6" and "1" give 6.1, while a decimal entry
    	// of "10" also gives 6.1.
    	double gluMax = JEREHCommNumTools.getFormatDouble(gluMaxInt.getCurrentItemValue() + "." + gluMaxDecimal.getCurrentItemValue());
		double gluMin = JEREHCommNumTools.getFormatDouble(gluMinInt.getCurrentItemValue() + "." + gluMinDecimal.getCurrentItemValue());
		// Equal limits pass; only a minimum strictly above the maximum shows the toast, and
		// nothing is saved.
		if(gluMin > gluMax){
			Toast.makeText(ctx, "血糖最低值不能大于最高值", Toast.LENGTH_SHORT).show();
		}else{
			memberSelf.setGluMax(gluMax);
			memberSelf.setGluMin(gluMin);
			// The user is cached before the database write; the toast and closing follow only on
			// this branch.
			UserContants.setUserInfo(memberSelf);
			JEREHDBService.saveOrUpdate(ctx, memberSelf);
			JEREHCommBasicTools.toastShow(ctx, "修改成功");
			jumpToActivity();
		}
    }
    
    public void onSetDefaultBtnClickLisenter(Integer tag){
    	// Moves the wheels to the standard glu limits; nothing is saved until the right button
    	// handler runs.
    	setHealthyInfo(JEREHHealthyAnalysisTools.STANDARD_GLU_MAX, JEREHHealthyAnalysisTools.STANDARD_GLU_MIN);
    }
    
    public void setHealthyInfo(double gluMaxStr, double gluMinStr) {
		// If a limit formats as "3.9", the split gives "3" and "9", which become the wheel
		// positions 3 and 9. Index 1 is read without a check, so the formatted text must contain a
		// dot.
		String[] gluMax = JEREHCommStrTools.getArrayBySpilt(JEREHCommStrTools.getFormatStr(gluMaxStr), ".");
		String[] gluMin = JEREHCommStrTools.getArrayBySpilt(JEREHCommStrTools.getFormatStr(gluMinStr), ".");
		gluMaxInt.setCurrentItem(JEREHCommNumTools.getFormatInt(gluMax[0]));
		gluMaxDecimal.setCurrentItem(JEREHCommNumTools.getFormatInt(gluMax[1]));
		gluMinInt.setCurrentItem(JEREHCommNumTools.getFormatInt(gluMin[0]));
		gluMinDecimal.setCurrentItem(JEREHCommNumTools.getFormatInt(gluMin[1]));
	}
	
	/**
	 * Selects the first entry, makes the wheel wrap around and sets its interpolator;
	 * setHealthyInfo later sets the actual positions.
	 */
	private void initWheel(UIWheelView gluInt, String[] gluList) {
		gluInt.setAdapter(new StrericWheelAdapter(gluList));
		gluInt.setCurrentItem(0);
		gluInt.setCyclic(true);
		gluInt.setInterpolator(new AnticipateOvershootInterpolator());
	}


	/**
	 * Needs ctx to be an Activity; the slide animation set right after finish is the one applied
	 * to this closing transition.
	 */
	public void jumpToActivity(){
		((Activity)ctx).finish();
		((Activity)ctx).overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
	}

	public View getView() {
		return view;
	}

	/**
	 * Does not rebind the wheel or button fields, which still refer to the layout inflated in
	 * initPages.
	 */
	public void setView(View view) {
		this.view = view;
	}

}
