/* Stand-in for the outside platform API (see README): metadata repository object model, the objects
 * of one association of an object. */
package com.ralnoro.metadata.remote;

import java.util.Collection;
import java.util.Vector;

public class AssociationList extends Vector {

	private String name;

	public AssociationList(String name) {
		this.name = name;
	}

	public AssociationList(Collection<?> objects) {
		super(objects);
	}

	public String getName() {
		return name;
	}

	/** The change state of the list; the stand-in keeps changes at once, so it needs none. */
	public void setState(int state) {
	}
}
