/*
 * Serializable bean for one reminder of a user: a name, an hour and minute, a rate and an alarm
 * date. It has accessors only, and every field except the two ids is a String.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

public class JkRemind implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private int userId;
	private String name;
	/**
	 * hour, minute, rate and alarmDate are free text, and nothing here checks format or range, so
	 * "25" as an hour is stored as readily as "08".
	 */
	private String hour;
	private String minute;
	private String rate;
	private String alarmDate;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getAlarmDate() {
		return alarmDate;
	}

	public void setAlarmDate(String alarmDate) {
		this.alarmDate = alarmDate;
	}
}
