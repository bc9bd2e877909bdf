package com.fenlarix.socket.object;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Result of an XML request, read by XMLDeserializationHepler from the element
 * Serializable_Result_Object; child elements map to the declared fields by name
 * (result_code -> resultCode). serialObject must stay declared as Serializable: the reader then
 * fills it with the list of the objects it contains.
 */
public class SerializableResultObject implements Serializable {

	/**
	 * Keep fixed: changing it makes streams written with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	// 结果代码
	private String resultCode;

	// 结果信息
	private String resultMessage;

	// 结果对象（列表）
	private Serializable serialObject;

	// 最后更新时间
	private Timestamp lastUpdateDate;

	public String getResultCode() {
		return resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public Serializable getSerialObject() {
		return serialObject;
	}

	public Timestamp getLastUpdateDate() {
		return lastUpdateDate;
	}

}
