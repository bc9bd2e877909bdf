/*
 * Bundles a point value, a message string and three int ids into a serializable bean with plain
 * accessors.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

public class HealthyInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int point;
	/**
	 * Field and accessors are spelled meaage, so any mapping by property name must use getMeaage
	 * and setMeaage.
	 */
	private String meaage;
	/**
	 * colorId, listBtnId and listBigBtnId are ints with no range checked here.
	 */
	private int colorId;
	private int listBtnId;
	private int listBigBtnId;

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public String getMeaage() {
		return meaage;
	}

	public void setMeaage(String meaage) {
		this.meaage = meaage;
	}

	public int getColorId() {
		return colorId;
	}

	public void setColorId(int colorId) {
		this.colorId = colorId;
	}

	public int getListBtnId() {
		return listBtnId;
	}

	public void setListBtnId(int listBtnId) {
		this.listBtnId = listBtnId;
	}

	public int getListBigBtnId() {
		return listBigBtnId;
	}

	public void setListBigBtnId(int listBigBtnId) {
		this.listBigBtnId = listBigBtnId;
	}
}
