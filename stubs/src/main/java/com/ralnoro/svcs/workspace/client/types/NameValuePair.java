/* Stand-in for the outside platform API (see README): compute (workspace) server client types. */
package com.ralnoro.svcs.workspace.client.types;

public class NameValuePair {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
