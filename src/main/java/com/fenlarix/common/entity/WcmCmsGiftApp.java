/*
 * Serializable bean for one gift application: an int id and a String sid, the gift and applicant
 * names, content text, a province, city and area given by int id, a street address, contact phone,
 * code and email, and who added it and when. It has accessors only and checks nothing.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class WcmCmsGiftApp implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String sid;
	private String giftName;
	private String name;
	private String content;
	/**
	 * Region ids are primitive ints, so an unset province, city or area reads 0, and nothing here
	 * checks that the three agree with each other.
	 */
	private int provinceId;
	private int cityId;
	private int areaId;
	private String address;
	private String linkPhone;
	/**
	 * linkPhone, linkCode and linkEmail are stored exactly as given, and no phone or email format
	 * check happens in this class.
	 */
	private String linkCode;
	private String linkEmail;
	private String addUser;
	private Timestamp addDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLinkPhone() {
		return linkPhone;
	}

	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}

	public String getLinkCode() {
		return linkCode;
	}

	public void setLinkCode(String linkCode) {
		this.linkCode = linkCode;
	}

	public String getLinkEmail() {
		return linkEmail;
	}

	public void setLinkEmail(String linkEmail) {
		this.linkEmail = linkEmail;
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
}
