/*
 * Builds a list of rows from HysUIPropery items, each row holding a checkbox and a phone-type
 * input box, and keeps the items as the form's data. init must run first: item i gets checkbox id
 * getId()+i+1 and input id getId()+i+100, and update and getValue find both views through those
 * ids. getValue copies the checked state and the input text back into each item, and isChecked
 * then tests the checked count against minSelect and maxSelect.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.model.HysUIPropery;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 每项带输入框的多选框组
 */
public class UICheckBoxGroupEdit extends JEREHForm{
	
	private String name;
	private boolean notEnpty;
	private String enptyMsg;
	private int drawable;
	private String errorMsg;
	private List<HysUIPropery> mapList;
	private String title;
	public boolean isShowIcon;
	private Drawable iconError;
	private Drawable iconDefault;
	private Drawable iconIsTrue;
	private int maxSelect;
	private int minSelect;
	public UICheckBoxGroupEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JEREHUI);
		
		this.notEnpty = a.getBoolean(9,false);
		// As in UICheckBoxGroup, minSelect defaults to 1 only when the not-empty flag is set, and
		// a maxSelect of 0 becomes the item count in init.
		this.minSelect = a.getInt(17,notEnpty?1:0);
		this.maxSelect = a.getInt(18,0);
		this.enptyMsg = UIUntils.getFormatUIText(a.getString(11));
		this.errorMsg = UIUntils.getFormatUIText(a.getString(12));
		this.name = UIUntils.getFormatUIText(a.getString(8));
		this.title= UIUntils.getFormatUIText(a.getString(23));
		this.drawable= a.getResourceId(27, 0);
		// Column 0 holds the checkbox, so it takes the spare width while the input box keeps its
		// set size.
		this.setColumnStretchable(0, true);
		a.recycle();
	}
	

	public void init(List<HysUIPropery> list){
		try {
			// mapList holds the caller's item objects, so writes through it change them too. A
			// null or empty list gives no rows.
			mapList = new ArrayList<HysUIPropery>();
			for(int i=0;list!=null&&!list.isEmpty()&&i<list.size();i++){
				mapList.add(list.get(i));
			}
			if(this.maxSelect ==0){
				maxSelect = mapList.size();
			}
			
			for(int i=0;i<mapList.size();i++){
				TableRow tableRow = new TableRow(getContext());
				tableRow.setBackgroundResource(R.drawable.ui_tablerow_selector);
				UICheckBox temp = new UICheckBox(getContext());
				temp.setButtonDrawable(drawable>0?drawable:R.drawable.ui_checkbox_selector);
				temp.setId(getId()+(i+1));
				temp.setValue(mapList.get(i).getKey().toString());
				temp.setText(UIUntils.getFormatUIText(mapList.get(i).getKeyValue()));
				temp.setChecked(mapList.get(i).isChecked());
				
				temp.setTextColor(Color.parseColor("#000000"));
				
				tableRow.addView(temp);

				UIEditText tmpEuiEditText = new UIEditText(getContext());
				tmpEuiEditText.setBackgroundResource(R.drawable.ui_edittext_selector);
				tmpEuiEditText.setWidth(JEREHCommBasicTools.dip2px(getContext(), 120));
				tmpEuiEditText.setTextColor(Color.parseColor("#000000"));
				tmpEuiEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				// With a group id of 500, item 0 gets checkbox 501 and input 600.
				tmpEuiEditText.setId(getId()+(i+100));
				tmpEuiEditText.setInputType(InputType.TYPE_CLASS_PHONE);
				// setWidth sets both minimum and maximum width, so this call replaces the 120dp
				// width above and the box is 73dp wide.
				tmpEuiEditText.setWidth(dip2px(getContext(), 73));
				tmpEuiEditText.setHeight(dip2px(getContext(), 33));
				tmpEuiEditText.setText(mapList.get(i).getRedundancyStr1());
				tableRow.addView(tmpEuiEditText);
				this.addView(tableRow);
				
				// A 1-pixel divider follows every row but the last.
				if(i<list.size()-1){
					TextView tv = new TextView(getContext());
					tv.setWidth(this.getWidth());
					tv.setHeight(1);
					tv.setBackgroundResource(R.drawable.bg_margin_h);
					this.addView(tv);
				}
			}
		} catch (Exception e) {

		}
	}
	/**
	 * 根据手机分辨率从dp的单位转成为px
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel; at density 2.0, 73dp gives
		// 146.5, which becomes 146.
		return (int) (dpValue * scale + 0.5f);
	}

	/** 
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp 
	 */  
	public static int px2dip(Context context, float pxValue) {  
		final float scale = context.getResources().getDisplayMetrics().density;  
		// The inverse of dip2px with the same rounding; at density 2.0, 146px gives 73.5, which
		// becomes 73.
		return (int) (pxValue / scale + 0.5f);  
	}
	
	/**
	 * 数据更新
	 * @param newlist
	 */
	public void update(List<HysUIPropery> newlist){
		try {
			// Every item is first marked unchecked and editable in the model. A matching key
			// (case-insensitive, after getFormatStr) sets that row's checkbox and input text.
			// Unmatched rows keep their on-screen state until getValue. Exceptions are dropped.
			for(int i=0;mapList!=null&&!mapList.isEmpty()&&i<mapList.size();i++){
				mapList.get(i).setChecked(false);
				mapList.get(i).setNotCanEdit(false);
				for(int j=0;newlist!=null&&!newlist.isEmpty()&&j<newlist.size();j++){
					if(JEREHCommStrTools.getFormatStr(newlist.get(j).getKey()).equalsIgnoreCase(JEREHCommStrTools.getFormatStr(mapList.get(i).getKey()))){
						UICheckBox temp = (UICheckBox) findViewById(getId()+(i+1));
						temp.setChecked(newlist.get(j).isChecked());

						UIEditText tmpEuiEditText = (UIEditText) findViewById(getId()+(i+100));
						// A null value leaves the box empty.
						tmpEuiEditText.setText(newlist.get(j).getRedundancyStr1());
					}
				}
			}
		} catch (Exception e) {

		}
	}
	

	/**
	 * 按各复选框的选中状态和输入框内容更新并返回数据列表
	 */
	public List<HysUIPropery> getValue(){
		 // Requires init to have run. Returns mapList itself, with redundancyStr1 taken from each
		 // input box's getValue.
		 for(int i=0;i<mapList.size();i++){
			 UICheckBox temp =(UICheckBox) findViewById(getId()+(i+1));
			 UIEditText tmpEuiEditText =(UIEditText) findViewById(getId()+(i+100));
			 mapList.get(i).setChecked(temp.isChecked());
			 mapList.get(i).setRedundancyStr1(tmpEuiEditText.getValue());
		 }
		return mapList;
	}
	
	public boolean isChecked() {
		// Counts the model's flags, so call getValue first; a null mapList gives false.
		boolean result = false;
		try {
			int temp = 0;
			for(int i=0;i<mapList.size();i++){
				if(mapList.get(i).isChecked()) temp++;
			}
			result = temp>=minSelect&&temp<=maxSelect ? true : false;
		} catch (Exception e) {

		}
		return result;
	}
	
	
	public List<HysUIPropery> getMapList() {
		return mapList;
	}

	public void setMapList(List<HysUIPropery> mapList) {
		// Replacing the list does not rebuild the rows, so its order must still match the existing
		// ids.
		this.mapList = mapList;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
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

	public boolean isNotEnpty() {
		return notEnpty;
	}

	public void setNotEnpty(boolean notEnpty) {
		this.notEnpty = notEnpty;
	}

	public boolean isShowIcon() {
		return isShowIcon;
	}


	public void setShowIcon(boolean isShowIcon) {
		this.isShowIcon = isShowIcon;
	}


	public int getMinSelect() {
		return minSelect;
	}


	public void setMinSelect(int minSelect) {
		this.minSelect = minSelect;
	}


	public int getMaxSelect() {
		return maxSelect;
	}


	public void setMaxSelect(int maxSelect) {
		this.maxSelect = maxSelect;
	}


	public Drawable getIconError() {
		return iconError;
	}


	public void setIconError(Drawable iconError) {
		this.iconError = iconError;
	}


	public Drawable getIconDefault() {
		return iconDefault;
	}


	public void setIconDefault(Drawable iconDefault) {
		this.iconDefault = iconDefault;
	}


	public Drawable getIconIsTrue() {
		return iconIsTrue;
	}


	public void setIconIsTrue(Drawable iconIsTrue) {
		this.iconIsTrue = iconIsTrue;
	}
}
