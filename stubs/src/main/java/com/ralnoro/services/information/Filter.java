/* Stand-in for the outside platform API (see README): metadata repository client, a search filter. */
package com.ralnoro.services.information;

import com.ralnoro.standin.metadata.XmlSelect;

public class Filter implements FilterInterface {

	private String type;
	private String searchString;
	private FilterComponent component;
	private String repository;
	private String template;
	private int flags;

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

	/** The explicit search string, else the XMLSELECT element in the template. */
	public String getExplicitSearchString() {
		if ((searchString == null || searchString.isEmpty()) && XmlSelect.in(template) != null)
			return XmlSelect.in(template);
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

	/** The search flags; the stand-in reads only 16, which includes the type's subtypes. */
	public void setOMRFlags(int flags) {
		this.flags = flags;
	}

	public int getOMRFlags() {
		return flags;
	}

	/** The template; the stand-in reads only an XMLSELECT in it. */
	public void setOMRTemplate(String template) {
		this.template = template;
	}

	/** The stand-in's search reads no protocol. */
	public void addProtocol(String protocol) {
	}
}
