/*
 * Holds one row that pairs an action record (the op fields) with the resource it points at (the
 * resource fields), plus a distance and a paging total, and can go through Java serialization.
 * Every member is a plain value with no logic: setters store what they are given and getters
 * return it unchanged, with no checks and no derived values. Most fields are public and also have
 * accessors, so callers may read or write either way. distance and totalCount are private and
 * reachable only through their accessors.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class BbsDynamic  implements Serializable {

	/**
	 * Fixed at 1, so adding or removing fields does not change the stream identifier. Data
	 * serialized with another field layout still loads, and any field it lacks is left at its
	 * default (0, false or null).
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Until set, primitive fields such as this hold 0, so an id of 0 cannot be told apart from one
	 * that was never filled in.
	 */
	public long             id;
	
	//op表信息
	public String           opCatalogoNo;
	public long             opMemberId;
	public String           opMemberName;
	public String           opMemberFace;
	public String           opImg;
	public String			opContent;
	/**
	 * Stored as float, which keeps about 7 significant digits. Near 116.397 degrees the gap
	 * between representable values is 2^-17, about 0.0000076 degrees, so finer coordinates are
	 * rounded.
	 */
	public float			opLongitude;
	public float			opLatitude;
	public String           opAddress;
	public int             	opDeviceId;
	public Timestamp        opCreateDate;
	/**
	 * resourceInfoId and resourceInfoCatalogNo tie the op part to a resource; nothing in this
	 * class checks that they agree with resourceMemberId or the other resource fields.
	 */
	public long 			resourceInfoId;
	public String 			resourceInfoCatalogNo;
	
	//发布资源基本信息 resource表
	public long  			resourceMemberId;
	public String  			resourceMemberName;
	public String           resourceMemberFace;
	public Timestamp		resourceCreateDate;
	public String 			resourceTitle;
	public String 			resourceSumarry;
	public String 			resourceImg;
	/**
	 * The six counters are independent ints with no bounds; the class does not keep them
	 * non-negative or in step with each other.
	 */
	public int 				resourceViewCount;
	public int  			resourceReplyCount;
	public int  			resourceShareCount;
	public int  			resourceLikeCount;
	public int  			resourceJoinCount;
	public int  			resourceBidCount;
	
	 //距离
	private float distance;
	
	//分页总数
	private int  totalCount;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	

	public String getResourceInfoCatalogNo() {
		return resourceInfoCatalogNo;
	}

	public void setResourceInfoCatalogNo(String resourceInfoCatalogNo) {
		this.resourceInfoCatalogNo = resourceInfoCatalogNo;
	}

	public String getOpCatalogoNo() {
		return opCatalogoNo;
	}

	public void setOpCatalogoNo(String opCatalogoNo) {
		this.opCatalogoNo = opCatalogoNo;
	}

	public long getOpMemberId() {
		return opMemberId;
	}

	public void setOpMemberId(long opMemberId) {
		this.opMemberId = opMemberId;
	}

	public String getOpMemberName() {
		return opMemberName;
	}

	public void setOpMemberName(String opMemberName) {
		this.opMemberName = opMemberName;
	}

	public String getOpMemberFace() {
		return opMemberFace;
	}

	public void setOpMemberFace(String opMemberFace) {
		this.opMemberFace = opMemberFace;
	}

	public long getResourceMemberId() {
		return resourceMemberId;
	}

	public void setResourceMemberId(long resourceMemberId) {
		this.resourceMemberId = resourceMemberId;
	}

	public String getResourceMemberName() {
		return resourceMemberName;
	}

	public void setResourceMemberName(String resourceMemberName) {
		this.resourceMemberName = resourceMemberName;
	}

	public String getResourceMemberFace() {
		return resourceMemberFace;
	}

	public void setResourceMemberFace(String resourceMemberFace) {
		this.resourceMemberFace = resourceMemberFace;
	}

	public long getResourceInfoId() {
		return resourceInfoId;
	}

	public void setResourceInfoId(long resourceInfoId) {
		this.resourceInfoId = resourceInfoId;
	}

	public Timestamp getResourceCreateDate() {
		return resourceCreateDate;
	}

	public void setResourceCreateDate(Timestamp resourceCreateDate) {
		this.resourceCreateDate = resourceCreateDate;
	}

	public String getResourceTitle() {
		return resourceTitle;
	}

	public void setResourceTitle(String resourceTitle) {
		this.resourceTitle = resourceTitle;
	}

	public String getResourceSumarry() {
		return resourceSumarry;
	}

	public void setResourceSumarry(String resourceSumarry) {
		this.resourceSumarry = resourceSumarry;
	}

	public String getResourceImg() {
		return resourceImg;
	}

	public void setResourceImg(String resourceImg) {
		this.resourceImg = resourceImg;
	}

	public String getOpImg() {
		return opImg;
	}

	public void setOpImg(String opImg) {
		this.opImg = opImg;
	}

	public String getOpContent() {
		return opContent;
	}

	public void setOpContent(String opContent) {
		this.opContent = opContent;
	}

	public int getOpDeviceId() {
		return opDeviceId;
	}

	public void setOpDeviceId(int opDeviceId) {
		this.opDeviceId = opDeviceId;
	}

	public int getResourceViewCount() {
		return resourceViewCount;
	}

	public void setResourceViewCount(int resourceViewCount) {
		this.resourceViewCount = resourceViewCount;
	}

	public int getResourceReplyCount() {
		return resourceReplyCount;
	}

	public void setResourceReplyCount(int resourceReplyCount) {
		this.resourceReplyCount = resourceReplyCount;
	}

	public int getResourceShareCount() {
		return resourceShareCount;
	}

	public void setResourceShareCount(int resourceShareCount) {
		this.resourceShareCount = resourceShareCount;
	}

	public int getResourceLikeCount() {
		return resourceLikeCount;
	}

	public void setResourceLikeCount(int resourceLikeCount) {
		this.resourceLikeCount = resourceLikeCount;
	}

	public int getResourceJoinCount() {
		return resourceJoinCount;
	}

	public void setResourceJoinCount(int resourceJoinCount) {
		this.resourceJoinCount = resourceJoinCount;
	}

	public int getResourceBidCount() {
		return resourceBidCount;
	}

	public void setResourceBidCount(int resourceBidCount) {
		this.resourceBidCount = resourceBidCount;
	}

	/**
	 * Returns the stored Timestamp itself, not a copy. Timestamp is mutable, so a caller that
	 * calls setTime on it changes this object's value too.
	 */
	public Timestamp getOpCreateDate() {
		return opCreateDate;
	}

	public void setOpCreateDate(Timestamp opCreateDate) {
		this.opCreateDate = opCreateDate;
	}

	public float getOpLongitude() {
		return opLongitude;
	}

	public void setOpLongitude(float opLongitude) {
		this.opLongitude = opLongitude;
	}

	public float getOpLatitude() {
		return opLatitude;
	}

	public void setOpLatitude(float opLatitude) {
		this.opLatitude = opLatitude;
	}

	public String getOpAddress() {
		return opAddress;
	}

	public void setOpAddress(String opAddress) {
		this.opAddress = opAddress;
	}

	/**
	 * distance is private, so this getter and setDistance are its only access; it reads 0.0 until
	 * set, and the class does not compute it from opLongitude or opLatitude.
	 */
	public float getDistance() {
		return distance;
	}

	public void setDistance(float distance) {
		this.distance = distance;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
	

	
}
