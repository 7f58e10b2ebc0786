/* Stand-in for the outside platform API (see README): a content object (folder or library). */
package com.ralnoro.bicommon.selfserv.service.dto;

public class SASContent {

	private String id;
	private String name;
	private String fullname;
	private String path;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
