/*
 * Holds one case record for a user: name, hospital, a case date, result and prescription text each
 * paired with an image string, and the time it was added.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class JkCase implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	/**
	 * Both an int id and a string uuid are carried, and userId ties the case to a user; none of
	 * them are generated here.
	 */
	private String uuid;
	private int userId;
	private String name;
	private String hospital;
	/**
	 * caseDate is a String while addDate is a Timestamp, so the two cannot be compared without
	 * parsing caseDate first.
	 */
	private String caseDate;
	private String resultContent;
	/**
	 * resultContent and resultImg are set separately, as are prescriptionContent and
	 * prescriptionImg; either half may be null while the other is set.
	 */
	private String resultImg;
	private String prescriptionContent;
	private String prescriptionImg;
	private Timestamp addDate;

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

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getCaseDate() {
		return caseDate;
	}

	public void setCaseDate(String caseDate) {
		this.caseDate = caseDate;
	}

	public String getResultContent() {
		return resultContent;
	}

	public void setResultContent(String resultContent) {
		this.resultContent = resultContent;
	}

	public String getResultImg() {
		return resultImg;
	}

	public void setResultImg(String resultImg) {
		this.resultImg = resultImg;
	}

	public String getPrescriptionContent() {
		return prescriptionContent;
	}

	public void setPrescriptionContent(String prescriptionContent) {
		this.prescriptionContent = prescriptionContent;
	}

	public String getPrescriptionImg() {
		return prescriptionImg;
	}

	public void setPrescriptionImg(String prescriptionImg) {
		this.prescriptionImg = prescriptionImg;
	}

	public Timestamp getAddDate() {
		return addDate;
	}

	public void setAddDate(Timestamp addDate) {
		this.addDate = addDate;
	}
}
