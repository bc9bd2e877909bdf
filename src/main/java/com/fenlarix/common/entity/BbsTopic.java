/*
 * Holds one topic record: identity, forum id, title, image, place with coordinates, device,
 * creator, creation and publish times, flags, a count, and a list of attached BbsResource entries.
 * Accessors store and return values directly with no copying or checks, so the resource list is
 * shared with whoever set it and stays null until set.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;

public class BbsTopic implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String uuid;
	private int secondFourmId;
	private String title;
	private String img;
	private String address;
	/**
	 * Coordinates are doubles here, unlike the string coordinates in BbsResourcesProject, so no
	 * parsing is needed; both default to 0.0, which cannot be told apart from an unset value.
	 */
	private double longitude;
	private double latitude;
	/**
	 * deviceId and deviceNo are separate fields with no link kept between them.
	 */
	private int deviceId;
	private String deviceNo;
	private int createUserId;
	private Timestamp createDate;
	/**
	 * pubDate and createDate are independent timestamps, both null until set.
	 */
	private Timestamp pubDate;
	private int isFirst;
	private int isCollect;
	private int totalCount;
	/**
	 * Declared as ArrayList rather than List, so setResourceList accepts only ArrayList instances;
	 * the list is stored by reference, so later changes made by the caller show up here.
	 */
	private ArrayList<BbsResource> resourceList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public int getSecondFourmId() {
		return secondFourmId;
	}

	public void setSecondFourmId(int secondFourmId) {
		this.secondFourmId = secondFourmId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceNo() {
		return deviceNo;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}

	public Timestamp getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Timestamp createDate) {
		this.createDate = createDate;
	}

	public Timestamp getPubDate() {
		return pubDate;
	}

	public void setPubDate(Timestamp pubDate) {
		this.pubDate = pubDate;
	}

	public int getIsFirst() {
		return isFirst;
	}

	public void setIsFirst(int isFirst) {
		this.isFirst = isFirst;
	}

	public int getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public ArrayList<BbsResource> getResourceList() {
		return resourceList;
	}

	public void setResourceList(ArrayList<BbsResource> resourceList) {
		this.resourceList = resourceList;
	}
}
