/*
 * Serializable bean for one error message. It holds the text, the device it belongs to by id and
 * by number, a publicCountId, and who created and last changed it and when. The accessors store
 * and return the values unchanged.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class BbsErroMessage implements Serializable {
	/**
	 * Fixed, so field changes do not change the id that serialization checks.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String message;
	/**
	 * deviceId and deviceNo are kept separately; nothing in this class keeps the two consistent.
	 */
	private int deviceId;
	private String deviceNo;
	private int publicCountId;
	private int createUserId;
	/**
	 * The Timestamps are null until set, while the int ids default to 0.
	 */
	private Timestamp createDate;
	private int lastModifyUserId;
	private Timestamp lastModifyDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceNo() {
		return deviceNo;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	public int getPublicCountId() {
		return publicCountId;
	}

	public void setPublicCountId(int publicCountId) {
		this.publicCountId = publicCountId;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}

	public Timestamp getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Timestamp createDate) {
		// Keeps the caller's Timestamp object itself, so later changes to that object show here
		// too.
		this.createDate = createDate;
	}

	public int getLastModifyUserId() {
		return lastModifyUserId;
	}

	public void setLastModifyUserId(int lastModifyUserId) {
		this.lastModifyUserId = lastModifyUserId;
	}

	public Timestamp getLastModifyDate() {
		return lastModifyDate;
	}

	public void setLastModifyDate(Timestamp lastModifyDate) {
		this.lastModifyDate = lastModifyDate;
	}
}
