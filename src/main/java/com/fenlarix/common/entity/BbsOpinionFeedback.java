/*
 * Carries one feedback submission as five string fields with plain getters and setters and no id;
 * nothing checks format or presence, so every field may be null.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

public class BbsOpinionFeedback implements Serializable {
	private static final long serialVersionUID = 1L;
	private String usern;
	private String phone;
	private String email;
	private String qq;
	/**
	 * Stored whole with no length limit in this class, so any limit must be applied by whoever
	 * stores or sends it.
	 */
	private String textMessage;

	public String getUsern() {
		return usern;
	}

	public void setUsern(String usern) {
		this.usern = usern;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getTextMessage() {
		return textMessage;
	}

	public void setTextMessage(String textMessage) {
		this.textMessage = textMessage;
	}
}
