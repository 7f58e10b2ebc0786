/*
 * Flat copy of a content object's id, name, full name and path. Use the no-argument constructor
 * when fields are set one by one. The other constructor reads all four values from a SASContent
 * once, so later changes to that object are not reflected here.
 */
package com.ralnoro.dp.sasui.selfserve.dto;

import com.ralnoro.bicommon.selfserv.service.dto.SASContent;

/**
 * A content object (folder or library) as the self-service defaults describe it.
 */
public class SASContentInfo {

	private String id;
	private String name;
	private String fullname;
	private String path;

	public SASContentInfo() {
	}

	/**
	 * Reads each value through its getter, so a null content throws NullPointerException before
	 * any field is set.
	 */
	public SASContentInfo(SASContent content) {
		id = content.getId();
		name = content.getName();
		fullname = content.getFullname();
		path = content.getPath();
	}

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
