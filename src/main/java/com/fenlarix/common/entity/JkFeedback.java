/*
 * Serializable bean for one feedback entry: an int id, the content text and a version string. Each
 * has a plain getter and setter and no validation, so null content is accepted.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

public class JkFeedback implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String content;
	private String version;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
