/*
 * Describes one resource keyed by a string uuid, with a parent uuid string, plus catalog, type,
 * naming, address, thumbnail, content, size, duration and user fields. It is a plain serializable
 * bean: every getter returns exactly what the matching setter last stored, and unset ints read as
 * 0 and strings as null.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

public class BbsPublicResource implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * String key, unlike the int ids of most other beans here; nothing in this class generates or
	 * checks it.
	 */
	private String uuid;
	private String parentUuid;
	private String infoCatalogNo;
	private int resourceTypeId;
	private String resourceName;
	private String resourceAddress;
	private String imgSmall;
	private String resourceContent;
	/**
	 * fileSize and resourceTimeLength are plain ints with no unit fixed here, so callers must
	 * agree on one.
	 */
	private int fileSize;
	private int resourceTimeLength;
	/**
	 * createUserId and lastModifyUserId are set independently; changing other fields does not
	 * refresh lastModifyUserId on its own.
	 */
	private int createUserId;
	private int lastModifyUserId;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getParentUuid() {
		return parentUuid;
	}

	public void setParentUuid(String parentUuid) {
		this.parentUuid = parentUuid;
	}

	public String getInfoCatalogNo() {
		return infoCatalogNo;
	}

	public void setInfoCatalogNo(String infoCatalogNo) {
		this.infoCatalogNo = infoCatalogNo;
	}

	public int getResourceTypeId() {
		return resourceTypeId;
	}

	public void setResourceTypeId(int resourceTypeId) {
		this.resourceTypeId = resourceTypeId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getResourceAddress() {
		return resourceAddress;
	}

	public void setResourceAddress(String resourceAddress) {
		this.resourceAddress = resourceAddress;
	}

	public String getImgSmall() {
		return imgSmall;
	}

	public void setImgSmall(String imgSmall) {
		this.imgSmall = imgSmall;
	}

	public String getResourceContent() {
		return resourceContent;
	}

	public void setResourceContent(String resourceContent) {
		this.resourceContent = resourceContent;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getResourceTimeLength() {
		return resourceTimeLength;
	}

	public void setResourceTimeLength(int resourceTimeLength) {
		this.resourceTimeLength = resourceTimeLength;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}

	public int getLastModifyUserId() {
		return lastModifyUserId;
	}

	public void setLastModifyUserId(int lastModifyUserId) {
		this.lastModifyUserId = lastModifyUserId;
	}
}
