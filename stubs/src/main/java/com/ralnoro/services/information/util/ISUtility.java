/* Stand-in for the outside platform API (see README): metadata repository client, path lookup. */
package com.ralnoro.services.information.util;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.StoredObject;

import java.rmi.RemoteException;

public class ISUtility {

	/** The path of the object of an entity key "OMSOBJ:Type/id", or null for an unknown key. */
	public static PathUrl getPathFromEntityKey(UserContextInterface userContext, String key) throws ServiceException, RemoteException {
		if (key == null || !key.startsWith("OMSOBJ:"))
			return null;
		MetadataStore store = MetadataStore.getInstance();
		StoredObject object = store.get(key.substring(key.indexOf('/') + 1));
		return object == null ? null : new PathUrl(store.getPath(object));
	}
}
