/*
 * Serializable bean summarising one user's figures: name, image, sex and age, a healthFlag, pcp
 * and pdp, and glu and ear as doubles. It has accessors only, and nothing ties these values
 * together or checks them.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

public class JkHealthy implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String userName;
	private String img;
	/**
	 * sex, age, healthFlag, pcp and pdp are primitive ints, and glu and ear are primitive doubles,
	 * so an unset field reads as 0 or 0.0 and cannot be told apart from a stored zero.
	 */
	private int sex;
	private int age;
	private int healthFlag;
	private int pcp;
	private int pdp;
	private double glu;
	private double ear;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getHealthFlag() {
		return healthFlag;
	}

	public void setHealthFlag(int healthFlag) {
		this.healthFlag = healthFlag;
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

	public double getGlu() {
		return glu;
	}

	public void setGlu(double glu) {
		this.glu = glu;
	}

	public double getEar() {
		return ear;
	}

	public void setEar(double ear) {
		this.ear = ear;
	}
}
