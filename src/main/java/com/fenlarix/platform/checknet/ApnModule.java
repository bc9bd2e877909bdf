/*
 * Plain holder for one access point row: id, name, apn and proxy strings, each null until set;
 * name and proxy can be set but not read back.
 */
package com.fenlarix.platform.checknet;

/**
 * One access point (APN) row of the telephony carriers table.
 */
public class ApnModule {

	private String id;

	private String name;

	private String apn;

	private String proxy;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getApn() {
		return apn;
	}

	public void setApn(String apn) {
		this.apn = apn;
	}

	public void setProxy(String proxy) {
		this.proxy = proxy;
	}
}
