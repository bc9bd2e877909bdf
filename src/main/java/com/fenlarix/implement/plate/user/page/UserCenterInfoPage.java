/*
 * Shows and edits the signed-in user's profile: name, sex, blood type, birthday, email, home
 * phone, birthplace, residence and head image. The constructor loads the user from UserContants
 * into memberSelf, builds the view with initPages, then fills the form with initFormObject. A
 * submit click is confirmed through a dialog and then runs through the inherited startSearchData
 * flow. That flow reaches executeSearch, which copies every field into memberSelf and calls the
 * service, and searchDatCallBack, which shows the outcome. memberSelf is the one shared record.
 * Form edits, the uploaded image path and the final local save all go through it.
 */
package com.fenlarix.implement.plate.user.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.user.activity.UserCenterPasswordActivity;
import com.fenlarix.implement.plate.user.dialog.DialogChatCameraChioce;
import com.fenlarix.implement.plate.user.service.UserCenterControlService;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.activity.utils.UIControlUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommFileTools;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.UIAreaGroup;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UICalender;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UISpinner;
import com.fenlarix.platform.ui.window.UIAlertConfirm;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.io.File;

/**
 * @ClassName: UserCenterInfoPage
 * @Description: 会员基础信息修改
 */
public class UserCenterInfoPage extends BasePage {

	/**
	 * Created in the constructor and re-created in executeSearch if it is null.
	 */
	private UserCenterControlService controlService;
	private UIAlertNormal alert;
	/**
	 * Working copy of the user; it is written back to UserContants and the database only after the
	 * server reports success.
	 */
	private CommonUser memberSelf;
	private UIButton rightBtn;

	private EditText name;
	private UISpinner sex;
	private UISpinner blood;
	private UICalender birth;
	private EditText email;
	private EditText homeTel;
	private UIAreaGroup bornArea;
	private UIAreaGroup liveArea;
	private UIImageView userFace;

	/** 相机、相册 对话框 */
	private DialogChatCameraChioce picDialog;
	/**
	 * Thumbnail of the newly chosen head image, kept so appendPic can check it before displaying
	 * it.
	 */
	private Bitmap bitmap;

	/**
	 * initFormObject must run after initPages, because it writes into the widgets that initPages
	 * looks up.
	 */
	public UserCenterInfoPage(Context cont) {
		this.ctx = cont;
		this.controlService = new UserCenterControlService();
		this.alert = new UIAlertNormal(ctx);
		this.pageUtils = new JEREHPageUtils();
		memberSelf = UserContants.getUserInfo(ctx);
		initPages();
		initFormObject();
	}

	/**
	 * 初始化页面，创建基础布局
	 */
	public void initPages() {
		view = LayoutInflater.from(ctx).inflate(R.layout.user_center_info_edit, null);
		rightBtn = (UIButton) view.findViewById(R.id.rightBtn);
		((TextView) view.findViewById(R.id.leftBtn)).setText("个人信息");
		((UIButton) view.findViewById(R.id.rightBtn)).setVisibility(View.VISIBLE);
		// 图片
		userFace = (UIImageView) view.findViewById(R.id.headImg);
		name = (EditText) view.findViewById(R.id.name);
		sex = (UISpinner) view.findViewById(R.id.sex);
		blood = (UISpinner) view.findViewById(R.id.blood);
		birth = (UICalender) view.findViewById(R.id.birthdays);
		email = (EditText) view.findViewById(R.id.email);
		homeTel = (EditText) view.findViewById(R.id.homeTel);
		bornArea = (UIAreaGroup) view.findViewById(R.id.bornArea);
		liveArea = (UIAreaGroup) view.findViewById(R.id.liveArea);

		// Makes this page the click delegate for the submit button and the head image.
		rightBtn.setDetegeObject(this);
		userFace.setDetegeObject(this);

	}

