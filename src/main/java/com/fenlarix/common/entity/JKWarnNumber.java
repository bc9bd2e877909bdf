/*
 * Holds three independent int counts, bp, ear and glu, in a serializable bean; each starts at 0
 * and changes only through its own setter, and no total is kept.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

public class JKWarnNumber implements Serializable {
	private static final long serialVersionUID = 1L;
	private int bpCount;
	private int earCount;
	private int gluCount;

	public int getBpCount() {
		return bpCount;
	}

	public void setBpCount(int bpCount) {
		this.bpCount = bpCount;
	}

	public int getEarCount() {
		return earCount;
	}

	public void setEarCount(int earCount) {
		this.earCount = earCount;
	}

	public int getGluCount() {
		return gluCount;
	}

	public void setGluCount(int gluCount) {
		this.gluCount = gluCount;
	}
}
