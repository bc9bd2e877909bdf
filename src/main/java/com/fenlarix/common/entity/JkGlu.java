/*
 * Serializable bean for one glu reading of a user, with the time and address it was taken and the
 * time it was added. It has plain accessors only, and no field is checked.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class JkGlu implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private int userId;
	private String glu;
	/**
	 * catDate and addDate are separate Timestamps, and nothing here keeps them in any order;
	 * either may be null. glu itself is text, unlike the double in JkHealthy.
	 */
	private Timestamp catDate;
	private Timestamp addDate;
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

	public String getGlu() {
		return glu;
	}

	public void setGlu(String glu) {
		this.glu = glu;
	}

	public Timestamp getCatDate() {
		return catDate;
	}

	public void setCatDate(Timestamp catDate) {
		this.catDate = catDate;
	}

	public Timestamp getAddDate() {
		return addDate;
	}

	public void setAddDate(Timestamp addDate) {
		this.addDate = addDate;
	}

	public String getCatAddress() {
		return catAddress;
	}

	public void setCatAddress(String catAddress) {
		this.catAddress = catAddress;
	}
}
