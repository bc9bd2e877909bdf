/*
 * Serializable holder for the average, maximum and minimum of an ear value, stored as strings,
 * plus a record count, with plain accessors and no computation.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

public class JkEarAnalysis implements Serializable { 
	private static final long serialVersionUID = 1L;
	private int id;
	private String avgEar;
	private String maxEar;
	private String minEar;
	
	/**
	 * Boxed, so it reads null rather than 0 when never set, unlike the primitive id.
	 */
	private Integer totalCount;

	public String getAvgEar() {
		return avgEar;
	}

	public void setAvgEar(String avgEar) {
		this.avgEar = avgEar;
	}

	public String getMaxEar() {
		return maxEar;
	}

	public void setMaxEar(String maxEar) {
		this.maxEar = maxEar;
	}

	public String getMinEar() {
		return minEar;
	}

	public void setMinEar(String minEar) {
		this.minEar = minEar;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
