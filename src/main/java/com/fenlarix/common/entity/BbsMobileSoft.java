/*
 * Holds one mobile software entry as a mutable, serializable bean: each private field is read and
 * written only through its matching getter and setter, with no validation, defaults or derived
 * values, so whatever a caller sets is what a later caller reads.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class BbsMobileSoft implements Serializable {
	/**
	 * Fixed at 1 so serialized instances stay readable while the field set is unchanged; adding or
	 * retyping fields affects any stored or transmitted copies.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private int sid;
	private String softName;
	private String softDownloadAddress;
	/**
	 * Plain int, so sizes above Integer.MAX_VALUE cannot be held; the unit is not fixed by this
	 * class.
	 */
	private int fileSize;
	/**
	 * versionName is stored separately as text; setting version never updates versionName, or the
	 * other way round.
	 */
	private int version;
	private String versionName;
	private int softTypeId;
	private int isMust;
	private int isTuijian;
	private int totalCount;
	private Timestamp lastModifyDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSid() {
		return sid;
	}

	public void setSid(int sid) {
		this.sid = sid;
	}

	public String getSoftName() {
		return softName;
	}

	public void setSoftName(String softName) {
		this.softName = softName;
	}

	public String getSoftDownloadAddress() {
		return softDownloadAddress;
	}

	public void setSoftDownloadAddress(String softDownloadAddress) {
		this.softDownloadAddress = softDownloadAddress;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getSoftTypeId() {
		return softTypeId;
	}

	public void setSoftTypeId(int softTypeId) {
		this.softTypeId = softTypeId;
	}

	public int getIsMust() {
		return isMust;
	}

	public void setIsMust(int isMust) {
		this.isMust = isMust;
	}

	public int getIsTuijian() {
		return isTuijian;
	}

	public void setIsTuijian(int isTuijian) {
		this.isTuijian = isTuijian;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public Timestamp getLastModifyDate() {
		return lastModifyDate;
	}

	public void setLastModifyDate(Timestamp lastModifyDate) {
		this.lastModifyDate = lastModifyDate;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
