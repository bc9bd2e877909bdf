/*
 * A serializable record of one chat message, carrying sender and receiver ids, names and avatar
 * URLs, send and receive times, catalogue text, title and content, an attached resource, a shared
 * location and an unread count. ChatListAdapter reads the sender avatar, name and id, the content,
 * the send date and newMsgCount for each conversation row. There are only plain getters and
 * setters with no checks: string and Timestamp fields may be null, and numeric fields read 0 until
 * set.
 */
package com.fenlarix.implement.plate.chat.col;

import java.io.Serializable;
import java.sql.Timestamp;

public class BbsChatInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible field changes
	 * instead of failing on a computed id mismatch.
	 */
	private static final long serialVersionUID = 1L;
	private String chatId;
	/**
	 * A primitive long, so an unset sender id reads as 0 rather than null; ChatListAdapter shows
	 * it when the sender name is empty.
	 */
	private long sendUserId;
	private String sendUserName;
	/**
	 * An empty or null avatar URL makes ChatListAdapter show the default face.
	 */
	private String sendUserFace;
	/**
	 * java.sql.Timestamp is itself Serializable, so the whole record can be serialized; a null
	 * send date shows as a blank time in the list.
	 */
	private Timestamp sendDate;
	/**
	 * The receiver fields mirror the sender fields, with the same defaults: 0 for the id and null
	 * for the strings and date.
	 */
	private long receiveUserId;
	private String receiveUserName;
	private String receiveUserFace;
	private Timestamp receiveDate;
	private String infoCatalogText;
	private String messageTitle;
	private String messageContent;
	private String resourceFileAddress;
	/**
	 * Plain int codes with no constants defined here; both read 0 when never set.
	 */
	private int resourceFileType;
	private int sendStatus;
	/**
	 * shareLog and shareLat are plain doubles read 0.0 when never set, so an unset location cannot
	 * be told from an explicit 0.0.
	 */
	private double shareLog;
	private double shareLat;
	private String shareAddress;
	/**
	 * The unread count: ChatListAdapter shows the badge only when it is above 0 and caps it at
	 * "9+".
	 */
	private int newMsgCount;

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public long getSendUserId() {
		return sendUserId;
	}

	public void setSendUserId(long sendUserId) {
		this.sendUserId = sendUserId;
	}

	public String getSendUserName() {
		return sendUserName;
	}

	public void setSendUserName(String sendUserName) {
		this.sendUserName = sendUserName;
	}

	public String getSendUserFace() {
		return sendUserFace;
	}

	public void setSendUserFace(String sendUserFace) {
		this.sendUserFace = sendUserFace;
	}

	public Timestamp getSendDate() {
		return sendDate;
	}

	public void setSendDate(Timestamp sendDate) {
		this.sendDate = sendDate;
	}

	public long getReceiveUserId() {
		return receiveUserId;
	}

	public void setReceiveUserId(long receiveUserId) {
		this.receiveUserId = receiveUserId;
	}

	public String getReceiveUserName() {
		return receiveUserName;
	}

	public void setReceiveUserName(String receiveUserName) {
		this.receiveUserName = receiveUserName;
	}

	public String getReceiveUserFace() {
		return receiveUserFace;
	}

	public void setReceiveUserFace(String receiveUserFace) {
		this.receiveUserFace = receiveUserFace;
	}

	public Timestamp getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(Timestamp receiveDate) {
		this.receiveDate = receiveDate;
	}

	public String getInfoCatalogText() {
		return infoCatalogText;
	}

	public void setInfoCatalogText(String infoCatalogText) {
		this.infoCatalogText = infoCatalogText;
	}

	public String getMessageTitle() {
		return messageTitle;
	}

	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public String getResourceFileAddress() {
		return resourceFileAddress;
	}

	public void setResourceFileAddress(String resourceFileAddress) {
		this.resourceFileAddress = resourceFileAddress;
	}

	public int getResourceFileType() {
		return resourceFileType;
	}

	public void setResourceFileType(int resourceFileType) {
		this.resourceFileType = resourceFileType;
	}

	public int getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(int sendStatus) {
		this.sendStatus = sendStatus;
	}

	public double getShareLog() {
		return shareLog;
	}

	public void setShareLog(double shareLog) {
		this.shareLog = shareLog;
	}

	public double getShareLat() {
		return shareLat;
	}

	public void setShareLat(double shareLat) {
		this.shareLat = shareLat;
	}

	public String getShareAddress() {
		return shareAddress;
	}

	public void setShareAddress(String shareAddress) {
		this.shareAddress = shareAddress;
	}

	public int getNewMsgCount() {
		return newMsgCount;
	}

	public void setNewMsgCount(int newMsgCount) {
		this.newMsgCount = newMsgCount;
	}
}
