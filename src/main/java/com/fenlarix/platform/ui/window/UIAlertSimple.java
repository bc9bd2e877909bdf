/*
 * Shows a pop-up dialog that either displays an HTML message or hosts a caller-supplied view, with
 * a cancel button, an optional title and icon, an optional auto-dismiss timer and background
 * dimming. Setters and constructors only store options. showDialog shows the dialog, builds the
 * content through createView and then applies outside-touch closing, the timer and dimming, so
 * options must be set before that call. Cancel actions dismiss the dialog first and then call a
 * method on activity by name through reflection.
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
import android.widget.TableLayout;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.UIControlUtils;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UITextView;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class UIAlertSimple extends AlertDialog implements DialogInterface{
 
	public Context ctx;
	/**
	 * Receiver of the cancel callback: it is searched by reflection for a public method named
	 * cancelMethodName that takes one Integer.
	 */
	public Object activity;
	private View view;
	
	private int icon;
	private String message;
	private String title = "";
	public int layout;
	public int showTime;
	public float alpha;
	public int contentAlpha;
	public boolean outSideClose;
	/**
	 * A null or empty name skips the callback. Each constructor except the one-argument one sets
	 * it to onSimplePopMenuCancelListener.
	 */
	private String cancelMethodName;
	public UIAlertSimple(Context ctx){
		super(ctx);
	}
	
	/**
	 * Stores a view for the items table, which is used when no message is set. The dialog appears
	 * only once showDialog is called.
	 */
	public UIAlertSimple(Context ctx,Object activity,View view) {
		super(ctx);
		this.ctx = ctx;
		this.activity = activity;
		this.view = view;
		cancelMethodName = "onSimplePopMenuCancelListener";
	}
	
	/**
	 * Shows the dialog at once, so setters called after construction no longer change the content.
	 */
	public UIAlertSimple(Context ctx,Object activity,String message) {
		super(ctx);
		this.ctx = ctx;
		this.activity = activity;
		this.message = message;
		cancelMethodName = "onSimplePopMenuCancelListener";
		this.showDialog();
	}
	
	public UIAlertSimple(Context ctx,Object activity,String message,int showTime) {
		super(ctx);
		this.ctx = ctx;
		this.activity = activity;
		this.message = message;
		this.showTime = showTime;
		cancelMethodName = "onSimplePopMenuCancelListener";
		this.showDialog();
	}
	
	/**
	 * Unlike the two message constructors above, this one does not show the dialog, so the caller
	 * must call showDialog.
	 */
	public UIAlertSimple(Context ctx,Object activity,String message,int showTime,float alpha) {
		super(ctx);
		this.ctx = ctx;
		this.activity = activity;
		this.message = message;
		this.showTime = showTime;
		this.alpha = alpha;
		cancelMethodName = "onSimplePopMenuCancelListener";
	}
	
	public void showDialog(){
		// show() runs first because AlertDialog installs its own content while it is created on
		// the first show. Setting the content view afterwards replaces that content instead of
		// being overwritten by it.
		this.show();
		this.setContentView(createView());
		this.setCanceledOnTouchOutside(this.outSideClose);
		// A zero or negative showTime keeps the dialog open until it is dismissed. A zero or
		// negative alpha leaves the default dimming.
		if(this.showTime > 0)updateTime();
		if(this.alpha > 0)this.initWindowAlpha(this.alpha);
	}
	
	public View createView(){
		// This local view shadows the field, so this.view below still means the caller's view. A
		// positive layout replaces the default one, and it must still hold the ids looked up here.
		View view = LayoutInflater.from(getContext()).inflate(layout > 0 ? layout : R.layout.ui_simple_pop_menu, null);
		if(title != null && !title.equalsIgnoreCase(""))((UITextView)view.findViewById(R.id.title)).setText(title);
		if(this.icon > 0)((UITextView)view.findViewById(R.id.title)).setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		else((UITextView)view.findViewById(R.id.title)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// A null or empty title hides both title rows, so the icon set above is only seen when a
		// title is present.
		view.findViewById(R.id.titleRow).setVisibility((title == null || title.equalsIgnoreCase("")) ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.titleRowMg).setVisibility((title == null || title.equalsIgnoreCase("")) ? View.GONE : View.VISIBLE);
		TableLayout items = (TableLayout)view.findViewById(R.id.items);
		if(message != null && !message.equalsIgnoreCase("")){
			((UITextView)view.findViewById(R.id.message)).setText(Html.fromHtml(message));
			((UITextView)view.findViewById(R.id.message)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The dialog closes before the callback runs. Any lookup or invocation
					// failure, including a null activity, is only printed.
					UIAlertSimple.this.dismiss();
					if(cancelMethodName != null && !cancelMethodName.equalsIgnoreCase("")){
						try {
							// The callback must be public and take java.lang.Integer, and here it
							// always receives 0.
							Method cMethod = activity.getClass().getMethod(cancelMethodName,Class.forName("java.lang.Integer"));
			    			cMethod.invoke(activity,0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		}else{
			// Without a message, the items table is emptied and filled with the view given to the
			// constructor or setView.
			items.removeAllViews();
			items.addView(this.view);
		}
		((UIButton)view.findViewById(R.id.cancelBtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				UIAlertSimple.this.dismiss();
				if(cancelMethodName != null && !cancelMethodName.equalsIgnoreCase("")){
					try {
						Method cMethod = activity.getClass().getMethod(cancelMethodName,Class.forName("java.lang.Integer"));
		    			cMethod.invoke(activity,0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		if(contentAlpha > 0)UIControlUtils.recursionViewAlpha(view, contentAlpha);
		return view;
	}
	
	public void updateTime(){
		final Timer mTimer = new Timer(); 
		// The Handler binds to the looper of the thread calling updateTime, so dismiss runs there
		// rather than on the timer thread.
		final Handler handleProgress = new Handler() { 
			public void handleMessage(Message msg) { 
				UIAlertSimple.this.dismiss();
				mTimer.cancel();
			} 
        };
        TimerTask mTimerTask = new TimerTask() { 
            @Override 
            public void run() { 
            	handleProgress.sendEmptyMessage(0);  
            } 
        }; 
        // The first tick fires after showTime milliseconds and would repeat every
        // UserContants.ALERT_SHOW_TIME, but the handler cancels the timer on its first message.
        // For example, showTime 3000 closes the dialog about three seconds after it opens.
        mTimer.schedule(mTimerTask, this.showTime,UserContants.ALERT_SHOW_TIME); 
	}
	
	public void initWindowAlpha(float al){
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();  
		// dimAmount ranges from 0 (no dimming) to 1 (fully dark), and FLAG_DIM_BEHIND makes the
		// window apply it.
		lp.dimAmount = al;
		this.getWindow().setAttributes(lp);  
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
	
	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Like setView below, this overrides the AlertDialog method and only stores the value for
	 * createView instead of applying it to the built-in layout.
	 */
	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public void setActivity(Object activity) {
		this.activity = activity;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * This is an overload beside Dialog.setTitle(CharSequence). A String argument lands here and
	 * fills the layout's title view, not the window title.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public void setView(View view) {
		this.view = view;
	}

	public void setLayout(int layout) {
		this.layout = layout;
	}

	public void setShowTime(int showTime) {
		this.showTime = showTime;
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
}
