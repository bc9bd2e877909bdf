/*
 * Serializable record of one oximeter reading (血氧仪数据): the adding user and add time as strings,
 * the measuring time as a Timestamp, spo and pr as integers, pi as a double, plus coordinates, a
 * result text and an address. The accessors only store and return values, and toString formats the
 * reading for display.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 血氧仪数据
 * 
 */
public class JkOximeter  implements Serializable { 
	private static final long serialVersionUID = 1L;
	private int id;
	private String addUser;
	/**
	 * Unlike JkBp, addDate and userId here are Strings, not a Timestamp and an int, so code that
	 * moves values between the two record types must convert them.
	 */
	private String addDate;
	private Timestamp catDate;
	private String userId;
	private int spo;
	private int pr;
	private double pi;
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
	
	public String getAddDate() {
		return addDate;
	}
	
	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}

	public Timestamp getCatDate() {
		return catDate;
	}

	public void setCatDate(Timestamp catDate) {
		this.catDate = catDate;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getSpo() {
		return spo;
	}

	public void setSpo(int spo) {
		this.spo = spo;
	}

	public int getPr() {
		return pr;
	}

	public void setPr(int pr) {
		this.pr = pr;
	}

	public double getPi() {
		return pi;
	}

	public void setPi(double pi) {
		this.pi = pi;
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
	 * Produces "address|measured time|血氧浓度%:spo 脉率pr|血流灌注指数pi" from catDate rather than addDate.
	 * catDate must be set because it is dereferenced. For example, spo 98, pr 72 and pi 1.5 end
	 * the line with 98 脉率72|血流灌注指数1.5.
	 */
	@Override
	public String toString() {
		StringBuilder sb  = new StringBuilder();
		sb.append(this.getCatAddress()).append("|")
		  .append(this.catDate.toLocaleString()).append("|")
		  .append("血氧浓度%:").append(this.spo).append(" 脉率")
          .append(this.pr).append("|血流灌注指数").append(this.pi);
		return sb.toString();
	}
	
}
