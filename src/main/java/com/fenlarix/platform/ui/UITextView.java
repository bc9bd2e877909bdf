/*
 * A TextView that carries form-field settings read from XML attributes: a field name, a required
 * flag with its messages, a text type and a click handler named by a method. When that name is
 * non-empty, a click looks up a public method of that name taking one Integer and calls it with
 * param. The method is looked up on detegeObject, or on the view's context when detegeObject is
 * null.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.tools.JEREHCommNumTools;

import java.lang.reflect.Method;

public class UITextView extends TextView
{
	/* 参数名称 */
	public String name;
	/* 参数值 */
	public String value;
	/* 是否不为空 */
	public boolean notEnpty;
	/* 不为空验证错误信息 */
	public String enptyMsg;
	/* 点击时通过反射调用的方法名 */
	private String onclick;
	/* 点击方法的参数 */
	private Integer param;
	/* 点击方法所在的对象，为空时使用context */
	protected Object detegeObject;
	/* 错误信息 */
	public String errorMsg;
	/* 文本框类型 */
	public String textType;
	/* 是否必填图标 */
	private Drawable iconIsMust;
	// activity的引用
	private Context context;

	/**
	 * Only the attribute constructor below reads settings; this one leaves every field at its
	 * default, so no icon or click handler is set up.
	 */
	public UITextView(Context context)
	{
		super(context);
		this.context = context;
	}

	public UITextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		TypedArray array = context
				.obtainStyledAttributes(attrs, R.styleable.JEREHUI);
		this.notEnpty = array.getBoolean(9, false);
		// Each string attribute passes through getFormatUIText, which returns an empty string for
		// an unset attribute: getString then gives null, and calling toString on null throws
		// inside its caught block.
		this.enptyMsg = UIUntils.getFormatUIText(array
				.getString(11));
		this.onclick = UIUntils.getFormatUIText(array
				.getString(4));
		this.param = JEREHCommNumTools.getFormatInt(array
				.getString(5));
		this.errorMsg = UIUntils.getFormatUIText(array
				.getString(12));
		this.textType = UIUntils.getFormatUIText(array
				.getString(10));
		this.name = UIUntils.getFormatUIText(array
				.getString(8));
		array.recycle();
		// The required icon is added only here, so changing notEnpty later through setNotEnpty
		// leaves the drawable as it was.
		if (this.notEnpty)
		{
			iconIsMust = getResources().getDrawable(
					R.drawable.hys_ui_icon_is_must);
			this.setCompoundDrawablesWithIntrinsicBounds(iconIsMust, null, null, null);
		}
		if (this.onclick != null && !this.onclick.equalsIgnoreCase(""))
		{
			try
			{
				this.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						try
						{
							if (detegeObject != null)
							{
								// detegeObject is read at click time, so it may be set after
								// construction; getMethod matches only a public method whose
								// single parameter is exactly java.lang.Integer, so a method
								// taking int is not found and the catch below only logs the
								// failure.
								Method cMethod = detegeObject
										.getClass()
										.getMethod(
												onclick,
												Class.forName(new Integer(0)
														.getClass().getName()));
								cMethod.invoke(detegeObject, param);
							} else
							{
								Method cMethod = getContext()
										.getClass()
										.getMethod(
												onclick,
												Class.forName(new Integer(0)
														.getClass().getName()));
								cMethod.invoke(getContext(), param);
							}
						} catch (Exception e)
						{
							Log.i("gino", e.getMessage() + "");
							e.printStackTrace();
						}
					}
				});
			} catch (Exception e)
			{
			}

		}
	}

	public String getValue()
	{
		// Every read overwrites value from the current text, so a value stored by setValue, which
		// does not change the text, is replaced here.
		value = UIUntils.getFormatUIText(this.getText());
		return value;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getEnptyMsg()
	{
		return enptyMsg;
	}

	public void setEnptyMsg(String enptyMsg)
	{
		this.enptyMsg = enptyMsg;
	}

	public String getErrorMsg()
	{
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg)
	{
		this.errorMsg = errorMsg;
	}

	public boolean isNotEnpty()
	{
		return notEnpty;
	}

	public void setNotEnpty(boolean notEnpty)
	{
		this.notEnpty = notEnpty;
	}

	public String getTextType()
	{
		return textType;
	}

	public void setTextType(String textType)
	{
		this.textType = textType;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public Object getDetegeObject()
	{
		return detegeObject;
	}

	public void setDetegeObject(Object detegeObject)
	{
		this.detegeObject = detegeObject;
	}

}
