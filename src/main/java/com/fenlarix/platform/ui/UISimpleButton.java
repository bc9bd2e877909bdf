/*
 * A button that plays a press sound on touch-down while focusable. When the onclick attribute
 * names a method, each click calls that public method on the hosting Context with the integer
 * param attribute.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.utils.MediaPlayerUtils;
import com.fenlarix.platform.tools.JEREHCommNumTools;

import java.lang.reflect.Method;

	public class UISimpleButton extends Button {

		private String onclick;

		private Integer param;
		
		/**
		 * Reads no attributes, so a button built this way gets neither the sound nor the click
		 * listener.
		 */
		public UISimpleButton(Context context) {
			super(context);
		}

		public UISimpleButton(Context context, AttributeSet attrs) {
			super(context, attrs);
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					R.styleable.JEREHUI);
			onclick = UIUntils.getFormatUIText(typedArray
					.getString(R.styleable.JEREHUI_onclick));
			param = JEREHCommNumTools.getFormatInt(typedArray
					.getString(R.styleable.JEREHUI_param));
			typedArray.recycle();
			this.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(isFocusable()){
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            	MediaPlayerUtils.btnPlayer(getContext());
                        }else if (event.getAction() == MotionEvent.ACTION_UP) {
                        }
                    }
                    // Returning false keeps normal press and click handling after the sound.
                    return false;
                }
            });
			// With an empty or absent onclick name no click listener is installed, and a later
			// setOnclick does not add one.
			if(onclick==null || onclick.equalsIgnoreCase("") ){
				return;
			}
			try{
				this.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View view) {
						try {
							// The method must be public on the Context's class and take one
							// Integer. Any failure, such as a missing method, is printed and the
							// click does nothing. onclick and param are read at click time, so the
							// setters take effect on the next click.
							Method cMethod = getContext().getClass().getMethod(onclick, Class.forName("java.lang.Integer"));
							cMethod.invoke(getContext(), param);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}catch(Exception e){}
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
}
