package com.fenlarix.socket.object;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Result of a JSON request or a local operation. Filled by fastjson from the server's reply
 * (keys resultCode, resultMessage, resultObject, totalCount), so it keeps a public no-argument
 * constructor and setters.
 */
public class DataControlResult implements Serializable {

	/**
	 * Keep fixed: changing it makes streams written with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	// 结果代码，见 Constants.CodeFactroy
	private String resultCode;

	// 结果信息
	private String resultMessage;

	// 结果对象（fastjson 的 JSONArray、JSONObject 或简单值）
	private Object resultObject;

	// 符合条件的总记录数
	private int totalCount;

	private Timestamp lastUpdateDate;

	public DataControlResult() {
	}

	public DataControlResult(String resultCode, String resultMessage) {
		this.resultCode = resultCode;
		this.resultMessage = resultMessage;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public Object getResultObject() {
		return resultObject;
	}

	public void setResultObject(Object resultObject) {
		this.resultObject = resultObject;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setLastUpdateDate(Timestamp lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

}
