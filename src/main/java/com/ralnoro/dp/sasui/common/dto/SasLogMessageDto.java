/*
 * Holds one log line and its type as two strings, with a readable toString.
 */
package com.ralnoro.dp.sasui.common.dto;

/**
 *	One classified line of a SAS log: the type is error, warning, note, code or data.
 */
public class SasLogMessageDto {

	private String type;

	private String line;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	@Override
	public String toString() {
		// Both values are quoted; a null value shows as null inside the quotes.
		return "SasLogMessageDto{" + "type='" + type + '\'' + ", line='" + line + '\'' + '}';
	}
}
