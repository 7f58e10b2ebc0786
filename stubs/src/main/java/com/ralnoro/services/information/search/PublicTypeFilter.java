/* Stand-in for the outside platform API (see README): metadata repository client, a search
 * condition: the object's public type is one of the list. */
package com.ralnoro.services.information.search;

import com.ralnoro.standin.metadata.StoredObject;

import java.util.List;

public class PublicTypeFilter implements SearchFilterInterface {

	private final List types;

	public PublicTypeFilter(List types) {
		this.types = types;
	}

	public boolean accepts(StoredObject object) {
		return types.contains(object.getAttribute("PublicType"));
	}
}
