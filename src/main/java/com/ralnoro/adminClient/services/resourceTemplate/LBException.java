/*
 * Checked exception carrying a message, a type string and an optional data string; the
 * two-argument constructor leaves the data null, and errcode stays 0.
 */
package com.ralnoro.adminClient.services.resourceTemplate;

public class LBException extends Exception {
	public int errcode = 0;
	public String _type;
	public String _data;

	private static final long serialVersionUID = 1L;

	public LBException(String msg, String type) {
		this(msg, null, type);
	}

	public LBException(String msg, String data, String type) {
		super(msg);
		_type = type;
		_data = data;
	}
}
