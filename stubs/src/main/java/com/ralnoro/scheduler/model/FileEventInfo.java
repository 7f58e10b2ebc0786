/* Stand-in for the outside platform API (see README): an event on a file. */
package com.ralnoro.scheduler.model;

public class FileEventInfo extends DisplayInfo {

	private String fileName;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
