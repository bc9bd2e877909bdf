/*
 * Collects the text of one image entry; it has only setters, called one by one as each value is
 * read.
 */
package com.fenlarix.platform.model;

/**
 * An image entry read by TopImageXMLContentHandler.
 */
public class TopImage {

	private String id;

	private String title;

	private String imageUrl;

	private String srcUrl;

	private String pubTime;

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setSrcUrl(String srcUrl) {
		this.srcUrl = srcUrl;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}

}
