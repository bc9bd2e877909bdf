/*
 * Shows the health-warning settings menu: four rows that open the Bp, Glu, Ear and Upload setting
 * activities, and a button that uploads the current user's settings to the server. Row clicks
 * reach onSettingBtnClickLisenter, whose tag chooses the activity. The upload button first opens a
 * confirmation dialog, whose callback onConfirmSubmit calls startSearchData from BasePage.
 * executeSearch and searchDatCallBack override BasePage hooks and share the inherited result
 * field: the first stores the server's answer in it, and the second reads it, saves the returned
 * user locally and shows a success or failure alert.
 */
package com.fenlarix.implement.plate.user.page;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.user.activity.UserCenterBpSettingActivity;
import com.fenlarix.implement.plate.user.activity.UserCenterEarSettingActivity;
import com.fenlarix.implement.plate.user.activity.UserCenterGluSettingActivity;
import com.fenlarix.implement.plate.user.activity.UserCenterUploadSettingActivity;
import com.fenlarix.implement.plate.user.service.UserCenterControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UIRelativeLayout;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertConfirm;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.util.List;

/**
 * 用户中心设置页面
 *
 */
public class UserCenterFunctionSettingPage extends BasePage {
	
	private View view;
	
	/**
	 * Reloaded from UserContants at each upload, so it holds the user as it was when the upload
	 * began.
	 */
	private CommonUser memberSelf;
	

	private UIRelativeLayout bpSetting;
	private UIRelativeLayout gluSetting;
	private UIRelativeLayout earSetting;
	private UIRelativeLayout uploadSetting;
	private UIButton uploadDataBtn;
	//常用service
	private UserCenterControlService controlService;
	
	
	public UserCenterFunctionSettingPage(Context ctx){
		this.ctx = ctx;
		// alert and pageUtils are inherited BasePage fields; searchDatCallBack uses this one alert
		// for both outcomes.
		alert = new UIAlertNormal(ctx);
		pageUtils = new JEREHPageUtils();
		initPages();
	}

	public void initPages(){
		view = LayoutInflater.from(ctx).inflate(R.layout.user_center_function_setting_layout,null);
		((UITextView)view.findViewById(R.id.leftBtn)).setText("健康预警");
		((android.widget.TextView)view.findViewById(R.id.bpSettingText)).setCompoundDrawablePadding(10);
		((android.widget.TextView)view.findViewById(R.id.gluSettingText)).setCompoundDrawablePadding(10);
		((android.widget.TextView)view.findViewById(R.id.earSettingText)).setCompoundDrawablePadding(10);
		bpSetting =(UIRelativeLayout) view.findViewById(R.id.bpSetting);
		gluSetting =(UIRelativeLayout) view.findViewById(R.id.gluSetting);
		earSetting =(UIRelativeLayout) view.findViewById(R.id.earSetting);
		uploadSetting = (UIRelativeLayout)view.findViewById(R.id.uploadSetting);
		uploadDataBtn =(UIButton) view.findViewById(R.id.uploadDataBtn);
		// All five widgets get this page as their delegate object; unlike the limit pages, no user
		// data is loaded here, only during an upload.
		bpSetting.setDetegeObject(this);
		gluSetting.setDetegeObject(this);
		earSetting.setDetegeObject(this);
		uploadSetting.setDetegeObject(this);
		uploadDataBtn.setDetegeObject(this);
	}
	
	/**
	 * Tags 1 to 4 open the Bp, Glu, Ear and Upload setting activities through commonTransition
	 * with the same arguments, with ctx cast to Activity; any other tag does nothing.
	 */
	public void onSettingBtnClickLisenter(Integer tag){
		switch (tag) {
		case 1:
			ActivityAnimationUtils.commonTransition((Activity)ctx, UserCenterBpSettingActivity.class, 5,false);
			break;
		case 2:
			ActivityAnimationUtils.commonTransition((Activity)ctx, UserCenterGluSettingActivity.class, 5,false);
			break;
		case 3:
			ActivityAnimationUtils.commonTransition((Activity)ctx, UserCenterEarSettingActivity.class, 5,false);
			break;
		case 4:
			ActivityAnimationUtils.commonTransition((Activity)ctx, UserCenterUploadSettingActivity.class, 5,false);
			break;
		}
	}
	
	/**
	 * Does not upload by itself; it only asks for confirmation through newThreadToSubmit.
	 */
	public void onsubmitBtnClickLisenter(Integer tag){
		newThreadToSubmit();
	}
	
	public void newThreadToSubmit(){
		// The dialog receives this page and the text "onConfirmSubmit", so renaming that method
		// means changing this string as well.
		UIAlertConfirm confirm = new UIAlertConfirm(ctx, this, "一键同步会把当前设置与服务器同步，是否确定需要同步？", "onConfirmSubmit", "");
		confirm.showDialog();
	}
	
	public void onConfirmSubmit(Integer integer){
		// Passes false to the BasePage search cycle; the upload itself is done in executeSearch.
		startSearchData(false);
	}

	@Override
	protected void executeSearch(int page) {
		// The control service is created on the first upload and reused afterwards.
		if(controlService == null){
			controlService = new UserCenterControlService();
		}
		// Reads the user again at each upload instead of keeping one from page creation.
		memberSelf = UserContants.getUserInfo(ctx);
		// Stores the server answer in the inherited result field that searchDatCallBack reads.
		result = controlService.userSettingUpload(ctx, memberSelf);
	}

	@Override
	public void searchDatCallBack() {
		// Success needs a non-null result whose code equals CODE_SUCCESS, ignoring case; every
		// other case, including a null result, shows the failure alert.
		if(result != null && result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)){
			List<CommonUser> selfList = (List<CommonUser>)JEREHCommStrTools.getListByJson(result.getResultObject(), CommonUser.class);
			// Only the first returned user is kept: it goes to the database first, then to
			// UserContants. An empty or null list still leads to the success alert.
			if(selfList != null && selfList.size()>0){
				CommonUser member = selfList.get(0);
				JEREHDBService.saveOrUpdate(ctx, member);
				UserContants.setUserInfo(member);
			}
			alert.updateView("数据同步成功",R.drawable.alert_success_tip,UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		}else{
			alert.updateView("数据同步失败",R.drawable.alert_failed_tip,UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		}
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}


	@Override
	public Context getCtx() {
		return ctx;
	}

	/**
	 * Replacing the context does not rebuild the view, which stays inflated from the earlier
	 * context.
	 */
	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}
	
	
}
