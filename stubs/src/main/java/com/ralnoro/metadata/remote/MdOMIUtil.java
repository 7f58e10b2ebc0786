/* Stand-in for the outside metadata object model (see README): repository-wide searches. */
package com.ralnoro.metadata.remote;

import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.RemoteObjects;
import com.ralnoro.standin.metadata.StoredObject;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class MdOMIUtil {

	private final MetadataStore metadata;

	public MdOMIUtil(MetadataStore metadata) {
		this.metadata = metadata;
	}

	/** The server-side utility; the stand-in always has it. */
	public Object getOMIUtility() {
		return this;
	}

	/** The repositories, as CMetadata objects. */
	public List getRepositories() throws MdException, RemoteException {
		List<Object> list = new ArrayList<Object>();
		for (StoredObject o : metadata.all()) {
			if (o.getType().equals(MetadataStore.REPOSITORY_TYPE))
				list.add(RemoteObjects.wrap(o, null));
		}
		return list;
	}

	/** The objects of the type in the repository (its 17-character id) that the XMLSELECT selects. */
	public List getMetadataObjectsSubset(MdObjectStore store, String reposFQID, String type, int flags, String xmlSelect) throws MdException, RemoteException {
		String reposId = reposFQID.substring(reposFQID.indexOf('.') + 1);
		List<Object> list = new ArrayList<Object>();
		try {
			for (StoredObject o : metadata.search(type, xmlSelect)) {
				if (o.getRepositoryId().equals(reposId))
					list.add(RemoteObjects.wrap(o, store));
			}
		} catch (IllegalArgumentException e) {
			throw new MdException(e.getMessage());
		}
		return list;
	}
}
