/*
 * Serializable bean holding an id, a uuid, a platform id, a creator id, an identityDate and a list
 * of BbsPublicResource entries. Each accessor stores or returns its value unchanged.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;

public class BbsMemberMachine implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String uuid;
	private int platformId;
	private int createUserId;
	private Timestamp identityDate;
	/**
	 * Serializing this bean also serializes the list, so every BbsPublicResource in it must itself
	 * be serializable, or writing fails with NotSerializableException.
	 */
	private ArrayList<BbsPublicResource> resourceList;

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

	public int getPlatformId() {
		return platformId;
	}

	public void setPlatformId(int platformId) {
		this.platformId = platformId;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}

	public Timestamp getIdentityDate() {
		return identityDate;
	}

	public void setIdentityDate(Timestamp identityDate) {
		this.identityDate = identityDate;
	}

	/**
	 * Returns the list itself, not a copy, so changes made through it change this bean. It is null
	 * until setResourceList is called.
	 */
	public ArrayList<BbsPublicResource> getResourceList() {
		return resourceList;
	}

	public void setResourceList(ArrayList<BbsPublicResource> resourceList) {
		this.resourceList = resourceList;
	}
}
