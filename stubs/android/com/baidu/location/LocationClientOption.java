// Stand-in for the Baidu location SDK's LocationClientOption: how a LocationClient locates.
package com.baidu.location;

public class LocationClientOption {

	/**
	 * Ignored here; the real option picks the coordinate system positions are reported in.
	 */
	public void setCoorType(String coorType) {
	}

	/** The app asks for "all"; the stand-in's fixes always carry the address. */
	public void setAddrType(String addrType) {
	}
}
