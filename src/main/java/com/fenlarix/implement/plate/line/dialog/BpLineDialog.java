/*
 * Shows a small popup with a time and an address over an Activity. createView builds and binds the
 * view once, and showDialog wraps it in one reused PopupWindow and places it. A tap on the
 * allCancel area sends tag 5 through onLocationClickListener, which dismisses the popup.
 */
package com.fenlarix.implement.plate.line.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlarix.jkyzdoctor.main.R;

public class BpLineDialog {
	
	public PopupWindow window;
	public View view;
	public Context ctx;
	public Object object;
	public TextView locusDateTime;
	public TextView locusAddress;
	public RelativeLayout allCancel;
	public Button cancel;
	public boolean outSideClose;
	
	public BpLineDialog(Context ctx,Object object){
		this.ctx=ctx;
		this.object=object;
	}
	
	/**
	 * Inflates only on the first call and returns the cached view afterwards, so the text views
	 * and the close handler are bound exactly once.
	 */
	public View createView(){
		if(this.view==null){
			this.view=LayoutInflater.from(ctx).inflate(R.layout.ui_draw_line_pop_detail, null);
			allCancel=(RelativeLayout) view.findViewById(R.id.allCancel);
			locusAddress=(TextView) view.findViewById(R.id.locusAddress);
			locusDateTime=(TextView) view.findViewById(R.id.LocusDateTime);
			allCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 5: 关闭弹窗
					onLocationClickListener(5);				
				}
			});
		    
		}
		return view;
	}
	/**
	 * 设置时间跟地址
	 * */
	
	public void setValues(String time,String address){
		// createView or showDialog must have run first, because the text views stay null until the
		// layout is inflated.
		locusDateTime.setText(time);
		this.locusAddress.setText(address);
		
	}
	/**
	 * 显示dialog
	 * */
	
	public void showDialog(int X,int y){
		// ctx must be an Activity because its decor view anchors the popup. With NO_GRAVITY, X and
		// y are offsets from the window's top-left corner.
		if(this.window==null){
			createView();
			this.window=new PopupWindow(this.view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);			
			this.window.setOutsideTouchable(true);
		}
		this.window.showAtLocation(((Activity) ctx).getWindow().getDecorView(), Gravity.NO_GRAVITY, X, y);
	}
	public void onLocationClickListener(Integer tag){
		switch (tag) {
		case 5:
			this.dismiss();
			break;
		default:
			break;
		}		
	}
	public void dismiss(){
		this.window.dismiss();
	}
}
