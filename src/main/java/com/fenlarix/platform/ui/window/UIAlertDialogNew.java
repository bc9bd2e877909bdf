/*
 * Builds a dialog with a title, an HTML message and one to five buttons. showDialog shows the
 * dialog, installs the view from createView, and then applies the outside-touch, auto-close and
 * dim settings. Each button dismisses the dialog and then calls the method named by methodName on
 * detegeObj by reflection, passing the button's zero-based index. If isLogin is set, every dismiss
 * also calls jumpToActivity on ctx.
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

import com.fenlarix.common.col.UserContants;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UITextView;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <br/>
 * 功能：自定义 提示信息按钮框<br/>
 */
public class UIAlertDialogNew extends AlertDialog implements DialogInterface {

	public Context ctx;
	public Object detegeObj;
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
	/**
	 * Button labels in display order; the array length decides the layout and how many buttons get
	 * wired.
	 */
	private String[] btnTexts;
	// 弹出内容
	private String message;
	/**
	 * 标识是否是登陆页面
	 */
	private boolean isLogin;
	/**
	 * Name of a public method on detegeObj that takes one Integer, receiving the clicked button's
	 * index.
	 */
	private String methodName;
	private View view;
	public UIAlertDialogNew(Context ctx) {
		super(ctx);
		this.ctx = ctx;
	}
	/**
	 * <br/>
	 * 功能：按钮弹出框，点击按钮时调用methodName方法，参数为按钮序号 <br/>
	 * 参数: <br/>
	 * @param ctx
	 * @param detegeObj
	 * @param btnTexts
	 * @param methodName
	 * @constructor
	 */
	public UIAlertDialogNew(Context ctx, Object detegeObj, String[] btnTexts,String methodName) {
		super(ctx);
		this.ctx = ctx;
		this.detegeObj = detegeObj;
		this.btnTexts = btnTexts;
		this.methodName = methodName;
	}

	/**
	 * <br/> 功能：弹出框 创建，同时设置相关数据 <br/>
	 */
	public void showDialog() {
		// The content view is set after show(), so the custom view replaces the content
		// AlertDialog installs when it is first shown.
		this.show();
		this.setContentView(this.createView());
		this.setCanceledOnTouchOutside(outSideClose);
		if (this.showTime > 0) {
			updateTime();
		}
		// An alpha of zero or less leaves the window's default dimming untouched.
		if (this.alpha > 0) {
			initWindowAlpha(this.alpha);
		}
	}

