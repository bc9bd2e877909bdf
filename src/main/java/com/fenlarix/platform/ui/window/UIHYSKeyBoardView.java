/*
 * Shows a numeric keypad view whose digit, bracket, dot, minus, x and plus keys edit the text in
 * its UIEditText, and whose confirm key hands that text to the page object given to the
 * constructor. The constructor stores its arguments and calls init, which inflates the layout once
 * and binds each key to a listener carrying a numeric code. Each listener routes into keyDown,
 * which appends or deletes characters or, for code 18, calls confirm to pass the text back by
 * reflection. The keypad itself is exposed through the public view field.
 */
package com.fenlarix.platform.ui.window;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.ui.UIEditText;
import com.fenlarix.platform.ui.UIUntils;

import java.lang.reflect.Method;

/**
 * 专用数字键盘,点击确认时通过反射调用页面的 onKeyBoardConfirmCallBack 方法
 */
public class UIHYSKeyBoardView {
	/**
	 * UI上下文对象
	 */
	public Context context;
	/**
	 * UI显示的view
	 */
	public View view;
	/**
	 * 内容值
	 */
	private UIEditText valueText;
	
	/**
	 * TYPE类型
	 */
	public int type;
	
	/**
	 * 要调用页面的方法对象
	 */
	private Object invokeObject;
	public int animation;
	/**
	 * 默认值
	 */
	private String value;
	
	
	/**
	 * 构造方法
	 * @param context
	 * @param invokeObject
	 * @param type
	 * @param value
	 */
	public UIHYSKeyBoardView(Context context, Object invokeObject ,int type , String value) {
		this.type = type;
		this.context = context;
		this.value = value;
		this.invokeObject = invokeObject;
		// init needs context and value already assigned, since it inflates with the context and
		// fills the text box from value.
		init();
	}

	/**
	 * 初始化一下
	 */
	public void init() {
		try {
			// view doubles as the built-once guard, so calling init again neither inflates a
			// second layout nor resets the text.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.ui_hys_keyboard, null);
				RelativeLayout popWindow = (RelativeLayout) view.findViewById(R.id.popWindow);
				// Drawable alpha runs from 0 to 255, so 20 leaves the panel background nearly
				// transparent.
				popWindow.getBackground().setAlpha(20);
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
				
				// Code 10 is bound to no key; codes 11 to 18 are the backspace, symbol and confirm
				// keys that keyDown's switch handles.
				view.findViewById(R.id.btnback).setOnClickListener(getOnClickListener(11));
				view.findViewById(R.id.btnkl).setOnClickListener(getOnClickListener(12));
				view.findViewById(R.id.btnkr).setOnClickListener(getOnClickListener(13));
				view.findViewById(R.id.btnd).setOnClickListener(getOnClickListener(14));
				view.findViewById(R.id.btnj).setOnClickListener(getOnClickListener(15));
				view.findViewById(R.id.btnx).setOnClickListener(getOnClickListener(16));
				view.findViewById(R.id.btnadd).setOnClickListener(getOnClickListener(17));
				view.findViewById(R.id.btnconfirm).setOnClickListener(getOnClickListener(18));
				valueText = (UIEditText) view.findViewById(R.id.value);
				// The starting value goes through Html.fromHtml, so markup or entities in it are
				// rendered rather than shown literally.
				valueText.setText(UIUntils.getFormatUIText(Html.fromHtml(value)));
			}
		} catch (Exception e) {
		}
	}
	
    /**
     * 获得事件
     * @return
     */
	public View.OnClickListener getOnClickListener(final Integer tg){
		// The key code is captured as final, so each listener keeps its own number.
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keyDown(tg);
			}
		}; 
	}
	
	/**
	 * 按键处理:0~9追加数字,11退格,12~17追加符号,18确认
	 */
	public void keyDown(Integer tg){
		// Codes 0 to 9 are the digits themselves, so the number is appended directly: "12" plus
		// key 3 gives "123".
		if(tg<10){
			valueText.setText(valueText.getValue()+""+tg);
		}else{
			switch (tg) {
			case 11:
				// Backspace on an empty value does nothing; otherwise the last character is
				// dropped, so "1.5" becomes "1.".
				if(valueText.getValue().length()>0){
					valueText.setText(valueText.getValue().substring(0,valueText.getValue().length()-1));
				}
				break;
			case 12:
				valueText.setText(valueText.getValue()+"(");
				break;
			case 13:
				valueText.setText(valueText.getValue()+")");
				break;
			case 14:
				valueText.setText(valueText.getValue()+".");
				break;
			case 15:
				valueText.setText(valueText.getValue()+"-");
				break;
			case 16:
				valueText.setText(valueText.getValue()+"x");
				break;
			case 17:
				valueText.setText(valueText.getValue()+"+");
				break; 
			case 18:
				confirm();
				break; 
			default:
				break;
			}
			
			valueText.focusSearch(( valueText.getValue()).length());
		}
		
	}
	
	/**
	 * 调用后台方法
	 */
	public void confirm(){
		Method cMethod;
		try {
			// getMethod finds only a public method named onKeyBoardConfirmCallBack taking exactly
			// one String, declared or inherited by the page's class.
			cMethod = invokeObject.getClass().getMethod("onKeyBoardConfirmCallBack", Class.forName("java.lang.String"));
			cMethod.invoke(invokeObject, valueText.getValue());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 键盘输入类型对应的值
	 */
	public static class Type{
		/**
		 * 普通手机,不带()
		 */
		public static final int PHONE_NO_BRACKETS = 1;
		/**
		 * 手机,不带聊天号
		 */
		public static final int PHONE_NO_CHAT = 2;
		/**
		 * 手机
		 */
		public static final int PHONE = 3;
		/**
		 * 身份证的类型
		 */
		public static final int ID_CARD = 3;
		/**
		 * 数字 
		 */
		public static final int NUMBER = 4;
	}
}
