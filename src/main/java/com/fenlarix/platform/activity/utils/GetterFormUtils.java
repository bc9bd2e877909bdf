/*
 * Copies values from custom form widgets into an entity object by reflection and gathers
 * validation messages. The constructor clears the entity's errorMsg. execGetter checks the view's
 * type and stores the widget's value in the entity field named by the widget's getName(). On a
 * failed check it calls showWarming, which appends to errorMsg. Container views go to
 * recursionView, which runs execGetter on each child, so a whole view tree is read depth-first.
 * setFieldValue converts each value to the field's declared type. formObject must be set before
 * execGetter runs.
 */
package com.fenlarix.platform.activity.utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.db.DBUtils;
import com.fenlarix.platform.tools.JEREHCommDateTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;
import com.fenlarix.platform.ui.JEREHForm;
import com.fenlarix.platform.ui.JEREHMoreEditText;
import com.fenlarix.platform.ui.UIAreaGroup;
import com.fenlarix.platform.ui.UICalender;
import com.fenlarix.platform.ui.UICheckBox;
import com.fenlarix.platform.ui.UICheckBoxGroup;
import com.fenlarix.platform.ui.UICheckBoxGroupEdit;
import com.fenlarix.platform.ui.UIEditText;
import com.fenlarix.platform.ui.UIPhoneEditText;
import com.fenlarix.platform.ui.UIRadioGroup;
import com.fenlarix.platform.ui.UISpinner;
import com.fenlarix.platform.ui.UISpinnerGroup;

import java.lang.reflect.Field;

public class GetterFormUtils {
	public JEREHBaseActivity activity;
	/**
	 * Entity that receives the values; its class must declare fields whose names match the
	 * widgets' names and a string errorMsg field.
	 */
	public Object formObject;

	public GetterFormUtils() {
		
	}
	