	public View createView() {
		// btnTexts must be non-null even when view was set earlier, because its length is read
		// before the view check.
		int btns = btnTexts.length;
		if (view == null) {
			// Exactly two labels use the two-button layout; any other count, such as 1 or 3, uses
			// the larger layout.
			view = LayoutInflater.from(getContext()).inflate(btns == 2 ? R.layout.ui_simple_popwindow_two : R.layout.ui_simple_popwindow_more, null);

			// The title view may be missing from the layout. A null or empty title shows the
			// default heading instead.
			UITextView menuTitle = (UITextView) view.findViewById(R.id.title);
			if (menuTitle != null) {

				if (title != null && !title.equalsIgnoreCase("")) {
					((UITextView) view.findViewById(R.id.title)).setText(title);
				} else {
					((UITextView) view.findViewById(R.id.title)).setText("温馨提示");
				}

				// A positive icon resource is drawn left of the title; otherwise any earlier
				// drawables are cleared.
				if (icon > 0) {
					((UITextView) view.findViewById(R.id.title)).setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
				} else {
					((UITextView) view.findViewById(R.id.title)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
			}
			((UITextView) view.findViewById(R.id.message)).setText(Html.fromHtml(message));
			// Setup is cumulative: three labels wire buttons 0, 1 and 2. A length of 0 or more
			// than 5 wires none.
			switch (btns) {
				case 1:
					initFirstBtn();
					break;
				case 2:
					initFirstBtn();
					initSecondBtn();
					break;
				case 3:
					initFirstBtn();
					initSecondBtn();
					initThirdBtn();
					break;
				case 4:
					initFirstBtn();
					initSecondBtn();
					initThirdBtn();
					initFourthBtn();
					break;
				case 5:
					initFirstBtn();
					initSecondBtn();
					initThirdBtn();
					initFourthBtn();
					initFiviewBtn();
					break;

				default:
					break;
			}
		}
		return view;
	}

	/**
	 * The first button is shown without a visibility change. The other buttons also show their
	 * spacer view.
	 */
	public void initFirstBtn(){
		UIButton firstBtn = (UIButton)view.findViewById(R.id.firstBtn);
		firstBtn.setText(JEREHCommStrTools.getFormatStr(btnTexts[0], "确认"));
		firstBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first means the callback runs after the dialog has closed, and after
				// any login jump.
				dismiss();
				try {
					Method cMethod;
					// getMethod needs a public method with a boxed Integer parameter; an int
					// parameter is not found. Lookup and invoke errors are only printed.
					cMethod = detegeObj.getClass().getMethod(methodName,Class.forName("java.lang.Integer"));
					cMethod.invoke(detegeObj, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void initSecondBtn(){
		UIButton btn = (UIButton)view.findViewById(R.id.secondBtn);
		btn.setVisibility(View.VISIBLE);
		view.findViewById(R.id.secondBtnMargin).setVisibility(View.VISIBLE);
		btn.setText(JEREHCommStrTools.getFormatStr(btnTexts[1], "确认"));
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				try {
					Method cMethod;
					cMethod = detegeObj.getClass().getMethod(methodName,Class.forName("java.lang.Integer"));
					cMethod.invoke(detegeObj, 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void initThirdBtn(){
		UIButton btn = (UIButton)view.findViewById(R.id.thirdBtn);
		btn.setVisibility(View.VISIBLE);
		view.findViewById(R.id.thirdBtnMargin).setVisibility(View.VISIBLE);
		btn.setText(JEREHCommStrTools.getFormatStr(btnTexts[2], "确认"));
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				try {
					Method cMethod;
					cMethod = detegeObj.getClass().getMethod(methodName,Class.forName("java.lang.Integer"));
					cMethod.invoke(detegeObj, 2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void initFourthBtn(){
		UIButton btn = (UIButton)view.findViewById(R.id.fourthBtn);
		btn.setVisibility(View.VISIBLE);
		view.findViewById(R.id.fourthBtnMargin).setVisibility(View.VISIBLE);
		btn.setText(JEREHCommStrTools.getFormatStr(btnTexts[3], "确认"));
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				try {
					Method cMethod;
					cMethod = detegeObj.getClass().getMethod(methodName,Class.forName("java.lang.Integer"));
					cMethod.invoke(detegeObj, 3);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Wires the fifth label to callback index 4.
	 */
	public void initFiviewBtn(){
		UIButton btn = (UIButton)view.findViewById(R.id.fiveBtn);
		btn.setVisibility(View.VISIBLE);
		view.findViewById(R.id.fiveBtnMargin).setVisibility(View.VISIBLE);
		btn.setText(JEREHCommStrTools.getFormatStr(btnTexts[4], "确认"));
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				try {
					Method cMethod;
					cMethod = detegeObj.getClass().getMethod(methodName,Class.forName("java.lang.Integer"));
					cMethod.invoke(detegeObj, 4);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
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
			// Handler() binds to the calling thread's looper, so updateTime must run on a looper
			// thread such as the main thread.
			public void handleMessage(Message msg) {
				dismiss();
				// Cancelling on the first message stops the repeating ticks after one close.
				mTimer.cancel();
			}
		};
		TimerTask mTimerTask = new TimerTask() {
			public void run() {
				// 通知handleProgress关闭提示框
				handleProgress.sendEmptyMessage(0);
			}
		};
		// The first tick comes showTime milliseconds after scheduling. For example, 3000 closes
		// the dialog about three seconds after showDialog.
		mTimer.schedule(mTimerTask, showTime, UserContants.ALERT_SHOW_TIME);
	}
	
	/**
	 * <br/>
	 * 功能：设置窗口背景的暗度 <br/>
	 */
	public void initWindowAlpha(float alpha) {

		// dimAmount only has an effect together with FLAG_DIM_BEHIND, which is added after the
		// attributes are written.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = alpha;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

	}

	public String getMessage() {
		return message;
	}
	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	
	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	public void dismiss() {
		// When isLogin is true, ctx must be a JEREHBaseActivity or the cast fails after the dialog
		// has already closed.
		super.dismiss();
		if (isLogin) {
			((JEREHBaseActivity) this.ctx).jumpToActivity();
		}
	}

}
