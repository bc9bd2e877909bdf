/*
 * A relative layout that, on click, calls a public method by name with the integer param
 * attribute. The name comes from the onclick attribute. The method is looked up on the object from
 * setDetegeObject when one is set, otherwise on the hosting Context, so it must take a single
 * Integer.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommNumTools;

import java.lang.reflect.Method;

public class UIRelativeLayout extends RelativeLayout {

	protected String onclick;
	protected Integer param;
	protected Object detegeObject;

	public UIRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JEREHUI);
		onclick = UIUntils.getFormatUIText(typedArray.getString(R.styleable.JEREHUI_onclick));
		param = JEREHCommNumTools.getFormatInt(typedArray.getString(R.styleable.JEREHUI_param));
		typedArray.recycle();
		this.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				try {
					if(detegeObject!=null){
						// The lookup runs on every click, so setOnclick, setParam and
						// setDetegeObject take effect on the next click. getMethod finds only
						// public methods, inherited ones included.
						Method cMethod = detegeObject.getClass().getMethod(onclick, Class.forName("java.lang.Integer"));
						cMethod.invoke(detegeObject, param);		
					}else{
						Method cMethod = getContext().getClass().getMethod(onclick, Class.forName("java.lang.Integer"));
						cMethod.invoke(getContext(), param);						
					}

				} catch (Exception e) {
					// A missing method, or an exception thrown inside it, is printed and
					// swallowed, so the click does nothing.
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
