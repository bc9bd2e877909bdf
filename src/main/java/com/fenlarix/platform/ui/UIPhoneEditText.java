/*
 * Reads validation settings from the JEREHUI styleable attributes into public fields: the required
 * flag, the empty and error messages, the text type and the field name. The getValue/setValue pair
 * connects the value field to the shown text. Every edit and every setValue call runs
 * checckTheData. Each touch sets the background to ui_edittext_selector.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenlarix.jkyzdoctor.main.R;

public class UIPhoneEditText extends UIEditText {

	public String value;

	public String name;

	public boolean notEnpty;

	public String textType;

	public String enptyMsg;

	public String errorMsg;

	public UIPhoneEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Read every attribute before recycle, because the TypedArray must not be used after it is
		// recycled.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.JEREHUI);
		notEnpty = typedArray.getBoolean(R.styleable.JEREHUI_notEnpty, false);
		enptyMsg = UIUntils.getFormatUIText(typedArray
				.getString(R.styleable.JEREHUI_enptyMsg));
		errorMsg = UIUntils.getFormatUIText(typedArray
				.getString(R.styleable.JEREHUI_errorMsg));
		textType = UIUntils.getFormatUIText(typedArray
				.getString(R.styleable.JEREHUI_textType));
		name = UIUntils.getFormatUIText(typedArray
				.getString(R.styleable.JEREHUI_name));
		typedArray.recycle();
		this.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// This runs after any text change, including the setText inside setValue, so one
				// setValue call reaches checckTheData twice.
				checckTheData();
			}
		});
		this.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setBackgroundResource(R.drawable.ui_edittext_selector);
				// Returning false leaves the touch unconsumed, so focus, cursor placement and
				// typing still happen after the background change.
				return false;
			}
		});
	}

	public void checckTheData() {
	}

	@Override
	public String getValue() {
		// The value is re-read from the shown text on each call; setValue shows what it stores.
		value = UIUntils.getFormatUIText(this.getText());
		return value;
	}

	@Override
	public void setValue(String value) {
		this.value = value;
		setText(value);
		checckTheData();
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

	/**
	 * Passing true sets notEnpty, the same flag the notEnpty attribute sets, whatever the
	 * parameter is called.
	 */
	public void setNotEnpty(boolean isEnpty) {
		this.notEnpty = isEnpty;
	}

	public String getTextType() {
		return textType;
	}

	public void setTextType(String textType) {
		this.textType = textType;
	}
}
