// Stand-in for the Baidu location SDK's LocationClientOption: how a LocationClient locates.
package com.baidu.location;

public class LocationClientOption {

	private String coorType = "gcj02";
	private String addrType = "";

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public String getCoorType() {
		return coorType;
	}

	/** "all" asks for the address (addrStr, city, district, street) with each fix. */
	public void setAddrType(String addrType) {
		this.addrType = addrType == null ? "" : addrType;
	}

	public String getAddrType() {
		return addrType;
	}
}
