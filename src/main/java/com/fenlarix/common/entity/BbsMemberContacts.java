package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * Serializable bean that links an id to a memberId and carries two flags, isJoin and isSpread.
 */
public class BbsMemberContacts implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private int memberId;
	/**
	 * Both flags are public, so code can use the fields directly or the isJoin/setJoin and
	 * isSpread/setSpread accessors; either way the same field changes.
	 */
	public boolean isJoin;
	public boolean isSpread;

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

	public boolean isJoin() {
		return isJoin;
	}

	public void setJoin(boolean isJoin) {
		this.isJoin = isJoin;
	}

	public boolean isSpread() {
		return isSpread;
	}

	public void setSpread(boolean isSpread) {
		this.isSpread = isSpread;
	}
}
