/*
 * Copies values from a form object's fields into custom form controls through reflection, using
 * each control's getName() (and for area groups also getTextName()) as the field name. execSetter
 * picks a branch by the view's runtime type, converts the field value to what that control
 * accepts, and hands layout containers to recursionView with a code 0–6 naming the container
 * class. recursionView casts the view to that class and calls execSetter on every child, so the
 * two methods together walk the view tree depth first. Both read the shared formObject, which must
 * be set first; any exception is swallowed and leaves that view as it was.
 */
package com.fenlarix.platform.activity.utils;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.fenlarix.platform.activity.JEREHBaseActivity;
import com.fenlarix.platform.activity.JEREHBaseFormMapActivity;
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
import com.fenlarix.platform.ui.UITextView;
import com.fenlarix.platform.ui.UIUntils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Fills form views from the fields of a form object, matched by the view's name.
 * */
public class SetterFormUtils {
	/**
	 * Source of the values; with the no-argument constructor it stays null until assigned, and
	 * until then every field lookup throws and is silently caught.
	 */
	public Object formObject;
	public Activity activity;
	
	/**
	 * Leaves formObject and activity null, so callers must assign the public fields before filling
	 * views.
	 */
	public SetterFormUtils(){
	}
	
	public SetterFormUtils(Object formObject, JEREHBaseActivity activity){
		this.formObject = formObject;
		this.activity = activity;
	}
	
	public SetterFormUtils(Object formObject, JEREHBaseFormMapActivity activity){
		this.formObject = formObject;
		this.activity = activity;
	}
	
