/*
 * Shows a form for one visit record (date, result text and image, prescription text and image),
 * checks that something was entered, and submits it to the server after the user confirms. The
 * image slots either open a viewer for an uploaded image or open a picker whose chosen file is
 * uploaded in the background and previewed at once. The upload callback writes the returned name
 * into the record, so uploads should finish before submitting. Submission runs through the base
 * page's search cycle: executeSearch fills the inherited result, and searchDatCallBack reports it.
 * A successful submit saves the record locally and closes the activity once the alert is
 * dismissed.
 */
package com.fenlarix.implement.plate.recodetable.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.JkCase;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.recodetable.activty.CaseRecodeTableActivity;
import com.fenlarix.implement.plate.recodetable.activty.ImgActivity;
import com.fenlarix.implement.plate.recodetable.service.RecodeTableService;
import com.fenlarix.implement.plate.user.activity.UserCenterPasswordActivity;
import com.fenlarix.implement.plate.user.dialog.DialogChatCameraChioce;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.ActivityAnimationUtils;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommFileTools;
import com.fenlarix.platform.tools.JEREHCommImageTools;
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
 * 就诊病历
 */
public class CaseRecodeTablePage extends BasePage {
	private JkCase  jkcaseRecode;
	private Bitmap bitmap;
	
	private UIButton rightBtn; //保存表单
	private UIImageView resultImg;
	private UIImageView prescriptionImg;
	private UITextView topTitle;
	private RecodeTableService controlService;
	private DialogChatCameraChioce picDialog;
	private UIAlertNormal alert;
	/**
	 * Which image slot the picker serves: 1 is the result image, 2 the prescription image; set by
	 * onAddPictureListener and read by appendPic.
	 */
	private int type;
	/**
	 * Only the value 1 adds the record id to the submission, so any other value submits without an
	 * id.
	 */
	private int flag;//1:update
	
	
	public CaseRecodeTablePage(Context cont,JkCase jkcaseRecode){
		this.ctx = cont;
		this.jkcaseRecode = jkcaseRecode;
		// The context must be a CaseRecodeTableActivity, or this cast throws.
		this.setActivity((CaseRecodeTableActivity)ctx);
		this.controlService = new RecodeTableService();
		this.alert = new UIAlertNormal(ctx);
		this.pageUtils = new JEREHPageUtils();
		this.initPages();
	}
	
	public void initPages() {
		view = LayoutInflater.from(ctx).inflate(R.layout.case_recode_table_layout, null);
		topTitle = (UITextView)view.findViewById(R.id.topTitle);
		topTitle.setText("病例记录");
		// This replaces the record given to the constructor with a blank one, so the form starts
		// empty until initFromValue is called.
		jkcaseRecode = new JkCase();
		rightBtn = (UIButton)view.findViewById(R.id.rightBtn);
		((TextView)view.findViewById(R.id.topTitle)).setText("个人信息");
		resultImg = (UIImageView) view.findViewById(R.id.resultImg);
		prescriptionImg = (UIImageView) view.findViewById(R.id.prescriptionImg);
		// Registering this page as delegate lets each view invoke the listener methods below by
		// name.
		rightBtn.setDetegeObject(this);
		resultImg.setDetegeObject(this);
		prescriptionImg.setDetegeObject(this);
	}
	
	/**
	 * 编辑按钮的单击监听
	 */
	public void onInfoEditBtnClickLisenter(Integer integer){
		if(checkData()){
			newThreadToSubmit();
		}
	}
	
	public void initFromValue(JkCase Recode,int flag){
		this.jkcaseRecode = Recode;
		this.flag=flag;
		// 就诊时间以毫秒数传回，表单按日历控件的格式显示
		if(JEREHCommStrTools.checkResult(jkcaseRecode.getCaseDate(), "\\d+")){
			jkcaseRecode.setCaseDate(JEREHCommDateTools.getFormatDate("yyyy-MM-dd", new Timestamp(Long.parseLong(jkcaseRecode.getCaseDate()))));
		}
		// getFormatStr is applied before Uri.parse so that a missing image name is not passed to
		// it directly.
		resultImg.setImageURI(Uri.parse(JEREHCommStrTools.getFormatStr(jkcaseRecode.getResultImg())));
		prescriptionImg.setImageURI(Uri.parse(JEREHCommStrTools.getFormatStr(jkcaseRecode.getPrescriptionImg())));
		this.setFormObjectValue(jkcaseRecode);
	}
	
