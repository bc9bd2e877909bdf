/*
 * Shows a small status dialog with a message and either a progress spinner (loading) or an icon.
 * The constructors and the updateView/updateViewByLoading methods only change fields; showDialog,
 * through createView, pushes them into a layout that is inflated once and then reused. When
 * showTime is positive, updateTime starts a timer that dismisses the dialog and, if detegeObject
 * is set, calls its public onUIAlertNormalDimiss(Integer) method by reflection with 0. alertTimer
 * holds the latest timer, so a message from a replaced timer is ignored.
 */
package com.fenlarix.platform.ui.window;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.implement.plate.user.dialog.BaseDialog;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.constants.Constants;
import com.fenlarix.platform.ui.UITextView;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 功能描述：自定义alertview，提供回调
 *
 */
public class UIAlertNormal extends BaseDialog implements DialogInterface {
	/**
	 * true shows the progress bar and hides the icon; false does the reverse.
	 */
	public boolean isLoading;
	public int icon;
	public String message;
	public Context ctx;
	//***弹出消失时间
	public int showTime;
	///////////////////////////etc - base config///////////////////////////
	/**外部是否可以点击消除，默认false*/
	public boolean outSideClose = false;
	//alertview背景透明度 0-1 叠加优先级 最高
	public float alpha = 0f; 
	//内容背景透明度 0-255 叠加优先级次之
	public int contentAlpha = 0;
	
	/**
	 * Size in scaled pixels (sp), applied to the message text on every createView.
	 */
	public float textSize =18;
	
	public ImageView iconView;
	public  ProgressBar progressBar;
	public  UITextView messageView;
	/**
	 * Cached after the first inflate; createView reuses it along with messageView, iconView and
	 * progressBar, so repeated showDialog calls update the same widgets.
	 */
	public View view;
	public Object detegeObject;
	/**
	 * The most recent timer from updateTime; it is used both to cancel the previous timer and to
	 * drop messages that a previous timer has already queued.
	 */
	private Timer alertTimer;
	
	/**
	 * 功能描述：显示弹窗
	 */
	public void showDialog() {
		// Any exception from showing or building the view is printed, and the call returns
		// normally.
		try {
			show();
			setContentView(createView());
			this.setCanceledOnTouchOutside(this.outSideClose);
			if(this.showTime>0)
				this.updateTime() ;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the other constructors, this one neither calls initWindowAlpha nor sets ctx.
	 */
	public UIAlertNormal(Context context) {
		super(context);
		textSize=18;
	}
	
	/**
	 * 功能描述：初始化view
	 * @param context
	 * @param message
	 * @param icon
	 * @param isLoading
	 */
	public UIAlertNormal(Context context,String message,int icon,boolean isLoading) {
		super(context);
		this.initWindowAlpha();
		this.isLoading = isLoading;
		this.message = message;
		this.ctx=context;
		this.icon = icon;
		textSize=18;
	}
	
	/**
	 * 功能描述：初始化view
	 * @param context
	 * @param message
	 * @param icon
	 */
	public UIAlertNormal(Context context,String message,int icon) {
		super(context);
		this.initWindowAlpha();
		this.isLoading = false;
		this.message = message;
		this.ctx=context;
		this.icon = icon;
		textSize=18;
	}
	
	/**
	 * 功能描述：初始化view
	 * @param context
	 * @param message
	 * @param icon
	 * @param showTime
	 */
	public UIAlertNormal(Context context,String message,int icon,int showTime) {
		super(context);
		this.initWindowAlpha();
		this.isLoading = false;
		this.message = message;
		this.ctx=context;
		this.icon = icon;
		this.showTime=showTime;
		textSize=18;
	}
	
	/**
	 * 功能描述：初始化view
	 * @param context
	 * @param message
	 * @param icon
	 * @param be
	 */
	public UIAlertNormal(Context context,String message,int icon,String be) {
		super(context);
		this.initWindowAlpha();
		this.isLoading = false;
		this.message = message;
		this.ctx=context;
		this.icon = icon;
		textSize=18;
	}

	/**
	 * 功能描述：初始化view
	 * @param context
	 * @param message
	 * @param icon
	 * @param showTime
	 * @param textSize
	 */
	public UIAlertNormal(Context context,String message,int icon,int showTime,float textSize) {
		super(context);
		this.initWindowAlpha();
		this.isLoading = false;
		this.message = message;
		this.ctx=context;
		this.icon = icon;
		this.showTime=showTime;
		this.textSize=textSize;
	}
	
	/**
	 * 功能描述：初始化view
	 * @param context
	 * @param message
	 * @param icon
	 * @param textSize
	 */
	public UIAlertNormal(Context context,String message,int icon,float textSize) {
		super(context);
		this.initWindowAlpha();
		this.message = message;
		this.ctx=context;
		this.icon = icon;
		this.isLoading = false;
		this.textSize=textSize;
	}
	
	/**
	 * 功能描述：切换为加载状态
	 * @param message
	 */
	public void updateViewByLoading(String message) {
		// Only changes fields; the visible dialog changes on the next showDialog. Setting showTime
		// to 0 means that showDialog will not start a new timer, but a timer that is already
		// running still fires.
		this.isLoading = true;
		this.message = message;
		this.icon = 0;
		this.showTime=0;
	}
	
	/**
	 * 功能描述：切换为加载状态
	 * @param message
	 * @param showTime
	 */
	public void updateViewByLoading(String message,final int showTime) {
		// Same as the single-argument form, except that a positive showTime lets the next
		// showDialog start an auto-dismiss timer.
		this.isLoading = true;
		this.message = message;
		this.showTime=showTime;
		this.icon = 0;
	}
	
	/**
	 * 功能描述：更新提示内容
	 * @param message
	 * @param iconUrl
	 * @param showTime
	 */
	public void updateView(String message,final int iconUrl,int showTime) {
		this.isLoading = false;
		this.message = message;
		this.icon = iconUrl;
		this.showTime=showTime;
	}
	
	/**
	 * 功能描述：更新提示内容
	 * @param message
	 * @param iconUrl
	 * @param showTime
	 * @param textSize
	 */
	public void updateView(String message,final int iconUrl,int showTime,float textSize) {
		this.isLoading = false;
		this.message = message;
		this.icon = iconUrl;
		this.showTime=showTime;
		this.textSize=textSize;
	}
	
	/**
	 * 功能描述：更新提示内容
	 * @param message
	 * @param iconUrl
	 */
	public void updateView(String message,final int iconUrl) {
		// Keeps the current showTime and textSize.
		this.isLoading = false;
		this.message = message;
		this.icon = iconUrl;
	}
	
	/**
	 * 功能描述：更新已显示的文字
	 * @param messageUrl
	 */
	public void updateText(String messageUrl) {
		// Edits the text already on screen; before the first createView, messageView is null and
		// nothing happens. The message field is not changed, so the next createView puts the
		// stored message back.
		if(messageView !=null) {
			messageView.setText(messageUrl);
		}
	}
	
	
	public UIAlertNormal(Context context,Object detegeObject,String message,int icon,int showTime) {
		super(context);
		this.initWindowAlpha();
		this.isLoading = false;
		this.message = message;
		this.ctx=context;
		this.icon = icon;
		this.showTime=showTime;
		this.detegeObject=detegeObject;
		textSize=18;
	}

	/**
	 * 功能描述：初始化view
	 * @return
	 */
	public View createView() {
		// Inflates only once; later calls just refresh the cached widgets.
		if(view==null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.ui_alert_nomarl, null);
			//背景透明度
			view.findViewById(R.id.backGround).getBackground().setAlpha(Constants.UIConstant.ALERT_BACKRGOUND_ALPHA);
			
			messageView =(UITextView)view.findViewById(R.id.message) ;
			iconView=(ImageView)view.findViewById(R.id.icon);
			progressBar=(ProgressBar)view.findViewById(R.id.progressBar) ;
		}
		
		messageView.setText(message) ;
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize) ;
		if(isLoading) {
			progressBar.setVisibility(View.VISIBLE);
			iconView.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.GONE);
			iconView.setVisibility(View.VISIBLE);
			// An icon of 0 or less falls back to the default success drawable.
			iconView.setImageResource(icon>0?icon:R.drawable.alert_success_tip);
		}
		
