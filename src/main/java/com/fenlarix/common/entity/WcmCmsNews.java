/*
 * Serializable bean holding only an int id and a Timestamp addDate, each with a plain getter and
 * setter; addDate is null until set.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class WcmCmsNews implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private Timestamp addDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Timestamp getAddDate() {
		return addDate;
	}

	public void setAddDate(Timestamp addDate) {
		this.addDate = addDate;
	}
}
