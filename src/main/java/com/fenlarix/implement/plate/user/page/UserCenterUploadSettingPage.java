/*
 * Backs the upload-settings screen for the signed-in user: the upload interval and three on/off
 * switches for data upload, note reminders and track upload. initPages inflates the layout,
 * registers the page as delegate and calls initElement. initElement loads the user and reflects
 * its flags in the spinner and switch images. Switch clicks flip the flags on memberSelf at once.
 * Saving reads the interval from the spinner, writes the user to UserContants and the database,
 * and closes the page. Nothing is sent to a server.
 */
package com.fenlarix.implement.plate.user.page;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.CommonUser;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.UIControlUtils;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UIRelativeLayout;
import com.fenlarix.platform.ui.UISpinner;

/**
 * @ClassName: UserCenterUploadSettingPage
 * @Description: 上传设置
 */
public class UserCenterUploadSettingPage extends BasePage {

	/**
	 * Declares its own ctx and view; under Java field hiding these hide the BasePage fields of the
	 * same names, and this class reads and writes only its own.
	 */
	private Context ctx;
	private View view;
	private CommonUser memberSelf;
	private UIButton rightBtn;

	private UISpinner upTime;
	private UIRelativeLayout dataUpload;
	private UIImageView dataUploadImg;
	private UIRelativeLayout noteRemind;
	private UIImageView noteRemindImg;
	private UIRelativeLayout locusUpload;
	private UIImageView locusUploadImg;

	public UserCenterUploadSettingPage(Context cont) {
		this.ctx = cont;
		initPages();
		// Must follow initPages, since view is null until the layout is inflated.
		JEREHCommBasicTools.commHiddenKeyboard(view);
	}

	/**
	 * 初始化页面，创建基础布局
	 */
	public void initPages() {
		view = LayoutInflater.from(ctx).inflate(R.layout.user_center_upload_setting_layout, null);
		rightBtn = (UIButton) view.findViewById(R.id.rightBtn);
		dataUpload = (UIRelativeLayout) view.findViewById(R.id.dataUpload);
		noteRemind = (UIRelativeLayout) view.findViewById(R.id.noteRemind);
		locusUpload = (UIRelativeLayout) view.findViewById(R.id.locusUpload);
		upTime = (UISpinner) view.findViewById(R.id.upTime);
		dataUploadImg = (UIImageView) view.findViewById(R.id.dataUploadImg);
		noteRemindImg = (UIImageView) view.findViewById(R.id.noteRemindImg);
		locusUploadImg = (UIImageView) view.findViewById(R.id.locusUploadImg);
		// The save button and the three switch rows call back into this page, as the handlers
		// below.
		rightBtn.setDetegeObject(this);
		dataUpload.setDetegeObject(this);
		noteRemind.setDetegeObject(this);
		locusUpload.setDetegeObject(this);
		initElement();
	}

	/**
	 * 通过当前用户信息初始化数据
	 */
	@SuppressWarnings("deprecation")
	public void initElement() {
		// Reloads the user every time this runs, so switch changes already made on memberSelf
		// would be replaced.
		memberSelf = UserContants.getUserInfo(ctx);
		((TextView) view.findViewById(R.id.leftBtn)).setText("上传设置");
		((UIButton) view.findViewById(R.id.rightBtn)).setVisibility(View.VISIBLE);
		// The interval spinner needs its option list before its key is set.
		upTime.init(new UIControlUtils.UIDataControlUtils().getUpTimeList());
		upTime.setSpinnerKey(memberSelf.getUpTime());
		setShowImg(memberSelf.getWarningDataup(), dataUploadImg);
		setShowImg(memberSelf.getIsNote(), noteRemindImg);
		setShowImg(memberSelf.getLocusDataup(), locusUploadImg);
	}

	/**
	 * @Title: onInfoEditBtnClickLisenter
	 * @Description: 保存设置
	 */
	public void onInfoEditBtnClickLisenter(Integer t) {
		// 更新内存
		memberSelf.setUpTime(JEREHCommNumTools.getFormatInt(upTime.getSpinnerKey()));
		// Toggle changes were already applied to memberSelf on each click; only the interval is
		// read from the widget at save time.
		UserContants.setUserInfo(memberSelf);
		JEREHDBService.saveOrUpdate(ctx, memberSelf);
		jumpToActivity();
	}

	/**
	 * @param t 编码：1 数据上传；2 记事提醒；3 轨迹上传
	 * @Title: onSettingBtnClickLisenter
	 * @Description: 上传设置通用响应
	 */
	public void onSettingBtnClickLisenter(Integer t) {
		switch (t) {
		case 1:
			// A flag equal to 1 becomes 0; any other value, e.g. 0 or 2, becomes 1. Cases 2 and 3
			// below follow the same rule.
			if (memberSelf.getWarningDataup() == 1) {
				memberSelf.setWarningDataup(0);
			} else {
				memberSelf.setWarningDataup(1);
			}
			setShowImg(memberSelf.getWarningDataup(), dataUploadImg);
			break;
		case 2:
			if (memberSelf.getIsNote() == 1) {
				memberSelf.setIsNote(0);
			} else {
				memberSelf.setIsNote(1);
			}
			setShowImg(memberSelf.getIsNote(), noteRemindImg);
			break;
		case 3:
			if (memberSelf.getLocusDataup() == 1) {
				memberSelf.setLocusDataup(0);
			} else {
				memberSelf.setLocusDataup(1);
			}
			setShowImg(memberSelf.getLocusDataup(), locusUploadImg);
			break;
		}
	}

	/**
	 * @Title: setShowImg
	 * @Description: 显示开关状态
	 */
	public void setShowImg(int flag, UIImageView img) {
		// Only 1 shows the on image; every other value shows off.
		if (flag == 1) {
			img.setBackgroundDrawable(R.drawable.common_click_btn_on);
		} else {
			img.setBackgroundDrawable(R.drawable.common_click_btn_off);
		}
	}

	/**
	 * 关闭当前页面并返回上一页
	 */
	public void jumpToActivity() {
		((Activity) ctx).finish();
		((Activity) ctx).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

}
