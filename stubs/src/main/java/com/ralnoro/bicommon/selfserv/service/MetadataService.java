/* Stand-in for the self-service import's metadata service (see README): libraries of the metadata repository stand-in. */
package com.ralnoro.bicommon.selfserv.service;

import com.ralnoro.bicommon.selfserv.service.dto.SASContent;
import com.ralnoro.standin.analytics.AnalyticsServers;
import com.ralnoro.standin.metadata.StoredObject;

public class MetadataService {

	private final AnalyticsServers servers = AnalyticsServers.getInstance();

	public String getLibraryEngine(String libraryId) {
		StoredObject l = servers.object(libraryId, "SASLibrary");
		return l == null ? null : l.getAttribute("Engine");
	}

	/** The first analytics library the user may write, or null. */
	public SASContent getDefaultLasrLibrary() {
		for (StoredObject l : servers.libraries(AnalyticsServers.ENGINE)) {
			if (servers.mayWrite(l))
				return content(servers, l);
		}
		return null;
	}

	public static SASContent content(AnalyticsServers servers, StoredObject o) {
		SASContent c = new SASContent();
		c.setId(o.getId());
		c.setName(o.getName());
		c.setFullname(servers.store().getPath(o));
		c.setPath(c.getFullname().substring(0, c.getFullname().lastIndexOf('/')));
		return c;
	}
}
