/* Stand-in for the outside platform API (see README): metadata repository client, a search
 * condition: the name (with includeDescription also the description) contains the text, ignoring case. */
package com.ralnoro.services.information.search;

import com.ralnoro.standin.metadata.StoredObject;

public class ObjectNameFilter implements SearchFilterInterface {

	private final String text;
	private final boolean includeDescription;

	public ObjectNameFilter(String text, boolean includeDescription) {
		this.text = text.toLowerCase();
		this.includeDescription = includeDescription;
	}

	public boolean accepts(StoredObject object) {
		return contains(object.getName()) || (includeDescription && contains(object.getAttribute("Desc")));
	}

	private boolean contains(String value) {
		return value != null && value.toLowerCase().contains(text);
	}
}
