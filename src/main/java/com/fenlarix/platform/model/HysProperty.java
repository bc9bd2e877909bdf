/*
 * Holds a key with any value, plus a message that has a setter but no getter here.
 */
package com.fenlarix.platform.model;

/**
 * A key/value pair: request parameters, intent extras, and XML read results (key = result code,
 * value = id or object list, message = server message).
 */
public class HysProperty {

	private String key;

	private Object value;

	private String message;

	public HysProperty() {
	}

	/**
	 * The message stays null.
	 */
	public HysProperty(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
