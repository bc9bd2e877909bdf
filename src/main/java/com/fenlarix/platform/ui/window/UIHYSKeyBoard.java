/*
 * Displays a full-screen pop-up keypad for digits and a few symbols, collects what is typed in an
 * edit field and hands the text to a caller's method. init inflates and wires the layout once,
 * reuses the PopupWindow and shows it. Each button maps to a numeric code that keyDown turns into
 * an edit. The confirm key closes the pop-up, calls onKeyBoardConfirmCallBack(String) on
 * invokeObject through reflection and clears the field. isShow, dismiss and show rely on init
 * having created the window.
 */
package com.fenlarix.platform.ui.window;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.ui.UIEditText;
import com.fenlarix.platform.ui.UIUntils;

import java.lang.reflect.Method;

public class UIHYSKeyBoard {
	
	public View view;
	public int animation;
	public int type;
	public PopupWindow window;
	private String value;
	private UIEditText valueText;
	/**
	 * Cached after the first successful lookup and reused for the life of this keyboard, even if a
	 * later init passes another invokeObject.
	 */
	private Method cMethod;
	private Object invokeObject;
	public static class Type{
		public static final int PHONE = 3;
		
		/**
		 * 不带中括号
		 */
		public static final int PHONE_NO_BRACKETS= 1;
		
		public static final int PHONE_NO_CHAT = 2;
		
		public static final int NUMBER = 4;
		
		public static final int ID_CARD = 3;
		
	}
	
	public void init(Context context,Object invokeObject,int type,String value){
		try {
			this.type = type;
			this.value = value;
			this.invokeObject = invokeObject;
			// The layout, listeners and hint are set only on the first call. Later calls update
			// the stored fields but keep the first hint.
			if(this.view == null){
				this.view = LayoutInflater.from(context).inflate(R.layout.ui_hys_keyboard, null);
				RelativeLayout popWindow = (RelativeLayout)this.view.findViewById(R.id.popWindow);
				// Drawable alpha runs from 0 to 255, so 20 leaves the backdrop almost transparent.
				popWindow.getBackground().setAlpha(20);
				
				// Codes below 10 are digits, 11 deletes, 12 to 17 append a symbol and 18 confirms,
				// matching the switch in keyDown.
				view.findViewById(R.id.btn0).setOnClickListener(getOnClickListener(0));
				view.findViewById(R.id.btn1).setOnClickListener(getOnClickListener(1));
				view.findViewById(R.id.btn2).setOnClickListener(getOnClickListener(2));
				view.findViewById(R.id.btn3).setOnClickListener(getOnClickListener(3));
				view.findViewById(R.id.btn4).setOnClickListener(getOnClickListener(4));
				view.findViewById(R.id.btn5).setOnClickListener(getOnClickListener(5));
				view.findViewById(R.id.btn6).setOnClickListener(getOnClickListener(6));
				view.findViewById(R.id.btn7).setOnClickListener(getOnClickListener(7));
				view.findViewById(R.id.btn8).setOnClickListener(getOnClickListener(8));
				view.findViewById(R.id.btn9).setOnClickListener(getOnClickListener(9));
				view.findViewById(R.id.btnback).setOnClickListener(getOnClickListener(11));
				view.findViewById(R.id.btnkl).setOnClickListener(getOnClickListener(12));
				view.findViewById(R.id.btnkr).setOnClickListener(getOnClickListener(13));
				view.findViewById(R.id.btnd).setOnClickListener(getOnClickListener(14));
				view.findViewById(R.id.btnj).setOnClickListener(getOnClickListener(15));
				view.findViewById(R.id.btnx).setOnClickListener(getOnClickListener(16));
				view.findViewById(R.id.btnadd).setOnClickListener(getOnClickListener(17));
				view.findViewById(R.id.btnconfirm).setOnClickListener(getOnClickListener(18));
				// Taps on the backdrop around the keys close the keypad without confirming.
				popWindow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						UIHYSKeyBoard.this.dismiss();
					}
				});
				valueText = (UIEditText)view.findViewById(R.id.value);
				// value is parsed as HTML before it becomes the hint.
				valueText.setHint(UIUntils.getFormatUIText(Html.fromHtml(value)));
			}
			if(this.window == null){
				this.window = new PopupWindow(view,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			}
			this.window.setAnimationStyle(this.animation > 0 ? this.animation : R.style.JEREHPopWindow);
			// init places the window at the top, while show() uses bottom center. With both sizes
			// at FILL_PARENT, the two cover the same area.
			this.window.showAtLocation(this.view, Gravity.TOP, 0, 0);
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Returns true for the back key so the caller can treat it as consumed. Other keys return
	 * false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event,Activity act){
		if(keyCode == KeyEvent.KEYCODE_BACK){
			dismiss();
			return true;
		}
		return false;
	}
	
	public View.OnClickListener getOnClickListener(final Integer tg){
		return new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				keyDown(tg);
			}
		};
	}
	
	public void keyDown(Integer tg){
		// For example, text 12 followed by key 3 gives 123. Key 11 on 123 gives 12, and it does
		// nothing on empty text.
		if(tg < 10)valueText.setText(valueText.getValue()+"" + tg);
		else{
			switch (tg){
				case 11 :if(valueText.getValue().length() > 0)valueText.setText(valueText.getValue().substring(0, valueText.getValue().length() - 1) );break;
				case 12 : valueText.setText(valueText.getValue()+ "(");break;
				case 13 : valueText.setText(valueText.getValue()+ ")");break;
				case 14 : valueText.setText(valueText.getValue()+ ".");break;
				case 15 : valueText.setText(valueText.getValue()+ "-");break;
				case 16 : valueText.setText(valueText.getValue()+ "x");break;
				case 17 : valueText.setText(valueText.getValue()+ "+");break;
				// dismiss runs before confirm, and confirm clears the field, so the cursor line
				// below then moves to position 0.
				case 18 : dismiss();confirm();break;
			}
		}
		// Moves the cursor to the end after every key, so the next character appends at the end.
		valueText.setSelection(valueText.getValue().length());
	}
	
	public void confirm(){
		try{
			if(cMethod == null){
				cMethod = invokeObject.getClass().getMethod("onKeyBoardConfirmCallBack", Class.forName("java.lang.String"));
			}
			// On a lookup or invocation failure, the error is printed and the field keeps its
			// text, because the clear comes after the call.
			cMethod.invoke(invokeObject,valueText.getValue());
			valueText.setText("");
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public boolean isShow(){
		// Throws NullPointerException if init has never created window.
		return this.window.isShowing();
	}
	
	public void dismiss(){
		this.window.dismiss();
	}
	
	public void show(){
		this.window.showAtLocation(this.view,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
	}
}
