/*
 * Lists the server components in metadata as transfer objects, through the session-based browse
 * helper. Components whose ClassIdentifier equals GRID_CLASSID, compared ignoring case, are given
 * the type GridServer.
 */
package com.ralnoro.adminClient.services;

import com.ralnoro.adminClient.services.remoteObjects.core.BaseDataTransferObject;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;

import java.util.ArrayList;
import java.util.List;

public class ServerService {

	String GRID_CLASSID = "C646B1C6-7994-4379-BC93-7DCB14C9799C";
		
	public ServerService() {
	}
	
	public BaseDataTransferObject[] getServers() {
		ArrayList<BaseDataTransferObject> objects = new ArrayList<BaseDataTransferObject>();

		int flags = 2188;
		String type = "ServerComponent";
		// doLightweightMetadataBrowse leaves the empty template off the filter but sets the type.
		List servers = ServiceUtil.doLightweightMetadataBrowse("", "", flags, type);

		for (int i = 0; i < servers.size(); i++) {
			BrowseMetadataInterface bmiObj = (BrowseMetadataInterface) servers.get(i);
			BaseDataTransferObject srv = new BaseDataTransferObject(bmiObj);
			String classId = bmiObj.get("ClassIdentifier").toString();
			if (classId.equalsIgnoreCase(GRID_CLASSID))
				srv.setType("GridServer");			
			
			objects.add(srv);
		}
		
		return objects.toArray(new BaseDataTransferObject[0]);
	}

}
