/*
 * A radio button that carries a string value, taken from the JEREHUI value attribute or from
 * setValue, which UIRadioGroup matches against and reads back.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.fenlarix.jkyzdoctor.main.R;

public class UIRadioButton extends RadioButton {

	private String value;

	public UIRadioButton(Context context) {
		super(context);
		// Only this constructor sets the ui_radio_selector drawable; the attribute constructor
		// keeps the styled drawable and reads value instead.
		setButtonDrawable(R.drawable.ui_radio_selector);
	}

	public UIRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.JEREHUI);
		value = UIUntils.getFormatUIText(typedArray
				.getString(R.styleable.JEREHUI_value));
		typedArray.recycle();
	}

	public String getValue() {
		return UIUntils.getFormatUIText(value);
	}

	public void setValue(String value) {
		this.value = value;
	}

}
