/*
 * Carries one request as a single serializable unit: two int codes, for the namespace and the
 * method, plus a Serializable payload, each read and written through plain getters and setters.
 */
package com.fenlarix.socket.object;

import java.io.Serializable;

public class SerializableObject implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	// 请求的命名空间
	private int reuqestNameSpace;
	
	// 请求的方法
	private int reuqestMethod;
	
	/**
	 * Typed as Serializable so the whole object can go through Java serialization; nothing stops
	 * it from being null.
	 */
	private Serializable serialObject;

	public int getReuqestNameSpace() {
		return reuqestNameSpace;
	}

	public void setReuqestNameSpace(int reuqestNameSpace) {
		this.reuqestNameSpace = reuqestNameSpace;
	}

	public int getReuqestMethod() {
		return reuqestMethod;
	}

	public void setReuqestMethod(int reuqestMethod) {
		this.reuqestMethod = reuqestMethod;
	}

	public Serializable getSerialObject() {
		return serialObject;
	}

	public void setSerialObject(Serializable serialObject) {
		this.serialObject = serialObject;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
