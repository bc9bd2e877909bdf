/*
 * Serializable bean for one managed user as a list row: its own id, the userId and companyId it
 * links to, personal details such as name, sex, age, head image, phone and addresses, and four
 * state or count fields. It has accessors only, and no field is validated or derived from another.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

public class JkUserManage implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * id and userId are separate values: setting one never changes the other, and both read 0
	 * until set.
	 */
	private int id;
	private int userId;
	private int companyId;
	private String name;
	private int sex;
	private int age;
	private String headImg;
	private String tel;
	private String address;
	private String liveCity;
	/**
	 * jkState, locusState, caseState and warnNumber are all Strings, warnNumber included, so a
	 * count arrives as text and any arithmetic on it needs a parse that can fail on null or
	 * non-digits.
	 */
	private String jkState;
	private String locusState;
	private String caseState;
	private String warnNumber;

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

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLiveCity() {
		return liveCity;
	}

	public void setLiveCity(String liveCity) {
		this.liveCity = liveCity;
	}

	public String getJkState() {
		return jkState;
	}

	public void setJkState(String jkState) {
		this.jkState = jkState;
	}

	public String getLocusState() {
		return locusState;
	}

	public void setLocusState(String locusState) {
		this.locusState = locusState;
	}

	public String getCaseState() {
		return caseState;
	}

	public void setCaseState(String caseState) {
		this.caseState = caseState;
	}

	public String getWarnNumber() {
		return warnNumber;
	}

	public void setWarnNumber(String warnNumber) {
		this.warnNumber = warnNumber;
	}
}
