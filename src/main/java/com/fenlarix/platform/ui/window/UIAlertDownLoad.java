/*
 * Shows a two-button confirm dialog on top of AlertDialog and builds its content only when
 * showDialog runs, so every setter must be called before that. createView fills an optional title
 * row, then either an HTML message or a caller-supplied view, then the confirm and cancel buttons.
 * Each button first dismisses the dialog and then calls, by reflection, the public method named by
 * confirmMethodName or cancelMethodName on the activity object, passing Integer 0. A positive
 * showTime starts a timer that closes the dialog after that many milliseconds, and a positive
 * alpha dims the screen behind it.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.UIControlUtils;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UITextView;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 功能描述：自定义双按键alertview，提供按钮事件回调
 *
 */
public class UIAlertDownLoad extends AlertDialog implements DialogInterface {
	
	/**
	 * Starts empty so that createView hides the title row unless a title is supplied.
	 */
	private String title = "";
	private int icon;
	private View view;
	
	private String message;
	private String confrimBtnText;
	private String cancelBtnText;
	
	/**上下文，默认当前activity的上下文*/
	public Context ctx;
	/**调用控件时候获取activity*/
	public Object activity;
	/**内容布局文件，默认ui_simple_confirm_pop_new*/
	public int layout;
	/***弹出消失时间*/
	public int showTime = 0;
	
	///////////////////////////etc - base config///////////////////////////
	/**外部是否可以点击消除，默认false*/
	public boolean outSideClose = false;
	/**alertview背景透明度 0-1 叠加优先级 最高*/
	public float alpha = 0f; 
	/**内容背景透明度  0-255  叠加优先级次之*/
	public int contentAlpha = 0;

	/**
	 * Name of a public method on activity that takes a single Integer; a null or empty name skips
	 * the callback entirely.
	 */
	private String confirmMethodName = "";

	private String cancelMethodName = "";
	
	
	/**
	 * 功能描述：构造函数，封装alertview
	 * @param ctx
	 */
	public UIAlertDownLoad(Context ctx) {
		// This constructor leaves activity null, so setActivity must be called before a button
		// click can reach a callback; otherwise the failed lookup is only logged.
		super(ctx);
		this.ctx=ctx;
		this.confirmMethodName="onSimpleConfirmPopMenuCancelListener";
		this.cancelMethodName="onSimpleCancelPopMenuCancelListener";
	}

	/**
	 * 功能描述：构造函数，带content view
	 * @param context
	 * @param activity
	 * @param view
	 */
	public UIAlertDownLoad(Context context,Object activity,View view) {
		super(context);
		this.ctx=context;
		this.activity=activity;
		this.view=view;
		this.confirmMethodName="onSimpleConfirmPopMenuCancelListener";
		this.cancelMethodName="onSimpleCancelPopMenuCancelListener";
	}
	
	/**
	 * 功能描述：构造函数，带content message
	 * @param context
	 * @param activity
	 * @param message
	 */
	public UIAlertDownLoad(Context context,Object activity,String message) {
		super(context);
		this.ctx=context;
		this.activity=activity;
		this.message=message;
		this.confirmMethodName="onSimpleConfirmPopMenuCancelListener";
		this.cancelMethodName="onSimpleCancelPopMenuCancelListener";
	}
	
	/**
	 * 功能描述：构造函数，带title和content message
	 * @param context
	 * @param activity
	 * @param title
	 * @param message
	 */
	public UIAlertDownLoad(Context context,Object activity,String title,String message) {
		super(context);
		this.ctx=context;
		this.activity=activity;
		this.title=title;
		this.message=message;
		this.confirmMethodName="onSimpleConfirmPopMenuCancelListener";
		this.cancelMethodName="onSimpleCancelPopMenuCancelListener";
	}
	
	/**
	 * 功能描述：显示优先级
	 *alpha>contentalpha-outsideclick
	 */
	public void showDialog() {
		// show() runs first so the dialog's own onCreate has already installed its layout;
		// setContentView afterwards replaces that layout with the view from createView.
		show();
		setContentView(createView());
		setCanceledOnTouchOutside(this.outSideClose);
		// showTime is the delay in milliseconds before the timer in updateTime closes the dialog;
		// zero or less means the dialog stays open until a button is pressed.
		if(this.showTime>0)
			updateTime() ;
		// A zero alpha leaves the window's default dimming untouched.
		if(alpha>0)
			this.initWindowAlpha(alpha);
	}

