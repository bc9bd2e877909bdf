/*
 * Serializable bean for one product order request: category and area by int id, seat and required
 * counts, contact person, phone, postcode and address, the main use and content text, and when it
 * was added. It has accessors only, and nothing here validates a field.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class WcmCmsProductOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private int catId;
	private int areaId;
	/**
	 * seatNum and requireNum are plain ints with no range check, so zero or negative counts are
	 * stored as given, and unset counts read 0.
	 */
	private int seatNum;
	private int requireNum;
	private String linkMan;
	private String linkPhone;
	/**
	 * postcode is a String, so a code with leading zeros such as "0266" keeps them.
	 */
	private String postcode;
	private String address;
	private String mainUse;
	private String content;
	private Timestamp addDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public int getSeatNum() {
		return seatNum;
	}

	public void setSeatNum(int seatNum) {
		this.seatNum = seatNum;
	}

	public int getRequireNum() {
		return requireNum;
	}

	public void setRequireNum(int requireNum) {
		this.requireNum = requireNum;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public String getLinkPhone() {
		return linkPhone;
	}

	public void setLinkPhone(String linkPhone) {
		this.linkPhone = linkPhone;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMainUse() {
		return mainUse;
	}

	public void setMainUse(String mainUse) {
		this.mainUse = mainUse;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Timestamp getAddDate() {
		return addDate;
	}

	public void setAddDate(Timestamp addDate) {
		this.addDate = addDate;
	}
}
