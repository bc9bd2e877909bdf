/*
 * An EditText that works as a multi-select field. Tapping it opens a dialog with one checkbox row
 * per HysUIPropery item, and the keyValue strings of the checked items are joined with "/" to form
 * the field's text. init and update fill the shared item list and refresh the text. Checkbox
 * changes in the dialog write back into that same list through setterValues, and closing the
 * dialog refreshes the text again. With icons enabled, the right-hand drawable shows whether the
 * selection is empty, inside the minSelect..maxSelect range, or outside it.
 */
package com.fenlarix.platform.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.model.HysUIPropery;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 复选框多选
 * 
 */
public class UISpinnerGroup extends EditText {

	public boolean isShowIcon;

	/**
	 * Item list shared by the field text, the dialog rows and validation. Each item carries its
	 * own checked and notCanEdit flags.
	 */
	private List<HysUIPropery> mapList;

	private String name;// 文本框提交的ID

	private String title; // 完整名称

	private String enptyMsg;// 空校验提示

	private String errorMsg;// 验证错误的提示

	private boolean notEnpty;// 是否为必填项

	private int minSelect; // 最少选择多少

	private int maxSelect; // 最多选择多少

	private String textColor; // 文本颜色

	private String layout;// 加载布局文件

	private Dialog popDialog;

	private Drawable iconDefault;// 默认图标
	private Drawable iconIsTrue;// 选中择图
	private Drawable iconError;// 错误图标

	private UIButton cancelBtn;

