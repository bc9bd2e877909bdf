/*
 * Builds and shows a menu-style dialog: a titled table of icon-and-label rows plus a cancel
 * button, where tapping a row reports its index to a host object by reflection. Callers set the
 * fields through the setters and then call showDialog. showDialog shows the dialog, installs the
 * view from createView, and applies the outside-touch, auto-close and dim options. createView
 * inflates the layout and fills the table through initItems. Each row's click listener reads
 * methodName, location and activity at the moment of the tap, not when the row is built.
 * updateTime closes the dialog after showTime milliseconds.
 */
package com.fenlarix.platform.ui.window;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenlarix.common.col.UserContants;
import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.UIControlUtils;
import com.fenlarix.platform.ui.UIButton;
import com.fenlarix.platform.ui.UITextView;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * @info 标准弹泛窗口
 */
public class UIAlert extends AlertDialog implements DialogInterface{

	public Context ctx ; 
	public Object activity;
	public List<UIAlertPropery> list;
	public int imgShowAlign;
	/**
	 * When non-null, this is passed as the first of two Integer arguments to the row callback;
	 * when null, the callback gets only the row index.
	 */
	public Integer location;
	/**
	 * Layout resource id; 0 or less selects the default pop-menu layout.
	 */
	public int layout;
	/**
	 * Dim amount for the area behind the dialog, applied only when above 0.
	 */
	public float alpha;
	public String title = "";
	public boolean outSideClose;
	/**
	 * Milliseconds before the dialog closes itself; 0 or less turns the auto-close off.
	 */
	public int showTime;
	public int contentAlpha;
	/**
	 * Name of the public callback on activity; showDialog sets it to onPopMenuClickListener when
	 * it is null or empty.
	 */
	public String methodName;
	public float textSize;
	/**
	 * Drawable id drawn at the title's left; 0 clears it.
	 */
	private int icon;
	
	
	public UIAlert(Context context) {
		super(context);
	}

