/* Stand-in for the outside platform API (see README): the files of a listing: their names and modification times (ms). */
package com.ralnoro.svcs.workspace.client.types;

import java.util.List;

public class ListFilesResponse {

	private List<String> names;
	private List<Long> modTimes;

	public List<String> getNames() {
		return names;
	}

	public void setNames(List<String> names) {
		this.names = names;
	}

	public List<Long> getModTimes() {
		return modTimes;
	}

	public void setModTimes(List<Long> modTimes) {
		this.modTimes = modTimes;
	}
}
