/*
 * Serializable bean for one ear reading tied to a user by userId, with the time and address it was
 * taken. It has plain accessors only, and unset fields read as 0 or null.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class JkEar implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private int userId;
	/**
	 * ear is held as text here, whereas JkHealthy keeps ear as a double, so moving a value between
	 * them needs a parse.
	 */
	private String ear;
	private Timestamp catDate;
	private String catAddress;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getEar() {
		return ear;
	}

	public void setEar(String ear) {
		this.ear = ear;
	}

	public Timestamp getCatDate() {
		return catDate;
	}

	public void setCatDate(Timestamp catDate) {
		this.catDate = catDate;
	}

	public String getCatAddress() {
		return catAddress;
	}

	public void setCatAddress(String catAddress) {
		this.catAddress = catAddress;
	}
}
