/*
 * Lists HysUIPropery items as table rows, each a text label plus a radio button, inside a
 * TableLayout the caller supplies, and tracks one selection through the items' checked flags.
 * Tapping a row or its radio button, or setting a key, updates the flags and then calls a method
 * named by onclick by reflection. That call goes to the delegate object if one is set, otherwise
 * to the Context, and passes the layout's id. Row views are found again through ids derived from
 * the parent's id and the row index. The paging, search, icon and message fields are only stored
 * and returned through accessors.
 */
package com.fenlarix.platform.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenlarix.jkyzdoctor.main.R;
import com.fenlarix.platform.model.HysUIPropery;
import com.fenlarix.platform.tools.JEREHCommBasicTools;
import com.fenlarix.platform.tools.JEREHCommNumTools;
import com.fenlarix.platform.tools.JEREHCommStrTools;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * <h2>自定义地区下拉框列表</h2> 1.显示列表
 */
public class UIAreaSpinner {

	// 当前字体颜色
	private String textColor;
	private String name;
	private String enptyMsg;
	private String errorMsg;
	private String value;
	private String textName;
	private String onclick;

	private Integer param;
	private String title;
	private Context ctx;
	private TableLayout parent;
	private boolean showSearch;
	private boolean showPage;
	private UITextView loadingTitle;
	private UIEditText searchText;
	private UIImageButton searchBtn;
	private UIButton cancelBtn;
	private int currentPage;
	private int pageSize = 8;
	private int totalCount;
	private int pageTotal = 1;
	private int layout;
	private View view;
	private Object delegateObject;

	private List<HysUIPropery> mapList;
	private Drawable iconDefault; // 非当前项的图标
	private Drawable iconIsTrue;// 当前项的图标

	/**
	 * Every build and lookup goes through parent, so it must not be null.
	 */
	public UIAreaSpinner(Context ctx, TableLayout parent) {
		this.ctx = ctx;
		this.parent = parent;
	}

	/**
	 * 初始化
	 */
	public void init(List<HysUIPropery> list) {
		// The old mapList is emptied only when it is not the same object as list.
		if (mapList != null && mapList != list) {
			mapList.removeAll(mapList);
			mapList = null;
		}
		try {
			// Rows are built from a fresh copy, so adding to or removing from the caller's list
			// later leaves the rows alone; a null or empty list gives an empty copy. After the
			// rows are rebuilt, the change callback runs if an item is already checked, and any
			// exception here is dropped silently.
			mapList = new ArrayList<HysUIPropery>();
			for (int i = 0; list != null && !list.isEmpty() && i < list.size(); i++) {
				mapList.add(list.get(i));
			}
			this.initItems();
			this.updateTextValue();
		} catch (Exception ex) {
		}
	}

