/*
 * Serializable bean for one product listing: an int id, the model, brand and category names as
 * text, and a publish Timestamp. It has accessors only and no checks.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class WcmCmsProduct implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String modelName;
	private String brandName;
	private String catName;
	/**
	 * pubDate may be null, and nothing here orders or formats it.
	 */
	private Timestamp pubDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}

	public Timestamp getPubDate() {
		return pubDate;
	}

	public void setPubDate(Timestamp pubDate) {
		this.pubDate = pubDate;
	}
}
