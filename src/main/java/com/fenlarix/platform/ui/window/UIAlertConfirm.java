/*
 * Builds and shows a confirm dialog with a message, confirm and cancel buttons, and an optional
 * third button. Each button closes the dialog and then calls a named public method on detegeObj by
 * reflection, with the argument 0. showDialog shows the window, installs the view from createView,
 * and applies the outside-touch, auto-close and dim options. createView builds and wires the
 * default layout only when no view was supplied, and it caches the result, so later calls return
 * the same view. The isLogin flag ties the buttons to dismiss: confirm and the third button clear
 * it, while any other close with the flag set also calls jumpToActivity on the context.
 */
package com.fenlarix.platform.ui.window;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.activity.utils.UIControlUtils;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UITextView;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class UIAlertConfirm extends AlertDialog implements DialogInterface{

	public Context ctx ; 
	/**
	 * Host object whose named callbacks the buttons invoke.
	 */
	public Object detegeObj;
	/**
	 * Layout id; 0 or less selects the default confirm layout. It is ignored when a view was
	 * supplied.
	 */
	public int layout;
	public float alpha;
	public int contentAlpha;
	private String title = "";
	public boolean outSideClose;
	public int showTime;
	private int icon;
	/**
	 * Callback names. Every constructor except the five-argument one sets defaults, and a null or
	 * empty name skips the call.
	 */
	private String confirmMethodName;
	private String cancelMethodName;
	private String message;
	/**
	 * When true, dismiss also calls jumpToActivity on ctx, which must then be a JEREHBaseActivity
	 * or the cast fails.
	 */
	private boolean isLogin;
	/**
	 * The supplied or cached content view; once it is set, createView returns it without any
	 * wiring.
	 */
	private View view;
	private String cancelBtnText;
	private String confirmBtnText;
	/**
	 * This has no default, so the third button calls nothing until a name is set.
	 */
	private String threeMethodName;
	private int  position;//为指定参数 用于多条确认 定位指定位置
	private String threeBtnText;
	public UIAlertConfirm(Context context) {
		super(context);
		this.ctx = context;
		this.confirmMethodName = "onSimpleConfirmPopMenuCancelListener";
		this.cancelMethodName ="onSimpleCancelPopMenuCancelListener";
	}
	public UIAlertConfirm(Context ctx,Object detegeObj,View view){
		super(ctx);
		this.ctx = ctx;
		this.detegeObj = detegeObj;
		this.view = view;
		this.confirmMethodName = "onSimpleConfirmPopMenuCancelListener";
		this.cancelMethodName ="onSimpleCancelPopMenuCancelListener";
	}
	public UIAlertConfirm(Context ctx,Object detegeObj,String message){
		super(ctx);
		this.ctx = ctx;
		this.detegeObj = detegeObj;
		this.message = message;
		this.confirmMethodName = "onSimpleConfirmPopMenuCancelListener";
		this.cancelMethodName ="onSimpleCancelPopMenuCancelListener";
	}
	public UIAlertConfirm(Context ctx,Object detegeObj,String title,String message){
		super(ctx);
		this.ctx = ctx;
		this.detegeObj = detegeObj;
		this.title = title;
		this.message = message;
		this.confirmMethodName = "onSimpleConfirmPopMenuCancelListener";
		this.cancelMethodName ="onSimpleCancelPopMenuCancelListener";
	}
	/**
	 * The only constructor that takes callback names; null or empty for either means that button
	 * just closes the dialog.
	 */
	public UIAlertConfirm(Context ctx,Object detegeObj,String message,String confirmMethodName,String cancelMethodName){
		super(ctx);
		this.ctx = ctx;
		this.detegeObj = detegeObj;
		this.message = message;
		this.confirmMethodName = confirmMethodName;
		this.cancelMethodName = cancelMethodName;
	}
	
	/**
	 * show comes first for the same reason as in UIAlert.showDialog; unlike that method, failures
	 * here propagate to the caller.
	 */
	public void showDialog() {
		show();
		setContentView(createView());
		setCanceledOnTouchOutside(outSideClose);
		if(showTime>0) updateTime();
		if(alpha>0) initWindowAlpha(alpha);
	}
	/**
	 * 创建元素
	 */
	public View createView(){
		// The view is built only when none exists. A view from the constructor or setView is
		// returned untouched, so the title, message, button, layout and contentAlpha settings do
		// not apply to it. A second call returns the first build.
		if(view == null){
			view = LayoutInflater.from(this.getContext()).inflate(layout>0?layout:R.layout.ui_simple_confirm_pop_new, null);
			UITextView menuTitle = ((UITextView) view.findViewById(R.id.title));
			// The title view is optional in the layout. message, threeBtn, threeMargin, confirmBtn
			// and cancelBtn are required, as they are used without null checks.
			if(menuTitle != null){
				// A null or empty title falls back to a fixed default title text.
				if(title != null && !title.equalsIgnoreCase("")){
					((UITextView) view.findViewById(R.id.title)).setText(title);
				}else{
					((UITextView) view.findViewById(R.id.title)).setText("温馨提示");
				}
				if(icon>0){/*设置图标*/
					((UITextView) view.findViewById(R.id.title)).setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
				}else{
					((UITextView) view.findViewById(R.id.title)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
			}
			((UITextView) view.findViewById(R.id.message)).setText(Html.fromHtml(message));
			UIButton threeBtn = (UIButton)  view.findViewById(R.id.threeBtn);//第三个按钮
			ImageView threeMargin = (ImageView)  view.findViewById(R.id.threeMargin);//第三个按钮
			// The third button and its margin appear only when the formatted threeBtnText is
			// non-empty, and only then does the button get a listener.
			threeBtn.setVisibility(JEREHCommStrTools.getFormatStr(threeBtnText).equalsIgnoreCase("")?View.GONE:View.VISIBLE);
			threeMargin.setVisibility(!JEREHCommStrTools.getFormatStr(threeBtnText).equalsIgnoreCase("")?View.VISIBLE:View.GONE);
			threeBtn.setText(JEREHCommStrTools.getFormatStr(threeBtnText).equalsIgnoreCase("")?"":threeBtnText);
			if(!JEREHCommStrTools.getFormatStr(threeBtnText).equalsIgnoreCase("")){
				threeBtn.setOnClickListener(new View.OnClickListener(){
					 public void onClick(View v){
						 // Clearing isLogin before dismiss keeps this choice from triggering
						 // jumpToActivity.
						 isLogin = false;
						 dismiss();
						 if(threeMethodName != null && !threeMethodName.equalsIgnoreCase("")){
							 try{
								 final Method cMethod = detegeObj.getClass().getMethod(threeMethodName, new Class[]{Class.forName("java.lang.Integer")});
								 cMethod.invoke(detegeObj, 0);
							 } catch (Exception e) {
								 e.printStackTrace();
							 }
						 }
						
					 }
				 });
			}
			UIButton confirmBtn = (UIButton)  view.findViewById(R.id.confirmBtn);//确认按钮
			// Empty text keeps a built-in default label; the cancel button below works the same
			// way.
			confirmBtn.setText(JEREHCommStrTools.getFormatStr(confirmBtnText).equalsIgnoreCase("")?"确认":confirmBtnText);
			confirmBtn.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v){
					isLogin = false;
					dismiss();
					// Example: with the default name, a tap closes the dialog and then calls
					// detegeObj.onSimpleConfirmPopMenuCancelListener(0). That method must be
					// public and take an Integer.
					if(confirmMethodName != null && !confirmMethodName.equalsIgnoreCase("")){
						try {
							final Method cMethod = detegeObj.getClass().getMethod(confirmMethodName, new Class[]{Class.forName("java.lang.Integer")});
							cMethod.invoke(detegeObj, 0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				 }
			 });
			UIButton cancelBtn = ((UIButton)  view.findViewById(R.id.cancelBtn));//取消按钮
			cancelBtn.setText(JEREHCommStrTools.getFormatStr(cancelBtnText).equalsIgnoreCase("")?"取消":cancelBtnText);
			cancelBtn.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v){
					// Cancel does not clear isLogin, so when the flag is set, this dismiss runs
					// jumpToActivity before the cancel callback.
					dismiss();
					if(cancelMethodName != null && !cancelMethodName.equalsIgnoreCase("")){
						try {
							final Method cMethod = detegeObj.getClass().getMethod(cancelMethodName, new Class[]{Class.forName("java.lang.Integer")});
							cMethod.invoke(detegeObj, 0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				 }
			 });
			/***
			 * 修改整个内容部份元素的透明度
			 */
			if(contentAlpha > 0) {
				UIControlUtils.recursionViewAlpha(view, contentAlpha);
			}
		}
		return view;
	}
	
	/*
	 * 
	 * 实现定时功能
	 */
	public void updateTime(){
	 	 // Same scheduling as UIAlert.updateTime: the Handler moves the timed dismiss onto the
	 	 // thread that called this method.
	 	 final Timer mTimer  = new Timer( ) ;  
		 final Handler handleProgress = new Handler(){  
			public void handleMessage(Message msg) {  
				//Just Show Dialog Time; a dialog already closed is not closed again
				if(isShowing()) dismiss();
				mTimer.cancel();
			}  
		 };  
		 TimerTask mTimerTask = new TimerTask() {  
			public void run() {  
				handleProgress.sendEmptyMessage(0) ;   
			} 
		 };
		 mTimer.schedule(mTimerTask, showTime , UserContants.ALERT_SHOW_TIME) ;
	}
	/*
	* 实现改变 弹泛窗口  黑色背景 透明度 
	*/
	public void initWindowAlpha(float alpha){
		// The dim amount applies to the area behind the dialog; FLAG_DIM_BEHIND makes it take
		// effect.
		WindowManager.LayoutParams lp= getWindow().getAttributes();  
		lp.dimAmount=alpha;  
		getWindow().setAttributes(lp);  
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
	}
	public void cancel() {
		super.cancel();
	}
	
	/**
	 * Every close that reaches here runs the login jump when isLogin is true. This includes a
	 * back-press or outside-touch cancel, which Dialog routes through dismiss, and the auto-close
	 * timer.
	 */
	public void dismiss() {
		super.dismiss();
		if(isLogin){
			((JEREHBaseActivity)this.ctx).jumpToActivity();
		}
	}
	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public Object getDetegeObj() {
		return detegeObj;
	}

	public void setDetegeObj(Object detegeObj) {
		this.detegeObj = detegeObj;
	}

	public void setLayout(int layout) {
		this.layout = layout;
	}

	public void setShowTime(int showTime) {
		this.showTime = showTime;
	}
	/**
	 * Stores the id for createView instead of handing it to AlertDialog; it takes effect only on
	 * the first build.
	 */
	@Override
	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
	public void setContentAlpha(int contentAlpha) {
		this.contentAlpha = contentAlpha;
	}
	public void setOutSideClose(boolean outSideClose) {
		this.outSideClose = outSideClose;
	}
	
	public void setCancelMethodName(String cancelMethodName) {
		this.cancelMethodName = cancelMethodName;
	}
	public void setConfirmMethodName(String confirmMethodName) {
		this.confirmMethodName = confirmMethodName;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * Overrides AlertDialog.setView so that it only stores the view. createView then returns that
	 * view as the content without wiring any buttons.
	 */
	@Override
	public void setView(View view) {
		this.view = view;
	}
	public String getCancelMethodName() {
		return cancelMethodName;
	}
	public String getConfirmMethodName() {
		return confirmMethodName;
	}
	public String getMessage() {
		return message;
	}
	public boolean isLogin() {
		return isLogin;
	}
	/**
	 * Set this before closing; a later cancel button, timeout, back-press or outside close then
	 * leads to jumpToActivity.
	 */
	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}
	public String getCancelBtnText() {
		return cancelBtnText;
	}
	public void setCancelBtnText(String cancelBtnText) {
		this.cancelBtnText = cancelBtnText;
	}
	public String getConfirmBtnText() {
		return confirmBtnText;
	}
	public void setConfirmBtnText(String confirmBtnText) {
		this.confirmBtnText = confirmBtnText;
	}
	public String getThreeMethodName() {
		return threeMethodName;
	}
	public void setThreeMethodName(String threeMethodName) {
		this.threeMethodName = threeMethodName;
	}
	public String getThreeBtnText() {
		return threeBtnText;
	}
	/**
	 * A non-empty text is what makes the third button visible, and it must be set before the first
	 * createView.
	 */
	public void setThreeBtnText(String threeBtnText) {
		this.threeBtnText = threeBtnText;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
}
