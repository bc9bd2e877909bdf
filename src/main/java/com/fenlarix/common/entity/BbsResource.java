/*
 * Holds a resource reference with an int parentId, a string parentUuid, a catalog number and a
 * creator id; BbsTopic keeps a list of these as its attached resources.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

public class BbsResource implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	/**
	 * parentId and parentUuid are separate fields, and nothing keeps them pointing at the same
	 * parent.
	 */
	private int parentId;
	private String parentUuid;
	private String infoCatalogNo;
	private int createUserId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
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

	public int getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}
}
