/*
 * Detail screens fill their form through SetterFormUtils.recursionView instead of execSetter, and
 * each subclass still supplies jumpToActivity.
 */
package com.fenlarix.platform.activity;

import android.widget.RelativeLayout;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.SetterFormUtils;

/**
 * 所有Details基类
 */
public abstract class JEREHBaseDetailsActivity extends JEREHBaseActivity{
	
	
	
	public void initFormObject() {
		
	}
	
	
	@Override
	public void setFormObjectValue(Object formObject){
		// The cast sits outside the try, so R.id.theForm must be a RelativeLayout in every detail
		// layout.
		RelativeLayout layoutForm = (RelativeLayout) findViewById(R.id.theForm);
		try {
			SetterFormUtils rUtils = new SetterFormUtils(formObject,this);
			rUtils.recursionView(layoutForm,1);
		} catch (Exception e) {
		}
	}
	
	/**
	 * 跳转到来源Activity
	 */
	@Override
	public abstract void jumpToActivity();
	
	

	
}