	private boolean checkData(){
		// This local flag hides the update flag field; it only holds the check result.
		boolean flag=true;
		this.getFormObjectValue(jkcaseRecode, true);
		// The form is rejected only when all five fields are empty; a record with just a date, for
		// example, passes.
		if(!JEREHCommStrTools.checkNotEmpty(jkcaseRecode.getCaseDate()) && !JEREHCommStrTools.checkNotEmpty(jkcaseRecode.getResultContent())
				&& !JEREHCommStrTools.checkNotEmpty(jkcaseRecode.getResultImg()) && !JEREHCommStrTools.checkNotEmpty(jkcaseRecode.getPrescriptionContent())
				&& !JEREHCommStrTools.checkNotEmpty(jkcaseRecode.getPrescriptionImg())){
			alert.updateView("您未输入任何信息",R.drawable.alert_failed_tip,UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
			flag=false;
		}
		return flag;
	}
	/**
	 * 查看图片的单击监听; an image not yet given opens the picker, and a picked picture goes to it
	 */
	public void onAddPictureListener(Integer integer){
		type=integer;
		switch(integer){
		case 1:
			if(JEREHCommStrTools.checkNotEmpty(jkcaseRecode.getResultImg())){
				HysProperty hysProperties = new HysProperty("url",jkcaseRecode.getResultImg());
				ActivityAnimationUtils.commonTransition((Activity)ctx, ImgActivity.class, 5, hysProperties, false);
			}else{
				addPictrues();
			}
			break;
		case 2:
			if(JEREHCommStrTools.checkNotEmpty(jkcaseRecode.getPrescriptionImg())){
				HysProperty hysProperties = new HysProperty("url",jkcaseRecode.getPrescriptionImg());
				ActivityAnimationUtils.commonTransition((Activity)ctx, ImgActivity.class, 5, hysProperties, false);
			}else{
				addPictrues();
			}
			break;
		}
	}
	
	/**
	 * 打开拍照窗体
	 */
	public void addPictrues(){
		if(picDialog == null){
			picDialog = new DialogChatCameraChioce(ctx, this);
		}
		picDialog.showDialog();
	}
	
	/**
	 * 上传并显示一张图片
	 */
	public void appendPic(File file){
		//上传服务器; its reply goes to the image picked now, even if another is picked meanwhile
		JEREHCommFileTools.newThreadToSubmitFile(file, type==1?"uploadResultCallBack":"uploadPrescriptionCallBack", this);
		//显示在屏幕上
		bitmap = JEREHCommImageTools.getLoacalMinBitmap(file.getAbsolutePath(),140);
		// A failed or recycled decode only shows a low-memory toast; the upload already started is
		// unaffected.
		if(bitmap == null || bitmap.isRecycled()){
			Toast.makeText(ctx, "手机内存不足，请清理内存后重试", Toast.LENGTH_SHORT).show();
		}else{
			if(type==1){
				resultImg.setImageBitmap(bitmap);
			}
			if(type==2){
				prescriptionImg.setImageBitmap(bitmap);
			}	
		}
	}
	
	public void uploadResultCallBack(JSONObject jsonResult){
		uploadFileCallBack(jsonResult, 1);
	}

	public void uploadPrescriptionCallBack(JSONObject jsonResult){
		uploadFileCallBack(jsonResult, 2);
	}

	/**
	 * 图片上传之后回调
	 */
	public void uploadFileCallBack(JSONObject jsonResult, int type){
		// Only a reply whose rs is "ok" stores the server's domainNewLName; otherwise the record
		// keeps its previous image value even though the preview already shows the new picture.
		if(jsonResult.getString("rs").equals("ok")){
			if(type==1){
				jkcaseRecode.setResultImg(jsonResult.getString("domainNewLName"));
			}else if(type==2){
				jkcaseRecode.setPrescriptionImg(jsonResult.getString("domainNewLName"));
			}
		}
	}
	
	/**
	 * 修改密码 单击监听
	 */
	public void onEditInfoListener(Integer obj){
		ActivityAnimationUtils.commonTransition(((Activity) ctx), UserCenterPasswordActivity.class, 5,false);
	}
	
	@Override
	public void searchDatCallBack() {
		if (result != null && result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)) {
			// Only this success branch registers the page with the alert, so dismissing it reaches
			// onUIAlertNormalDimiss and closes the activity.
			alert.setDetegeObject(this);
			alert.updateView(result.getResultMessage(), R.drawable.alert_success_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
			// The local copy is saved only after the server confirmed success.
			JEREHDBService.saveOrUpdate(ctx, jkcaseRecode);
		} else {
			// A null result, such as when no response was obtained, gets a generic failure
			// message.
			alert.updateView(result != null ? result.getResultMessage() : "提交失败", R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		}
	}

	public void newThreadToSubmit(){
		// Nothing is sent here; the confirm dialog calls onConfirmSubmit by name, and that starts
		// the submission.
		new UIAlertConfirm(ctx, this, "确认提交吗?", "onConfirmSubmit", "").showDialog();
	}
	
	/**
	 * 提交信息的回调监听
	 */
	public void onConfirmSubmit(Integer tg){
		startSearchData(false);
	}
	
	@Override
	protected void executeSearch(int page) {
		if(controlService == null){
			controlService = new RecodeTableService();
		}
		List<HysProperty> hysProperties = new ArrayList<HysProperty>();
		// The table name is derived from the JkCase class name rather than written out, then
		// lowercased.
		hysProperties.add(new HysProperty("table_name",JEREHCommStrTools.replaceXHX(JkCase.class.getSimpleName()).toLowerCase()));
		// With flag 1 the id is sent so the server updates that record; without it a new record is
		// submitted.
		if(flag==1){
			hysProperties.add(new HysProperty("obj.id",jkcaseRecode.getId()));
		}
		hysProperties.add(new HysProperty("obj.user_id",UserContants.getUserInfo(ctx).getId()));
		hysProperties.add(new HysProperty("obj.uuid",jkcaseRecode.getUuid()));
		hysProperties.add(new HysProperty("obj.case_date",jkcaseRecode.getCaseDate()));
		hysProperties.add(new HysProperty("obj.result_content",jkcaseRecode.getResultContent()));
		hysProperties.add(new HysProperty("obj.result_img",jkcaseRecode.getResultImg()));
		hysProperties.add(new HysProperty("obj.prescription_content",jkcaseRecode.getPrescriptionContent()));
		hysProperties.add(new HysProperty("obj.prescription_img",jkcaseRecode.getPrescriptionImg()));
		// The inherited result field set here is what searchDatCallBack reads.
		result = controlService.submitRecode(ctx, hysProperties);
	}

	@Override
	public void showSearchLoad() {
		alert.updateViewByLoading("正在提交请求");
		alert.showDialog();
	}

	@Override
	protected void executeSearchByLocal(int page) {
		
	}


	/**
	 * 获取alert组件消息的回调
	 */
	public void onUIAlertNormalDimiss(Integer id){
		// Fires for any dismissed alert that has this page as its delegate, which the code here
		// sets only after a successful submit.
		jumpToActivity();
	}

	/** 
	 * 处理提交成功之后的逻辑
	 */
	public void jumpToActivity(){
		((Activity)ctx).finish();
		((Activity)ctx).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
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

	/**
	 * The picker dialog is created lazily by addPictrues and then reused.
	 */
	public DialogChatCameraChioce getPicDialog() {
		return picDialog;
	}

	public void setPicDialog(DialogChatCameraChioce picDialog) {
		this.picDialog = picDialog;
	}
	
	
	
}
