/*
 * Ties a row id and a user id to three state strings in a serializable bean; the states are free
 * text here, so their allowed values and null handling rest with callers.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

public class JkAuthorize implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private int userId;
	/**
	 * Each state has its own setter, so changing one never alters the others.
	 */
	private String jkState;
	private String locusState;
	private String caseState;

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

	public String getJkState() {
		return jkState;
	}

	public void setJkState(String jkState) {
		this.jkState = jkState;
	}

	public String getLocusState() {
		return locusState;
	}

	public void setLocusState(String locusState) {
		this.locusState = locusState;
	}

	public String getCaseState() {
		return caseState;
	}

	public void setCaseState(String caseState) {
		this.caseState = caseState;
	}
}
