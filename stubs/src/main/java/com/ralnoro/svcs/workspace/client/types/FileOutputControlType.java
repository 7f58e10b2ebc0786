/* Stand-in for the outside platform API (see README): what a file listing gives of each file. */
package com.ralnoro.svcs.workspace.client.types;

public class FileOutputControlType {

	private boolean names;
	private boolean modTimes;

	public boolean isNames() {
		return names;
	}

	public void setNames(boolean names) {
		this.names = names;
	}

	public boolean isModTimes() {
		return modTimes;
	}

	public void setModTimes(boolean modTimes) {
		this.modTimes = modTimes;
	}
}
