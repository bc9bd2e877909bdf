package com.fenlarix.socket.object;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Request values sent inside SerializableObject.serialObject (XML element Serializable_Value_Object).
 * The redundancy fields carry request-specific parameters.
 */
public class SerializableValueObject implements Serializable {
	
	/**
	 * Keep fixed: changing it makes streams written with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	// 用户ID
	private int userId;

	// 公众账号ID
	private int publicAccoubtId;

	// 设备类型（2 Android）
	private int deviceId;

	// 设备号
	private String deviceNo;

	// 地址
	private String address;

	// 经度
	private double longitude;

	// 纬度
	private double latitude;

	// 页码
	private int pageIndex;

	// 每页条数
	private int pageSize;

	// 最后更新时间
	private Timestamp lastUpdateDate;

	// 关键字
	private String keyWord;

	private int redundancy1;

	private int redundancy2;

	private int redundancy3;

	private int redundancy4;

	private int redundancy5;

	private String redundancyStr1;

	private String redundancyStr2;

	private String redundancyStr3;

	private String redundancyStr4;

	private double redundancyDouble1;

	private double redundancyDouble2;

	private byte[] redundancyByte;

	// 请求对象
	private Serializable serialObject;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setPublicAccoubtId(int publicAccoubtId) {
		this.publicAccoubtId = publicAccoubtId;
	}

	public void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setLastUpdateDate(Timestamp lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public void setRedundancy1(int redundancy1) {
		this.redundancy1 = redundancy1;
	}

	public void setRedundancy2(int redundancy2) {
		this.redundancy2 = redundancy2;
	}

	public void setRedundancy3(int redundancy3) {
		this.redundancy3 = redundancy3;
	}

	public void setRedundancy4(int redundancy4) {
		this.redundancy4 = redundancy4;
	}

	public void setRedundancy5(int redundancy5) {
		this.redundancy5 = redundancy5;
	}

	public void setRedundancyStr1(String redundancyStr1) {
		this.redundancyStr1 = redundancyStr1;
	}

	public void setRedundancyStr2(String redundancyStr2) {
		this.redundancyStr2 = redundancyStr2;
	}

	public void setRedundancyStr3(String redundancyStr3) {
		this.redundancyStr3 = redundancyStr3;
	}

	public void setRedundancyStr4(String redundancyStr4) {
		this.redundancyStr4 = redundancyStr4;
	}

	public void setRedundancyDouble1(double redundancyDouble1) {
		this.redundancyDouble1 = redundancyDouble1;
	}

	public void setRedundancyDouble2(double redundancyDouble2) {
		this.redundancyDouble2 = redundancyDouble2;
	}

	public void setRedundancyByte(byte[] redundancyByte) {
		this.redundancyByte = redundancyByte;
	}

	public void setSerialObject(Serializable serialObject) {
		this.serialObject = serialObject;
	}

}
