/* Stand-in for the outside platform API (see README): compute (workspace) server client, a request to use an assigned libref. */
package com.ralnoro.svcs.workspace.client.types;

public class UseLibref {

	private String librefName;

	public String getLibrefName() {
		return librefName;
	}

	public void setLibrefName(String librefName) {
		this.librefName = librefName;
	}
}
