/* Stand-in for the outside platform API (see README): a folder of scheduling objects. */
package com.ralnoro.scheduler.model;

public class SASFolder extends DisplayInfo {

	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