	public GetterFormUtils(Object formObject, JEREHBaseActivity activity) {
		// showWarming appends to errorMsg, so the field is reset here to keep messages from an
		// earlier pass out of the new one.
		DBUtils.setFieldValue(formObject, "errorMsg", "");
		this.formObject = formObject;
		this.activity = activity;
	}
	
	
	/**
	 * The action code picks the container cast: 0 form, 1 relative, 2 linear, 3 scroll, 4 table, 5
	 * table row, 6 frame. Any other code treats v as a single widget. A cast that does not match
	 * the view throws, and the catch below swallows it, so that container is skipped.
	 */
	public void recursionView(View v, int action, boolean isShow) {
		try {
			switch (action) {
			case 0:
				// form
				JEREHForm jerehForm = (JEREHForm) v;
				for (int j = 0; j < jerehForm.getChildCount(); j++) {
					View child = jerehForm.getChildAt(j);
					execGetter(child, isShow);
				}
				break;
			case 1:
				// relativeL
				RelativeLayout relativeLayout = (RelativeLayout) v;
				for (int j = 0; j < relativeLayout.getChildCount(); j++) {
					View child = relativeLayout.getChildAt(j);
					execGetter(child, isShow);
				}
				break;
			case 2:
				// linearL
				LinearLayout linearLayout = (LinearLayout) v;
				for (int j = 0; j < linearLayout.getChildCount(); j++) {
					View child = linearLayout.getChildAt(j);
					execGetter(child, isShow);
				}
				break;
			case 3:
				// scrollV
				ScrollView scrollView = (ScrollView) v;
				for (int j = 0; j < scrollView.getChildCount(); j++) {
					View child = scrollView.getChildAt(j);
					execGetter(child, isShow);
				}
				break;
			case 4:
				// table
				TableLayout tableLayout = (TableLayout) v;
				for (int j = 0; j < tableLayout.getChildCount(); j++) {
					View child = tableLayout.getChildAt(j);
					execGetter(child, isShow);
				}
				break;
			case 5:
				// table row
				TableRow tableRow = (TableRow) v;
				for (int j = 0; j < tableRow.getChildCount(); j++) {
					View child = tableRow.getChildAt(j);
					execGetter(child, isShow);
				}
				break;
			case 6:
				// frameL
				FrameLayout frameLayout = (FrameLayout) v;
				for (int j = 0; j < frameLayout.getChildCount(); j++) {
					View child = frameLayout.getChildAt(j);
					execGetter(child, isShow);
				}
				break;
			default:
				execGetter(v, isShow);
				break;
			}
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * Widget types are tested before layout types, so a widget that is also a layout is read as
	 * one field and not walked into. ScrollView is a FrameLayout, and TableLayout and TableRow are
	 * LinearLayouts, so they are walked as cases 6 and 2. The method returns 0 on every path. A
	 * failed lookup, such as a widget name with no matching field, silently ends the handling of
	 * that view.
	 */
	public int execGetter(View v, boolean isAlert) {
		try {
			if (v instanceof JEREHMoreEditText) {// 多行文本框
				JEREHMoreEditText editText = (JEREHMoreEditText) v;
				// getDeclaredField searches only the entity's own class, not its superclasses.
				Field entityF = formObject.getClass().getDeclaredField(editText.getName());//获取实体类对应的属性
				entityF.setAccessible(true);
				setFieldValue(formObject, entityF, editText.getValue());
				// A warning is raised only when the widget is marked required and its value fails
				// its check.
				if (editText.isNotEnpty() && !editText.isOK()) {
					showWarming(editText, isAlert, editText.getEnptyMsg());
				}
			} else if (v instanceof UIAreaGroup) {// 区域ID绑定
				UIAreaGroup areaGroup = (UIAreaGroup) v;
				Field areaF = formObject.getClass().getDeclaredField(areaGroup.getName());
				// The county id goes into the named field. When a text name is set, the displayed
				// area text goes into that second field.
				setFieldValue(formObject, areaF, areaGroup.getCountyId());
				if(areaGroup.getTextName() != null && !areaGroup.getTextName().equalsIgnoreCase("")) {
					areaF = formObject.getClass().getDeclaredField(areaGroup.getTextName());
					setFieldValue(formObject, areaF, areaGroup.getText().toString());
				}
				if(areaGroup.isNotEnpty() && areaGroup.getValue().equalsIgnoreCase("")) {
					showWarming(areaGroup, isAlert, areaGroup.getEnptyMsg());
				}
			} else if (v instanceof UICalender) {// 日历控件
				UICalender calender = (UICalender) v;
				Field calenderF = formObject.getClass().getDeclaredField(calender.getName());
				setFieldValue(formObject, calenderF, calender.getValue());
				// The required flag here is read from the public notEnpty field rather than
				// through a getter.
				if(calender.notEnpty && calender.getValue().equalsIgnoreCase("")) {
					showWarming(calender, isAlert, calender.getEnptyMsg());
				}
			} else if (v instanceof UIPhoneEditText) {
				UIPhoneEditText phoneEditText = (UIPhoneEditText) v;
				Field checkB = formObject.getClass().getDeclaredField(phoneEditText.getName());
				setFieldValue(formObject, checkB, phoneEditText.getValue());
				// The phone field warns whenever isChecked() is false; this code has no separate
				// required test.
				if(!phoneEditText.isChecked()) {
					showWarming(phoneEditText, isAlert, phoneEditText.getEnptyMsg());
				}
			} else if (v instanceof UISpinner) {//单Spinner
				UISpinner uiSpinner = (UISpinner) v;
				Field entityF = formObject.getClass().getDeclaredField(uiSpinner.getName());
				// The spinner's key goes into the main field and, when a text name is given, its
				// display value goes into the second field.
				setFieldValue(formObject, entityF, uiSpinner.getSpinnerKey());
				if(uiSpinner.getTextName() != null && !uiSpinner.getTextName().equalsIgnoreCase("")) {
					entityF = formObject.getClass().getDeclaredField(uiSpinner.getTextName());
					setFieldValue(formObject, entityF, uiSpinner.getSpinnerKeyValue());
				}
				if(!uiSpinner.isChecked()) {
					showWarming(uiSpinner, isAlert, uiSpinner.getEnptyMsg());
				}
			} else if (v instanceof UICheckBox) {// 是否CheckBox
				UICheckBox checkBox = (UICheckBox) v;
				Field checkB = formObject.getClass().getDeclaredField(checkBox.getName());
				checkB.setAccessible(true);
				// The boolean is set directly, skipping setFieldValue conversion, and no
				// validation is done.
				checkB.set(formObject, (checkBox.isChecked() ? true : false));
			} else if (v instanceof UICheckBoxGroup) {// 复选
				UICheckBoxGroup checkBoxGroup = (UICheckBoxGroup) v;
				Field entityF = formObject.getClass().getDeclaredField(checkBoxGroup.getName());
				entityF.setAccessible(true);
				entityF.set(formObject, checkBoxGroup.getValue());
				if (checkBoxGroup.isNotEnpty() && !checkBoxGroup.isChecked()) {
					// Checkbox groups pass false for isRed, so the message is recorded but the
					// background is not changed.
					showWarming(checkBoxGroup, false, checkBoxGroup.getEnptyMsg());
				}
			} else if (v instanceof UICheckBoxGroupEdit) {// 复选带编辑框
				
				UICheckBoxGroupEdit checkBoxGroupEdit = (UICheckBoxGroupEdit) v;
				Field entityF = formObject.getClass().getDeclaredField(checkBoxGroupEdit.getName());
				entityF.setAccessible(true);
				entityF.set(formObject, checkBoxGroupEdit.getValue());
				if (checkBoxGroupEdit.isNotEnpty() && !checkBoxGroupEdit.isChecked()) {
					showWarming(checkBoxGroupEdit, false, checkBoxGroupEdit.getEnptyMsg());
				}
			} else if (v instanceof UIRadioGroup) {// 单选
				UIRadioGroup radioGroup = (UIRadioGroup) v;
				Field entityF = formObject.getClass().getDeclaredField(radioGroup.getName());
				entityF.setAccessible(true);
				setFieldValue(formObject, entityF, radioGroup.getValue());
				if (radioGroup.notEnpty && radioGroup.getValue().equalsIgnoreCase("")) {
					showWarming(radioGroup, isAlert, radioGroup.getEnptyMsg());
				}
			} else if (v instanceof UISpinnerGroup) {// 联动Spinner
				UISpinnerGroup spinnerGroup = (UISpinnerGroup) v;
				Field entityF = formObject.getClass().getDeclaredField(spinnerGroup.getName());
				entityF.setAccessible(true);
				// The value is assigned as is, without type conversion, so the entity field must
				// accept getValue()'s type.
				entityF.set(formObject, spinnerGroup.getValue());
				if (spinnerGroup.isNotEnpty() && !spinnerGroup.isChecked()) {
					showWarming(spinnerGroup, isAlert, spinnerGroup.getEnptyMsg());
				}
			} else if (v instanceof UIEditText) {// 普通文本框
				UIEditText editText = (UIEditText) v;
				Field entityF = formObject.getClass().getDeclaredField(editText.getName());//获取实体类对应的属性
				setFieldValue(formObject, entityF, editText.getValue());
				// Unlike the multi-line field, a plain text box warns on isChecked() alone.
				if (!editText.isChecked()) {
					showWarming(editText, isAlert, editText.getEnptyMsg());
				}
			}
			//------ 递归布局JViews
			 else if (v instanceof FrameLayout) {
				// frameL
				recursionView(v, 6, isAlert);
			} else if (v instanceof RelativeLayout) {
				// relativeL
				recursionView(v, 1, isAlert);
			} else if (v instanceof LinearLayout) {
				// linearL
				recursionView(v, 2, isAlert);
			} else if (v instanceof ScrollView) {
				// scrollV
				recursionView(v, 3, isAlert);
			} else if (v instanceof JEREHForm) {
				// form
				recursionView(v, 0, isAlert);
			} else if (v instanceof TableLayout) {
				// table
				recursionView(v, 4, isAlert);
			} else if (v instanceof TableRow) {
				// table row
				recursionView(v, 5, isAlert);
			}
		} catch (Exception e) {
			return 0;
		}
		return 0;
	}

	public void showWarming(View view, boolean isRed, String errorMsg) {
		// Only when isRed is true does the background switch to the warning drawable. The message
		// is always appended with a newline, so two failures give "msgA\nmsgB\n".
		if(isRed) view.setBackgroundResource(R.drawable.ui_edittext_selector_warming);
		DBUtils.setFieldValueAppned(formObject, "errorMsg", errorMsg + "\n");
	}

	/**
	 * 
	 * @函数功能: 设置字段值
	 * @param form
	 * @param field
	 * @param value void
	 */
	public void setFieldValue(Object form, Field field, Object value) {
		// The conversion is chosen by the field type's simple name, ignoring case, so Integer and
		// int share a branch. For example, an int field with value "12" receives
		// getFormatInt("12"). All branches write to formObject.
		try {
			field.setAccessible(true);
			if (field.getType().getSimpleName().equalsIgnoreCase("Integer")
					|| field.getType().getSimpleName()
							.equalsIgnoreCase("int")) {
				field.set(formObject, JEREHCommNumTools.getFormatInt(value));
			} else if (field.getType().getSimpleName()
					.equalsIgnoreCase("Double")
					|| field.getType().getSimpleName()
							.equalsIgnoreCase("double")) {
				field.set(formObject, JEREHCommNumTools.getFormatDouble(value));
			} else if (field.getType().getSimpleName()
					.equalsIgnoreCase("Float")
					|| field.getType().getSimpleName()
							.equalsIgnoreCase("float")) {
				field.set(formObject, JEREHCommNumTools.getFormatFloat(value));
			} else if (field.getType().getSimpleName()
					.equalsIgnoreCase("Long")
					|| field.getType().getSimpleName()
							.equalsIgnoreCase("long")) {
				field.set(formObject, JEREHCommNumTools.getFormatLong(value));
			} else if (field.getType().getSimpleName().equalsIgnoreCase("Date")) {
				field.set(formObject, JEREHCommDateTools
						.convertToDate(JEREHCommStrTools.getFormatStr(value)));
			} else if (field.getType().getSimpleName().equalsIgnoreCase("Timestamp")) {
				field.set(formObject, JEREHCommDateTools
						.getTimestamp(JEREHCommStrTools.getFormatStr(value)));
			} else {
				// Other types are assigned unconverted. A type mismatch throws
				// IllegalArgumentException, the catch swallows it, and the field keeps its old
				// value.
				field.set(formObject, value);
			}
		} catch (Exception e) {
		}
	}
}
