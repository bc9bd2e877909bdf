/*
 * Links a member id to a public account id under its own row id in a serializable bean; the ints
 * read 0 until set, and nothing here stops the same pair being held twice.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

public class BbsPublicAttention implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private int publicAccountId;
	private int memberId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPublicAccountId() {
		return publicAccountId;
	}

	public void setPublicAccountId(int publicAccountId) {
		this.publicAccountId = publicAccountId;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
}
