/*
 * TextView that edits a list of HysUIPropery key/value pairs in a pop-up dialog and shows the
 * non-empty values joined by "/". init copies the pairs in. A click runs popWindows, which builds
 * one row per pair with a label and a UIEditText. Dismissing the dialog runs setterValues, which
 * copies the edits back into the list, and then updateTextValue, which redraws the text. update
 * overwrites keys and values by position from another list, and isOK reports whether every value
 * is non-empty; exceptions in these methods are swallowed, leaving whatever state was reached.
 */
package com.fenlarix.platform.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.model.HysUIPropery;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.util.ArrayList;
import java.util.List;

public class JEREHMoreEditText extends TextView {
	private String textColor;
	private boolean notEnpty;// 编辑框不能为空
	private String enptyMsg; // 编辑框为空
	private String errorMsg; // 编辑框输入不符合规则
	private String relationName; // 验证另外编辑框
	private String name;// 编辑框名称
	/**
	 * Holds the same HysUIPropery objects as the list given to init, so edits made here show
	 * through that caller's objects too.
	 */
	private List<HysUIPropery> mapList;
	/**
	 * Created on the first popWindows call and reused afterwards; only its content is rebuilt.
	 */
	private Dialog popDialog;

	public JEREHMoreEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read by raw index into JEREHUI, so the indexes must stay in step with
		// that styleable's order, and recycle must follow the last read.
		TypedArray typeArry = context.obtainStyledAttributes(attrs,
				R.styleable.JEREHUI);
		this.textColor = UIUntils.getFormatUIText(typeArry.getString(13));
		this.notEnpty = typeArry.getBoolean(9, false);
		this.relationName = UIUntils.getFormatUIText(typeArry.getString(20));
		this.enptyMsg = UIUntils.getFormatUIText(typeArry.getString(11));
		this.errorMsg = UIUntils.getFormatUIText(typeArry.getString(12));
		this.name = UIUntils.getFormatUIText(typeArry.getString(8));
		typeArry.recycle();
		this.setFocusable(true);
		this.setSingleLine(true);
		this.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setBackgroundResource(R.drawable.ui_edittext_selector);
				// Returning false lets the click listener below still fire.
				return false;
			}
		});
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindows();
			}
		});
	}

	/**
	 * 记录初始化 key Value
	 * 
	 * @param list
	 */
	public void init(List<HysUIPropery> list) {
		mapList = new ArrayList<HysUIPropery>();
		// A null or empty list leaves mapList as an empty list rather than null.
		for (int i = 0; list != null && !list.isEmpty() && i < list.size(); i++) {
			mapList.add(list.get(i));
		}
	}

	/**
	 * 更新 key Value
	 * 
	 * @param list
	 */
	public void update(List<HysUIPropery> list) {
		try {
			// Pairs are matched by position over mapList's length; if list is shorter, the
			// IndexOutOfBoundsException is swallowed after the earlier pairs were overwritten, and
			// the text is not refreshed.
			for (int i = 0; mapList != null && !mapList.isEmpty()
					&& i < mapList.size(); i++) {
				mapList.get(i).setKey(list.get(i).getKey());
				mapList.get(i).setKeyValue(list.get(i).getKeyValue());
			}
			updateTextValue();
		} catch (Exception e) {
		}
	}

	public void popWindows() {
		try {
			ScrollView scroller = new ScrollView(getContext());
			scroller.setPadding(15, 5, 5, 15);
			scroller.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			TableLayout table = new TableLayout(getContext());
			table.setPadding(2, 2, 5, 2);
			table.setLayoutParams(new TableLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			table.setStretchAllColumns(true);
			table.setBackgroundColor(Color.WHITE);
			table.setBackgroundResource(R.drawable.ui_panl_selector);
			table.setColumnStretchable(1, true);
			if (mapList != null && !mapList.isEmpty()) {
				for (int i = 0; i < mapList.size(); i++) {
					TableRow row = new TableRow(getContext());
					row.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
					row.setPadding(0, 3, 0, 3);
					TextView key = new TextView(getContext());
					key.setTextColor(Color.BLACK);
					key.setText(JEREHCommStrTools.getFormatStr(mapList.get(i)
							.getKey()) + ":");
					UIEditText value = new UIEditText(getContext());
					value.setText(mapList.get(i).getKeyValue());
					// Edit ids are this view's id plus i + 1, so id 100 with three pairs gives
					// 101, 102 and 103; setterValues looks them up with the same formula.
					value.setId(this.getId() + (i + 1));
					value.setTextColor(Color.BLACK);
					row.addView(key, 0);
					row.addView(value, 1);
					table.addView(row);
					View line = new View(getContext());
					line.setLayoutParams(new TableLayout.LayoutParams(
							LayoutParams.FILL_PARENT, 1));
					line.getLayoutParams().height = 1;
					line.setBackgroundColor(Color.parseColor("#e5e5e5"));
					table.addView(line);
				}
			}
			Button okBut = new Button(getContext());
			okBut.setText("确定");
			okBut.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissing fires the listener set at creation, which writes the edits back.
					popDialog.dismiss();
				}
			});
			table.addView(okBut);
			scroller.addView(table);
			// The dismiss listener also runs for back-key or outside-touch dismissal, so edits are
			// saved however the dialog closes.
			if (popDialog == null) {
				popDialog = new Dialog(getContext());
				popDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						setterValues();
						updateTextValue();
					}
				});
				// Must run before the first setContentView, which is why it sits in the creation
				// branch ahead of that call.
				popDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				popDialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
			}
			// The content is replaced with a freshly built table each time, so the fields start
			// from the current list values.
			popDialog.setContentView(scroller);
			popDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * 获取
	 * 
	 * @return
	 */
	public List<HysUIPropery> getValue() {
		return mapList;
	}

	/**
	 * 是否通过验证
	 * 
	 * @return
	 */
	public boolean isOK() {
		// An empty list passes; a null list throws and is reported as false.
		try {
			for (int i = 0; i < mapList.size(); i++) {
				if (JEREHCommStrTools.getFormatStr(mapList.get(i).getKeyValue())
						.equalsIgnoreCase(""))
					return false;
			}
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 设置 key Value
	 */
	public void setterValues() {
		try {
			// Reads each edit field back by id; a missing field throws and stops the loop with the
			// earlier values already written.
			for (int i = 0; i < mapList.size(); i++) {
				UIEditText value = (UIEditText) popDialog
						.findViewById(this.getId() + (i + 1));
				mapList.get(i).setKeyValue(value.getValue());
			}
		} catch (Exception e) {
		}

	}

	public void updateTextValue() {
		try {
			this.requestFocus();
			this.requestFocusFromTouch();
			String text = "";
			// A separator follows each non-empty value except the one at the last index, so "A",
			// "", "C" gives "A/C"; a null value throws and leaves the old text.
			for (int i = 0; i < mapList.size(); i++) {
				boolean reuslt = mapList.get(i).getKeyValue().equalsIgnoreCase("")?false:true;
				text += ((reuslt ? (mapList.get(i).getKeyValue() + (i != mapList
						.size() - 1 ? "/" : "")) : ""));
			}
			if (text.equalsIgnoreCase("")) {
				text = "";
			}
			setText(text);
		} catch (Exception e) {
		}
	}

	/*------ set / get ------*/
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

	public void setMapList(List<HysUIPropery> mapList) {
		// Replaces the list reference without copying, unlike init.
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

	public void setPopDialog(Dialog popDialog) {
		this.popDialog = popDialog;
	}

	public String getRelationName() {
		return relationName;
	}

	public void setRelationName(String relationName) {
		this.relationName = relationName;
	}

}
