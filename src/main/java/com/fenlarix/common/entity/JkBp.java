/*
 * Serializable record of one blood-pressure reading (血压记录): who added it and from which IP, when
 * it was added and when it was measured, the user id, the pcp, pdp and heartRate integers,
 * coordinates as strings, and a result text and an address. The accessors only store and return
 * values, and toString turns the reading into one display line.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 血压记录
 * 
 */
public class JkBp  implements Serializable { 
	/**
	 * Explicit serialization version; it must change along with incompatible field changes,
	 * because a mismatch makes deserialization fail.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String addUser;
	private Timestamp addDate;
	private String addIp;
	private String uuid;
	private Timestamp catDate;
	private int userId;
	private int pcp;
	private int pdp;
	private int heartRate;
	private String longitude;
	private String latitude;
	private String catResult;
	private String catAddress;
	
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
	
	public String getAddIp() {
		return addIp;
	}
	
	public void setAddIp(String addIp) {
		this.addIp = addIp;
	}
	
	public String getUuid() {
		return uuid;
	}
	
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	public Timestamp getCatDate() {
		return catDate;
	}
	
	public void setCatDate(Timestamp catDate) {
		this.catDate = catDate;
	}
	
	public int getUserId() {
		return userId;
	}
	
	public void setUserId(int userId) {
		this.userId = userId;
	}
	
	public int getPcp() {
		return pcp;
	}
	
	public void setPcp(int pcp) {
		this.pcp = pcp;
	}
	
	public int getPdp() {
		return pdp;
	}
	
	public void setPdp(int pdp) {
		this.pdp = pdp;
	}
	
	public int getHeartRate() {
		return heartRate;
	}
	
	public void setHeartRate(int heartRate) {
		this.heartRate = heartRate;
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

	public String getCatResult() {
		return catResult;
	}

	public void setCatResult(String catResult) {
		this.catResult = catResult;
	}
	
	public String getCatAddress() {
		return catAddress;
	}

	public void setCatAddress(String catAddress) {
		this.catAddress = catAddress;
	}

	/**
	 * Builds "address|add time|高压:pcp 低压:pdp 心率:heartRate". A null address prints as null, but
	 * addDate is dereferenced, so it must be set first. For example, pcp 120, pdp 80 and heartRate
	 * 72 end the line with 高压:120 低压:80 心率:72.
	 */
	@Override
	public String toString() {
		StringBuilder sb  = new StringBuilder();
		sb.append(this.getCatAddress()).append("|")
		  .append(this.addDate.toLocaleString()).append("|")
		  .append("高压:").append(this.pcp).append(" 低压:").append(this.pdp)
	      .append(" 心率:").append(this.heartRate);
		return sb.toString();
	}
	
}
