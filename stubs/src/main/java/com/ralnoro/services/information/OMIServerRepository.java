/* Stand-in for the outside platform API (see README): metadata repository client, a repository of the server. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.StoredMetadata;
import com.ralnoro.standin.metadata.StoredObject;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class OMIServerRepository implements RepositoryInterface {

	private final String id;

	public OMIServerRepository(String id) {
		this.id = id;
	}

	/** The repository object's 17-character id; characters 9 to 16 are its short id. */
	public String getDefaultRepositoryId() {
		return id;
	}

	private StoredObject object() {
		return MetadataStore.getInstance().get(id);
	}

	public String getISName() {
		return object().getName();
	}

	public MetadataInterface getIdentity() {
		return StoredMetadata.of(MetadataStore.getInstance(), object(), null);
	}

	/** The objects of this repository that the filter selects. */
	public List search(Filter filter) throws ServiceException {
		MetadataStore store = MetadataStore.getInstance();
		List<MetadataInterface> list = new ArrayList<MetadataInterface>();
		for (StoredObject o : OMIServer.select(store, filter)) {
			if (o.getRepositoryId().equals(object().getRepositoryId()))
				list.add(StoredMetadata.of(store, o, null));
		}
		return list;
	}

	public String getUrl() throws RemoteException {
		return "omr://localhost/" + getISName();
	}
}
