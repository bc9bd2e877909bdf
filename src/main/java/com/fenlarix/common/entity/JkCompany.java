/*
 * Holds a name, an image string and a department name in a serializable bean with no id field, so
 * instances carry no key to tell them apart.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

public class JkCompany implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String img;
	private String departmentName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
}
