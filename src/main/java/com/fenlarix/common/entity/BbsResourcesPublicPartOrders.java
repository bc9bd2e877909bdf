/*
 * Carries an order id, a last modification time and a distance as a serializable bean;
 * lastModifyDate stays null and distance 0.0 until a caller sets them.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class BbsResourcesPublicPartOrders implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private Timestamp lastModifyDate;
	private double distance;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Timestamp getLastModifyDate() {
		return lastModifyDate;
	}

	public void setLastModifyDate(Timestamp lastModifyDate) {
		this.lastModifyDate = lastModifyDate;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}
}