	/**
	 * 通过当前用户信息初始化表单数据
	 */
	@SuppressWarnings("deprecation")
	public boolean initFormObject() {
		// Any exception while filling the form is only printed, so the rest of the fields stay
		// unset and the method still returns true.
		try {
			// The head image URL is read from a fresh UserContants lookup, not from memberSelf.
			userFace.setImageUrl(UserContants.getUserInfo(ctx).getHeadImg());
			name.setText(memberSelf.getName());
			// The birthday is formatted as yyyy-MM-dd only when present; otherwise the calendar
			// keeps its layout text.
			if (JEREHCommStrTools.checkNotEmpty(memberSelf.getBirthdays()))
				birth.setText(JEREHCommDateTools.getFormatDate("yyyy-MM-dd", memberSelf.getBirthdays()));
			email.setText(memberSelf.getEmail());
			homeTel.setText(memberSelf.getHomeTel());
			// Syncs the calendar's internal date with the text that is now displayed.
			birth.setDateTime(birth.getText().toString());
			// Shows birthplace as one string: province, city, area and address, each passed
			// through getFormatStr, joined with no separator.
			bornArea.setText(JEREHCommStrTools.getFormatStr(memberSelf.getBornProvince()) + JEREHCommStrTools.getFormatStr(memberSelf.getBornCity()) + JEREHCommStrTools.getFormatStr(memberSelf.getBornArea()) + JEREHCommStrTools.getFormatStr(memberSelf.getBornAddress()));
			liveArea.setText(JEREHCommStrTools.getFormatStr(memberSelf.getLiveProvince()) + JEREHCommStrTools.getFormatStr(memberSelf.getLiveCity()) + JEREHCommStrTools.getFormatStr(memberSelf.getLiveArea()) + JEREHCommStrTools.getFormatStr(memberSelf.getLiveAddress()));
			// Both spinners need their option lists before their keys are set.
			sex.init(new UIControlUtils.UIDataControlUtils().getSexList());
			blood.init(new UIControlUtils.UIDataControlUtils().getBloodList());
			blood.setText(memberSelf.getBlood());
			sex.setSpinnerKey(memberSelf.getSex());
			blood.setSpinnerKey(memberSelf.getBlood());
			// The sex label is set by hand: 0 shows "女" (female) and 1 shows "男" (male). Any other
			// value keeps whatever setSpinnerKey displayed.
			if (memberSelf.getSex() == 0) {
				sex.setText("女");
			} else if (memberSelf.getSex() == 1) {
				sex.setText("男");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * @Title: onInfoEditBtnClickLisenter
	 * @Description: 提交
	 */
	public void onInfoEditBtnClickLisenter(Integer t) {
		// checkData always returns true, so each click leads to the confirmation dialog.
		if (checkData()) {
			newThreadToSubmit();
		}
	}

	/**
	 * @Title: checkData
	 * @Description: 校验提交数据
	 */
	private boolean checkData() {
		// Copies the name only when it is non-empty after getFormatStr. executeSearch copies it
		// again unconditionally before sending.
		if (!JEREHCommStrTools.getFormatStr(name.getText().toString()).equalsIgnoreCase("")) {
			memberSelf.setName(name.getText().toString());
		}
		return true;
	}

	public void onAddPictureListener(Integer t) {
		// Only code 1 opens the camera/album chooser; 0 and any other code do nothing.
		switch (t) {
		case 0:
			break;
		case 1:
			addPictrues();
			break;
		}
	}

	public void addPictrues() {
		// The chooser dialog is created on first use and reused after that.
		if (picDialog == null) {
			picDialog = new DialogChatCameraChioce(ctx,this);
		}
		picDialog.showDialog();
	}

	public void appendPic(File file) {
		// The upload starts before the thumbnail is decoded, so it goes ahead even if decoding
		// fails. Its result comes back by name through uploadFileCallBack.
		JEREHCommFileTools.newThreadToSubmitFile(file, "uploadFileCallBack", this);
		this.bitmap = JEREHCommImageTools.getLoacalMinBitmap(file.getAbsolutePath(), 140);
		// A null or recycled thumbnail is shown to the user as a low-memory message, and the old
		// face image stays.
		if (bitmap == null || bitmap.isRecycled()) {
			Toast.makeText(ctx, "手机内存不足，请清理内存后重试", Toast.LENGTH_SHORT).show();
		} else {
			userFace.setImageBitmap(bitmap);
		}
	}

	/**
	 * 文件上传组件上传图片异步回调
	 * */
	public void uploadFileCallBack(JSONObject jsonResult) {
		// Invoked by the name passed in appendPic. Only an "ok" result stores the new server path
		// on memberSelf, and that path is persisted only by a later successful submit.
		if (jsonResult.getString("rs").equals("ok")) {
			memberSelf.setHeadImg(jsonResult.getString("domainNewLName"));
		}
	}

	/**
	 * @Title: onEditInfoListener
	 * @Description: 修改密码
	 */
	public void onEditInfoListener(Integer t) {
		// Opens the password page using transition type 5.
		ActivityAnimationUtils.commonTransition((Activity) ctx, UserCenterPasswordActivity.class, 5, false);
	}

	@Override
	public void searchDatCallBack() {
		// On success, the cached user and the database row are replaced with memberSelf. The page
		// is registered as the alert's delegate here, so its dismissal can reach
		// onUIAlertNormalDimiss. A null result falls back to the message "提交失败" (submit failed).
		if (result != null && result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			alert.setDetegeObject(this);
			alert.updateView(result.getResultMessage(), R.drawable.alert_success_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
			UserContants.setUserInfo(memberSelf);
			JEREHDBService.saveOrUpdate(ctx, memberSelf);
		} else {
			alert.updateView(result != null ? result.getResultMessage() : "提交失败", R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		}
	}

	/**
	 * @Title: newThreadToSubmit
	 * @Description: 弹出确认框，确认后发起提交
	 */
	public void newThreadToSubmit() {
		// The confirmation dialog calls back by the method name "onConfirmSubmit", so renaming
		// that method breaks submission.
		UIAlertConfirm confirm = new UIAlertConfirm(ctx, this, "确认提交吗?", "onConfirmSubmit", "");
		confirm.showDialog();
	}

	public void onConfirmSubmit(Integer tg) {
		// The false argument is passed as is to the inherited search flow that drives
		// executeSearch.
		startSearchData(false);
	}

	@Override
	protected void executeSearch(int refresh) {
		if (controlService == null) {
			controlService = new UserCenterControlService();
		}
		// Every form field overwrites memberSelf here, right before the request, so the server
		// receives what is currently on screen.
		memberSelf.setName(JEREHCommStrTools.getFormatStr(name.getText()));
		memberSelf.setEmail(JEREHCommStrTools.getFormatStr(email.getText()));
		memberSelf.setHomeTel(JEREHCommStrTools.getFormatStr(homeTel.getText()));
		memberSelf.setSex(JEREHCommNumTools.getFormatInt(sex.getSpinnerKey()));
		memberSelf.setBlood(JEREHCommStrTools.getFormatStr(blood.getSpinnerKey()));
		// The date text gets a midnight time before conversion, e.g. "1990-05-01" becomes
		// "1990-05-01 00:00:00".
		memberSelf.setBirthdays(JEREHCommDateTools.getTimestamp(birth.getText() + " 00:00:00"));
		memberSelf.setBornProvince(JEREHCommStrTools.getFormatStr(bornArea.getProviceName()));
		memberSelf.setBornCity(JEREHCommStrTools.getFormatStr(bornArea.getCityName()));
		// Each area getter has its own try block, so one that throws leaves only that field
		// unchanged and the others are still copied. The birth province and city are not wrapped
		// this way.
		try {
			memberSelf.setBornArea(JEREHCommStrTools.getFormatStr(bornArea.getCountyName()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			memberSelf.setBornAddress(JEREHCommStrTools.getFormatStr(bornArea.getStreet()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			memberSelf.setLiveProvince(JEREHCommStrTools.getFormatStr(liveArea.getProviceName()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			memberSelf.setLiveCity(JEREHCommStrTools.getFormatStr(liveArea.getCityName()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			memberSelf.setLiveArea(JEREHCommStrTools.getFormatStr(liveArea.getCountyName()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			memberSelf.setLiveAddress(JEREHCommStrTools.getFormatStr(liveArea.getStreet()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stores the service response in the inherited result field, which searchDatCallBack
		// reads.
		result = controlService.newModifyUserInfo(ctx, memberSelf);
	}

	/**
	 * Left empty: this page has no local-data path.
	 */
	@Override
	protected void executeSearchByLocal(int refresh) {
	}

	@Override
	public void showSearchLoad() {
		// Turns the shared alert into a "submitting request" loading dialog; searchDatCallBack
		// later reuses the same alert for the outcome.
		alert.updateViewByLoading("正在提交请求");
		alert.showDialog();
	}

	/**
	 * Closes the page once the success alert is dismissed.
	 */
	public void onUIAlertNormalDimiss(Integer tg) {
		jumpToActivity();
	}

	/**
	 * 关闭当前页面并返回上一页
	 */
	public void jumpToActivity() {
		((Activity) ctx).finish();
		((Activity) ctx).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	
	
	
	@Override
	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}


	public DialogChatCameraChioce getPicDialog() {
		return picDialog;
	}

	public void setPicDialog(DialogChatCameraChioce picDialog) {
		this.picDialog = picDialog;
	}

}
