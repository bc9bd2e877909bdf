/*
 * Reads its name from the layout once in the constructor; setName can replace it later.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TableLayout;

import com.fenlarix.jkyzdoctor.main.R;

/**
 * 表单容器
 * A TableLayout whose children the form getter and setter walk. Its own name comes from the
 * JEREHUI name attribute.
 */
public class JEREHForm extends TableLayout {
	private String name;

	public JEREHForm(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 8 is the position of name in R.styleable.JEREHUI.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JEREHUI);
		this.name = UIUntils.getFormatUIText(a.getString(8));
		// recycle hands the TypedArray back to the system, so it must not be read afterwards.
		a.recycle();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
