/*
 * Serializable bean for a located point: a string id, longitude, latitude, an address text and an
 * update time. Values are stored as given.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class BbsGPSLocation implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * Both doubles are 0.0 until set, and no range check is made on either.
	 */
	private double lon;
	private double lat;
	private String address;
	/**
	 * null until set; the setter stores the caller's object itself.
	 */
	private Timestamp updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Timestamp getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Timestamp updateTime) {
		this.updateTime = updateTime;
	}
}
