/* Stand-in for the outside platform API (see README): metadata repository client, a search filter. */
package com.ralnoro.services.information;

public class Filter {

	private String type;
	private String searchString;

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	/** The search string of the protocol; the metadata server reads the "omi" one, an XMLSELECT. */
	public void setExplicitSearchString(String protocol, String searchString) {
		this.searchString = searchString;
	}

	public String getExplicitSearchString() {
		return searchString;
	}

	/** The stand-in's search gives whole objects, so it needs neither the flags nor the template. */
	public void setOMRFlags(int flags) {
	}

	public void setOMRTemplate(String template) {
	}
}
