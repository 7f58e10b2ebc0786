/* Stand-in for the outside platform API (see README): a directory of a server. */
package com.ralnoro.scheduler.model;

public class DirectoryInfo extends DisplayInfo {

	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
