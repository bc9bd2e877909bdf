/*
 * A checkbox that carries a submit value, a field name and validation settings, and keeps long
 * labels short on screen. Both constructors end in hysInit, which watches the label: once it
 * measures over 15, the full formatted text is saved in realText, a shortened label is shown, and
 * a long press pops up the full text.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.window.UIAlertSimple;

/**
 * 带校验属性的复选框
 */
public class UICheckBox extends CheckBox{
	/**
	 * Value carried by this box; UICheckBoxGroup fills it from each item's key, separate from the
	 * shown label.
	 */
	private String value;
	private String name;
	private String enptyMsg;
	private String errorMsg;
	private  boolean notEnpty;
	private String realText;
	public UICheckBox(Context context) {
		super(context);
		hysInit();
	}

	public UICheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JEREHUI);
		
		// Only this constructor reads the styled attributes; a box made with the one-argument
		// constructor starts with null messages and name and notEnpty false.
		this.notEnpty = a.getBoolean(9,false);
		this.enptyMsg = UIUntils.getFormatUIText(a.getString(11));
		this.errorMsg = UIUntils.getFormatUIText(a.getString(12));
		this.name = UIUntils.getFormatUIText(a.getString(8));
		a.recycle();
		hysInit();
	}
	
	/**
	 * UI元素初始化：文本过长时截断，长按显示全文
	 */	
	public void hysInit(){
		this.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// The setText call below runs this watcher again with the shortened label, so
				// realText is replaced only if that label still measures over 15. Each long label
				// also installs a new long-click listener.
				if(JEREHCommStrTools.getStringLength(getText())>15){
					setRealText(JEREHCommStrTools.getFormatStr(getText()));
					setText(JEREHCommStrTools.SubString(getText(),0, 12, true));
					setOnLongClickListener(new OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							new UIAlertSimple(getContext(), this,realText,2000,0.2f).showDialog();
							// Returning false leaves the long click unconsumed, so the view's own
							// long-press handling can still follow.
							return false;
						}
					});
				}
			}
			});
		}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEnptyMsg() {
		return enptyMsg;
	}

	public void setEnptyMsg(String enptyMsg) {
		this.enptyMsg = enptyMsg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public boolean isEnpty() {
		return notEnpty;
	}
	public void setEnpty(boolean isEnpty) {
		this.notEnpty = isEnpty;
	}

	public String getRealText() {
		return realText;
	}

	public void setRealText(String realText) {
		this.realText = realText;
	}

	public boolean isNotEnpty() {
		return notEnpty;
	}

	public void setNotEnpty(boolean notEnpty) {
		this.notEnpty = notEnpty;
	}
	
	
	

}