		return view;
	}

	/**
	 * 功能描述：初始化隐藏时间
	 */
	public void updateTime(){
		// Restarting cancels the previous timer, so only one countdown is ever scheduled per
		// dialog.
		if(alertTimer !=null) {
			alertTimer.cancel() ;
		}
		final Timer mTimer = new Timer();//计时器
		alertTimer = mTimer;
		final Handler handleProgress = new Handler(){	
			public void handleMessage(Message msg) { 
				// Drops messages that an older timer posted before it was replaced. Example:
				// updateTime at t=0 with showTime 2000, then again at t=1500; if the first timer's
				// message is already queued, alertTimer now points to the second timer, so that
				// message does nothing.
				if(mTimer != alertTimer) {
					return;
				}
				dismiss() ;
				mTimer.cancel() ;
				if(detegeObject !=null) {
					try{
						// The target's method must be public and take a single Integer; a lookup
						// or invocation failure is printed, and the dialog has already been
						// dismissed by then.
						Method cMethod=detegeObject.getClass().getMethod("onUIAlertNormalDimiss", Class.forName("java.lang.Integer"));
						cMethod.invoke(detegeObject,0);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}    
		};

		TimerTask mTimerTask = new TimerTask(){//计时器绑定任务
			public void run() { 
				handleProgress.sendEmptyMessage(0) ;
			}    
		};    
		// The first run is after showTime ms and then repeats every UserContants.ALERT_SHOW_TIME
		// ms until the handler cancels the timer.
		mTimer.schedule(mTimerTask, this.showTime, UserContants.ALERT_SHOW_TIME) ;
	}
	
	@Override
	public void cancel() {
		// Exceptions from the base cancel are swallowed without logging; dismiss below does the
		// same.
		try{
			super.cancel();
		}catch(Exception e){
		}
	}

	@Override
	public void dismiss() {
		try{
			super.dismiss();
		}catch(Exception e){
		}
	}

	public Object getDetegeObject() {
		return detegeObject;
	}

	public void setDetegeObject(Object detegeObject) {
		this.detegeObject = detegeObject;
	}
}
