/*
 * Serializable bean for one repair request: up to five image references, a voice reference with
 * its time length, and when it was added. It has accessors only and checks no field.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class WcmCmsServiceRepair implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	/**
	 * The five image slots are separate fields rather than a list, so unused slots stay null and
	 * nothing here packs the filled ones to the front.
	 */
	private String img;
	private String img2;
	private String img3;
	private String img4;
	private String img5;
	private String contentVoice;
	/**
	 * contentTimeLength is a primitive int, so it reads 0 until set.
	 */
	private int contentTimeLength;
	private Timestamp addDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg2() {
		return img2;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public String getImg3() {
		return img3;
	}

	public void setImg3(String img3) {
		this.img3 = img3;
	}

	public String getImg4() {
		return img4;
	}

	public void setImg4(String img4) {
		this.img4 = img4;
	}

	public String getImg5() {
		return img5;
	}

	public void setImg5(String img5) {
		this.img5 = img5;
	}

	public String getContentVoice() {
		return contentVoice;
	}

	public void setContentVoice(String contentVoice) {
		this.contentVoice = contentVoice;
	}

	public int getContentTimeLength() {
		return contentTimeLength;
	}

	public void setContentTimeLength(int contentTimeLength) {
		this.contentTimeLength = contentTimeLength;
	}

	public Timestamp getAddDate() {
		return addDate;
	}

	public void setAddDate(Timestamp addDate) {
		this.addDate = addDate;
	}
}
