/*
 * A radio group whose value is the value of its checked UIRadioButton child. setValue checks the
 * first child whose value matches, ignoring case. The group also reads the required flag, the
 * messages and the field name from JEREHUI attributes.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.fenlarix.jkyzdoctor.main.R;

public class UIRadioGroup extends RadioGroup {

	public String value;

	public String name;

	public boolean notEnpty;

	public String textType;

	public String enptyMsg;

	public String errorMsg;

	public UIRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.JEREHUI);
		notEnpty = typedArray.getBoolean(R.styleable.JEREHUI_notEnpty, false);
		enptyMsg = UIUntils.getFormatUIText(typedArray
				.getString(R.styleable.JEREHUI_enptyMsg));
		errorMsg = UIUntils.getFormatUIText(typedArray
				.getString(R.styleable.JEREHUI_errorMsg));
		name = UIUntils.getFormatUIText(typedArray
				.getString(R.styleable.JEREHUI_name));
		typedArray.recycle();
	}

	public void setValue(String value) {
		this.value = value;
		for (int i = 0; i < this.getChildCount(); i++) {
			// Every child must be a UIRadioButton, or this cast throws ClassCastException.
			UIRadioButton obj = (UIRadioButton) this.getChildAt(i);
			if (obj != null
					&& obj.getValue().equalsIgnoreCase(value)) {
				// Checking a button inside the group unchecks the one checked before it. If no
				// child matches, the old check stays and only the field changes.
				obj.setChecked(true);
				break;
			}
		}
	}

	public String getValue() {
		for (int i = 0; i < this.getChildCount(); i++) {
			UIRadioButton obj = (UIRadioButton) this.getChildAt(i);
			if (obj != null && obj.isChecked()) {
				value = UIUntils.getFormatUIText(obj.getValue());
				break;
			}
		}
		// If no child is checked, this returns the last stored value. For example, after
		// setValue("b") on a group with no "b" child and nothing checked, it returns "b".
		return UIUntils.getFormatUIText(value);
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

	public String getTextType() {
		return textType;
	}

	public void setTextType(String textType) {
		this.textType = textType;
	}
}
