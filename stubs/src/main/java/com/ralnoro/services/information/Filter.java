/* Stand-in for the outside platform API (see README): metadata repository client, a search filter. */
package com.ralnoro.services.information;

public class Filter implements FilterInterface {

	private String type;
	private String searchString;
	private FilterComponent component;
	private String repository;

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

	public void setFilterComponent(FilterComponent component) {
		this.component = component;
	}

	public FilterComponent getFilterComponent() {
		return component;
	}

	/** The short id of the repository to search, or null for all. */
	public void setOMRRepository(String repository) {
		this.repository = repository;
	}

	public String getOMRRepository() {
		return repository;
	}

	/** The stand-in's search gives whole objects, so it needs neither the flags, the template nor the protocol. */
	public void setOMRFlags(int flags) {
	}

	public void setOMRTemplate(String template) {
	}

	public void addProtocol(String protocol) {
	}
}
