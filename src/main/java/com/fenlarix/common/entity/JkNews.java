/*
 * Serializable bean for one news item: title, summary, content, an image reference, a name and an
 * add date. It has plain accessors and no checks; an unset id reads 0 and unset text fields read
 * null.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

public class JkNews implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String title;
	private String summary;
	private String content;
	private String img;
	private String name;
	/**
	 * addDate is kept as a String, unlike the Timestamp addDate of other entities here, so no
	 * parsing or formatting happens in this class.
	 */
	private String addDate;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddDate() {
		return addDate;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}
}
