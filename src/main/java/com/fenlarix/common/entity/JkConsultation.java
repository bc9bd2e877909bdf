/*
 * Holds one consultation message with its own id and a parentId, the sender's ids, names and
 * photo, department, content, file and image strings, and a reply count.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

public class JkConsultation implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	/**
	 * parentId is a plain int, 0 until set; nothing here checks that it matches an existing id or
	 * differs from id.
	 */
	private int parentId;
	private int userId;
	private String addUser;
	/**
	 * addDate is a String here, unlike the Timestamp dates in other beans, so it keeps whatever
	 * text format the caller supplies.
	 */
	private String addDate;
	private String usern;
	private String headImg;
	private String departmentNo;
	private String departmentName;
	private String content;
	private String file;
	private String img;
	/**
	 * replyCount is stored, not counted from other records, so it changes only when setReplyCount
	 * is called.
	 */
	private int replyCount;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getAddUser() {
		return addUser;
	}

	public void setAddUser(String addUser) {
		this.addUser = addUser;
	}

	public String getAddDate() {
		return addDate;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}

	public String getUsern() {
		return usern;
	}

	public void setUsern(String usern) {
		this.usern = usern;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getDepartmentNo() {
		return departmentNo;
	}

	public void setDepartmentNo(String departmentNo) {
		this.departmentNo = departmentNo;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}
}