	/**
	 * 功能描述：初始化视图
	 * @return
	 */
	public View createView() {
		// A layout of 0 or less falls back to the default layout resource.
		View popView = LayoutInflater.from(getContext()).inflate(this.layout>0?this.layout:R.layout.ui_simple_confirm_pop_new, null);
		
		
		if(null!=title&&!title.equalsIgnoreCase("")) {
			((UITextView)popView.findViewById(R.id.title)).setText(title) ;
		}
		
		// The icon is drawn to the left of the title text; 0 clears any drawable left on the
		// inflated view.
		if(icon>0) {
			((UITextView)popView.findViewById(R.id.title)).setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		}else {
			((UITextView)popView.findViewById(R.id.title)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		
		
		
		// The title row is shown only for a non-null, non-empty title, matching the check that
		// sets its text.
		popView.findViewById(R.id.titleRow).setVisibility((null==title||title.equalsIgnoreCase(""))?View.GONE:View.VISIBLE) ;
		
		
		LinearLayout items=(LinearLayout)popView.findViewById(R.id.items);
		
		
		
		// A non-empty message takes precedence and is rendered as HTML; the custom view is used
		// only when message is null or empty.
		if(null!=message&&!message.equalsIgnoreCase("")) {
			//message
			((UITextView)popView.findViewById(R.id.message)).setText(Html.fromHtml(message)) ;
		}else {
			//view
			items.removeAllViews();
			// A View can have only one parent, and addView throws IllegalStateException otherwise,
			// so the view is detached first; this lets the same view be reused if the dialog is
			// rebuilt.
			if(view!=null&&view.getParent() instanceof ViewGroup) {
				((ViewGroup)view.getParent()).removeView(view);
			}
			items.addView(view) ;
		}
		
		
		
		UIButton confirmBtn = ((UIButton)popView.findViewById(R.id.confirmBtn));
		// When JEREHCommStrTools.getFormatStr returns an empty string for the configured text, the
		// built-in label is shown instead.
		confirmBtn.setText((JEREHCommStrTools.getFormatStr(confrimBtnText).equalsIgnoreCase(""))?"确认":confrimBtnText);
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing before the reflective call means the dialog closes even when the
				// callback lookup or invocation fails.
				dismiss();
				try{
					if(null!=confirmMethodName&&!confirmMethodName.equalsIgnoreCase("")){
						// getMethod finds only public methods, inherited ones included, whose
						// single parameter is exactly Integer; the literal 0 is autoboxed to
						// match, and any reflection failure is printed rather than rethrown.
						Method cMethod=activity.getClass().getMethod(confirmMethodName, Class.forName("java.lang.Integer"));
						cMethod.invoke(activity,0);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		
		
		
		UIButton cancelBtn = ((UIButton)popView.findViewById(R.id.cancelBtn));
		// Same fallback rule as the confirm label, with its own default text.
		cancelBtn.setText((JEREHCommStrTools.getFormatStr(cancelBtnText).equalsIgnoreCase(""))?"下次再说":cancelBtnText);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				try{
					if(null!=cancelMethodName&&!cancelMethodName.equalsIgnoreCase("")){
						Method cMethod=activity.getClass().getMethod(cancelMethodName, Class.forName("java.lang.Integer"));
						cMethod.invoke(activity,0);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		//添加内容透明阀值
		if(contentAlpha>0){
			// Applied last so the recursive alpha reaches every child that was added above.
			UIControlUtils.recursionViewAlpha(popView, contentAlpha);
		}
		return popView;
	}

	/**
	 * 功能描述：设置隐藏时间
	 */
	public void updateTime(){
		// Timer runs its task on a background thread, so the task only posts a message; the
		// Handler, bound to the Looper of the thread that calls updateTime, performs the dismiss
		// there.
		final Timer mTimer=new Timer();
		final Handler handleProgress=new Handler(){
			public void handleMessage(Message msg){
				dismiss(); 
				mTimer.cancel() ;
			}
		};
		
		TimerTask mTimerTask=new TimerTask(){
			public void run(){
				handleProgress.sendEmptyMessage(0) ;
			}
		};
		// The first run comes after showTime ms and then repeats every
		// UserContants.ALERT_SHOW_TIME ms; the first handled message cancels the timer, which
		// stops later runs.
		mTimer.schedule(mTimerTask, this.showTime, UserContants.ALERT_SHOW_TIME) ;
	}



	/**
	 * 功能描述：设置非可定义背景透明度（恒定值）
	 * @param alpha
	 */
	public void initWindowAlpha(float alpha) {
		// dimAmount only has an effect together with FLAG_DIM_BEHIND, which is why the flag is
		// added after the attributes are set; expected range is 0.0 to 1.0.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = alpha; // 0.0-1.0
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
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public void setActivity(Object activity) {
		this.activity = activity;
	}

	public void setLayout(int layout) {
		this.layout = layout;
	}

	public void setShowTime(int showTime) {
		this.showTime = showTime;
	}
	
	/**
	 * Only stores the resource id for createView's title row; AlertDialog's own icon is not set.
	 */
	@Override
	public void setIcon(int icon) {
		this.icon = icon;
	}
	
	/**
	 * Stores the text for createView; the title row is rebuilt only on the next showDialog.
	 */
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
	 * Stores the view for createView instead of passing it to AlertDialog; it is shown only when
	 * message is empty.
	 */
	@Override
	public void setView(View view) {
		this.view = view;
	}
	
	public String getConfrimBtnText() {
		return confrimBtnText;
	}

	public void setConfrimBtnText(String confrimBtnText) {
		this.confrimBtnText = confrimBtnText;
	}

	public String getCancelBtnText() {
		return cancelBtnText;
	}

	public void setCancelBtnText(String cancelBtnText) {
		this.cancelBtnText = cancelBtnText;
	}

	public String getCancelMethodName() {
		return cancelMethodName;
	}

	public String getConfirmMethodName() {
		return confirmMethodName;
	}
	
}
