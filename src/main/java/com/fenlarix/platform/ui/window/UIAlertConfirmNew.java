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

/**
 * 简单弹出框
 */
public class UIAlertConfirmNew extends AlertDialog implements DialogInterface {

	/**
	 * Whenever isLogin is true, ctx must be a JEREHBaseActivity, because dismiss casts it to call
	 * jumpToActivity.
	 */
	public Context ctx;
	/**
	 * Target of the reflected button callbacks. Each callback must be a public method on this
	 * object's class that takes one Integer.
	 */
	public Object detegeObj;
	/**
	 * 自定义布局
	 */
	public int layout;
	
	/**
	 * 自动关闭时间
	 */
	public int showTime;

	private int icon;
	private String title = "";
	/**
	 * 透明度
	 */
	public float alpha;
	
	/**
	 * 内容区域的透明度
	 */
	public int contentAlpha;
	
	
	/**
	 * 是否可以点击外部关闭
	 */
	public boolean outSideClose;
	// 取消时调用的方法
	private String cancelMethodName;

	// 确定时调用的方法
	private String confirmMethodName;
	// 弹出内容
	private String message;
	/**
	 * 标识是否是登陆页面
	 */
	private boolean isLogin;
	/**
	 * 取消按钮名称
	 */
	private String cancelBtnText;
	
	/**
	 * 确定按钮名称
	 */
	private String confirmBtnText;
	
	private String threeMethodName;
	
	private View view;
	
	private String threeBtnText;
	
	private int position;
	
	
	public UIAlertConfirmNew(Context ctx) {
		super(ctx);
		this.ctx = ctx;
		this.confirmMethodName = "onSimpleConfirmPopMenuCancelListener";
		this.cancelMethodName = "onSimpleCancelPopMenuCancelListener";
	}
	/**
	 * This constructor leaves both callback names null. Confirm and cancel then only close the
	 * dialog, unless names are set through the setters.
	 */
	public UIAlertConfirmNew(Context ctx, Object detegeObj, String message, String... methodNames) {
		super(ctx);
		this.ctx = ctx;
		this.detegeObj = detegeObj;
		this.message = message;
	}

	public UIAlertConfirmNew(Context ctx, Object detegeObj, View view) {
		super(ctx);
		this.ctx = ctx;
		this.detegeObj = detegeObj;
		this.view = view;
		this.confirmMethodName = "onSimpleConfirmPopMenuCancelListener";
		this.cancelMethodName = "onSimpleCancelPopMenuCancelListener";
	}
	
	
	/**
	 * @param ctx
	 * @param detegeObj
	 * @param message
	 * @constructor
	 */
	public UIAlertConfirmNew(Context ctx, Object detegeObj, String message) {
		super(ctx);
		this.ctx = ctx;
		this.detegeObj = detegeObj;
		this.message = message;
		this.confirmMethodName = "onSimpleConfirmPopMenuCancelListener";
		this.cancelMethodName = "onSimpleCancelPopMenuCancelListener";
	}
	
	/**
	 * <br/>
	 * 功能：简单弹出框，程序自动调用onSimpleCancelPopMenuCancelListener与onSimpleConfirmPopMenuCancelListener方法 <br/>
	 * 参数: <br/>
	 * 
	 * @param ctx
	 * @param detegeObj
	 * @param title
	 * @param message
	 * @constructor
	 */
	public UIAlertConfirmNew(Context ctx, Object detegeObj, String title,String message) {
		super(ctx);
		this.ctx = ctx;
		this.detegeObj = detegeObj;
		this.title = title;
		this.message = message;
		this.confirmMethodName = "onSimpleConfirmPopMenuCancelListener";
		this.cancelMethodName = "onSimpleCancelPopMenuCancelListener";
	}
	
	
	/**
	 * @param ctx
	 * @param detegeObj
	 * @param message
	 * @param confirmMethodName  确定的方法名
	 * @param cancelMethodName 取消的方法名
	 * @constructor
	 */
	public UIAlertConfirmNew(Context ctx, Object detegeObj, String message,
			String confirmMethodName, String cancelMethodName) {
		super(ctx);
		this.ctx = ctx;
		this.detegeObj = detegeObj;
		this.message = message;
		this.confirmMethodName = confirmMethodName;
		this.cancelMethodName = cancelMethodName;
	}
	/**
	 * <br/>
	 * 功能：弹出框 创建，同时设置相关数据 <br/>
	 */
	public void showDialog(){
		// show() must run before setContentView. AlertDialog installs its own layout when first
		// shown, and that layout would replace any content set earlier.
		this.show();
		this.setContentView(this.createView());
		this.setCanceledOnTouchOutside(outSideClose);
		// showTime is in milliseconds. Zero or a negative value disables auto close.
		if (this.showTime > 0) {
			updateTime();
		}
		// An alpha of 0 keeps the theme's default dim.
		if(this.alpha > 0){
			initWindowAlpha(this.alpha);
		}
	}
	public View createView (){
		// The view is built once and then reused. Title, message or button-text setters called
		// after the first showDialog no longer change it. A view passed through setView or the
		// view constructor is shown as is, with no buttons wired.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(
					this.layout > 0 ? this.layout : R.layout.ui_simple_confirm_pop_new, null);
			
