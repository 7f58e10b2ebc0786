/* Stand-in for the outside platform API (see README): metadata repository client, a search of the
 * public objects (those with a PublicType) the user may read, under every condition added. */
package com.ralnoro.services.information.search.impl;

import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.publicobject.BasePublicObject;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.search.SearchFilterInterface;
import com.ralnoro.standin.metadata.StoredObject;

import java.util.ArrayList;
import java.util.List;

public class SearchImpl {

	private final OMIServer server;
	private final List<SearchFilterInterface> filters = new ArrayList<SearchFilterInterface>();

	public SearchImpl(OMIServer server) {
		this.server = server;
	}

	public void addFilter(SearchFilterInterface filter) {
		filters.add(filter);
	}

	public List<PublicObjectInterface> search() {
		List<PublicObjectInterface> found = new ArrayList<PublicObjectInterface>();
		next: for (StoredObject o : server.getStore().all()) {
			if (o.getAttribute("PublicType") == null
					|| !server.getStore().getAuthorizations().isAuthorizedConnected(server.getUser(), o, "ReadMetadata"))
				continue;
			for (SearchFilterInterface f : filters) {
				if (!f.accepts(o))
					continue next;
			}
			found.add(new BasePublicObject(server.getStore(), o));
		}
		return found;
	}
}
