/*
 * Serializable data bean for one ads record. It holds an id, six numbered groups of title,
 * summary, image URL and link (the first unnumbered, then 2 to 6), plus an author, a send date, a
 * message count, width, height and read and new flags. Every setter stores its value as given and
 * every getter returns the stored value, with no checks or conversions.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class BbsAds implements Serializable {
	/**
	 * A fixed version id, so adding or removing fields does not change the id that Java
	 * serialization checks when it reads an older stream.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 0 until set; nothing in this class assigns ids.
	 */
	private int id;
	/**
	 * Group one. Groups 2 to 6 below repeat the same four fields with a numeric suffix, and each
	 * group is independent, so any of them may be null.
	 */
	private String title;
	private String summary;
	private String imgUrl;
	private String url;
	/**
	 * Group two starts here.
	 */
	private String title2;
	private String summary2;
	private String imgUrl2;
	private String url2;
	private String title3;
	private String summary3;
	private String imgUrl3;
	private String url3;
	private String title4;
	private String summary4;
	private String imgUrl4;
	private String url4;
	private String title5;
	private String summary5;
	private String imgUrl5;
	private String url5;
	private String title6;
	private String summary6;
	private String imgUrl6;
	private String url6;
	private String author;
	/**
	 * A java.sql.Timestamp, which is serializable; null until set.
	 */
	private Timestamp sendDate;
	/**
	 * int fields, including width and height below, are 0 when never set.
	 */
	private int messageCount;
	private int width;
	private int height;
	/**
	 * Public, so it can be read and written directly as well as through isRead and setRead, which
	 * touch the same field.
	 */
	public boolean isRead;
	/**
	 * Unlike isRead, this flag is reachable only through isNew and setNew.
	 */
	private boolean isNew;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public String getSummary2() {
		return summary2;
	}

	public void setSummary2(String summary2) {
		this.summary2 = summary2;
	}

	public String getImgUrl2() {
		return imgUrl2;
	}

	public void setImgUrl2(String imgUrl2) {
		this.imgUrl2 = imgUrl2;
	}

	public String getUrl2() {
		return url2;
	}

	public void setUrl2(String url2) {
		this.url2 = url2;
	}

	public String getTitle3() {
		return title3;
	}

	public void setTitle3(String title3) {
		this.title3 = title3;
	}

	public String getSummary3() {
		return summary3;
	}

	public void setSummary3(String summary3) {
		this.summary3 = summary3;
	}

	public String getImgUrl3() {
		return imgUrl3;
	}

	public void setImgUrl3(String imgUrl3) {
		this.imgUrl3 = imgUrl3;
	}

	public String getUrl3() {
		return url3;
	}

	public void setUrl3(String url3) {
		this.url3 = url3;
	}

	public String getTitle4() {
		return title4;
	}

	public void setTitle4(String title4) {
		this.title4 = title4;
	}

	public String getSummary4() {
		return summary4;
	}

	public void setSummary4(String summary4) {
		this.summary4 = summary4;
	}

	public String getImgUrl4() {
		return imgUrl4;
	}

	public void setImgUrl4(String imgUrl4) {
		this.imgUrl4 = imgUrl4;
	}

	public String getUrl4() {
		return url4;
	}

	public void setUrl4(String url4) {
		this.url4 = url4;
	}

	public String getTitle5() {
		return title5;
	}

	public void setTitle5(String title5) {
		this.title5 = title5;
	}

	public String getSummary5() {
		return summary5;
	}

	public void setSummary5(String summary5) {
		this.summary5 = summary5;
	}

	public String getImgUrl5() {
		return imgUrl5;
	}

	public void setImgUrl5(String imgUrl5) {
		this.imgUrl5 = imgUrl5;
	}

	public String getUrl5() {
		return url5;
	}

	public void setUrl5(String url5) {
		this.url5 = url5;
	}

	public String getTitle6() {
		return title6;
	}

	public void setTitle6(String title6) {
		this.title6 = title6;
	}

	public String getSummary6() {
		return summary6;
	}

	public void setSummary6(String summary6) {
		this.summary6 = summary6;
	}

	public String getImgUrl6() {
		return imgUrl6;
	}

	public void setImgUrl6(String imgUrl6) {
		this.imgUrl6 = imgUrl6;
	}

	public String getUrl6() {
		return url6;
	}

	public void setUrl6(String url6) {
		this.url6 = url6;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * Returns the stored Timestamp object itself, so changes made through the returned object show
	 * up in this bean.
	 */
	public Timestamp getSendDate() {
		return sendDate;
	}

	public void setSendDate(Timestamp sendDate) {
		this.sendDate = sendDate;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * A bean-style boolean getter, so tools that follow JavaBeans naming see this as a property
	 * named read.
	 */
	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	public boolean isNew() {
		return isNew;
	}

	/**
	 * Pairs with isNew as the bean property new.
	 */
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
}
