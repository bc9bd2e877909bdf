/*
 * Serializable bean for one message: a memberId and a toMemberId, who added it and when, content
 * plus textMessage, a type with an optional type id, and isAll, isRead and status values. It has
 * accessors only, gives the int codes no meaning and checks nothing.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class JkMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * id is a Long rather than a long, so a message not yet given an id holds null, and unboxing
	 * that into a long throws a NullPointerException.
	 */
	private Long id;
	private int memberId;
	private int toMemberId;
	private String addUser;
	private Timestamp addDate;
	private String content;
	private String textMessage;
	private int messageType;
	/**
	 * messageTypeId is an Integer and may be null, while messageType beside it is a primitive that
	 * reads 0 when unset, so callers must null-check messageTypeId before unboxing.
	 */
	private Integer messageTypeId;
	/**
	 * isAll, isRead and status are ints, and any value is stored as given.
	 */
	private int isAll;
	private int isRead;
	private int status;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public int getToMemberId() {
		return toMemberId;
	}

	public void setToMemberId(int toMemberId) {
		this.toMemberId = toMemberId;
	}

	public String getAddUser() {
		return addUser;
	}

	public void setAddUser(String addUser) {
		this.addUser = addUser;
	}

	public Timestamp getAddDate() {
		return addDate;
	}

	public void setAddDate(Timestamp addDate) {
		this.addDate = addDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTextMessage() {
		return textMessage;
	}

	public void setTextMessage(String textMessage) {
		this.textMessage = textMessage;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public Integer getMessageTypeId() {
		return messageTypeId;
	}

	public void setMessageTypeId(Integer messageTypeId) {
		this.messageTypeId = messageTypeId;
	}

	public int getIsAll() {
		return isAll;
	}

	public void setIsAll(int isAll) {
		this.isAll = isAll;
	}

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
