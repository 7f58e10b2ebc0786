/* Stand-in for the outside platform API (see README): metadata repository client, a repository of the server. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.StoredMetadata;
import com.ralnoro.standin.metadata.StoredObject;
import com.ralnoro.standin.signin.Credentials;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class OMIServerRepository implements OMIRepositoryInterface {

	private final String id;
	private final Credentials credentials;

	public OMIServerRepository(String id) {
		this(id, null);
	}

	/** With the credentials that a repository whose AuthDomain is another authentication domain needs. */
	public OMIServerRepository(String id, Credentials credentials) {
		this.id = id;
		this.credentials = credentials;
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

	/** The objects of this repository that the filter selects; first a sign-in to its AuthDomain, if it names one. */
	public List search(Filter filter) throws ServiceException {
		MetadataStore store = MetadataStore.getInstance();
		String domain = object().getAttribute("AuthDomain");
		if (domain != null) {
			if (credentials == null)
				throw new ServiceException("No credentials for the authentication domain " + domain);
			credentials.signInTo(domain);
		}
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
