/*
 * Extends EditText to validate its own text as the user types and to show a pass or fail icon on
 * the right. The attribute constructor reads the rules from the JEREHUI styleable: required flag,
 * text type, regex, messages, name and an optional click method. After each edit, afterTextChanged
 * calls isChecked. That method uses the regex el first, then the typed check in chechReult, then
 * the required flag. Numeric types are also bounded by checkNum through minValue and maxValue,
 * which are set only in code. getValue re-reads the text on every call.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.tools.JEREHIDCardTools;

import java.lang.reflect.Method;

public class UIEditText extends EditText{
	/**
	 * 提示文本的显示值
	 */
	public String enptyMsg; 
	/**
	 * 错误验证提示显示值
	 */
	public String errorMsg;
	/**
	 * 是否不为空
	 */
	public boolean notEnpty;
	/**
	 * 该参数为true的时候，添加满足条件 打钩
	 */
	public boolean isShowIcon;
	/**
	 * 获取编辑框 中的内容
	 */
	public String value;
	/**
	 * 该控件的名字
	 */
	public String name;
	/**
	 * 文本框的正则表达式
	 */
	public String el = "";
	/**
	 * 点击该控件时通过反射调用的方法名
	 */
	private String onclick;
	/**
	 * JEREH		Positive_Num	Decimul	Negative_Num	Tel	Mobie	MobieOrTel	IdCard	Date
	 * 允许内定值 “正数”       “浮点型”       “负数”        “固话”   “手机”      "手机号码或固话"     "身份证"        “日期型”
	 */
	public String textType = "";
	/**
	 * 最大值与最小值不相等的时候 文本框里的数字必须在该区间
	 */
	private double maxValue,minValue;
	
	/**
	 * Icons for the right side: the layout's own drawable, the pass image and the fail image. They
	 * are loaded only when icons are enabled and some check is configured; otherwise all three
	 * stay null.
	 */
	private Drawable iconDefault,iconIsTrue,iconError;
	public UIEditText(Context context) {
		super(context);
	}

	public UIEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		/**
		 * 只在初始化的时候加载isShowIcon值，isShowIcon为true且需要校验时，iconDefault保存XML中布局使用的右侧icon图片；
		 * iconIsTrue加载校验通过图片；iconError加载校验失败图片。
		 * notEnpty为true时，表示文本框内容不能为空
		 */
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JEREHUI);
		// Attributes are read by fixed index within the JEREHUI styleable; isShowIcon defaults to
		// true when the attribute is absent.
		notEnpty = ta.getBoolean(9, false);
		isShowIcon = ta.getBoolean(21, true);
		onclick = UIUntils.getFormatUIText(ta.getString(4));
		enptyMsg =  UIUntils.getFormatUIText(ta.getString(11));
		errorMsg =  UIUntils.getFormatUIText(ta.getString(12));
		textType = UIUntils.getFormatUIText(ta.getString(10));
		el = UIUntils.getFormatUIText(ta.getString(19));
		name = UIUntils.getFormatUIText(ta.getString(8));
		
		// Must come after the last ta read, since a recycled TypedArray may not be read again.
		ta.recycle();
		if(isShowIcon && (notEnpty || !textType.equalsIgnoreCase(""))){
			// Index 2 of getCompoundDrawables is the right-hand drawable (the order is left, top,
			// right, bottom). It is kept so it can be restored when the text is cleared.
			iconDefault = getCompoundDrawables()[2];
			iconIsTrue = getResources().getDrawable(R.drawable.hys_ui_icon_is_true);
			iconError =  getResources().getDrawable(R.drawable.hys_ui_icon_is_error);
		}
		// Returns false so the touch is not consumed and the normal focus, cursor and click
		// handling still run.
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		
		if(onclick!= null && !onclick.equalsIgnoreCase("")){
			try{
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Looks up a public method with the onclick name and a single Integer
						// parameter on the Context's class. It is invoked with the fixed argument
						// 1. A missing method or a failed call is printed and ignored.
						Method cMethod = getContext().getClass().getMethod(onclick, Class.forName("java.lang.Integer"));
						cMethod.invoke(getContext(), 1); 
					}catch(Exception e){e.printStackTrace();};
				}
			});
			}catch(Exception e){};
		}
		
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Non-empty text shows the pass or fail icon. Empty text always restores the
				// layout's drawable, whether or not icons are enabled.
				if(!getValue().equalsIgnoreCase("")){
					if(isShowIcon){
						// If no check is configured, isChecked returns true but iconIsTrue is
						// null, so the right drawable is removed.
						setCompoundDrawablesWithIntrinsicBounds(null, null,(isChecked()?iconIsTrue:iconError), null);
					}
					if(isChecked()){
						isChecked();
					}
				}else{
					setCompoundDrawablesWithIntrinsicBounds(null, null,iconDefault, null);
				}
			}
		});
		setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {}
		});
	}
	/**
	 * 验证控件是否通过规则
	 */
	public boolean isChecked(){
		boolean result = true;
		// The regex takes priority: when el is set, textType and notEnpty are not consulted at
		// all.
		if(!el.equalsIgnoreCase("")){
			result = JEREHCommStrTools.checkResult(this.getValue(), el);
		}else if(!textType.equalsIgnoreCase("")){
			// This reduces to "required, or not empty". An optional field left blank skips
			// chechReult and passes; for example textType "Tel" with empty text returns true.
			if(notEnpty||(!notEnpty && !getValue().equalsIgnoreCase(""))){
				result = chechReult();
			}
		}else if(notEnpty){
			if(getValue().equalsIgnoreCase("")){
				result = false;
			}else{
				result = true;
			}
		}
		return result;
	}
	/**
	 * Matches textType ignoring case; an unrecognized type leaves result false. Positive_Num and
	 * Decimul run the same test: the value must be greater than 0 and then within checkNum's
	 * range. Negative_Num parses the value as an int and has no range check. Date is invalid when
	 * convertDate with "yyyy-MM-dd" returns an empty string.
	 */
	public boolean chechReult(){
		boolean result = false;
		if(textType.equalsIgnoreCase("Positive_Num")){//正实数
			if(JEREHCommNumTools.getFormatDouble(getValue()) > 0){
				result = true;
			}else{
				result = false;
			}
			if(result){
				result = checkNum(JEREHCommNumTools.getFormatDouble(getValue()));
			}
		}else if(textType.equalsIgnoreCase("Negative_Num")){//负整数
			if(JEREHCommNumTools.getFormatInt(getValue()) < 0){
				result = true;
			}else{
				result = false;
			}
		}else if(textType.equalsIgnoreCase("Decimul")){//浮点型
			if(JEREHCommNumTools.getFormatDouble(getValue()) > 0){
				result = true;
			}else{
				result = false;
			}
			if(result){
				result = checkNum(JEREHCommNumTools.getFormatDouble(getValue()));
			}
		}else if(textType.equalsIgnoreCase("Mobie")){//手机
			result = JEREHCommStrTools.checkPhoneOrMobie(getValue(),1);
		}else if(textType.equalsIgnoreCase("Tel")){//固话
			result = JEREHCommStrTools.checkPhoneOrMobie(getValue(),2);
		}else if(textType.equalsIgnoreCase("MobieOrTel")){//手机或电话
			result = JEREHCommStrTools.checkPhoneOrMobie(getValue(),3);	
		}else if(textType.equalsIgnoreCase("IdCard")){//身份证
			result = JEREHIDCardTools.checkIdCard(getValue());	
		}else if(textType.equalsIgnoreCase("Date")){//日期型
			if(JEREHCommDateTools.convertDate(getValue(), "yyyy-MM-dd").equalsIgnoreCase("")){
				result = false;
			}else{
				result = true;
			}
		}
		return result;
	}
	
	public boolean checkNum(double valueNum){
		// Equal bounds, including the default 0 and 0, turn the range check off. Otherwise both
		// ends are inclusive: with min 1 and max 10, the value 1 passes and 10.5 fails.
		return getMaxValue() == getMinValue() ? true:(valueNum >= getMinValue() && valueNum <= getMaxValue());
	}

	public String getValue() {
		// Overwrites the cached value from the current text on each call, so a value passed to
		// setValue is lost at the next getValue.
		value = UIUntils.getFormatUIText(this.getText());
		return value;
	}

	public void setValue(String value) {
		// Changes only the cached field, not the displayed text.
		this.value = value;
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


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public boolean isNotEnpty() {
		return notEnpty;
	}


	public void setNotEnpty(boolean notEnpty) {
		this.notEnpty = notEnpty;
	}


	public String getTextType() {
		return textType;
	}


	public void setTextType(String textType) {
		this.textType = textType;
	}


	public String getEl() {
		return el;
	}


	public void setEl(String el) {
		this.el = el;
	}


	public String getOnclick() {
		return onclick;
	}
	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(double maxScore) {
		this.maxValue = maxScore;
	}
	
	public double getMinValue() {
		return minValue;
	}

	public void setMinValue(double minScore) {
		// The hint uses the current maxValue, so setMaxValue should be called first. With max 100,
		// setMinValue(5) sets the hint "5.0~100.0" and setMinValue(0) sets "<=100.0". A negative
		// minimum leaves the hint unchanged.
		this.minValue = minScore;
		if(this.minValue > 0){
			setHint(getMinValue()+"~"+getMaxValue());
		}else if(this.minValue == 0 && maxValue > 0){
			setHint("<="+getMaxValue());
		}
	}
	/**
	 * 键盘确认之后 将输入值填入文本框
	 */
	public void onKeyBoardConfirmCallBack(String value){
		// setText fires afterTextChanged, so the validation icon updates for the confirmed value.
		setText(value);
	}
}
