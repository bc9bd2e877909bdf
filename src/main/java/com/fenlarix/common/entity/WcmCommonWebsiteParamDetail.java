/*
 * Serializable bean for one detail value: its own int id, the int paramId it belongs to, and the
 * value text val. It has plain accessors, and both ids read 0 until set.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

public class WcmCommonWebsiteParamDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private int paramId;
	private String val;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParamId() {
		return paramId;
	}

	public void setParamId(int paramId) {
		this.paramId = paramId;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}
}
