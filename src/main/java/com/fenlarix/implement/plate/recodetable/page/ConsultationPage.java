/*
 * Form for submitting one consultation, made of a department spinner, a picture attachment and
 * fields read from the activity form. The spinner, submit button and image send their events back
 * to delegate methods on this page. The confirm dialog and file upload are handed callback method
 * names as strings. Submitting runs checkData, a confirm dialog, onConfirmSubmit, executeSearch
 * posting through RecodeTableService, then searchDatCallBack, which shows the outcome and saves
 * the entity locally on success. flag chooses between adding (0) and editing (1).
 */
package com.fenlarix.implement.plate.recodetable.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.JkConsultation;
import com.fenlarix.common.service.BaseDataControlService;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.recodetable.activty.ConsultationActivity;
import com.fenlarix.implement.plate.recodetable.service.RecodeTableService;
import com.fenlarix.implement.plate.user.dialog.DialogChatCameraChioce;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.UIControlUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommFileTools;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UISpinner;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertConfirm;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ConsultationPage extends BasePage {

	// UI控制 start
	private UITextView topTitle;// 上方中间标题栏
	private UITextView leftBtn;// 上方左侧按钮
	private UIButton rightBtn;// 上方右侧按钮
	private JkConsultation jkConsultation;
	private UIImageView fileImg;// 文件
	private UISpinner departmentNo;// 部门
	private DialogChatCameraChioce picDialog;// 图片对话框
	private Bitmap bitmap;// 图片
	private RecodeTableService controlService;
	private UIAlertNormal alert;// 提示框
	/**
	 * Only the value 1 makes executeSearch send obj.id. Any other value submits with no id.
	 */
	private int flag;// 0添加 1修改

	/**
	 * ctx must be a ConsultationActivity, because it is cast here and again when the page
	 * finishes.
	 */
	public ConsultationPage(Context cont, JkConsultation jkConsultation) {
		this.ctx = cont;
		this.jkConsultation = jkConsultation;
		setActivity((ConsultationActivity) ctx);
		controlService = new RecodeTableService();
		alert = new UIAlertNormal(ctx);
		pageUtils = new JEREHPageUtils();
		initPages();
	}

	public void initPages() {
		view = LayoutInflater.from(ctx).inflate(
				R.layout.consultation_recode_layout, null);
		// The page starts from an empty entity. The one passed to the constructor is not kept
		// here; initFromValue installs an existing record together with its flag.
		jkConsultation = new JkConsultation();
		// 上方标题框布局
		topTitle = (UITextView) view.findViewById(R.id.topTitle);
		topTitle.setVisibility(View.GONE);
		leftBtn = (UITextView) view.findViewById(R.id.leftBtn);
		// Closes the activity without submitting anything.
		leftBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((ConsultationActivity) ctx).finish();
			}
		});
		rightBtn = (UIButton) view.findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.VISIBLE);
		// 图片
		fileImg = (UIImageView) view.findViewById(R.id.file);
		// 科室
		departmentNo = (UISpinner) view.findViewById(R.id.department_no);
		UIControlUtils.UIDataControlUtils dc = new UIControlUtils.UIDataControlUtils();
		// Department choices come from base data looked up with the fixed code "CD10001".
		departmentNo.init(dc.getDepartmentUIProperyList(BaseDataControlService
				.getDepartmentList(ctx, "CD10001")));
		// 设置监听
		departmentNo.setDelegateObject(this);
		rightBtn.setDetegeObject(this);
		fileImg.setDetegeObject(this);
	}

	/** UI赋值 */
	public void initFromValue(JkConsultation jkdrug, int flag) {
		this.jkConsultation = jkdrug;
		// The entity's stored file value is shown as the image through a parsed URI.
		this.flag = flag;
		// 加载图片
		fileImg.setImageURI(Uri.parse(jkConsultation.getFile()));
	}

	public void onDelegateListener(Integer tg) {
		// Stores the spinner's key in string form each time a selection is reported.
		jkConsultation.setDepartmentNo("" + departmentNo.getSpinnerKey());
	}

	// 提交按钮的响应
	public void onInfoEditBtnClickLisenter(Integer tg) {
		// Data that passes checkData still needs the confirm dialog before anything is sent.
		if (checkData()) {
			newThreadToSubmit();
		} else {
			Toast.makeText(ctx, "您有未输入的信息", Toast.LENGTH_SHORT).show();
		}
	}

	private boolean checkData() {
		this.setActivity((ConsultationActivity) ctx);
		this.getFormObjectValue(jkConsultation, true);
		boolean done = false;
		// 字段为空时抛出异常，校验不通过
		try {
			if ((jkConsultation.getDepartmentNo().equals("")
					|| jkConsultation.getContent().equals(""))
					&& !jkConsultation.getImg().equals(null)) {
				return false;
			}
			done = true;
		} catch (Exception e) {
		}
		return done;
	}

	public void onAddPictureListener(Integer tg) {
		// Only tag 1 opens the picture chooser. Other tags are ignored.
		switch (tg) {
		case 1:
			addPictrues();
			break;
		default:
			break;
		}
	}

	public void addPictrues() {
		// The chooser dialog is created on first use and reused afterwards.
		if (picDialog == null) {
			picDialog = new DialogChatCameraChioce(ctx, this);
		}
		picDialog.showDialog();
	}

	/** 添加图片 */
	public void appendPic(File files) {
		// The upload starts before the thumbnail is decoded. The entity's file value changes only
		// when uploadFileCallBack arrives, so a submit sent earlier carries the previous value.
		JEREHCommFileTools.newThreadToSubmitFile(files, "uploadFileCallBack",
				ConsultationPage.this);// 上传文件
		// The preview is decoded scaled with the argument 140. A null or recycled bitmap is
		// treated as low memory, and the old image stays.
		bitmap = JEREHCommImageTools.getLoacalMinBitmap(files.getAbsolutePath(),
				140);
		// 如果内存不足直接为空
		if (bitmap == null || bitmap.isRecycled()) {
			Toast.makeText(ctx, "手机内存不足，请清理内存后重试", Toast.LENGTH_SHORT).show();
		} else {
			fileImg.setImageBitmap(bitmap);
		}
	}

	/** 上传文件后回调 */
	public void uploadFileCallBack(JSONObject jsonResult) {
		String rs = jsonResult.getString("rs");
		// Only an rs of "ok" stores domainNewLName as the file. Any other answer leaves the
		// previous value.
		if (rs.equals("ok")) {
			jkConsultation.setFile(jsonResult.getString("domainNewLName"));
		}
	}

	/** 提交回调方法 */
	@Override
	public void searchDatCallBack() {
		// Only on success is this page made the alert's delegate; onUIAlertNormalDimiss then
		// finishes the activity. The local save also happens only in this branch.
		if (result != null
				&& result.getResultCode().equalsIgnoreCase(
						Constants.CodeFactroy.CODE_SUCCESS)) {
			alert.setDetegeObject(this);
			alert.updateView(result.getResultMessage(),
					R.drawable.alert_success_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
			JEREHDBService.saveOrUpdate(ctx, jkConsultation);

		} else {
			// 弹出错误提示框
			alert.updateView(result != null ? result.getResultMessage() : "提交失败，请稍后重试",
					R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		}
	}

	/******************** 提交事件 ********************/
	public void newThreadToSubmit() {
		// "onConfirmSubmit" names the method to call when the user confirms, so it must match that
		// method's name.
		new UIAlertConfirm(ctx, this, "确认提交吗?", "onConfirmSubmit", "")
				.showDialog();// 询问是否同步提交
	}

	public void onConfirmSubmit(Integer tg) {
		startSearchData(false);
	}

	/** 提交咨询 */
	@Override
	protected void executeSearch(int newPage) {
		// Recreates the service if it is missing before building the request.
		if (controlService == null) {
			controlService = new RecodeTableService();
		}
		// 获取参数
		List<HysProperty> property = new ArrayList<HysProperty>();
		property.add(new HysProperty(
				"table_name",
				JEREHCommStrTools
						.replaceXHX(JkConsultation.class.getSimpleName())
						.toLowerCase()));
		// 添加特殊条件
		if (flag == 1) {// 修改
			// Only the edit mode sends the record id.
			property.add(new HysProperty("obj.id", jkConsultation.getId()));
		}

		// The user id and name are taken from the logged-in user, not from the consultation
		// entity.
		property.add(new HysProperty("obj.user_id", UserContants
				.getUserInfo(ctx).getId()));
		property.add(new HysProperty("obj.add_user", UserContants
				.getUserInfo(ctx).getName()));
		property.add(new HysProperty("obj.department_no", jkConsultation
				.getDepartmentNo()));// 部门
		property.add(new HysProperty("obj.content", jkConsultation.getContent()));
		// obj.img carries the file value that uploadFileCallBack stored, or the value set by
		// initFromValue.
		property.add(new HysProperty("obj.img", jkConsultation.getFile()));
		result = controlService.submitRecode(ctx, property);
	}

	@Override
	protected void executeSearchByLocal(int newPage) {

	}

	@Override
	public void showSearchLoad() {
		// The same alert shows the loading state and then the result, so the result replaces the
		// loading message.
		alert.updateViewByLoading("正在提交请求");
		alert.showDialog();
	}

	public void onUIAlertNormalDimiss(Integer tg) {
		this.jumpToActivity();
	}

	/**
	 * Finishes the activity and plays the slide-right animation pair.
	 */
	public void jumpToActivity() {
		((Activity) ctx).finish();
		((Activity) ctx).overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_right_out);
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
