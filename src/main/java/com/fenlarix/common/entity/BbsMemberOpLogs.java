/*
 * Stores one operation-log entry: who acted and their profile values, the content in several
 * forms, optional media as raw bytes and as strings, location, device, a set of boolean flags,
 * audit ids and times, a paging total, a distance and a list of resource objects. It is a
 * serializable bean with no logic. Each setter stores its argument and each getter returns the
 * field as it is, so no field is derived from another and nothing is validated. All data fields
 * are public, so code may skip the accessors and read or write the fields directly.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;

public class BbsMemberOpLogs  implements Serializable {

	/**
	 * Constant 1, so the serialized form keeps the same identifier as fields change. Java
	 * serialization also writes resourceList and every BbsResource inside it, so those elements
	 * must be serializable or writing fails with NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;
	
	public long            id;
	
	/**
	 * parentId is an int while id and logsId are long, so a value above 2147483647 fits id but not
	 * parentId.
	 */
	public int           parentId;
	public String        parentName;
	/**
	 * logsId and logsUserId sit beside id and userId as separate values; nothing in this class
	 * keeps them equal.
	 */
	public long          logsId;
	public int   		 logsUserId;
	public long 		 userId;
	public String        userName;
	public String        userFace;
	public String        intro;
	public String        areaName;
	public String        areaFullName;
	public String        professionName;
	/**
	 * Held as float: between 8192 and 16384 the gap between representable values is 2^-10, about
	 * 0.001, so a price like 12345.67 is stored only approximately.
	 */
	public float          quotedPrice;
	public String        uuid;
	public String        infoCatalogNo;
	public String 		 opCatalogNo;
	public String 		 shareToSiteNo;
	/**
	 * The content is held in four separate strings, and setting one never updates the others.
	 */
	public String        oplogContent;
	public String        oplogContentMobile;
	public String        oplogTrueContent;
	public String        logsOplogContent;
	public Timestamp     logsCreateDate;
	public String        logsCreateUserName;
	public Timestamp     oplogDate;
	public Timestamp     lastLoginTime;
	public int           status;
	
    public int   		 resourceTypeId;
	public String        voiceFileName;
	/**
	 * resourceFile and voiceFile hold raw bytes. The setters keep the caller's array and the
	 * getters hand back that same array, so edits to it on either side show up here. The arrays
	 * are also serialized with the object, so each one adds its full length to the serialized
	 * size.
	 */
	public byte[]        resourceFile; 
	public byte[]        voiceFile;
	/**
	 * String counterparts of the byte fields; they are separate fields and this class does not
	 * fill them from resourceFile or voiceFile.
	 */
	public String        resourceFileIOS;
	public String        voiceFileIOS;
	public int           voiceTimeLength;
	public String        resourceUUID;
	public int           score;
	
    public double        numParam;
    
    public String        resourceFileAddress;
    public String        resourceBigFileAddress;
    /**
     * width and height default to 0, so a 0 can mean either unset or truly zero, and callers
     * cannot tell which.
     */
    public int           width;
    public int           height;
    
    public int    		 deviceId;
    public String 		 deviceNo;
    /**
     * These eight flags each default to false, so an entry built without calling their setters
     * reads false on every one of them.
     */
    public boolean       isShow;
    public boolean       isTrue;
    public boolean       isPublic;
    public boolean       isAuth;
    public boolean       isReal;
    public boolean       isMingren;
    public boolean       isZhuanjia;
    public boolean       isTenVip;
    
	/**
	 * createUserId and lastModifyUserId are int while userId is long; the class does not tie them
	 * to each other.
	 */
	public int 			 createUserId;
	public Timestamp 	 createDate;
	public int 	         lastModifyUserId;
	public Timestamp 	 lastModifyDate;
	//分页总数
	public int  totalCount;
	//距离
	public double  distance;
	
	/**
	 * longitude and latitude are floats like quotedPrice, so near 116 degrees they resolve to
	 * about 0.0000076 degrees. distance above is a double and is not computed from them here.
	 */
	public float    longitude;
    public float    latitude;
    public String   address;
    public String   opIp;
    
    //放置多张图片资源
    public  ArrayList<BbsResource> resourceList;
    /**
     * A string form of the resource list, kept separately. setResourceList does not refresh it, so
     * the two can differ unless the caller sets both.
     */
    public  String resourceListForIOS;
    

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	public int getParentId() {
		return parentId;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	public String getParentName() {
		return parentName;
	}
	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
	public long getLogsId() {
		return logsId;
	}
	public void setLogsId(long logsId) {
		this.logsId = logsId;
	}
	
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	/**
	 * Reads userName, while the writer is setUserName, so bean introspection sees a read-only
	 * property usern and a write-only property userName.
	 */
	public String getUsern() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserFace() {
		return userFace;
	}
	public void setUserFace(String userFace) {
		this.userFace = userFace;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getAreaFullName() {
		return areaFullName;
	}
	public void setAreaFullName(String areaFullName) {
		this.areaFullName = areaFullName;
	}
	public String getProfessionName() {
		return professionName;
	}
	public void setProfessionName(String professionName) {
		this.professionName = professionName;
	}
	public String getOpCatalogNo() {
		return opCatalogNo;
	}
	public void setOpCatalogNo(String opCatalogNo) {
		this.opCatalogNo = opCatalogNo;
	}
	public String getShareToSiteNo() {
		return shareToSiteNo;
	}
	public void setShareToSiteNo(String shareToSiteNo) {
		this.shareToSiteNo = shareToSiteNo;
	}
	public String getOplogContent() {
		return oplogContent;
	}
	public void setOplogContent(String oplogContent) {
		this.oplogContent = oplogContent;
	}
	public String getOplogContentMobile() {
		return oplogContentMobile;
	}
	public void setOplogContentMobile(String oplogContentMobile) {
		this.oplogContentMobile = oplogContentMobile;
	}
	public String getOplogTrueContent() {
		return oplogTrueContent;
	}
	public void setOplogTrueContent(String oplogTrueContent) {
		this.oplogTrueContent = oplogTrueContent;
	}
	public String getLogsOplogContent() {
		return logsOplogContent;
	}
	public void setLogsOplogContent(String logsOplogContent) {
		this.logsOplogContent = logsOplogContent;
	}
	public Timestamp getLogsCreateDate() {
		return logsCreateDate;
	}
	public void setLogsCreateDate(Timestamp logsCreateDate) {
		this.logsCreateDate = logsCreateDate;
	}
	public String getLogsCreateUserName() {
		return logsCreateUserName;
	}
	public void setLogsCreateUserName(String logsCreateUserName) {
		this.logsCreateUserName = logsCreateUserName;
	}
	public Timestamp getOplogDate() {
		return oplogDate;
	}
	public void setOplogDate(Timestamp oplogDate) {
		this.oplogDate = oplogDate;
	}
	public float getQuotedPrice() {
		return quotedPrice;
	}
	public void setQuotedPrice(float quotedPrice) {
		this.quotedPrice = quotedPrice;
	}
	public String getResourceFileAddress() {
		return resourceFileAddress;
	}
	public void setResourceFileAddress(String resourceFileAddress) {
		this.resourceFileAddress = resourceFileAddress;
	}
	public String getResourceBigFileAddress() {
		return resourceBigFileAddress;
	}
	public void setResourceBigFileAddress(String resourceBigFileAddress) {
		this.resourceBigFileAddress = resourceBigFileAddress;
	}
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public byte[] getResourceFile() {
		return resourceFile;
	}
	public void setResourceFile(byte[] resourceFile) {
		this.resourceFile = resourceFile;
	}
	public String getResourceFileIOS() {
		return resourceFileIOS;
	}
	public void setResourceFileIOS(String resourceFileIOS) {
		this.resourceFileIOS = resourceFileIOS;
	}
	public int getResourceTypeId() {
		return resourceTypeId;
	}
	public void setResourceTypeId(int resourceTypeId) {
		this.resourceTypeId = resourceTypeId;
	}
	public String getVoiceFileName() {
		return voiceFileName;
	}
	public void setVoiceFileName(String voiceFileName) {
		this.voiceFileName = voiceFileName;
	}
	public byte[] getVoiceFile() {
		return voiceFile;
	}
	public void setVoiceFile(byte[] voiceFile) {
		this.voiceFile = voiceFile;
	}
	public String getVoiceFileIOS() {
		return voiceFileIOS;
	}
	public void setVoiceFileIOS(String voiceFileIOS) {
		this.voiceFileIOS = voiceFileIOS;
	}
	public int getVoiceTimeLength() {
		return voiceTimeLength;
	}
	public void setVoiceTimeLength(int voiceTimeLength) {
		this.voiceTimeLength = voiceTimeLength;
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
	/**
	 * isShow() with setShow(boolean) forms a bean property named show, and the other seven flags
	 * follow the same pattern.
	 */
	public boolean isShow() {
		return isShow;
	}
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	public boolean isTrue() {
		return isTrue;
	}
	public void setTrue(boolean isTrue) {
		this.isTrue = isTrue;
	}
	public boolean isPublic() {
		return isPublic;
	}
	public void setPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}
	public boolean isAuth() {
		return isAuth;
	}
	public void setAuth(boolean isAuth) {
		this.isAuth = isAuth;
	}
	public boolean isReal() {
		return isReal;
	}
	public void setReal(boolean isReal) {
		this.isReal = isReal;
	}
	public boolean isMingren() {
		return isMingren;
	}
	public void setMingren(boolean isMingren) {
		this.isMingren = isMingren;
	}
	public boolean isZhuanjia() {
		return isZhuanjia;
	}
	public void setZhuanjia(boolean isZhuanjia) {
		this.isZhuanjia = isZhuanjia;
	}
	public boolean isTenVip() {
		return isTenVip;
	}
	public void setTenVip(boolean isTenVip) {
		this.isTenVip = isTenVip;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public Timestamp getLastLoginTime() {
		return lastLoginTime;
	}
	public void setLastLoginTime(Timestamp lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	public float getLongitude() {
		return longitude;
	}
	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}
	public float getLatitude() {
		return latitude;
	}
	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getOpIp() {
		return opIp;
	}
	public void setOpIp(String opIp) {
		this.opIp = opIp;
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
	public int getLastModifyUserId() {
		return lastModifyUserId;
	}
	public void setLastModifyUserId(int lastModifyUserId) {
		this.lastModifyUserId = lastModifyUserId;
	}
	public Timestamp getLastModifyDate() {
		return lastModifyDate;
	}
	public void setLastModifyDate(Timestamp lastModifyDate) {
		this.lastModifyDate = lastModifyDate;
	}
	public String getInfoCatalogNo() {
		return infoCatalogNo;
	}
	public void setInfoCatalogNo(String infoCatalogNo) {
		this.infoCatalogNo = infoCatalogNo;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getResourceUUID() {
		return resourceUUID;
	}
	public void setResourceUUID(String resourceUUID) {
		this.resourceUUID = resourceUUID;
	}
	public double getNumParam() {
		return numParam;
	}
	public void setNumParam(double numParam) {
		this.numParam = numParam;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	/**
	 * Returns the list object itself, so adding to it changes this entry; it is null until
	 * setResourceList is called.
	 */
	public ArrayList<BbsResource> getResourceList() {
		return resourceList;
	}
	/**
	 * Keeps the caller's list reference rather than copying it, so later changes the caller makes
	 * to that list show up here.
	 */
	public void setResourceList(ArrayList<BbsResource> resourceList) {
		this.resourceList = resourceList;
	}
	public String getResourceListForIOS() {
		return resourceListForIOS;
	}
	public void setResourceListForIOS(String resourceListForIOS) {
		this.resourceListForIOS = resourceListForIOS;
	}
	public int getLogsUserId() {
		return logsUserId;
	}
	public void setLogsUserId(int logsUserId) {
		this.logsUserId = logsUserId;
	}
	/**
	 * status is a plain int whose values are not restricted here; an unset entry reports 0.
	 */
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	

	
}
