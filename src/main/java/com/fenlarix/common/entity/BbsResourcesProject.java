/*
 * Holds one project record with location, manager contact and a distance value as a serializable
 * bean whose accessors store and return fields unchanged.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class BbsResourcesProject implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	/**
	 * Both an int id and a string uuid are carried; neither is generated here.
	 */
	private String uuid;
	private String projectName;
	private int areaId;
	private String areaAddress;
	private String projectManager;
	private String projectManagerTel;
	/**
	 * Coordinates are kept as strings, so any distance math must parse them first; a null or
	 * unparsable value is not caught here.
	 */
	private String areaLatitude;
	private String longitude;
	/**
	 * createDate is a java.sql.Timestamp and stays null until set.
	 */
	private Timestamp createDate;
	/**
	 * distance is a plain double that nothing in this class computes from areaLatitude and
	 * longitude; it holds whatever a caller set, 0.0 by default.
	 */
	private double distance;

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

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getAreaAddress() {
		return areaAddress;
	}

	public void setAreaAddress(String areaAddress) {
		this.areaAddress = areaAddress;
	}

	public String getProjectManager() {
		return projectManager;
	}

	public void setProjectManager(String projectManager) {
		this.projectManager = projectManager;
	}

	public String getProjectManagerTel() {
		return projectManagerTel;
	}

	public void setProjectManagerTel(String projectManagerTel) {
		this.projectManagerTel = projectManagerTel;
	}

	public String getAreaLatitude() {
		return areaLatitude;
	}

	public void setAreaLatitude(String areaLatitude) {
		this.areaLatitude = areaLatitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public Timestamp getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Timestamp createDate) {
		this.createDate = createDate;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}
}