	public UIAlert(Context ctx,Object activity,List<UIAlertPropery> list,String title,float textSize){
		super(ctx);
		this.title = title;
		this.ctx = ctx;
		this.activity = activity;
		this.list = list;
		this.title = title;
		this.textSize = textSize;
	}
	/**
	 * 激发 弹泛窗口
	 */
	public void showDialog() {
		try{
			// show must come before setContentView because AlertDialog installs its own content
			// when first shown, and that would replace a view set earlier.
			show();
			if(methodName == null || methodName.equalsIgnoreCase("")){
				methodName = "onPopMenuClickListener";
			}
			setContentView(createView());
			setCanceledOnTouchOutside(outSideClose);
			if(showTime>0) updateTime();
			if(alpha>0) initWindowAlpha(alpha);
		}catch(Exception ex){
			// Failures are printed and not passed on to the caller.
			ex.printStackTrace();
		}
	}
	/**
	 * 创建元素
	 */
	public View createView(){
		// The chosen layout must contain title, titleRow, titleRowMg, items and cancelBtn, since
		// each is looked up and used without a null check.
		View view = LayoutInflater.from(this.getContext()).inflate(layout>0?layout:R.layout.ui_pop_menu, null);
		if(title != null && !title.equalsIgnoreCase("")){
		((UITextView) view.findViewById(R.id.title)).setText(title);
		}
		if(icon>0){/*设置图标*/
		((UITextView) view.findViewById(R.id.title)).setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		}else{
		((UITextView) view.findViewById(R.id.title)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		// Both the title row and its margin are hidden when the title is null or empty.
		view.findViewById(R.id.titleRow).setVisibility((title == null || title.equalsIgnoreCase(""))?View.GONE:View.VISIBLE);
		view.findViewById(R.id.titleRowMg).setVisibility((title == null || title.equalsIgnoreCase(""))?View.GONE:View.VISIBLE);
		 final TableLayout items =  (TableLayout) view.findViewById(R.id.items);
		 initItems(items);
		 ((UIButton) view.findViewById(R.id.cancelBtn)).setOnClickListener(new View.OnClickListener(){
			 public void onClick(View v){
				 dismiss();
			 }
		 });
		 /***
		  * 修改整个内容部份元素的透明度
		  */
		 if(contentAlpha > 0) {
			 UIControlUtils.recursionViewAlpha(view, contentAlpha);
		 }		 
		return view;
	}
	/**
	 * 获取菜单项
	 */
	public void initItems(final TableLayout items){
		 // Values 0 and 1 put the image in column 0 and the label in column 1; any other value
		 // swaps them. Either way the label's column is the one stretched, so the label takes the
		 // spare width.
		 if(this.imgShowAlign == 1 || this.imgShowAlign == 0){
		  items.setColumnStretchable(1, true);
		 }else {
		  items.setColumnStretchable(0, true);
		 }
		 // The null and empty checks sit in the loop condition, so a null or empty list adds no
		 // rows instead of throwing.
		 for(int i=0; list != null && !list.isEmpty() && i<list.size(); i++){
		  // The index is copied into a final local so that each row's listener captures its own
		  // index; the third row reports 2.
		  final  int tag = i;
		  TableRow tr = new TableRow(this.getContext());
		  // A hidden item still adds its row and divider, set to GONE, so row indexes stay aligned
		  // with list positions.
		  tr.setVisibility(list.get(i).isShow()?View.VISIBLE:View.GONE);
		  tr.setBackgroundResource(R.drawable.ui_tablerow_selector);
		  tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
				  TableRow.LayoutParams.WRAP_CONTENT));
		  tr.setPadding(0, 6, 0, 6);
		  /**
		   * 创建图片
		   */
		  ImageView imageView = new ImageView(this.getContext()); 
		  imageView.setBackgroundResource(list.get(i).getFace());
		  /**
		   * 创建文本
		   */
		  TextView textView = new TextView(this.getContext());
		  textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		  textView.setPadding(5,5,5,5);
		  textView.setTextColor(Color.BLACK);
		  textView.setText(Html.fromHtml(list.get(i).getLabel()));
		  /**
		   * 添加文本 与显示位置图片
		  */
		  if(this.imgShowAlign == 1 || this.imgShowAlign == 0){
		   tr.addView(imageView,0);
		   tr.addView(textView,1);
		  }else{
		   tr.addView(textView,0);
		   tr.addView(imageView,1);
		  }
		  
		  tr.setOnClickListener(new View.OnClickListener(){
		    public void onClick(View v) {
		    	// When isParentIsShow is true, the dialog stays open after the tap; otherwise it
		    	// closes before the callback runs.
		    	if(!list.get(tag).isParentIsShow()){
		     dismiss();
		    	}
		     try {
		    	 // Example: location 3 and a tap on the second row invoke methodName(3, 1); with
		    	 // location null, the same tap invokes methodName(1). The target must be public
		    	 // and declare Integer parameters, because getMethod matches declared types
		    	 // exactly.
		    	 if(location != null){
		    	final Method cMethod = activity.getClass().getMethod(methodName, new Class[]{Class.forName("java.lang.Integer"),Class.forName("java.lang.Integer")});
		    	cMethod.invoke(activity, location,tag);

		    	 }else{
		    		 final Method cMethod = activity.getClass().getMethod(methodName, new Class[]{Class.forName("java.lang.Integer")});
		    		 cMethod.invoke(activity, tag);
		    	 }
		     } catch (Exception e) {
		    	 e.printStackTrace();
		    }
		   }
		  });
		  items.addView(tr);
		  // A divider 1 pixel high follows each row and shares that row's visibility.
		  View view = new View(this.getContext());
		  view.setVisibility(list.get(i).isShow()?View.VISIBLE:View.GONE);
		  view.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,1));
		  view.getLayoutParams().height = 1;
		  view.setBackgroundResource(R.drawable.bg_margin_h);
		  items.addView(view);
		 }
	}
	/*
	 * 
	 * 实现定时功能
	 */
	public void updateTime(){
	 	 // The Timer runs on its own thread. The Handler, created on the thread that calls
	 	 // updateTime, brings the dismiss back to that thread.
	 	 final Timer mTimer  = new Timer( ) ;  
		 final Handler handleProgress = new Handler(){  
			public void handleMessage(Message msg) {  
				//Just Show Dialog Time;
				dismiss();
				mTimer.cancel();
			}  
		 };  
		 TimerTask mTimerTask = new TimerTask() {  
			public void run() {  
				handleProgress.sendEmptyMessage(0) ;   
			} 
		 };
		 // The task first runs after showTime milliseconds and then repeats every ALERT_SHOW_TIME
		 // milliseconds, until the handler cancels the timer on its first message.
		 mTimer.schedule(mTimerTask, showTime , UserContants.ALERT_SHOW_TIME) ;
	}
	/*
	* 实现改变 弹泛窗口  黑色背景 透明度 
	*/
	public void initWindowAlpha(float alpha){
		// This sets how dark the area behind the window is drawn; FLAG_DIM_BEHIND makes the dim
		// take effect.
		WindowManager.LayoutParams lp= getWindow().getAttributes();  
		lp.dimAmount=alpha;  
		getWindow().setAttributes(lp);  
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
	}
	public void cancel() {
		
		super.cancel();
	}
	
	public void dismiss() {
		super.dismiss();
	}
	
	public void setActivity(Object activity) {
		this.activity = activity;
	}
	/**
	 * Overrides the dialog's own setTitle so that it only stores the text. createView applies the
	 * title, so a title set after showDialog does not reach the visible view.
	 */
	public void setTitle(String title) {
		this.title = title;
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
	public void setList(List<UIAlertPropery> list) {
		this.list = list;
	}
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}
	public void setLocation(Integer location) {
		this.location = location;
	}
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}
	public void setImgShowAlign(int imgShowAlign) {
		this.imgShowAlign = imgShowAlign;
	}
	/**
	 * Stores the icon id instead of passing it to AlertDialog. createView draws it beside the
	 * title, so it must be set before showDialog.
	 */
	@Override
	public void setIcon(int icon) {
		this.icon = icon;
	}
}