			// A custom layout may omit the title. The message and all three buttons must exist, or
			// a NullPointerException follows.
			UITextView menuTitle = (UITextView)view.findViewById(R.id.title);
			if(menuTitle != null){
				
				if(title != null && !title.equalsIgnoreCase("")){
					((UITextView) view
							.findViewById(R.id.title)).setText(title);
				}else {
					((UITextView) view
							.findViewById(R.id.title)).setText("温馨提示");
				}
				
				if (icon > 0) {
					((UITextView) view.findViewById(R.id.title)).setCompoundDrawablesWithIntrinsicBounds(
							icon, 0, 0, 0);
				}else {
					((UITextView) view.findViewById(R.id.title)).setCompoundDrawablesWithIntrinsicBounds(
							0, 0, 0, 0);
				}
			}
			((UITextView) view
					.findViewById(R.id.message)).setText(Html.fromHtml(message));
			UIButton threeBtn = (UIButton)view.findViewById(R.id.threeBtn);
			// The third button shows only when its text is non-empty after getFormatStr.
			threeBtn.setVisibility(JEREHCommStrTools.getFormatStr(threeBtnText).equalsIgnoreCase("")?View.GONE:View.VISIBLE);
			threeBtn.setText(JEREHCommStrTools.getFormatStr(threeBtnText).equalsIgnoreCase("")?"":threeBtnText);
			threeBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Confirm and the third button clear isLogin before dismiss, so they never
					// trigger jumpToActivity. Cancel keeps it.
					isLogin = false;
					dismiss();
					// Dismiss has already run, so a missing or failing callback still leaves the
					// dialog closed. The exception is only printed.
					if(threeMethodName != null && !threeMethodName.equalsIgnoreCase("")){
						try {
							Method cMethod;
							// getMethod matches only public methods with a boxed Integer
							// parameter, so a method declared with int is not found. The argument
							// passed is always 0.
							cMethod = detegeObj.getClass().getMethod(threeMethodName,
									Class.forName("java.lang.Integer"));
							cMethod.invoke(detegeObj, 0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
			});
			UIButton confirmBtn = (UIButton)view.findViewById(R.id.confirmBtn);
			confirmBtn.setText(JEREHCommStrTools.getFormatStr(confirmBtnText).equalsIgnoreCase("")?"确认":confirmBtnText);
			confirmBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isLogin = false;
					dismiss();
					if(confirmMethodName != null && !confirmMethodName.equalsIgnoreCase("")){
						try {
							Method cMethod;
							cMethod = detegeObj.getClass().getMethod(confirmMethodName,
									Class.forName("java.lang.Integer"));
							cMethod.invoke(detegeObj, 0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			UIButton cancelBtn = (UIButton)view.findViewById(R.id.cancelBtn);
			cancelBtn.setText(JEREHCommStrTools.getFormatStr(cancelBtnText).equalsIgnoreCase("")?"取消":cancelBtnText);
			cancelBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cancel leaves isLogin as set, so with isLogin true this close also calls
					// jumpToActivity.
					dismiss();
					if(cancelMethodName != null && !cancelMethodName.equalsIgnoreCase("")){
					
						try {
							Method cMethod;
							cMethod = detegeObj.getClass().getMethod(cancelMethodName,
									Class.forName("java.lang.Integer"));
							cMethod.invoke(detegeObj, 0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			if(contentAlpha >0 ){
				UIControlUtils.recursionViewAlpha(view, contentAlpha);
			}
		}
		return view;
	}

	/**
	 * <br/>
	 * 功能：到达自动关闭时间后关闭当前提示框 <br/>
	 */
	public void updateTime() {
		// 创建一个新的计时器 
		final Timer mTimer = new Timer();
		// 在主线程中关闭提示框并停止计时器
		Handler handleProgress = new Handler() {
			// This runs on the thread that created the Handler, so updateTime must be called on
			// the main thread. The Timer thread itself must not call dismiss.
			public void handleMessage(Message msg) {
				// A dialog already closed by hand is not closed again.
				if (isShowing()) {
					dismiss();
				}
				// Cancelling on the first message stops further ticks. A message already queued
				// finds the dialog closed.
				mTimer.cancel();
			}
		};
		TimerTask mTimerTask = new TimerTask() {
			public void run() {
				// 通知handleProgress关闭提示框
				handleProgress.sendEmptyMessage(0);
			}
		};
		// The first tick comes after showTime ms, then one every ALERT_SHOW_TIME ms until
		// cancelled. For example, showTime 3000 closes the dialog about 3 s after showDialog.
		mTimer.schedule(mTimerTask, showTime,
				UserContants.ALERT_SHOW_TIME);
	}

	
	/**
	 * <br/>
	 * 功能：设置窗口背景的暗度 <br/>
	 * 
	 * @param alpha
	 */
	public void initWindowAlpha(float alpha) {

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// dimAmount runs from 0 (no dim) to 1 (fully dark). FLAG_DIM_BEHIND is needed for it to
		// take effect.
		lp.dimAmount = alpha;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

	}
	
	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// This runs for every close path, including back, outside touch and the auto-close timer.
		// It fails with ClassCastException if ctx is not a JEREHBaseActivity.
		if (isLogin) {
			((JEREHBaseActivity) this.ctx).jumpToActivity();
		}
	}

	/**
	 * @param ctx
	 *            the ctx to set
	 */
	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}


	/**
	 * @return the detegeObj
	 */
	public Object getDetegeObj() {
		return detegeObj;
	}


	/**
	 * @param detegeObj the detegeObj to set
	 */
	public void setDetegeObj(Object detegeObj) {
		this.detegeObj = detegeObj;
	}

	/**
	 * @param layout the layout to set
	 */
	public void setLayout(int layout) {
		this.layout = layout;
	}

	/**
	 * @param showTime the showTime to set
	 */
	public void setShowTime(int showTime) {
		this.showTime = showTime;
	}

	/**
	 * @param icon the icon to set
	 */
	@Override
	public void setIcon(int icon) {
		// The icon is only stored for the title drawable built in createView. The AlertDialog's
		// own icon is not set.
		this.icon = icon;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		// This overload takes a String and only stores the title for createView. The dialog's own
		// title is not set.
		this.title = title;
	}

	/**
	 * @param alpha the alpha to set
	 */
	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}
	/**
	 * @param contentAlpha the contentAlpha to set
	 */
	public void setContentAlpha(int contentAlpha) {
		this.contentAlpha = contentAlpha;
	}

	/**
	 * @param outSideClose the outSideClose to set
	 */
	public void setOutSideClose(boolean outSideClose) {
		this.outSideClose = outSideClose;
	}

	/**
	 * @param cancelMethodName the cancelMethodName to set
	 */
	public void setCancelMethodName(String cancelMethodName) {
		this.cancelMethodName = cancelMethodName;
	}

	/**
	 * @param confirmMethodName the confirmMethodName to set
	 */
	public void setConfirmMethodName(String confirmMethodName) {
		this.confirmMethodName = confirmMethodName;
	}
	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * @param view the view to set
	 */
	@Override
	public void setView(View view){
		// This does not call super. The view replaces the inflated layout in createView and is
		// shown without any button wiring.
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

	/**
	 * @return the isLogin
	 */
	public boolean isLogin() {
		return isLogin;
	}

	/**
	 * @param isLogin the isLogin to set
	 */
	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}
	/**
	 * @return the cancelBtnText
	 */
	public String getCancelBtnText() {
		return cancelBtnText;
	}
	/**
	 * @param cancelBtnText the cancelBtnText to set
	 */
	public void setCancelBtnText(String cancelBtnText) {
		this.cancelBtnText = cancelBtnText;
	}
	/**
	 * @return the confirmBtnText
	 */
	public String getConfirmBtnText() {
		return confirmBtnText;
	}
	/**
	 * @param confirmBtnText the confirmBtnText to set
	 */
	public void setConfirmBtnText(String confirmBtnText) {
		this.confirmBtnText = confirmBtnText;
	}
	/**
	 * @return the threeMethodName
	 */
	public String getThreeMethodName() {
		return threeMethodName;
	}
	/**
	 * @param threeMethodName the threeMethodName to set
	 */
	public void setThreeMethodName(String threeMethodName) {
		this.threeMethodName = threeMethodName;
	}
	/**
	 * @return the threeBtnText
	 */
	public String getThreeBtnText() {
		return threeBtnText;
	}
	/**
	 * @param threeBtnText the threeBtnText to set
	 */
	public void setThreeBtnText(String threeBtnText) {
		this.threeBtnText = threeBtnText;
	}
	/**
	 * @return the position
	 */
	public int getPosition() {
		return position;
	}
	/**
	 * @param position the position to set
	 */
	public void setPosition(int position) {
		this.position = position;
	}
}
