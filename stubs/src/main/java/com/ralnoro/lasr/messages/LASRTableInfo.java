/* Stand-in for the outside platform API (see README): a table loaded on a LASR server. */
package com.ralnoro.lasr.messages;

public class LASRTableInfo {

	private String name;
	private String owner;
	private long nrecs;
	private int nvars;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public long getNrecs() {
		return nrecs;
	}

	public void setNrecs(long nrecs) {
		this.nrecs = nrecs;
	}

	public int getNvars() {
		return nvars;
	}

	public void setNvars(int nvars) {
		this.nvars = nvars;
	}
}
