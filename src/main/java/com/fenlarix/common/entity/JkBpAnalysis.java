/*
 * Serializable holder for blood-pressure statistics (血压统计): the average, maximum and minimum of
 * pcp, pdp and heart rate, plus the number of records they cover. Every statistic is a String, so
 * the values keep whatever text form they were given, and nothing here parses or checks them.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

/**
 * 血压统计
 *
 */
public class JkBpAnalysis implements Serializable { 
	private static final long serialVersionUID = 1L;
	private int id;
	/**
	 * Held as text, so any comparison or arithmetic must parse it first.
	 */
	private String avgPcp;
	private String avgPdp;
	private String maxPcp;
	private String maxPdp;
	private String minPcp;
	private String minPdp;
	private String avgRate;
	private String maxRate;
	private String minRate;
	
	/**
	 * Boxed, so it reads null until set, which keeps "no count" apart from a count of zero; the
	 * statistic strings likewise default to null.
	 */
	private Integer totalCount;
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public String getAvgPcp() {
		return avgPcp;
	}
	
	public void setAvgPcp(String avgPcp) {
		this.avgPcp = avgPcp;
	}
	
	public String getAvgPdp() {
		return avgPdp;
	}
	
	public void setAvgPdp(String avgPdp) {
		this.avgPdp = avgPdp;
	}
	
	public String getMaxPcp() {
		return maxPcp;
	}
	
	public void setMaxPcp(String maxPcp) {
		this.maxPcp = maxPcp;
	}
	
	public String getMaxPdp() {
		return maxPdp;
	}
	
	public void setMaxPdp(String maxPdp) {
		this.maxPdp = maxPdp;
	}
	
	public String getMinPcp() {
		return minPcp;
	}
	
	public void setMinPcp(String minPcp) {
		this.minPcp = minPcp;
	}
	
	public String getMinPdp() {
		return minPdp;
	}
	
	public void setMinPdp(String minPdp) {
		this.minPdp = minPdp;
	}
	
	public Integer getTotalCount() {
		return totalCount;
	}
	
	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

	public String getAvgRate() {
		return avgRate;
	}

	public void setAvgRate(String avgRate) {
		this.avgRate = avgRate;
	}

	public String getMaxRate() {
		return maxRate;
	}

	public void setMaxRate(String maxRate) {
		this.maxRate = maxRate;
	}

	public String getMinRate() {
		return minRate;
	}

	public void setMinRate(String minRate) {
		this.minRate = minRate;
	}
	
}
