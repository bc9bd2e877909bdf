/*
 * Serializable bean for one position record: who added it and when, the time of the position, its
 * address text, and longitude and latitude. It has accessors only, and unset fields read as 0 or
 * null.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class JkLocus implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String addUser;
	private Timestamp addDate;
	private Timestamp posDate;
	private String posAddress;
	/**
	 * Coordinates are Strings, so no precision is lost or added here. Callers parse them, for
	 * example "120.38" to a double, and must handle null or malformed text.
	 */
	private String longitude;
	private String latitude;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAddUser() {
		return addUser;
	}

	public void setAddUser(String addUser) {
		this.addUser = addUser;
	}

	public Timestamp getAddDate() {
		return addDate;
	}

	public void setAddDate(Timestamp addDate) {
		this.addDate = addDate;
	}

	public Timestamp getPosDate() {
		return posDate;
	}

	public void setPosDate(Timestamp posDate) {
		this.posDate = posDate;
	}

	public String getPosAddress() {
		return posAddress;
	}

	public void setPosAddress(String posAddress) {
		this.posAddress = posAddress;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
}
