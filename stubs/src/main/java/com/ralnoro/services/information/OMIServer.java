/* Stand-in for the outside platform API (see README): metadata repository client, one user's
 * connection to the in-memory metadata server (com.ralnoro.standin.metadata). */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdOMRConnection;
import com.ralnoro.services.information.metadata.RootFolderInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptor;
import com.ralnoro.standin.metadata.OMIRequests;
import com.ralnoro.standin.metadata.StoredMetadata;
import com.ralnoro.standin.metadata.StoredMetadataTypes;
import com.ralnoro.standin.metadata.StoredObject;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class OMIServer implements ServerInterface, MetadataServerInterface {

	private final MetadataStore store;
	private final StoredObject user;

	public OMIServer(MetadataStore store, StoredObject user) {
		this.store = store;
		this.user = user;
	}

	public List getRepositoryInfo() throws ServiceException, RemoteException {
		List<RepositoryInfo> list = new ArrayList<RepositoryInfo>();
		for (StoredObject o : store.all()) {
			if (o.getType().equals(MetadataStore.REPOSITORY_TYPE))
				list.add(new RepositoryInfo(o.getName(), o.getId()));
		}
		return list;
	}

	public RepositoryInterface getFoundationRepository() throws ServiceException, RemoteException {
		List<StoredObject> found = store.find(MetadataStore.REPOSITORY_TYPE, "RepositoryType", "FOUNDATION");
		return found.isEmpty() ? null : new OMIServerRepository(found.get(0).getId());
	}

	public boolean isAuthorized(String context, String resource, String permission) throws ServiceException, RemoteException {
		StoredObject object = resource.startsWith("REPOSID:") ? store.getRepository(resource.substring(8)) : store.get(resource);
		if (object == null)
			throw new ServiceException("No such resource: " + resource);
		return store.getAuthorizations().isAuthorized(user, object, permission);
	}

	/** A list of BrowseMetadataInterface objects. */
	public List browseSearch(Filter filter) throws ServiceException, RemoteException {
		List<BrowseMetadata> list = new ArrayList<BrowseMetadata>();
		for (StoredObject o : find(filter))
			list.add(new BrowseMetadata(store, o));
		return list;
	}

	/** A list of MetadataInterface objects. */
	public List search(Filter filter) throws ServiceException, RemoteException {
		List<MetadataInterface> list = new ArrayList<MetadataInterface>();
		for (StoredObject o : find(filter))
			list.add(new StoredMetadata(o));
		return list;
	}

	private List<StoredObject> find(Filter filter) throws ServiceException {
		try {
			return store.search(filter.getType(), filter.getExplicitSearchString());
		} catch (IllegalArgumentException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	/** key: "id/Type", an id, or an entity key "OMSOBJ:Type/id"; null when there is no such object. */
	public MetadataInterface fetch(String key, boolean refresh) throws ServiceException, RemoteException {
		StoredObject o = store.get(key != null && key.startsWith("OMSOBJ:") ? key.substring(key.indexOf('/') + 1) : key);
		return o == null ? null : StoredMetadataTypes.of(o);
	}

	// objects, plug-ins and metadata queries

	public static final String HOST_PROPERTY = "metadata.server.host";
	public static final String PORT_PROPERTY = "metadata.server.port";

	public MetadataStore getStore() {
		return store;
	}

	public StoredObject getUser() {
		return user;
	}

	/**
	 * The connected user, the user classes of its UserClass attribute (comma list), and as the
	 * signed-in user id the UserID of its first Login, else its name.
	 */
	public IdentityInfo getIdentityInfo() {
		String userClass = user.getAttribute("UserClass");
		List<String> classes = new ArrayList<String>();
		if (userClass != null) {
			for (String c : userClass.split(","))
				classes.add(c.trim());
		}
		List<StoredObject> logins = user.getAssociation("Logins");
		String userId = logins.isEmpty() ? user.getName() : logins.get(0).getAttribute("UserID");
		return new IdentityInfo(user.getName(), user.getId(), user.getType(), classes, userId);
	}

	public String getHost() {
		return System.getProperty(HOST_PROPERTY, "localhost");
	}

	public int getPort() {
		return Integer.parseInt(System.getProperty(PORT_PROPERTY, "8561"));
	}

	public MetadataInterface fetch(String key) throws ServiceException, RemoteException {
		return fetch(key, true);
	}

	/** The connection of this user, with its XML request handle. */
	public MdFactory getMdFactory() {
		return new MdFactory(new MdOMRConnection(new OMIRequests(store, user)));
	}

	/** The object of public type RootFolder. */
	public RootFolderInterface getRootFolder() throws ServiceException, RemoteException {
		for (StoredObject o : store.all()) {
			if (StoredMetadataTypes.ROOT_FOLDER.equals(o.getAttribute("PublicType")))
				return (RootFolderInterface) StoredMetadataTypes.of(o);
		}
		throw new ServiceException("No root folder");
	}

	/** The public type a TypeDefinition object of the store defines, or null. */
	public TypeDescriptor getTypeDescriptor(String publicType) throws ServiceException, RemoteException {
		List<StoredObject> found = store.find("TypeDefinition", "Name", publicType);
		return found.isEmpty() ? null : new TypeDescriptor(found.get(0).getName(), found.get(0).getAttribute("MetadataType"));
	}
}
