/*
 * Shows a form for one medication record (name, number, hour, minute and a picture), checks it,
 * asks for confirmation and submits it through RecodeTableService. A picture chosen in
 * DialogChatCameraChioce reaches appendPic, which shows a thumbnail and uploads the file, and
 * uploadFileCallBack stores the returned server name on the record. After confirmation,
 * startSearchData drives the submit: executeSearch builds the property list and fills the
 * inherited result field, and searchDatCallBack reads that field to show success or failure. Only
 * the success alert gets this page as its delegate, and its dismiss handler finishes the activity.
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
import com.fenlarix.common.entity.JkDrug;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.recodetable.activty.DrugRecodTableActivity;
import com.fenlarix.implement.plate.recodetable.service.RecodeTableService;
import com.fenlarix.implement.plate.user.dialog.DialogChatCameraChioce;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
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
import java.util.ArrayList;
import java.util.List;

public class DrugRecodeTablePage extends BasePage {
	private UITextView topTitle;
	private UIImageView medetionpic;
	private Bitmap bitmap;
	private UIButton rightBtn;
	private DialogChatCameraChioce picDialog;
	private RecodeTableService controlService;
	private UIAlertNormal alert;
	/**
	 * The record the form edits and submits; initPages and initFromValue each replace it, so form
	 * values and the uploaded picture name go to whichever object was set last.
	 */
	private JkDrug jkdrugrecode;
	/**
	 * A value of 1 marks an existing record, and executeSearch then sends obj.id; it stays 0
	 * unless initFromValue sets it.
	 */
	private int flag;
	public DrugRecodeTablePage(Context cont,JkDrug jkdrugrecode) {
		ctx = cont;
		this.jkdrugrecode=jkdrugrecode;
		// The context must be a DrugRecodTableActivity, or this cast throws ClassCastException.
		setActivity((DrugRecodTableActivity)ctx);
		controlService = new RecodeTableService();
		alert = new UIAlertNormal(ctx);
		pageUtils = new JEREHPageUtils();
		initPages();
	}

	public void initPages() {
		view = LayoutInflater.from(ctx).inflate(
				R.layout.drug_recode_table_layout, null);
		// The form starts from an empty record rather than the one passed to the constructor,
		// until initFromValue sets another.
		jkdrugrecode=new JkDrug();
		topTitle = (UITextView) view.findViewById(R.id.topTitle);
		topTitle.setText("用药记录");
		rightBtn=(UIButton)view.findViewById(R.id.rightBtn);
		medetionpic=(UIImageView)view.findViewById(R.id.drugImg);
		// Both widgets get this page as delegate so they can call back into its handler methods.
		rightBtn.setDetegeObject(this);
		medetionpic.setDetegeObject(this);
	}
	
	/**
	 * Loads an existing record for editing: keeps the flag that decides whether obj.id is sent,
	 * shows the stored picture and copies the record's values into the form.
	 */
	public void initFromValue(JkDrug jkdrug,int flag){
		jkdrugrecode=jkdrug;
		this.flag=flag;
		medetionpic.setImageURI(Uri.parse(JEREHCommStrTools.getFormatStr(jkdrugrecode.getDrugImg())));
		super.setFormObjectValue(jkdrugrecode);
	}
	
	public void onInfoEditBtnClickLisenter(Integer integer){
		if (checkData()) {
			newThreadToSubmit();
		} 
	}
	
	private boolean checkData() {
		setActivity((DrugRecodTableActivity) ctx);
		// Copies the typed form values into jkdrugrecode first, so both this check and the later
		// submit use what the user entered.
		super.getFormObjectValue(jkdrugrecode, true);
		boolean flag=true;
		// Rejects only when all five values are empty; a name alone, with no time or picture,
		// passes.
		if(!JEREHCommStrTools.checkNotEmpty(jkdrugrecode.getName()) && !JEREHCommStrTools.checkNotEmpty(jkdrugrecode.getNumber())
				&& !JEREHCommStrTools.checkNotEmpty(jkdrugrecode.getHour()) && !JEREHCommStrTools.checkNotEmpty(jkdrugrecode.getMinute())
				&& !JEREHCommStrTools.checkNotEmpty(jkdrugrecode.getDrugImg())){
			alert.updateView("您未输入任何信息",
					R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
			flag=false;
		}
		return flag;
	}
	
	///////////////////////////////////////图片上传 开始///////////////////////////////////////////
		public void onAddPictureListener(Integer integer) {
			// Only code 1 opens the picture chooser; any other code does nothing.
			switch (integer) {
			case 1:
				addPictrues();
				break;
			}
		}

		public void addPictrues() {
			// The chooser dialog is built on first use and reused afterwards.
			if (picDialog == null) {
				picDialog = new DialogChatCameraChioce(ctx, this);
			}
			picDialog.showDialog();
		}

		public void appendPic(File file) {
			// The callback is given by name as a string, so renaming uploadFileCallBack means
			// changing this string too.
			JEREHCommFileTools.newThreadToSubmitFile(file, "uploadFileCallBack", this);
			// A null or recycled thumbnail is treated as low memory and only a toast is shown; the
			// upload has already started either way.
			bitmap = JEREHCommImageTools.getLoacalMinBitmap(file.getAbsolutePath(), 140);
			if (bitmap != null && !bitmap.isRecycled()) {
				medetionpic.setImageBitmap(bitmap);
			} else {
				Toast.makeText(ctx, "手机内存不足，请清理内存后重试", Toast.LENGTH_SHORT)
						.show();
			}
		}
		public void uploadFileCallBack(JSONObject jsonResult){
			// Only an "ok" result stores the server name in drugImg; otherwise the record keeps
			// its earlier image value although the new thumbnail is already on screen.
			if(jsonResult.getString("rs").equals("ok")){
				jkdrugrecode.setDrugImg(jsonResult.getString("domainNewLName"));
			}
		}
		
		//////////////////////////////////////// 图片上传结束///////////////////////////////////////////////

		@Override
		public void searchDatCallBack() {
			// A null result, from a failed request, goes to the failure branch.
			if(result!=null&&result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)){
				alert.setDetegeObject(this);
				alert.updateView(result.getResultMessage(),
						R.drawable.alert_success_tip, UserContants.ALERT_SHOW_TIME);
				alert.showDialog();
				// The local copy is saved only after the server accepts the record.
				JEREHDBService.saveOrUpdate(ctx, jkdrugrecode);
			}else{
				// result may be null when the request failed
				String message = result != null ? result.getResultMessage() : "提交失败";
				alert.updateView(message,
						R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
				alert.showDialog();
			}
		}

		public void newThreadToSubmit() {
			// Nothing is submitted until the confirm dialog calls onConfirmSubmit by name.
			new UIAlertConfirm(ctx, this, "确认提交吗?", "onConfirmSubmit", "").showDialog();
		}
		
		public void onConfirmSubmit(Integer tg) {
			startSearchData(false);
		}

		@Override
		protected void executeSearch(int page) {
			if (controlService == null) {
				controlService = new RecodeTableService();
			}
			List<HysProperty> property = new ArrayList<HysProperty>();
			// The table name comes from the entity class: getSimpleName gives "JkDrug", which
			// replaceXHX transforms before it is lowercased.
			property.add(new HysProperty("table_name", JEREHCommStrTools.replaceXHX(JkDrug.class
					.getSimpleName()).toLowerCase()));
			if(flag==1){
				property.add(new HysProperty("obj.id", jkdrugrecode.getId()));
			}
			property.add(new HysProperty("obj.user_id", UserContants.getUserInfo(ctx).getId()));
			property.add(new HysProperty("obj.name",jkdrugrecode.getName()));
			property.add(new HysProperty("obj.number", jkdrugrecode.getNumber()));
			property.add(new HysProperty("obj.hour",jkdrugrecode.getHour()));
			property.add(new HysProperty("obj.minute",jkdrugrecode.getMinute()));
			property.add(new HysProperty("obj.drug_img", jkdrugrecode.getDrugImg()));
			// The response goes into the inherited result field, which searchDatCallBack reads
			// afterwards.
			result = controlService.submitRecode(ctx, property);
		}

		@Override
		public void showSearchLoad() {
			alert.updateViewByLoading("正在提交请求");
			alert.showDialog();
		}
		
		public void onUIAlertNormalDimiss(Integer tg){
			jumpToActivity();
		}
		
		/**
		 * The slide-out animation is set right after finish so it applies to closing this
		 * activity.
		 */
		public void jumpToActivity(){
			((Activity)ctx).finish();
			((Activity)ctx).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
			}

		@Override
		protected void executeSearchByLocal(int page) {
			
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
