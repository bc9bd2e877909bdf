/*
 * Shows one case record with the patient's name, sex and age, the visit date, hospital,
 * department, diagnosis and prescription text, and both images. It also lets the user replace the
 * images and submit the record. Picking an image starts an upload, and the upload's callback
 * writes the returned file name into jkcaseRecode. Submitting asks for confirmation and then calls
 * startSearchData. executeSearch posts the record's fields through RecodeTableService into the
 * inherited result, and searchDatCallBack reports that result and, on success, saves the record to
 * the local database.
 */
package com.fenlarix.implement.plate.care.page;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.JkCase;
import com.fenlarix.common.entity.JkUserManage;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.recodetable.service.RecodeTableService;
import com.fenlarix.implement.plate.user.activity.UserCenterPasswordActivity;
import com.fenlarix.implement.plate.user.dialog.DialogChatCameraChioce;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.img.FENLARIXImageLoader;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommFileTools;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertConfirm;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

/**
 * 病例详细
 * 
 */
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class UserCaseDetailPage extends BasePage {

	private JkCase jkcaseRecode;
	private JkUserManage jkuserManage;
	/**
	 * This page's own alert, which hides the inherited field. Every alert this class shows,
	 * including the loading message, goes through it.
	 */
	private UIAlertNormal alert;
	private RecodeTableService controlService;
	private UIImageView resultImg;
	private UIImageView prescriptionImg;
	/**
	 * Preview of the most recently picked image, decoded at size 140.
	 */
	private Bitmap bitmap;
	/**
	 * 1 means the result image and 2 means the prescription image. onAddPictureListener sets it
	 * before the picker opens, and appendPic reads it later.
	 */
	private int type;
	private UITextView topTitle;
	private UIButton rightBtn;
	private UITextView username;
	private UITextView usersex;
	private UITextView userage;
	private UITextView casedate;
	private UITextView hospital;
	private UITextView department;
	private UITextView prescriptionContent;
	private UITextView usercase;
	/**
	 * Set by initFromValue. executeSearch uses its own flag parameter, not this field.
	 */
	private int flag;
	private DialogChatCameraChioce picDialog;

	private FENLARIXImageLoader imageLoader;

	public UserCaseDetailPage(Context cont, JkCase jkcaseRecode,
			JkUserManage jkuserManage) {
		// Field initializers run before the constructor body, so imageLoader is always null here
		// and is always created.
		if (imageLoader == null) {
			imageLoader = new FENLARIXImageLoader();
		}
		this.ctx = cont;
		this.jkcaseRecode = jkcaseRecode;
		this.jkuserManage = jkuserManage;
		controlService = new RecodeTableService();

		this.alert = new UIAlertNormal(ctx);
		this.pageUtils = new JEREHPageUtils();
		this.initPages();
	}

	public void initPages() {
		this.view = LayoutInflater.from(ctx).inflate(
				R.layout.usercase_detail_page, null);
		topTitle = (UITextView) view.findViewById(R.id.leftBtn);
		topTitle.setText("病例详细");
		
		this.findId();
		this.initValue();
	}

	private void findId() {
		prescriptionImg = (UIImageView) view.findViewById(R.id.prescriptionImg);
		resultImg = (UIImageView) view.findViewById(R.id.resultImg);
		username = (UITextView) view.findViewById(R.id.username);
		usersex = (UITextView) view.findViewById(R.id.usersex);
		userage = (UITextView) view.findViewById(R.id.userage);
		casedate = (UITextView) view.findViewById(R.id.caseDate);
		hospital = (UITextView) view.findViewById(R.id.hospital);
		department = (UITextView) view.findViewById(R.id.department);
		prescriptionContent = (UITextView) view
				.findViewById(R.id.prescriptionContent);
		usercase = (UITextView) view.findViewById(R.id.usercase);
	}

	// 初始化值
	private void initValue() {
		username
				.setText(JEREHCommStrTools.getFormatStr(jkuserManage.getName()));

		// Sex 0 shows 女 (female) and 1 shows 男 (male). Any other value leaves the field as the
		// layout set it.
		if (JEREHCommNumTools.getFormatInt(jkuserManage.getSex()) == 0) {
			usersex.setText("女");
		} else if (JEREHCommNumTools.getFormatInt(jkuserManage.getSex()) == 1) {
			usersex.setText("男");
		}
		userage.setText(JEREHCommStrTools.getFormatStr(jkuserManage.getAge()));
		try {
			// caseDate is parsed as epoch milliseconds in text form. An empty or non-numeric value
			// throws, is caught, and leaves the date unset.
			casedate.setText(new Timestamp(
					Long.parseLong(JEREHCommStrTools.getFormatStr(jkcaseRecode
							.getCaseDate()))).toLocaleString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		hospital.setText(JEREHCommStrTools.getFormatStr(jkcaseRecode
				.getHospital()));
		// The department field shows the case record's name.
		department.setText(JEREHCommStrTools.getFormatStr(jkcaseRecode
				.getName()));
		if (JEREHCommStrTools.checkNotEmpty(jkcaseRecode.getPrescriptionImg())) {
			imageLoader.displayImage(JEREHCommStrTools.getFormatStr(jkcaseRecode
					.getPrescriptionImg()), prescriptionImg);
		}
		prescriptionContent.setText(JEREHCommStrTools.getFormatStr(jkcaseRecode
				.getPrescriptionContent()));
		usercase.setText(JEREHCommStrTools.getFormatStr(jkcaseRecode
				.getResultContent()));
		if (JEREHCommStrTools.checkNotEmpty(jkcaseRecode.getResultImg())) {
			imageLoader.displayImage(JEREHCommStrTools.getFormatStr(jkcaseRecode
					.getResultImg()), resultImg);
		}

	}

	public void onInfoEditBtnClickLisenter(Integer flag) {
		if (checkData()) {
			this.newThreadToSubmit();
		}
	}

	public void initFromValue(JkCase Recode, int flag) {
		this.jkcaseRecode = Recode;
		
		this.flag = flag;
		// Here the images are shown from URIs parsed from the stored strings, unlike initValue,
		// which loads them through the image loader.
		if (JEREHCommStrTools.checkNotEmpty(jkcaseRecode.getResultImg())) {
			resultImg.setImageURI(Uri.parse(jkcaseRecode.getResultImg()));
		}
		if (JEREHCommStrTools.checkNotEmpty(jkcaseRecode.getPrescriptionImg())) {
			prescriptionImg.setImageURI(Uri.parse(jkcaseRecode
					.getPrescriptionImg()));
		}
		this.setFormObjectValue(jkcaseRecode);
	}
 
	private boolean checkData() {
		this.getFormObjectValue(jkcaseRecode, true);
		if (jkcaseRecode.equals(null)) {
			alert.updateView("您未输入任何信息", R.drawable.alert_failed_tip,
					UserContants.ALERT_SHOW_TIME);
			alert.showDialog();

			return false;

		}
		return true;
	}

	public void onAddPictureListener(Integer flag) {
		// A flag other than 1 or 2 opens nothing and leaves type unchanged.
		switch (flag) {
		case 1:
			type = 1;
			addPictrues();
			break;
			case 2:
			type = 2;
			addPictrues();
			break;
		default:
			break;
		}
	}

	public void addPictrues() {
		// The picker dialog is created once and reused for both images.
		if (picDialog == null) {
			picDialog = new DialogChatCameraChioce(ctx, this);
		}
		picDialog.showDialog();
	}

	public void appendPic(File file) {
		// 上传图片; its reply goes to the image picked now, even if another is picked meanwhile
		JEREHCommFileTools.newThreadToSubmitFile(file, type == 1 ? "uploadResultCallBack"
				: "uploadPrescriptionCallBack", this);
		// The upload is already running, so a failed preview decode only shows the low-memory
		// toast and does not stop the upload.
		bitmap = JEREHCommImageTools.getLoacalMinBitmap(file.getAbsolutePath(),
				140);
		if (bitmap != null && !bitmap.isRecycled()) {
			if (type == 1) {
				resultImg.setImageBitmap(bitmap);
			}
			
			if (type == 2) {
				prescriptionImg.setImageBitmap(bitmap);
			}
		} else {
			Toast.makeText(ctx, "手机内存不足，请清理内存后重试", Toast.LENGTH_SHORT)
					.show();
		}

	}

	public void uploadResultCallBack(JSONObject jsonResult) {
		uploadFileCallBack(jsonResult, 1);
	}

	public void uploadPrescriptionCallBack(JSONObject jsonResult) {
		uploadFileCallBack(jsonResult, 2);
	}

	/**
	 * Only an "rs" of "ok" stores the returned name, in the image of the given type.
	 */
	public void uploadFileCallBack(JSONObject jsonResult, int type) {
		if (jsonResult.getString("rs").equals("ok")) {
			if (type == 1) {
				// The stored name is what executeSearch later sends as obj.result_img or
				// obj.prescription_img. A submit made before the upload replies sends the earlier
				// value.
				this.jkcaseRecode.setResultImg(jsonResult
						.getString("domainNewLName"));
			} else if (type == 2) {
				this.jkcaseRecode.setPrescriptionImg(jsonResult
						.getString("domainNewLName"));
			}

		}
	}

	public void onEditInfoListener(Integer flag) {
		// ctx must be an Activity for this cast to succeed.
		ActivityAnimationUtils.commonTransition((Activity) ctx, UserCenterPasswordActivity.class, 5, false) ;
	}

	public void searchDatCallBack() {
		if (result != null
				&& result.getResultCode().equalsIgnoreCase(
						Constants.CodeFactroy.CODE_SUCCESS)) {
			// Only the success alert gets this page as its delegate.
			alert.setDetegeObject(this);
			alert.updateView(result.getResultMessage(),
					R.drawable.alert_success_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();

			// The local copy is written only after the server reports success.
			JEREHDBService.saveOrUpdate(ctx,jkcaseRecode) ;

		} else {
			// A null result shows the failure alert with empty text.
			alert.updateView(result != null ? result.getResultMessage() : "",
					R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		}
	}

	// 弹出确认提交的对话框
	public void newThreadToSubmit() {
		// The dialog is given this page and the name "onConfirmSubmit", the method that starts the
		// submission.
		UIAlertConfirm windows = new UIAlertConfirm(ctx, this, "确认提交吗?",
				"onConfirmSubmit", "");
		windows.showDialog();
	}

	public void onConfirmSubmit(Integer text) {
		this.startSearchData(false);
	}

	@Override
	protected void executeSearch(int flag) {
		if (controlService == null) {
			controlService = new RecodeTableService();
		}
		List<HysProperty> property = new ArrayList<HysProperty>();
		// The table name is JkCase's simple name passed through replaceXHX and lowercased.
		property.add(new HysProperty("table_name",
				JEREHCommStrTools.replaceXHX(JkCase.class.getSimpleName()).toLowerCase()));
		// Only flag 1 adds obj.id, so any other flag sends the record without its id.
		if(flag==1){
			property.add(new HysProperty("obj.id", jkcaseRecode.getId()));
		}
		// user_id is read from UserContants at submit time, not taken from the record.
		property.add(new HysProperty("obj.user_id", UserContants.getUserInfo(
				ctx).getId()));
		property.add(new HysProperty("obj.uuid", jkcaseRecode.getUuid()));
		property.add(new HysProperty("obj.case_date", jkcaseRecode.getCaseDate()));//就诊时间
		property.add(new HysProperty("obj.result_content", jkcaseRecode.getResultContent()));
		property.add(new HysProperty("obj.result_img", jkcaseRecode.getResultImg()));
		property.add(new HysProperty("obj.prescription_content",jkcaseRecode.getPrescriptionContent()));
		property.add(new HysProperty("obj.prescription_img",jkcaseRecode.getPrescriptionImg()));
		result = controlService.submitRecode(ctx, property);
	}

	// 新建线程提交时更改显示框
	@Override
	public void showSearchLoad() {
		// Shows "正在提交请求" (submitting request) as a loading message on this page's alert.
		alert.updateViewByLoading("正在提交请求");
		alert.showDialog();
	}

	@Override
	protected void executeSearchByLocal(int flag) {

	}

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
