/* Stand-in for the outside platform API (see README): the metadata server's XML request interface. */
package com.ralnoro.meta.SASOMI;

public interface IOMI {

	/**
	 * Takes one request element (GetTypes, GetRepositories) and gives it back with its output
	 * elements filled; an unknown request throws IllegalArgumentException.
	 */
	String DoRequest(String inString);
}
