/* Stand-in for the outside platform API (see README): compute (workspace) server client, a request to assign a libref. */
package com.ralnoro.svcs.workspace.client.types;

public class AssignLibrefType {

	private String librefName, engine, path, options;

	public String getLibrefName() {
		return librefName;
	}

	public void setLibrefName(String librefName) {
		this.librefName = librefName;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getOptions() {
		return options;
	}

	public void setOptions(String options) {
		this.options = options;
	}
}
