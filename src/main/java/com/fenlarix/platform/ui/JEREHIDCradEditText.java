/*
 * Single-line text field built on UIEditText that reads its validation settings from the JEREHUI
 * styled attributes and, on click, opens a UIHYSKeyBoard bound to itself. The keyboard is created
 * on the first click and seeded with the current value; later clicks only show it again. keyDown
 * passes its argument on to that keyboard.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.ui.window.UIHYSKeyBoard;

public class JEREHIDCradEditText extends UIEditText {
	private UIHYSKeyBoard uIHYSKeyBoard;

	public JEREHIDCradEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typeArry = context.obtainStyledAttributes(attrs,
				R.styleable.JEREHUI);
		this.notEnpty = typeArry.getBoolean(9, false);
		this.enptyMsg = UIUntils.getFormatUIText(typeArry.getString(11));
		this.errorMsg = UIUntils.getFormatUIText(typeArry.getString(12));
		this.textType = UIUntils.getFormatUIText(typeArry.getString(10));
		this.el = UIUntils.getFormatUIText(typeArry.getString(19));
		this.name = UIUntils.getFormatUIText(typeArry.getString(8));
		typeArry.recycle();
		this.setSingleLine(true);
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (uIHYSKeyBoard != null) {
					uIHYSKeyBoard.show();
				} else {
					uIHYSKeyBoard = new UIHYSKeyBoard();
					uIHYSKeyBoard.init(JEREHIDCradEditText.this.getContext(),
							JEREHIDCradEditText.this, 3, getValue());
				}
			}
		});
	}

	/**
	 * Works only after a first click has created the keyboard; before that the field is still
	 * null.
	 */
	public void keyDown(Integer tg){
		uIHYSKeyBoard.keyDown(tg);
	}
	
	public void popWindows() {

	}
}
