/*
 * Builds and runs the form for adding a knowledge entry. A submit tap copies the form into a
 * JkNews, checks that title and content are filled, and asks for confirmation. onConfirmSubmit
 * then calls startSearchData. The overrides executeSearch, showSearchLoad and searchDatCallBack
 * build the request, show progress and report the answer, and a success alert closes the page when
 * it is dismissed. Picture picking goes through DialogChatCameraChioce and the host activity,
 * which hands the edited file to appendPic; the upload reply sets the entry's img, read when the
 * request is built. The context must be a KnowledgeAddActivity.
 */
package com.fenlarix.implement.plate.knowledge.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.fenlarix.common.col.UserContants;
import com.fenlarix.common.entity.JkNews;
import com.fenlarix.home.page.base.BasePage;
import com.fenlarix.implement.plate.knowledge.activity.KnowledgeAddActivity;
import com.fenlarix.implement.plate.knowledge.service.KnowlegeService;
import com.fenlarix.implement.plate.user.dialog.DialogChatCameraChioce;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.model.HysProperty;
import com.fenlarix.platform.tools.JEREHCommFileTools;
import com.fenlarix.platform.tools.JEREHCommImageTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHPageUtils;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UIDepartmentGroup;
import com.fenlarix.platform.ui.UIImageView;
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.window.UIAlertConfirm;
import com.fenlarix.platform.ui.window.UIAlertNormal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 知识库添加页面
 * 
 */
public class KnowledgeAddPage extends BasePage {
	private UITextView topTitle;
	private UITextView leftBtn;
	private UIButton rightBtn;
	private UIImageView fileImg;
	private JkNews jknews;
	private UIDepartmentGroup departmentno;
	private DialogChatCameraChioce picDialog;	//图片选择
	private Bitmap bitmap;// 预览图
	private UIAlertNormal alert;
	private KnowlegeService controlService;
	/**
	 * The cast ties the page to a KnowledgeAddActivity; any other context throws
	 * ClassCastException here.
	 */
	public KnowledgeAddPage(Context cont) {
		this.ctx = cont;
		this.setActivity((KnowledgeAddActivity)ctx);
		this.controlService = new KnowlegeService();
		this.alert = new UIAlertNormal(ctx);
		pageUtils = new JEREHPageUtils();
		initPages();
	}

