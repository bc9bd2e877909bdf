/*
 * Collects free-text usage feedback, asks for confirmation and submits it with the logged-in
 * user's id through RecodeTableService, saving it locally when the server accepts it. The click
 * handler trims the text and proceeds only when something remains. executeSearch builds the
 * property list and fills the inherited result field, and searchDatCallBack turns that field into
 * a success or failure alert. Only the success alert gets this page as its delegate, and its
 * dismiss handler finishes the hosting activity with a slide transition.
 */
package com.fenlarix.implement.plate.recodetable.page;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.JkFeedback;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.recodetable.service.RecodeTableService;
import com.fenlarix.implement.plate.user.dialog.DialogChatCameraChioce;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.db.JEREHDBService;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UIEditText;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertConfirm;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.util.ArrayList;
import java.util.List;

public class FeedBackPage extends BasePage{
	private UITextView leftBtn;
	private UIButton rightBtn;
	private UIEditText content;
	private DialogChatCameraChioce picDialog;
	private RecodeTableService controlService;
	private RelativeLayout consulatemainPage;
	private UIAlertNormal alert;
	private JkFeedback jkfeedback;
	private View ConsulationView;
	/**
	 * The context must be an Activity, because jumpToActivity casts it to finish the screen.
	 */
	public FeedBackPage(Context cont,RelativeLayout consulatemainPage,View view) {
		ctx = cont;
		ConsulationView=view;
		this.consulatemainPage=consulatemainPage;
		controlService = new RecodeTableService();
		alert = new UIAlertNormal(ctx);
		pageUtils = new JEREHPageUtils();
		initPages();
	}

	public void initPages() {
		view = LayoutInflater.from(ctx).inflate(R.layout.feed_back_recode_layout, null);
		content=(UIEditText)view.findViewById(R.id.content);
		leftBtn=(UITextView)view.findViewById(R.id.leftBtn);
		leftBtn.setText("使用反馈");
		// Each page starts with a fresh feedback object, which is filled only by checkData.
		jkfeedback=new JkFeedback();
		rightBtn=(UIButton)view.findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.VISIBLE);
		// This page becomes the button's delegate so that the button can call
		// onInfoEditBtnClickLisenter.
		rightBtn.setDetegeObject(this);
	}

	public void onInfoEditBtnClickLisenter(Integer integer){
		if (checkData()) {
			newThreadToSubmit();
		}else{
			// Empty or whitespace-only text is reported here and never reaches the confirm dialog.
			alert.updateView("您未输入任何信息",
					R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		}
	}
	
	private boolean checkData() {
		// Trimming makes input such as "   " count as empty, so it returns false.
		String thecontent=content.getText().toString().trim();
		boolean flag=true;
		if(!thecontent.equals("")){
			// Besides checking, this stores the text on jkfeedback, so it must run before
			// executeSearch reads the content.
			jkfeedback.setContent(thecontent);
		}else{
			flag=false;
		}
		return flag;
	}

		@Override
		public void searchDatCallBack() {
			// A null result, from a failed request, goes to the failure branch.
			if(result!=null&&result.getResultCode().equalsIgnoreCase(Constants.CodeFactroy.CODE_SUCCESS)){
				alert.setDetegeObject(this);
				alert.updateView(result.getResultMessage(),
						R.drawable.alert_success_tip, UserContants.ALERT_SHOW_TIME);
				alert.showDialog();
				// The feedback is saved locally only after a successful server response.
				JEREHDBService.saveOrUpdate(ctx, jkfeedback);
			}else{
				// result may be null when the request failed
				String message = result != null ? result.getResultMessage() : "提交失败";
				alert.updateView(message,
						R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
				alert.showDialog();
			}
		}

		public void newThreadToSubmit() {
			// Submission starts only when the confirm dialog calls onConfirmSubmit by name.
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
			// The table name comes from the class name "JkFeedback", passed through replaceXHX and
			// then lowercased.
			property.add(new HysProperty("table_name", JEREHCommStrTools.replaceXHX(JkFeedback.class
					.getSimpleName()).toLowerCase()));
			property.add(new HysProperty("obj.user_id", UserContants.getUserInfo(ctx).getId()));
			property.add(new HysProperty("obj.content", jkfeedback.getContent()));
			property.add(new HysProperty("obj.version", jkfeedback.getVersion()));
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
		 * Closes the activity and applies the slide-out animation right after finish.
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
