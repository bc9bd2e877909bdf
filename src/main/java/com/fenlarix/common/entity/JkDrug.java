/*
 * Serializable bean for one drug record: a name, a number, an image reference, an hour and minute
 * kept as text, and the Timestamp it was added. It has plain accessors only, and unset fields read
 * as 0 or null.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class JkDrug implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String number;
	/**
	 * hour and minute are separate Strings, and nothing here checks that they are numeric or in
	 * range, so "7" and "07" are both stored as given.
	 */
	private String hour;
	private String minute;
	private String drugImg;
	private Timestamp addDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public String getDrugImg() {
		return drugImg;
	}

	public void setDrugImg(String drugImg) {
		this.drugImg = drugImg;
	}

	public Timestamp getAddDate() {
		return addDate;
	}

	public void setAddDate(Timestamp addDate) {
		this.addDate = addDate;
	}
}
