/*
 * Links a careUserId to a caredUserId and carries display fields: name, usern, sex, age, headImg,
 * tel, address and status, all in a serializable bean with plain accessors.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

public class JkCareRelation implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	/**
	 * careUserId and caredUserId are both plain ints; nothing here stops them being equal.
	 */
	private int careUserId;
	private int caredUserId;
	private String name;
	private String usern;
	private int sex;
	/**
	 * age is stored as given rather than derived from any birth date, so it never changes on its
	 * own over time.
	 */
	private int age;
	private String headImg;
	private String tel;
	private String address;
	/**
	 * status is a free string whose values are not fixed in this class.
	 */
	private String status;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCareUserId() {
		return careUserId;
	}

	public void setCareUserId(int careUserId) {
		this.careUserId = careUserId;
	}

	public int getCaredUserId() {
		return caredUserId;
	}

	public void setCaredUserId(int caredUserId) {
		this.caredUserId = caredUserId;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUsern() {
		return usern;
	}

	public void setUsern(String usern) {
		this.usern = usern;
	}
}
