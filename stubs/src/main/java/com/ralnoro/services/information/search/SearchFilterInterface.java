/* Stand-in for the outside platform API (see README): metadata repository client, a search condition. */
package com.ralnoro.services.information.search;

import com.ralnoro.standin.metadata.StoredObject;

public interface SearchFilterInterface {

	boolean accepts(StoredObject object);
}
