/*
 * Carries one member record's name, phone, three photo values and creation time, plus a paging
 * total, as a serializable bean with no logic of its own.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class BbsMemberAuth  implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public int            id;
	public String         username;
	public String 		  phone;
	public String 		  myPhotoOriginal;
	public String         myPhotoMedium;
	public String         myPhotoSmall;
	public Timestamp  	  createDate;
	
	
	//分页总数
	private int  totalCount;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	
	/**
	 * Returns the public username field; the class has no matching setter, so username is assigned
	 * directly on the field.
	 */
	public String getUsern() {
		return username;
	}
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getMyPhotoOriginal() {
		return myPhotoOriginal;
	}
	public void setMyPhotoOriginal(String myPhotoOriginal) {
		this.myPhotoOriginal = myPhotoOriginal;
	}
	public String getMyPhotoMedium() {
		return myPhotoMedium;
	}
	public void setMyPhotoMedium(String myPhotoMedium) {
		this.myPhotoMedium = myPhotoMedium;
	}
	public String getMyPhotoSmall() {
		return myPhotoSmall;
	}
	public void setMyPhotoSmall(String myPhotoSmall) {
		this.myPhotoSmall = myPhotoSmall;
	}
	public Timestamp getCreateDate() {
		return createDate;
	}
	/**
	 * The parameter name differs from the field, but the value goes into createDate unchanged.
	 */
	public void setCreateDate(Timestamp regDate) {
		this.createDate = regDate;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
	
}
