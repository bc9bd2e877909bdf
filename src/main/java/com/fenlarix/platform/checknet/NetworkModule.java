/*
 * Holds two display strings describing the active network, its type name and state text, as filled
 * by CheckNetworkStatus.getNetworkStatus.
 */
package com.fenlarix.platform.checknet;

public class NetworkModule {

	private String networkStyle;
	private String networkStatus;
	
	public String getNetworkStyle() {
		return networkStyle;
	}
	public void setNetworkStyle(String networkStyle) {
		this.networkStyle = networkStyle;
	}
	public String getNetworkStatus() {
		return networkStatus;
	}
	public void setNetworkStatus(String networkStatus) {
		this.networkStatus = networkStatus;
	}
	
	
}
