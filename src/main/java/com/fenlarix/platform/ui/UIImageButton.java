/*
 * Extends ImageButton to swap between pressed and released images and to dispatch clicks to a
 * method named in XML. The constructor reads both image resource ids, the method name and an
 * integer parameter. It installs the touch listener only when both ids were found, with -1 marking
 * a missing id. It installs the click listener only when a method name is given. On click, the
 * public method with one Integer parameter is called by reflection on detegeObject, or on the
 * Context when detegeObject is null.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.MediaPlayerUtils;
import com.fenlarix.platform.tools.JEREHCommNumTools;

import java.lang.reflect.Method;

public class UIImageButton extends ImageButton{
	private int downSrc;
	private String onclick;
	private int upSrc;
	/**
	 * 根据点击事件执行相应的方法的时候 可以选择绑定参数。
	 */
	private Integer param;
	
	private Object detegeObject;
	
	public UIImageButton(Context context, AttributeSet attrs){
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JEREHUI);
		downSrc = ta.getResourceId(0, -1);
		upSrc = ta.getResourceId(1, -1);
		onclick = UIUntils.getFormatUIText(ta.getString(4));
		param = JEREHCommNumTools.getFormatInt(ta.getString(5));
		ta.recycle();
		if(downSrc != -1 && upSrc != -1){
			setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Non-focusable buttons skip the image swap. ACTION_DOWN plays the button
					// sound and shows downSrc; every other action, including move, up and cancel,
					// shows upSrc.
					if(isFocusable()){
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							MediaPlayerUtils.btnPlayer(getContext());
							setImageResource(downSrc);
						}else{
							setImageResource(upSrc);
						}
					}
					// Not consuming the touch lets the normal click handling run, so the click
					// listener below still fires.
					return false;
				}
			});
		}
		if(onclick!= null && !onclick.equalsIgnoreCase("")){
			try{
				setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Resolved on each click, so setDetegeObject, setOnclick or setParam
							// after construction apply to later clicks.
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
			}catch(Exception e){};
		}
	}
	public String getOnclick() {
		return onclick;
	}
	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	public int getDownSrc() {
		return downSrc;
	}
	/**
	 * The touch listener reads the image fields at event time, but it exists only if both ids were
	 * valid at construction.
	 */
	public void setDownSrc(int downSrc) {
		this.downSrc = downSrc;
	}
	public int getUpSrc() {
		return upSrc;
	}
	public void setUpSrc(int upSrc) {
		this.upSrc = upSrc;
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
