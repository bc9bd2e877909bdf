/*
 * Serializable bean for one department record: an int id plus String no, name and parentNo, the
 * last sharing the String type of no. Nothing is validated, and fields start at 0 or null.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

public class JkDepartment implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String no;
	private String name;
	private String parentNo;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentNo() {
		return parentNo;
	}

	public void setParentNo(String parentNo) {
		this.parentNo = parentNo;
	}
}
