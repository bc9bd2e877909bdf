/*
 * Extends FrameLayout to make the whole layout clickable through a method named in the layout XML.
 * The constructor reads the method name and an integer parameter and always installs a click
 * listener. On each click, that public method is called by reflection with the parameter. The call
 * goes to detegeObject when it is set, otherwise to the Context.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommNumTools;

import java.lang.reflect.Method;

public class UIFrameLayout extends FrameLayout{
	/**
	 * 该控件的点击事件
	 */
	protected String onclick;
	/**
	 * 根据点击事件执行相应的方法的时候 可以选择绑定参数。
	 */
	protected Integer param;
	protected Object detegeObject;
	
	public UIFrameLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JEREHUI);
		onclick = UIUntils.getFormatUIText(ta.getString(4));
		param = JEREHCommNumTools.getFormatInt(ta.getString(5));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The target, method name and parameter are resolved at click time, so the
					// setters still take effect after construction. An empty or unmatched name
					// only prints an exception.
					if(detegeObject != null){
					Method cMethod = detegeObject.getClass().getMethod(onclick, Class.forName("java.lang.Integer"));
					cMethod.invoke(detegeObject, param);
					}else{
						Method cMethod = getContext().getClass().getMethod(onclick, Class.forName("java.lang.Integer"));
						cMethod.invoke(getContext(), param); 
					}
				}catch(Exception e){e.printStackTrace();};
			}
		});
		ta.recycle();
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
