/* Stand-in for the outside platform API (see README): metadata repository client, a repository's name and id. */
package com.ralnoro.services.information;

public class RepositoryInfo {

	private final String name;
	private final String fqid;

	public RepositoryInfo(String name, String fqid) {
		this.name = name;
		this.fqid = fqid;
	}

	public String getName() {
		return name;
	}

	public String getFqid() {
		return fqid;
	}
}
