/*
 * Pairs an int id with a city string in a serializable bean; both are stored as given, so city may
 * be null or empty.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

public class BbsMyWeatherSetting implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String city;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
