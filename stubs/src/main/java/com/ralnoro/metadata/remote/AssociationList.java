/* Stand-in for the outside platform API (see README): low-level metadata repository client, the objects of an association. */
package com.ralnoro.metadata.remote;

import java.util.ArrayList;
import java.util.Collection;

public class AssociationList extends ArrayList<Object> {

	private static final long serialVersionUID = 1L;

	public AssociationList(Collection<?> objects) {
		super(objects);
	}

	public void removeAllElements() {
		clear();
	}
}
