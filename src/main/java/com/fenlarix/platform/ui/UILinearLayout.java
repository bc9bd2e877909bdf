/*
 * Inflation reads the method name and argument from the JEREHUI attributes and installs the click
 * listener in every case, so the layout becomes clickable even without a name. The name, argument
 * and delegate are read when the click happens, so the setters below can change the target after
 * inflation.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommNumTools;

import java.lang.reflect.Method;

/**
 * 线性布局扩展
 * 点击时通过反射调用代理对象（未设置时为Context）上名为onclick的方法，参数为param
 * 方法不存在时只打印异常
 */
public class UILinearLayout extends LinearLayout{
	protected String onclick;
	protected Integer param;
	protected Object detegeObject;

	public UILinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.JEREHUI);  
		onclick = UIUntils.getFormatUIText(a.getString(4));
		param = JEREHCommNumTools.getFormatInt(a.getString(5));
		a.recycle();
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				try{
					 Method cMethod = null;
					 if(detegeObject!=null){
						 // With no name set, getMethod receives null and throws, which lands in
						 // the catch like a missing method would.
						 cMethod = detegeObject.getClass().getMethod(onclick,Class.forName("java.lang.Integer"));
						 cMethod.invoke(detegeObject, param);
					 }else{
						 cMethod = getContext().getClass().getMethod(onclick,Class.forName("java.lang.Integer"));
						 cMethod.invoke(getContext(), param);
					 }
				 }catch (Exception e) {
					e.printStackTrace();
				 }
			 }
		});
	}

	public String getOnclick() {
		return onclick;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	public Integer getParam() {
		return param;
	}

	public void setParam(Integer param) {
		this.param = param;
	}


	public Object getDetegeObject() {
		return detegeObject;
	}

	public void setDetegeObject(Object detegeObject) {
		this.detegeObject = detegeObject;
	}


	
}
