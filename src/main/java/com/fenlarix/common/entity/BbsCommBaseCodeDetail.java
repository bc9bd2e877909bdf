/*
 * Serializable bean for one code detail row: an id, a type number, a code id, a code name and a
 * display order. Each getter and setter returns or stores its value unchanged.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

public class BbsCommBaseCodeDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String typeNo;
	private int codeId;
	private String codeName;
	/**
	 * 0 when never set; nothing in this class sorts by it.
	 */
	private int showOrder;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTypeNo() {
		return typeNo;
	}

	public void setTypeNo(String typeNo) {
		this.typeNo = typeNo;
	}

	public int getCodeId() {
		return codeId;
	}

	public void setCodeId(int codeId) {
		this.codeId = codeId;
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public int getShowOrder() {
		return showOrder;
	}

	public void setShowOrder(int showOrder) {
		this.showOrder = showOrder;
	}
}
