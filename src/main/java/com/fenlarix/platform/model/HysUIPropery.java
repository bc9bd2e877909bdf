/*
 * Holds one selectable choice: the key identifies it, the text is shown, and the flags record
 * whether it is selected and whether it may be changed.
 */
package com.fenlarix.platform.model;

/**
 * One choice of a spinner or checkbox group: key (an id or code), the text shown, and its state.
 */
public class HysUIPropery {

	/**
	 * An Object, so numeric ids and text codes both fit.
	 */
	private Object key;

	// 显示的文本
	private String keyValue;

	// 是否选中
	private boolean checked;

	// 是否不可修改
	private boolean notCanEdit;

	// 附加文本（UICheckBoxGroupEdit 的输入值）
	private String redundancyStr1;

	/**
	 * The choice starts unchecked and editable, with no extra text.
	 */
	public HysUIPropery(Object key, String keyValue) {
		this.key = key;
		this.keyValue = keyValue;
	}

	public Object getKey() {
		return key;
	}

	public void setKey(Object key) {
		this.key = key;
	}

	public String getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isNotCanEdit() {
		return notCanEdit;
	}

	public void setNotCanEdit(boolean notCanEdit) {
		this.notCanEdit = notCanEdit;
	}

	public String getRedundancyStr1() {
		return redundancyStr1;
	}

	public void setRedundancyStr1(String redundancyStr1) {
		this.redundancyStr1 = redundancyStr1;
	}

}
