/*
 * Lets the logged-in user change their password. A click on the send panel, delegated here, runs
 * checkFormData, hashes the new password with MD5 into Md5Pass and asks for confirmation.
 * Confirming hands off to the base class's newThreadToSubmit. executeSubmitFormData and
 * submitFormDataCallBack are the overrides that post the change and show its outcome. On success
 * the cached user and the local database record get the new hash and plain password, and
 * dismissing the success alert leaves the screen.
 */
package com.fenlarix.implement.plate.user.activity;

import android.os.Bundle;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.implement.plate.user.service.UserCenterControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseFormActivity;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIEditText;
import com.fenlarix.platform.ui.UILinearLayout;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertConfirm;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.util.ArrayList;
import java.util.List;

/**
 *修改密码
 **/
public class UserCenterPasswordActivity extends JEREHBaseFormActivity{

	private UITextView leftbtn;
	private UILinearLayout sendPanel;
	private UIEditText oldPassword;
	private UIEditText newPassword;
	private UIEditText againPassword;
	
	private CommonUser memberInfo;
	
	private UserCenterControlService controlService;
	/**
	 * Keeps the MD5 of the new password from validation until the success callback, which saves it
	 * to the user record.
	 */
	private String Md5Pass;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_password_change);
		initFormObject();
		
		// 隐藏键盘
		commHiddenKeyboard();
	}
    
	@Override
	public boolean initFormObject() {
		leftbtn=(UITextView) findViewById(R.id.leftBtn);
		leftbtn.setText("修改密码");
		// 设置标题
		JEREHCommBasicTools.setPageTitle(this,leftbtn,2);
		
		oldPassword=(UIEditText) findViewById(R.id.oldPassowrd);
		newPassword=(UIEditText) findViewById(R.id.newPassword);
		againPassword=(UIEditText) findViewById(R.id.againPassword);
		
		// The stored password is an MD5 hash, and checkFormData compares the hash of the typed old
		// password against it.
		memberInfo = UserContants.getUserInfo(this);
		
		sendPanel=(UILinearLayout) findViewById(R.id.sendPanel);
		// Button clicks inside the panel are delegated to this activity and arrive at
		// onInfoEditBtnClickLisenter.
		sendPanel.setDetegeObject(this);
		return true;
	}
	
	@Override
	public void onInfoEditBtnClickLisenter(Integer tag) {
		if(checkFormData()){
			// The hash is taken before the confirm dialog, so executeSubmitFormData sends exactly
			// the validated value.
			Md5Pass = JEREHCommStrTools.stringToMD5(JEREHCommStrTools.getFormatStr(newPassword.getText()));
			newThreadToSubmit();
		}
	}
	
	/**
	 * Hides the base method behind a confirm dialog. The dialog's "onConfirmSubmit" callback is
	 * what finally calls the base version.
	 */
	public void newThreadToSubmit(){
		new UIAlertConfirm(this, this, "确认提交吗?","onConfirmSubmit","").showDialog();
	}
	
	public void onConfirmSubmit(Integer tag) {
		// Needs super, because a plain call would reach this class's override and open the dialog
		// again.
		super.newThreadToSubmit();
	}

	@Override
	public boolean checkFormData() {
		boolean result = false;
		
		// One alert is reused for validation and result messages, and submitFormDataCallBack
		// relies on it having been created here.
		if(alert==null){
			alert = new UIAlertNormal(this);
		}
		
		if (!JEREHCommStrTools.checkNotEmpty(this.oldPassword.getText())) {
			alert.updateView("旧密码不能为空", R.drawable.alert_failed_tip,UserContants.ALERT_SHOW_TIME);
			 alert.showDialog();
		}else{
			String md5OldPass = JEREHCommStrTools.stringToMD5(JEREHCommStrTools.getFormatStr(oldPassword.getText()));
			if (!md5OldPass.equals(memberInfo.getPassword())) {
				alert.updateView("旧密码输入不正确，请重新输入", R.drawable.alert_failed_tip,UserContants.ALERT_SHOW_TIME);
				 alert.showDialog();
			}else if (!JEREHCommStrTools.checkNotEmpty(this.newPassword.getText())) {
				alert.updateView("新密码不能为空", R.drawable.alert_failed_tip,UserContants.ALERT_SHOW_TIME);
				 alert.showDialog();
			}else if (!JEREHCommStrTools.checkNotEmpty(this.againPassword.getText())) {
				alert.updateView("请再次输入新密码", R.drawable.alert_failed_tip,UserContants.ALERT_SHOW_TIME);
				 alert.showDialog();
			}else if(!JEREHCommStrTools.getFormatStr(this.newPassword.getText()).equals(JEREHCommStrTools.getFormatStr(this.againPassword.getText()))){
				alert.updateView("两次输入的密码不一致，请重新输入", R.drawable.alert_failed_tip,UserContants.ALERT_SHOW_TIME);
				 alert.showDialog();
			}else{
				result = true;
			}
		}
		
		return result;
	}

	@Override
	public void executeSubmitFormData() {
		if (controlService == null) {
			controlService = new UserCenterControlService();
		}
		List<HysProperty> property = new ArrayList<HysProperty>();
		property.add(new HysProperty("table_name", "common_user"));
		property.add(new HysProperty("obj.id",
				memberInfo.getId()));
		property.add(new HysProperty("obj.password",
				Md5Pass));
		// result is inherited state that submitFormDataCallBack reads afterwards.
		result = controlService.ModifyUserPostInfo(this, property);
	}

	@Override
	public void submitFormDataCallBack() {
		if (result != null
				&& result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			// Setting the delegate makes dismissal call onUIAlertNormalDimiss and close the
			// screen. Failure alerts don't set it here, so the user stays on the form.
			alert.setDetegeObject(this);
			alert.updateView(result.getResultMessage(), R.drawable.alert_success_tip,UserContants.ALERT_SHOW_TIME);
			alert.showDialog();

			// Updates both the hash and the plain login password, then stores the user in memory
			// and in the local database so later checks use the new value.
			memberInfo.setPassword(Md5Pass);
			memberInfo.setLoginPassword(JEREHCommStrTools.getFormatStr(newPassword.getText()));
			UserContants.setUserInfo(memberInfo);
			JEREHDBService.saveOrUpdate(this, memberInfo);
		} else {
			alert.updateView(result != null ? result.getResultMessage() : "提交失败", R.drawable.alert_failed_tip,UserContants.ALERT_SHOW_TIME);
			 alert.showDialog();
		}
	}
	
	/**
	 * Only reached when the alert's delegate is set, which this class does only for a successful
	 * change.
	 */
	public void onUIAlertNormalDimiss(Integer tag) {
		jumpToActivity();
	}
	
	public void jumpToActivity(){
		finish();
		
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
}