	public void initItems() {
		// Clears the table, then adds one row per item; with no items a single row shows a
		// no-options message and its click listener does nothing.
		parent.removeAllViews();
		if (mapList != null && !mapList.isEmpty()) {
			for (int i = 0; i < mapList.size(); i++) {
				// The index is captured in a final local so that each row's listeners select their
				// own item.
				final int position = i;
				TableRow row = new TableRow(parent.getContext());
				int padding = JEREHCommBasicTools.dip2px(ctx, 5);
				row.setPadding(padding, padding, padding, padding);
				row.setBackgroundResource(R.drawable.area_spinner_select_nomarl);
				row.setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
				UITextView text = new UITextView(parent.getContext());
				text.setTouchDelegate(row.getTouchDelegate());
				text.setText(Html.fromHtml((mapList.get(i).getKeyValue())));
				// The label id is parent id + (i+1)*2 and the radio id is parent id + (i+1)*3, and
				// setChecked and setterValues find views by these ids. Example: with parent id
				// 100, row 0 gives 102 and 103, and row 1 gives 104 and 106.
				text.setId(parent.getId() + (i + 1) * 2);

				text.setWidth(JEREHCommBasicTools.dip2px(ctx, 250));
				text.setEllipsize(TextUtils.TruncateAt.MIDDLE);
				text.setSingleLine(true);
				text.setTextColor(Color.BLACK);
				text.setBackgroundColor(Color.TRANSPARENT);
				text.setHeight(JEREHCommBasicTools.dip2px(ctx, 40));
				text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				text.setPadding(
						JEREHCommBasicTools.dip2px(ctx, 5),
						JEREHCommBasicTools.dip2px(ctx, 5),
						0, 0);

				UIRadioButton button = new UIRadioButton(parent.getContext());
				button.setTouchDelegate(row.getTouchDelegate());
				button.setId(parent.getId() + (i + 1) * 3);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setterValues(position);
					}
				});
				row.addView(text, 0);
				row.addView(button, 1);
				// Both the row and its radio button call setterValues with the same index, so
				// either one selects the item.
				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setterValues(position);
					}
				});
				parent.addView(row);
			}

		} else {
			TableRow row = new TableRow(parent.getContext());
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			row.setLayoutParams(new TableRow.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));

			row.setPadding(JEREHCommBasicTools.dip2px(ctx, 3),
					JEREHCommBasicTools.dip2px(ctx, 3),
					0,
					JEREHCommBasicTools.dip2px(ctx, 3));
			TextView text = new TextView(parent.getContext());
			text.setTouchDelegate(row.getTouchDelegate());
			text.setText("没有任何可选信息");
			text.setWidth(JEREHCommBasicTools.dip2px(ctx, 290));
			text.setGravity(Gravity.CENTER);
			text.setHeight(JEREHCommBasicTools.dip2px(ctx, 40));
			text.setTextColor(Color.BLACK);
			row.addView(text);
			parent.addView(row);
		}
	}

	/**
	 * 选中项的索引号
	 * 
	 * @return 选中项的索引号减一（索引从0开始），没有选中任何项时返回-2，出错时返回-1
	 */
	public int getSpinnerSelectedPosistion() {
		// Example: if the second item is checked, i is 1 and 0 is returned; if nothing is checked,
		// -1 becomes -2; a null mapList throws before the subtraction, so -1 is returned.
		int position = -1;
		try {
			for (int i = 0; i < mapList.size(); i++) {
				if (mapList.get(i).isChecked()) {
					position = i;
					break;
				}
			}
			position = position - 1;
		} catch (Exception ex) {
		}
		return position;
	}

	/**
	 * 获取当前选中值
	 */
	public Object getSpinnerKey() {
		// Returns the key of the first checked item, or an empty string when nothing is checked or
		// mapList is null.
		Object obj = "";
		try {
			int position = -1;
			for (int i = 0; i < mapList.size(); i++) {
				if (mapList.get(i).isChecked()) {
					position = i;
					break;
				}
			}
			obj = position == -1 ? "" : mapList.get(position).getKey();
		} catch (Exception ex) {
		}
		return obj;
	}

	/**
	 * 获取当前选中名称
	 */
	public String getSpinnerKeyValue() {
		// Same search as getSpinnerKey, but returns the item's display value.
		String obj = "";
		try {
			int position = -1;
			for (int i = 0; i < mapList.size(); i++) {
				if (mapList.get(i).isChecked()) {
					position = i;
					break;
				}
			}
			obj = position == -1 ? "" : mapList.get(position).getKeyValue();
		} catch (Exception ex) {
		}
		return obj;
	}

	/**
	 * 设置某个值位选中项
	 * 
	 * @param key
	 *            选中项的key
	 */
	public void setSpinnerKey(int key) {
		// Walks the items clearing each flag, and stops at the first one whose key formats to the
		// given int, which it checks; items after the match keep their earlier flags. Radio
		// buttons are not touched, and the callback runs only if some item ends up checked.
		try {
			for (int i = 0; i < mapList.size(); i++) {
				mapList.get(i).setChecked(false);
				if (JEREHCommNumTools.getFormatInt(mapList.get(i).getKey()) == key) {
					mapList.get(i).setChecked(true);
					break;
				}
			}
			this.updateTextValue();
		} catch (Exception ex) {
		}
	}

	/**
	 * 设置某个值位选中项
	 * 
	 * @param key
	 *            选中项的key
	 */
	public void setSpinnerKey(String key) {
		// Works like the int form, but compares the formatted key text without regard to case.
		try {
			for (int i = 0; i < mapList.size(); i++) {
				mapList.get(i).setChecked(false);
				if (JEREHCommStrTools.getFormatStr(mapList.get(i).getKey()).equalsIgnoreCase(key)) {
					mapList.get(i).setChecked(true);
					break;
				}
			}
			this.updateTextValue();
		} catch (Exception ex) {
		}
	}

	/**
	 * Brings the views in line with the first checked item: checks its radio button and moves
	 * focus to its label, finding both by the id scheme from initItems.
	 */
	public void setChecked() {
		try {
			for (int i = 0; i < mapList.size(); i++) {
				if (mapList.get(i).isChecked()) {
					((UIRadioButton) parent.findViewById(parent.getId()+ (i + 1) * 3)).setChecked(true);
					((UITextView) parent.findViewById(parent.getId()+ (i + 1) * 2)).setFocusable(true);
					((UITextView) parent.findViewById(parent.getId()+ (i + 1) * 2)).setFocusableInTouchMode(true);
					((UITextView) parent.findViewById(parent.getId()+ (i + 1) * 2)).requestFocusFromTouch();
					break;
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Unchecks every item and radio button, then checks the one at posistion, so exactly one
	 * remains checked; an index out of range throws after everything has been cleared, and the
	 * exception is printed.
	 */
	public void setterValues(int posistion) {
		try {
			for (int i = 0; i < mapList.size(); i++) {
				mapList.get(i).setChecked(false);
				((UIRadioButton) parent.findViewById(parent.getId()+ (i + 1) * 3)).setChecked(false);
			}
			mapList.get(posistion).setChecked(true);
			((UIRadioButton) parent.findViewById(parent.getId()+ (posistion + 1) * 3)).setChecked(true);
			this.updateTextValue();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 更新文本框内容
	 */
	public void updateTextValue() {
		// No text is set here. It finds the first checked item and, if onclick is non-empty, calls
		// the named one-Integer method on delegateObject, or on ctx when no delegate is set,
		// passing the parent's id. Nothing is called when no item is checked.
		try {
			for (int i = 0; i < mapList.size(); i++) {
				if (mapList.get(i).isChecked()) {
					if (onclick != null && !onclick.equalsIgnoreCase("")) {
						try {
							if (this.delegateObject != null) {
								Method cMethod = delegateObject.getClass().getMethod(onclick, Class.forName("java.lang.Integer"));
								cMethod.invoke(delegateObject, parent.getId());
							} else {
								Method cMethod = ctx.getClass().getMethod(onclick, Class.forName("java.lang.Integer"));
								cMethod.invoke(ctx, parent.getId());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public List<HysUIPropery> getMapList() {
		return mapList;
	}

	/**
	 * Replaces the list without rebuilding the rows; initItems must be called afterwards for the
	 * table to match.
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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getTextName() {
		return textName;
	}

	public void setTextName(String textName) {
		this.textName = textName;
	}

	public String getOnclick() {
		return onclick;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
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

	public Integer getParam() {
		return param;
	}

	public void setParam(Integer param) {
		this.param = param;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isShowSearch() {
		return showSearch;
	}

	public void setShowSearch(boolean showSearch) {
		this.showSearch = showSearch;
	}

	public boolean isShowPage() {
		return showPage;
	}

	public void setShowPage(boolean showPage) {
		this.showPage = showPage;
	}

	public UIButton getCancelBtn() {
		return cancelBtn;
	}

	public void setCancelBtn(UIButton cancelBtn) {
		this.cancelBtn = cancelBtn;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getPageTotal() {
		return pageTotal;
	}

	public void setPageTotal(int pageTotal) {
		this.pageTotal = pageTotal;
	}

	public View getView() {
		return view;
	}

	public UITextView getLoadingTitle() {
		return loadingTitle;
	}

	public UIEditText getSearchText() {
		return searchText;
	}

	public UIImageButton getSearchBtn() {
		return searchBtn;
	}

	public void setDelegateObject(Object delegateObject) {
		this.delegateObject = delegateObject;
	}


	public Object getDelegateObject() {
		return delegateObject;
	}

}
