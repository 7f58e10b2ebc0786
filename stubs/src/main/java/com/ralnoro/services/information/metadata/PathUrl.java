/* Stand-in for the outside platform API (see README): metadata repository client, an object's path. */
package com.ralnoro.services.information.metadata;

public class PathUrl {

	private final String displayPath;

	public PathUrl(String displayPath) {
		this.displayPath = displayPath;
	}

	public String getDisplayPath() {
		return displayPath;
	}

	/** The stand-in's names need no translation, so this is the display path too. */
	public String getAbsolutePath() {
		return displayPath;
	}
}
