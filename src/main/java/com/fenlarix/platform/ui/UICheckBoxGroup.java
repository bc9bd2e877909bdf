/*
 * Builds a vertical list of checkboxes from HysUIPropery items and keeps those items as the form's
 * data. init must run first: it copies the items into mapList and adds one table row per item,
 * giving item i's checkbox the id getId()+i+1. update and getValue find the boxes through those
 * ids, so mapList order must match row order. getValue copies on-screen states back into mapList,
 * and isChecked tests the checked count against minSelect and maxSelect.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.model.HysUIPropery;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选框组
 */
public class UICheckBoxGroup extends JEREHForm{
	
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
	/**
	 * minSelect defaults to 1 when the not-empty flag is set and 0 otherwise. A maxSelect of 0 is
	 * replaced by the item count in init; for example, 4 items with no max attribute give
	 * maxSelect 4.
	 */
	public UICheckBoxGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JEREHUI);
		
		this.notEnpty = a.getBoolean(9,false);
		this.minSelect = a.getInt(17,notEnpty?1:0);
		this.maxSelect = a.getInt(18,0);
		this.enptyMsg = UIUntils.getFormatUIText(a.getString(11));
		this.errorMsg = UIUntils.getFormatUIText(a.getString(12));
		this.title= UIUntils.getFormatUIText(a.getString(23));
		this.drawable= a.getResourceId(27, 0);
		this.name = UIUntils.getFormatUIText(a.getString(8));
		a.recycle();
	}
	

	public void init(List<HysUIPropery> list){
		try {
			// mapList is a new list holding the same item objects, so setChecked calls through it
			// also change the caller's items. A null or empty list gives no rows.
			mapList = new ArrayList<HysUIPropery>();
			for(int i=0;list!=null&&!list.isEmpty()&&i<list.size();i++){
				mapList.add(list.get(i));
			}
			if(this.maxSelect ==0){
				maxSelect = mapList.size();
			}
			
			for(int i=0;i<mapList.size();i++){
				TableRow tableRow = new TableRow(getContext());
				tableRow.setPadding(10, 0, 0, 0);
				tableRow.setBackgroundResource(R.drawable.ui_tablerow_selector);
				UICheckBox temp = new UICheckBox(getContext());
				temp.setButtonDrawable(drawable>0?drawable:R.drawable.ui_checkbox_selector);
				// Ids are offsets from this group's id; a group id of 500 gives 501, 502 and 503
				// for three items.
				temp.setId(getId()+(i+1));
				temp.setValue(mapList.get(i).getKey().toString());
				temp.setText(UIUntils.getFormatUIText(mapList.get(i).getKeyValue()));
				temp.setChecked(mapList.get(i).isChecked());
				
				temp.setTextColor(Color.parseColor("#000000"));
				
				tableRow.addView(temp);
				this.addView(tableRow);
				// A 1-pixel divider follows every row but the last, so three items give two
				// dividers.
				if(i<list.size()-1){
					TextView tv = new TextView(getContext());
					tv.setWidth(this.getWidth());
					tv.setHeight(1);
					tv.setBackgroundResource(R.drawable.bg_margin_h);
					this.addView(tv);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 数据更新
	 * @param newlist
	 */
	public void update(List<HysUIPropery> newlist){
		try {
			// Every item is first marked unchecked and editable in the model. Only items whose key
			// matches one in newlist (case-insensitive, after getFormatStr) have their checkbox
			// set. Other boxes keep their on-screen state until getValue copies it back.
			// Exceptions are dropped.
			for(int i=0;mapList!=null&&!mapList.isEmpty()&&i<mapList.size();i++){
				mapList.get(i).setChecked(false);
				mapList.get(i).setNotCanEdit(false);
				for(int j=0;newlist!=null&&!newlist.isEmpty()&&j<newlist.size();j++){
					if(JEREHCommStrTools.getFormatStr(newlist.get(j).getKey()).equalsIgnoreCase(JEREHCommStrTools.getFormatStr(mapList.get(i).getKey()))){
						UICheckBox temp = (UICheckBox) findViewById(getId()+(i+1));
						temp.setChecked(newlist.get(j).isChecked());
					}
				}
			}
		} catch (Exception e) {
		}
	}
	

	/**
	 * 按各复选框的选中状态更新并返回数据列表
	 */
	public List<HysUIPropery> getValue(){
		 // Requires init to have run, and returns mapList itself rather than a copy.
		 for(int i=0;i<mapList.size();i++){
			 UICheckBox temp =(UICheckBox) findViewById(getId()+(i+1));
			 mapList.get(i).setChecked(temp.isChecked());	 }
		return mapList;
	}
	
	public boolean isChecked() {
		// Counts the model's flags, not the boxes, so call getValue first to include the user's
		// clicks. For example, minSelect 1, maxSelect 2 and three checked items give false. A null
		// mapList also gives false.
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
