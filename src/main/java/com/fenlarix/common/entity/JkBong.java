/*
 * Holds one JkBong record per user and catDate, with steps and calories as strings and sleepNum as
 * an int; ComparatorJkBong sorts these by catDate, then id.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class JkBong implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private int userId;
	/**
	 * Must be non-null before a list is sorted with ComparatorJkBong, which calls toString on it.
	 */
	private Timestamp catDate;
	/**
	 * steps and calories are strings, so numeric use needs parsing.
	 */
	private String steps;
	private String calories;
	private int sleepNum;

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

	public String getSteps() {
		return steps;
	}

	public void setSteps(String steps) {
		this.steps = steps;
	}

	public String getCalories() {
		return calories;
	}

	public void setCalories(String calories) {
		this.calories = calories;
	}

	public int getSleepNum() {
		return sleepNum;
	}

	public void setSleepNum(int sleepNum) {
		this.sleepNum = sleepNum;
	}
}
