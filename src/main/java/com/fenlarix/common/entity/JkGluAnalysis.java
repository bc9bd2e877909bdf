/*
 * Serializable holder for blood-glucose statistics (血糖统计): the average, maximum and minimum as
 * strings plus a record count, with plain accessors and no computation.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 血糖统计
 *
 */
public class JkGluAnalysis implements Serializable { 
	private static final long serialVersionUID = 1L;
	private int id;
	private String avgGlu;
	private String maxGlu;
	private String minGlu;
	
	/**
	 * Boxed Integer, so it reads null until set, while the primitive id defaults to 0.
	 */
	private Integer totalCount;

	public String getAvgGlu() {
		return avgGlu;
	}

	public void setAvgGlu(String avgGlu) {
		this.avgGlu = avgGlu;
	}

	public String getMaxGlu() {
		return maxGlu;
	}

	public void setMaxGlu(String maxGlu) {
		this.maxGlu = maxGlu;
	}

	public String getMinGlu() {
		return minGlu;
	}

	public void setMinGlu(String minGlu) {
		this.minGlu = minGlu;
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