	/**
	 * The type code must match the view's class: a mismatch throws ClassCastException, which the
	 * catch below swallows, so none of the children are filled. Codes outside 0–6 fill the view
	 * itself.
	 */
	public void recursionView(View view , int type) {
		try {
			switch (type) {
				case 0:
					JEREHForm viewForm = (JEREHForm)view;
					// Each child goes back through execSetter, which recurses again for nested
					// containers.
					for (int i = 0;i < viewForm.getChildCount();i++){
						execSetter(viewForm.getChildAt(i));
					}
					
					break;
				case 1:
					RelativeLayout viewRelLayout= (RelativeLayout)view;
					for (int i = 0;i < viewRelLayout.getChildCount();i++){
						execSetter(viewRelLayout.getChildAt(i));
					}
					
					break;
				case 2:
					LinearLayout viewLinearlayout = (LinearLayout)view;
					for (int i = 0;i < viewLinearlayout.getChildCount();i++){
						execSetter(viewLinearlayout.getChildAt(i));
					}
					
					break;
				case 3:
					ScrollView viewScrollView = (ScrollView)view;
					for (int i = 0;i < viewScrollView.getChildCount();i++){
						execSetter(viewScrollView.getChildAt(i));
					}
					
					break;
				case 4:
					TableLayout viewTableLayout = (TableLayout)view;
					for (int i = 0;i < viewTableLayout.getChildCount();i++){
						execSetter(viewTableLayout.getChildAt(i));
					}
					
					break;
				case 5:
					TableRow viewTableRow = (TableRow)view;
					for (int i = 0;i < viewTableRow.getChildCount();i++){
						execSetter(viewTableRow.getChildAt(i));
					}
					
					break;
				case 6:
					FrameLayout viewFrameLayout = (FrameLayout)view;
					for (int i = 0;i < viewFrameLayout.getChildCount();i++){
						execSetter(viewFrameLayout.getChildAt(i));
					}
					
					break;
				default:
					execSetter(view);
					break;
			}
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Sets the value of a custom UI control from the form object; containers are walked recursively.
	 * */
	public void execSetter(View view) {
		try {
			if (view instanceof UITextView){
				UITextView editText = (UITextView)view;
				
				// getDeclaredField finds only fields declared on the form object's own class, not
				// inherited ones; an unknown name throws NoSuchFieldException and skips this
				// control. setAccessible lets private fields be read.
				Field fieldE = formObject.getClass().getDeclaredField(editText.getName());
				fieldE.setAccessible(true);
				
				// The value is rendered as HTML, so "<b>x</b>" shows bold and "&amp;" shows as
				// "&".
				editText.setText(Html.fromHtml(UIUntils.getFormatUIText(fieldE.get(formObject))));
			}else if (view instanceof JEREHMoreEditText){
				JEREHMoreEditText editText = (JEREHMoreEditText)view;
				
				Field fieldE = formObject.getClass().getDeclaredField(editText.getName());
				fieldE.setAccessible(true);
				
				// The field must hold a List (raw type); any other value throws
				// ClassCastException, which is swallowed.
				editText.update((List)fieldE.get(formObject));
			}else if (view instanceof UIAreaGroup){
				UIAreaGroup editText = (UIAreaGroup)view;
				
				Field fieldE = formObject.getClass().getDeclaredField(editText.getName());
				fieldE.setAccessible(true);
				
				editText.setAreaId(JEREHCommNumTools.getFormatInt(fieldE.get(formObject)));
				// Id and text can come from two fields: with getName() "areaId" and getTextName()
				// "areaName", the id is set from areaId and the text from areaName; when
				// getTextName() is null or empty, fieldE still points at the id field, so the id
				// value is shown as text.
				if(editText.getTextName() != null && !editText.getTextName().equalsIgnoreCase("")){
					fieldE = formObject.getClass().getDeclaredField(editText.getTextName());
					fieldE.setAccessible(true);
				}
				
				editText.setText(UIUntils.getFormatUIText(fieldE.get(formObject)));
			}else if (view instanceof UICalender){
				UICalender editText = (UICalender)view;
				
				Field fieldE = formObject.getClass().getDeclaredField(editText.getName());
				fieldE.setAccessible(true);
				
				editText.setText(UIUntils.getFormatUIText(fieldE.get(formObject)));
			}else if (view instanceof UIPhoneEditText){
				UIPhoneEditText editText = (UIPhoneEditText)view;
				
				Field fieldE = formObject.getClass().getDeclaredField(editText.getName());
				fieldE.setAccessible(true);
				
				editText.setValue(UIUntils.getFormatUIText(fieldE.get(formObject)));
			}else if (view instanceof UISpinner){
				UISpinner editText = (UISpinner)view;
				
				Field fieldE = formObject.getClass().getDeclaredField(editText.getName());
				fieldE.setAccessible(true);
				
				// The key type follows the field's declared type: an int or Integer field holding
				// 3 calls setSpinnerKey(3), while a String field holding "3" calls the text
				// overload with "3".
				if ( fieldE.getType().getSimpleName().equalsIgnoreCase("Integer") ||
						fieldE.getType().getSimpleName().equalsIgnoreCase("int") ){
					editText.setSpinnerKey(JEREHCommNumTools.getFormatInt(fieldE.get(formObject)));
				}else{
					editText.setSpinnerKey(UIUntils.getFormatUIText(fieldE.get(formObject)));
				}
			}else if (view instanceof UICheckBox){
				UICheckBox editText = (UICheckBox)view;
				
				Field fieldE = formObject.getClass().getDeclaredField(editText.getName());
				fieldE.setAccessible(true);
				
				editText.setChecked(JEREHCommStrTools.getFormatBoolean(fieldE.get(formObject)));
			}else if (view instanceof UICheckBoxGroup){
				UICheckBoxGroup editText = (UICheckBoxGroup)view;
				
				Field fieldE = formObject.getClass().getDeclaredField(editText.getName());
				fieldE.setAccessible(true);
				
				editText.update((List)fieldE.get(formObject));
			}else if (view instanceof UICheckBoxGroupEdit){
				UICheckBoxGroupEdit editText = (UICheckBoxGroupEdit)view;
				
				Field fieldE = formObject.getClass().getDeclaredField(editText.getName());
				fieldE.setAccessible(true);
				
				editText.update((List)fieldE.get(formObject));
			}else if (view instanceof UIRadioGroup){
				UIRadioGroup editText = (UIRadioGroup)view;
				
				Field fieldE = formObject.getClass().getDeclaredField(editText.getName());
				fieldE.setAccessible(true);
				
				editText.setValue(UIUntils.getFormatUIText(fieldE.get(formObject)));
			}else if (view instanceof UISpinnerGroup){
				UISpinnerGroup editText = (UISpinnerGroup)view;
				
				Field fieldE = formObject.getClass().getDeclaredField(editText.getName());
				fieldE.setAccessible(true);
				
				editText.update((List)fieldE.get(formObject));
			}else if (view instanceof UIEditText){
				UIEditText editText = (UIEditText)view;
				
				Field fieldE = formObject.getClass().getDeclaredField(editText.getName());
				fieldE.setAccessible(true);

				// For text types Positive_Num and Decimul (case-insensitive) only values above
				// zero are written, so a field holding 0 or -2.5 leaves the control's current text
				// unchanged; other types always get the formatted value.
				if( editText.getTextType().equalsIgnoreCase("Positive_Num") || editText.getTextType().equalsIgnoreCase("Decimul")){
					if(JEREHCommNumTools.getFormatDouble(fieldE.get(formObject)) > 0){
						editText.setText(UIUntils.getFormatUIText(fieldE.get(formObject)));
					}
				}else{
					editText.setText(UIUntils.getFormatUIText(fieldE.get(formObject)));
				}
			}else if (view instanceof FrameLayout){
				// Containers are checked only after every control type, so the first matching
				// branch wins; a control class that also extends a layout would be filled, not
				// walked. Since Android's ScrollView extends FrameLayout, a ScrollView is walked
				// through this branch.
				recursionView(view , 6);
			}else if (view instanceof RelativeLayout){
				recursionView(view , 1);
			}else if (view instanceof LinearLayout){
				recursionView(view , 2);
			}else if (view instanceof ScrollView){
				recursionView(view , 3);
			}else if (view instanceof JEREHForm){
				recursionView(view , 0);
			}else if (view instanceof TableLayout){
				recursionView(view , 4);
			}else if (view instanceof TableRow){
				recursionView(view , 5);
			}
		} catch (Exception ex) {
		}
	}
}
