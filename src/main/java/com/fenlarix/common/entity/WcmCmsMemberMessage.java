/*
 * Serializable bean for one chat message between members: a String id, uuid and chatId, the adding
 * user and member ids, add and update times, text, a type id, details of an attached file, and int
 * flag and status values. It has accessors only, checks nothing and links no field to another.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class WcmCmsMemberMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * id is a String here, unlike the Long id of JkMessage, so it can hold any text key and reads
	 * null until set.
	 */
	private String id;
	private String uuid;
	private String chatId;
	private int addUserId;
	private int memberId;
	private Timestamp addDate;
	/**
	 * updateDate is independent of addDate: nothing here sets it or keeps it at or after addDate.
	 */
	private Timestamp updateDate;
	private String textMessage;
	private int messageTypeId;
	/**
	 * File details come as four Strings and an int. fileAddress and fileSmallAddress are separate
	 * references, fileSize is text rather than a number, and fileTimeLength is a primitive int
	 * that reads 0 when never set.
	 */
	private String fileAddress;
	private String fileSmallAddress;
	private String fileName;
	private String fileSize;
	private int fileTimeLength;
	/**
	 * flag, status and isNew are ints with no meaning assigned here, and any value is stored
	 * unchanged.
	 */
	private int flag;
	private int status;
	private int isNew;
	private int sendUserId;
	private int receiveUserId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public int getAddUserId() {
		return addUserId;
	}

	public void setAddUserId(int addUserId) {
		this.addUserId = addUserId;
	}

	public int getMemberId() {
		return memberId;
	}

	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}

	public Timestamp getAddDate() {
		return addDate;
	}

	public void setAddDate(Timestamp addDate) {
		this.addDate = addDate;
	}

	public Timestamp getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Timestamp updateDate) {
		this.updateDate = updateDate;
	}

	public String getTextMessage() {
		return textMessage;
	}

	public void setTextMessage(String textMessage) {
		this.textMessage = textMessage;
	}

	public int getMessageTypeId() {
		return messageTypeId;
	}

	public void setMessageTypeId(int messageTypeId) {
		this.messageTypeId = messageTypeId;
	}

	public String getFileAddress() {
		return fileAddress;
	}

	public void setFileAddress(String fileAddress) {
		this.fileAddress = fileAddress;
	}

	public String getFileSmallAddress() {
		return fileSmallAddress;
	}

	public void setFileSmallAddress(String fileSmallAddress) {
		this.fileSmallAddress = fileSmallAddress;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public int getFileTimeLength() {
		return fileTimeLength;
	}

	public void setFileTimeLength(int fileTimeLength) {
		this.fileTimeLength = fileTimeLength;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}

	public void setSendUserId(int sendUserId) {
		this.sendUserId = sendUserId;
	}

	public void setReceiveUserId(int receiveUserId) {
		this.receiveUserId = receiveUserId;
	}
}
