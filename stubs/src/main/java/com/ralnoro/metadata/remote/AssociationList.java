/* Stand-in for the outside platform API (see README): low-level metadata repository client, the objects of one association of an object. */
package com.ralnoro.metadata.remote;

import java.util.ArrayList;
import java.util.Collection;

public class AssociationList extends ArrayList<Object> {

	private static final long serialVersionUID = 1L;

	private String name;

	public AssociationList(Collection<?> objects) {
		super(objects);
	}

	public AssociationList(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The change state of the list; the stand-in keeps changes at once, so it needs none. */
	public void setState(int state) {
	}

	public void removeAllElements() {
		clear();
	}
}
