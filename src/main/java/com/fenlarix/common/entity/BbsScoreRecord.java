/*
 * Records one score entry for a member, with type and resource names, a remark, an int score, a
 * boolean flag and a creation time, as a serializable bean with plain accessors.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class BbsScoreRecord implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private int memberId;
	private String typeName;
	private String resourceName;
	private String remark;
	/**
	 * Signed int; nothing here limits its range or sign.
	 */
	private int score;
	/**
	 * Boolean field named get, so its bean accessors are isGet and setGet, and tools that map by
	 * bean property see a property called get.
	 */
	private boolean get;
	private Timestamp createDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public boolean isGet() {
		return get;
	}

	public void setGet(boolean get) {
		this.get = get;
	}

	public Timestamp getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Timestamp createDate) {
		this.createDate = createDate;
	}
}
