/*
 * Serializable bean holding an int id plus addDate and updateDate Timestamps, each with a plain
 * getter and setter. Nothing keeps updateDate at or after addDate, and either may be null.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class WcmCmsUsed implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private Timestamp addDate;
	private Timestamp updateDate;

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

	public Timestamp getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Timestamp updateDate) {
		this.updateDate = updateDate;
	}
}
