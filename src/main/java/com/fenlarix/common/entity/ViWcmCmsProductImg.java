/*
 * Serializable bean wrapping one String, small, with a plain getter and setter.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

public class ViWcmCmsProductImg implements Serializable {
	private static final long serialVersionUID = 1L;
	private String small;

	public String getSmall() {
		return small;
	}

	public void setSmall(String small) {
		this.small = small;
	}
}