	public void initPages() {
		this.view = LayoutInflater.from(ctx).inflate(R.layout.knoledge_add_page, null);
		// A fresh entry collects the form values and, later, the uploaded image name.
		this.jknews = new JkNews();
		topTitle = (UITextView) view.findViewById(R.id.leftBtn);
		topTitle.setText("知识库添加");
		leftBtn = (UITextView) view.findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((KnowledgeAddActivity)ctx).finish();
			}
		});
		rightBtn = (UIButton) view.findViewById(R.id.rightBtn);
		// 0 is View.VISIBLE.
		rightBtn.setVisibility(0);
		fileImg  = (UIImageView) view.findViewById(R.id.file);
		departmentno = (UIDepartmentGroup) view.findViewById(R.id.department_no);
		// The button and the image report taps to this page as their delegate object.
		rightBtn.setDetegeObject(this);
		fileImg.setDetegeObject(this);
	}
	
	/**
	 * The form fields are copied into jknews before validating. A null title or content makes
	 * equals throw NullPointerException, which is caught and shows the same toast as an empty
	 * field. The confirmation opens only when both are non-empty.
	 */
	public void onInfoEditBtnClickLisenter(Integer p) {
		this.setActivity((KnowledgeAddActivity)ctx);
		this.getFormObjectValue(jknews, true);
		try {
			if (!jknews.getTitle().equals("")) {
				if (!jknews.getContent().equals("")) {
						// 进入ui 并调用线程 执行提交
						newThreadToSubmit();
				} else {
					Toast.makeText(ctx, "您有未输入的信息", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(ctx, "您有未输入的信息", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (NullPointerException e) {

			Toast.makeText(ctx, "您有未输入的信息", Toast.LENGTH_SHORT)
					.show();
		}
	}
	/**
	 * 按钮点击事件
	 */
	public void onAddPictureListener(Integer res) {
		// Only tag 1 opens the picture chooser; other tags do nothing.
		switch (res) {// 弹出选择照片框架
		case 1:
			this.addPictrues();
			break;
		}
	}

	/**
	 * 添加上传图片
	 */
	public void addPictrues() {
		// The dialog is created once and kept, so the activity can read its temp file when the
		// camera result arrives.
		if (picDialog == null) {
			picDialog = new DialogChatCameraChioce(ctx, (KnowledgeAddPage)this);
		}
		picDialog.showDialog();
	}
	/**
	 * 图片控件赋值
	 * 
	 * @param files
	 */
	public void appendPic(File files) {
		// 文件提交操作
		JEREHCommFileTools.newThreadToSubmitFile(files,
				"uploadFileCallBack", this);
		// 生成缩略图
		bitmap = JEREHCommImageTools.getLoacalMinBitmap(
				files.getAbsolutePath(), 140);
		// The upload has already started, so a failed thumbnail does not stop it; a null or
		// recycled bitmap only shows the low-memory toast.
		if (bitmap != null && !bitmap.isRecycled()) {
			fileImg.setImageBitmap(bitmap);	
		} else {
			Toast.makeText(ctx,
					"手机内存不足，请清理内存后重试", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 上传文件返回
	 * 
	 * @param jObj
	 */
	public void uploadFileCallBack(JSONObject jObj) {
		// Only an "rs" of "ok" stores domainNewLName as the entry's image; any other value leaves
		// img unchanged. A missing "rs" yields null from getString, and equals then throws.
		if (jObj.getString("rs").equals("ok")) {
			this.jknews.setImg(jObj.getString("domainNewLName"));
		}
	}
	@Override
	public void searchDatCallBack() {
		// result is set by executeSearch. Only the success branch makes this page the alert's
		// delegate, which routes its dismissal to onUIAlertNormalDimiss and closes the page.
		if (result != null
				&& result.getResultCode().equalsIgnoreCase(
						Constants.CodeFactroy.CODE_SUCCESS)) {
			alert.setDetegeObject(this);
			alert.updateView(result.getResultMessage(), R.drawable.alert_success_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		} else {// 失败
			// A null result shows the fixed failure text instead of a server message.
			alert.updateView(result != null ? result.getResultMessage() : "提交失败", R.drawable.alert_failed_tip, UserContants.ALERT_SHOW_TIME);
			alert.showDialog();
		}
	}
	
	/**
	 * 新开线程提交 添加的表单方法
	 */
	public void newThreadToSubmit() {
		// Opens a confirmation dialog that names onConfirmSubmit as the method to run when the
		// user accepts.
		new UIAlertConfirm(ctx, this, "确认提交吗?",
				"onConfirmSubmit", "").showDialog();
	}

	/**
	 * 确认提交回调提交方法
	 * 
	 * @param tg
	 */
	public void onConfirmSubmit(Integer tg) {
		startSearchData(false);
	}
	
	@Override
	protected void executeSearchByLocal(int page) {
		
	}
	
	@Override
	protected void executeSearch(int page) {
		if (this.controlService == null) {
			controlService = new KnowlegeService();
		}
		// Builds the request as name-value pairs: the entry's fields under the obj. prefix, plus
		// the user name and id from the stored login. The service's answer is kept in result for
		// searchDatCallBack.
		List<HysProperty> property = new ArrayList<HysProperty>();
		// The table name is the entity's simple class name, passed through replaceXHX and
		// lower-cased.
		property.add(new HysProperty("table_name", JEREHCommStrTools
				.replaceXHX(JkNews.class.getSimpleName()).toLowerCase()));
		property.add(new HysProperty("obj.add_user", UserContants.getUserInfo(ctx).getName()));
		property.add(new HysProperty("obj.title", jknews.getTitle()));
		property.add(new HysProperty("obj.img",
				jknews.getImg()));
		property.add(new HysProperty("obj.summary", jknews.getSummary()));
		property.add(new HysProperty("obj.content",
				jknews.getContent()));
		// The department comes from the picker's tag; String.valueOf turns an unset tag into the
		// text "null".
		property.add(new HysProperty("obj.department_no", String.valueOf(departmentno.getTag())));
		property.add(new HysProperty("obj.user_id", UserContants.getUserInfo(ctx).getId()));
		result = this.controlService.submitknoledge(ctx, property);
	}

	@Override
	public void showSearchLoad() {
		// The same alert later shows the final message; here it starts in loading mode.
		alert.updateViewByLoading("正在提交请求");
		alert.showDialog();
	}

	
	/**
	 * Reached only through the success alert, so a successful submit leaves the page.
	 */
	public void onUIAlertNormalDimiss(Integer tg) {
		jumpToActivity();
	}
	
	/**
	 * Finishes the host activity first and then sets the right-slide exit animation.
	 */
	public void jumpToActivity() {
		((Activity) ctx).finish();
		((Activity) ctx).overridePendingTransition(
				R.anim.slide_right_in, R.anim.slide_right_out);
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
	 * KnowledgeAddActivity reads the temp file here after a camera result; this stays null until
	 * addPictrues runs.
	 */
	public DialogChatCameraChioce getPicDialog() {
		return picDialog;
	}

	public void setPicDialog(DialogChatCameraChioce picDialog) {
		this.picDialog = picDialog;
	}
	
}
