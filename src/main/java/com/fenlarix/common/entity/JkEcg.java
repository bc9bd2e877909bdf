/*
 * Serializable bean for one ecg record of a user: when it was taken, its data as a String and an
 * int result. It has accessors only and no checks.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class JkEcg implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private int userId;
	private Timestamp catDate;
	private String data;
	/**
	 * result is a primitive int, so a record whose result was never set reads as 0, the same as an
	 * explicit 0.
	 */
	private int result;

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

	public Timestamp getCatDate() {
		return catDate;
	}

	public void setCatDate(Timestamp catDate) {
		this.catDate = catDate;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
