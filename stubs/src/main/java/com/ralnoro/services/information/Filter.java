/* Stand-in for the outside platform API (see README): metadata repository client, a search filter. */
package com.ralnoro.services.information;

public class Filter {

	private String type;
	private String searchString;
	private int flags;
	private String template;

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

	public void setOMRFlags(int flags) {
		this.flags = flags;
	}

	public void setOMRTemplate(String template) {
		this.template = template;
	}
}