	public UISpinnerGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Each value is read by its position in the JEREHUI styleable array, so reordering that
		// declaration changes which attribute each index reads.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.JEREHUI);
		textColor = UIUntils.getFormatUIText(array.getString(13));
		notEnpty = array.getBoolean(9, false);
		isShowIcon = array.getBoolean(21, true);
		minSelect = array.getInt(17, notEnpty ? 1 : 0);
		maxSelect = array.getInt(18, 0);
		title = UIUntils.getFormatUIText(array.getString(23));
		layout = UIUntils.getFormatUIText(array.getString(26));
		enptyMsg = UIUntils.getFormatUIText(array.getString(11));
		errorMsg = UIUntils.getFormatUIText(array.getString(12));
		name = UIUntils.getFormatUIText(array.getString(8));
		if (isShowIcon) {
			// Index 2 of getCompoundDrawables is the right-hand drawable, so the right icon set in
			// the layout becomes the "nothing selected" icon.
			iconDefault = getCompoundDrawables()[2];
			iconIsTrue = getResources().getDrawable(R.drawable.hys_ui_icon_is_true);
			iconError = getResources().getDrawable(R.drawable.hys_ui_icon_is_error);
		}
		array.recycle();
		setSingleLine(true);
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setBackgroundResource(R.drawable.ui_edittext_selector);
				// Returning false leaves the event unconsumed, so the click and long-click
				// listeners still run.
				return false;
			}
		});
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindows();
			}
		});
		setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				setText("");
				// Passing mapList to update clears it. Each item is reset before it is compared
				// with itself, so with distinct keys every item ends up unchecked and editable.
				update(mapList);
				// Returning false lets the press also count as a click, so the dialog opens after
				// the clearing.
				return false;
			}
		});
	}

	/**
	 * The field keeps its own list but shares the item objects, so checking boxes changes the
	 * caller's HysUIPropery objects too. A null or empty input gives an empty list.
	 */
	public void init(List<HysUIPropery> list) {
		try {
			mapList = new ArrayList<HysUIPropery>();
			for (int i = 0; list != null && !list.isEmpty() && i < list.size(); i++) {
				mapList.add(list.get(i));
			}
			// Example: with no maxSelect attribute and 4 items, the upper bound becomes 4.
			if (maxSelect == 0) {
				maxSelect = mapList.size();
			}
			updateTextValue();
		} catch (Exception e) {
		}
	}

	/**
	 * Matches items by key, ignoring case, after getFormatStr. Items with no match become
	 * unchecked and editable, and unknown keys in list are ignored. If several entries share a
	 * key, the last one wins.
	 */
	public void update(List<HysUIPropery> list) {
		try {
			for (int i = 0; mapList != null && !mapList.isEmpty() && i < mapList.size(); i++) {
				mapList.get(i).setChecked(false);
				mapList.get(i).setNotCanEdit(false);
				for (int j = 0; list != null && !list.isEmpty() && j < list.size(); j++) {
					if (JEREHCommStrTools.getFormatStr(list.get(j).getKey()).equalsIgnoreCase(JEREHCommStrTools.getFormatStr(mapList.get(i).getKey()))) {
						mapList.get(i).setChecked(list.get(j).isChecked());
						mapList.get(i).setNotCanEdit(list.get(j).isNotCanEdit());
					}
				}
			}
			updateTextValue();
		} catch (Exception e) {

		}
	}

	public void popWindows() {
		try {
			// The dialog is built only on the first call; later calls reuse it and rebuild the
			// rows from the current mapList.
			if (popDialog != null) {
				popDialog.setContentView(createView());
				popDialog.show();
			} else {
				// The dismiss listener is registered once and covers every later showing,
				// including closing through the cancel button.
				popDialog = new Dialog(getContext());
				popDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						updateTextValue();
					}
				});
				popDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				popDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				popDialog.setContentView(createView());
				popDialog.show();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Rebuilds the content on each call, so the rows reflect the current mapList. The layout must
	 * contain the ids title, items, titleRow, titleRowMg and cancelBtn.
	 */
	public View createView() {
		View view;
		if (layout != null && !layout.equalsIgnoreCase("")) {
			try {
				// 按名称反射查找布局资源
				Field field = R.layout.class.getDeclaredField(layout);
				field.setAccessible(true);
				view = LayoutInflater.from(getContext()).inflate(JEREHCommNumTools.getFormatInt(field.get(R.layout.class.newInstance())), null);
			} catch (Exception e) {
				view = LayoutInflater.from(getContext()).inflate(R.layout.ui_spinner_group, null);
			}
		} else {
			view = LayoutInflater.from(getContext()).inflate(R.layout.ui_spinner_group, null);
		}
		if (!title.equalsIgnoreCase("")) {
			((UITextView) view.findViewById(R.id.title)).setText(title);
		}
		TableLayout items = (TableLayout) view.findViewById(R.id.items);
		initItems(items);
		view.findViewById(R.id.titleRow).setVisibility(title.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
		view.findViewById(R.id.titleRowMg).setVisibility(title.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
		cancelBtn = (UIButton) view.findViewById(R.id.cancelBtn);
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popDialog.dismiss();
			}
		});
		return view;
	}

	/**
	 * With no items, a single row shows a "no options" message; otherwise each item gets a
	 * checkbox row followed by a 1-pixel divider.
	 */
	public void initItems(TableLayout tableLayout) {
		if (mapList == null || mapList.isEmpty()) {
			TableRow tableRow = new TableRow(getContext());
			tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
			tableRow.setPadding(2, 3, 0, 3);
			TextView textView = new TextView(getContext());
			textView.setText("没有任何可选信息");
			textView.setWidth(290);
			textView.setGravity(Gravity.CENTER);
			textView.setHeight(50);
			textView.setTextColor(Color.BLACK);
			tableRow.addView(textView);
			tableLayout.addView(tableRow);
		} else {
			int minS = (minSelect > 0 && maxSelect > minSelect) || (minSelect > 0 && maxSelect == 0) || minSelect == 0 ? minSelect : 0;
			for (int i = 0; i < mapList.size(); i++) {
				TableRow tableRow = new TableRow(getContext());
				tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
				tableRow.setPadding(2, 3, 0, 3);
				final UICheckBox box = new UICheckBox(getContext());
				box.setButtonDrawable(R.drawable.ui_checkbox_selector);
				box.setClickable(!mapList.get(i).isNotCanEdit());
				box.setText(mapList.get(i).getKeyValue());
				// Box ids are offsets from this field's id so that setterValues can find the boxes
				// again. For field id 1000 and three items, the boxes get 1001, 1002 and 1003.
				box.setId(getId() + (i + 1));
				box.setChecked(mapList.get(i).isChecked());
				box.setTextColor(Color.BLACK);
				box.setWidth(290);
				box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// A locked (notCanEdit) box is forced back to checked after any change,
						// including a tap on its row.
						if (!box.isClickable()) {
							box.setChecked(true);
						}
						setterValues();
					}
				});
				tableRow.addView(box);
				tableRow.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						box.setChecked(!box.isChecked());
					}
				});
				tableLayout.addView(tableRow);
				View v = new View(getContext());
				TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, 1);
				v.setLayoutParams(params);
				v.getLayoutParams().height = 1;
				v.setBackgroundResource(R.drawable.bg_margin_h);
				tableLayout.addView(v);
			}
		}
	}

	public List<HysUIPropery> getValue() {
		return mapList;
	}

	/**
	 * Checks the count against an inclusive range. With minSelect 1 and maxSelect 3, two checked
	 * items pass and zero fail. Any exception, such as a null list, gives false.
	 */
	public boolean isChecked() {
		try {
			int n = 0;
			for (int i = 0; i < mapList.size(); i++) {
				if (mapList.get(i).isChecked()) {
					n++;
				}
			}
			return n >= minSelect && n <= maxSelect;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Copies each box's state into mapList using the ids from initItems. popDialog must currently
	 * hold one such box per item.
	 */
	public void setterValues() {
		for (int i = 0; i < mapList.size(); i++) {
			UICheckBox box = (UICheckBox) popDialog.findViewById(getId() + (i + 1));
			mapList.get(i).setChecked(box.isChecked());
		}
	}

	public void updateTextValue() {
		try {
			String textValue = "";
			for (int i = 0; i < mapList.size(); i++) {
				// A "/" follows each checked item except the one at the last index. Checking the
				// first and third of items A, B, C gives "A/C".
				textValue += mapList.get(i).isChecked() ? mapList.get(i).getKeyValue() + (i != mapList.size() - 1 ? "/" : "") : "";
			}
			if (textValue.equalsIgnoreCase("")) {
				textValue = "";
			}
			setText(textValue);
			if (isShowIcon) {
				updateChecked();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Empty text shows the default icon. For a required field, non-empty text shows the valid icon
	 * only when isChecked passes, and the error icon otherwise. For an optional field, any text
	 * shows the valid icon.
	 */
	public void updateChecked() {
		if (notEnpty) {// 必须选择
			if (UIUntils.getFormatUIText(getText()).equalsIgnoreCase("")) {
				setCompoundDrawablesWithIntrinsicBounds(null, null, iconDefault, null);
			} else {
				setCompoundDrawablesWithIntrinsicBounds(null, null, isChecked() ? iconIsTrue : iconError, null);
			}
		} else {
			if (UIUntils.getFormatUIText(getText()).equalsIgnoreCase("")) {
				setCompoundDrawablesWithIntrinsicBounds(null, null, iconDefault, null);
			} else {
				setCompoundDrawablesWithIntrinsicBounds(null, null, iconIsTrue, null);
			}
		}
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

	public boolean isNotEnpty() {
		return notEnpty;
	}

	public void setNotEnpty(boolean notEnpty) {
		this.notEnpty = notEnpty;
	}

	public List<HysUIPropery> getMapList() {
		return mapList;
	}

	/**
	 * Replaces the list by reference. This skips init's copy and its maxSelect default, and the
	 * text is not refreshed.
	 */
	public void setMapList(List<HysUIPropery> mapList) {
		this.mapList = mapList;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public Dialog getPopDialog() {
		return popDialog;
	}

	/**
	 * popWindows reuses a dialog set here without attaching its dismiss listener, so closing that
	 * dialog does not refresh the text.
	 */
	public void setPopDialog(Dialog popDialog) {
		this.popDialog = popDialog;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
