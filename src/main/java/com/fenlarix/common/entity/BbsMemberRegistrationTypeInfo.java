/*
 * Serializable bean for one registration type: a type id, a text, a voice string and the voice's
 * time length. Each value is stored and returned unchanged.
 */
package com.fenlarix.common.entity;

import java.io.Serializable;

public class BbsMemberRegistrationTypeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private int typeId;
	private String registrationText;
	/**
	 * Kept as a plain string; no format is checked.
	 */
	private String registrationVoice;
	/**
	 * An int with no unit fixed in this class; 0 when never set.
	 */
	private int registrationVoiceTimeLength;

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getRegistrationText() {
		return registrationText;
	}

	public void setRegistrationText(String registrationText) {
		this.registrationText = registrationText;
	}

	public String getRegistrationVoice() {
		return registrationVoice;
	}

	public void setRegistrationVoice(String registrationVoice) {
		this.registrationVoice = registrationVoice;
	}

	public int getRegistrationVoiceTimeLength() {
		return registrationVoiceTimeLength;
	}

	public void setRegistrationVoiceTimeLength(int registrationVoiceTimeLength) {
		this.registrationVoiceTimeLength = registrationVoiceTimeLength;
	}
}
