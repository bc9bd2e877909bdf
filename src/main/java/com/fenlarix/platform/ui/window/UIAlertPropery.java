/*
 * Holds the data for one alert item: an int face, a label, an optional labelValue, and two
 * visibility flags, isShow and parentIsShow. It is read and written only through plain getters and
 * setters.
 */
package com.fenlarix.platform.ui.window;

public class UIAlertPropery {

	private int face;
	private String label;
	private String labelValue;
	private boolean isShow;
	private boolean parentIsShow;

	/**
	 * Leaves every field at its Java default: face 0, both strings null, both flags false.
	 */
	public UIAlertPropery() {
	}

	/**
	 * Makes the item visible by default (isShow true) and leaves parentIsShow false.
	 */
	public UIAlertPropery(int face, String label) {
		this.face = face;
		this.label = label;
		this.isShow = true;
		this.parentIsShow = false;
	}

	public UIAlertPropery(int face, String label,boolean isShow,boolean parentIsShow) {
		this.face = face;
		this.label = label;
		this.isShow = isShow;
		this.parentIsShow=parentIsShow;
	}

	public UIAlertPropery(int face, String label, boolean isShow) {
		this.face = face;
		this.label = label;
		this.isShow = isShow;
		this.parentIsShow = false;
	}

	/**
	 * The string-based constructors leave face at 0.
	 */
	public UIAlertPropery(String label, String labelValue, boolean isShow) {
		this.label = label;
		this.labelValue = labelValue;
		this.isShow = isShow;
		this.parentIsShow = false;
	}

	/**
	 * isShow stays false here, unlike in the (int, String) constructor.
	 */
	public UIAlertPropery(String label, String labelValue) {
		this.label = label;
		this.labelValue = labelValue;
		this.parentIsShow = false;
	}

	public String getLabelValue() {
		return labelValue;
	}

	public void setLabelValue(String labelValue) {
		this.labelValue = labelValue;
	}

	public int getFace() {
		return face;
	}

	public void setFace(int face) {
		this.face = face;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isShow() {
		return isShow;
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

	public boolean isParentIsShow() {
		return parentIsShow;
	}

	public void setParentIsShow(boolean parentIsShow) {
		this.parentIsShow = parentIsShow;
	}
	
}
