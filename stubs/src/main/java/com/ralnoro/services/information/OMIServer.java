/* Stand-in for the outside platform API (see README): metadata repository client, one user's
 * connection to the in-memory metadata server (com.ralnoro.standin.metadata). */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.standin.metadata.ChildServer;
import com.ralnoro.standin.metadata.MdObjects;
import com.ralnoro.standin.metadata.ObjectStore;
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
			list.add(MdObjects.info(o, null));
		return list;
	}

	private List<StoredObject> find(Filter filter) throws ServiceException {
		try {
			if ((filter.getOMRFlags() & 16) == 0)
				return store.search(filter.getType(), filter.getExplicitSearchString());
			List<StoredObject> found = new ArrayList<StoredObject>();
			for (StoredObject o : store.search(null, filter.getExplicitSearchString())) {
				if (MdObjects.isSubtype(o.getType(), filter.getType()))
					found.add(o);
			}
			return found;
		} catch (IllegalArgumentException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	public MetadataInterface fetch(String key, boolean refresh) throws ServiceException, RemoteException {
		return MdObjects.info(store.get(key), null);
	}

	public MdFactory getMdFactory() {
		return ObjectStore.INSTANCE;
	}

	/** The top folder: the folder (Tree) of TreeType RootFolder. */
	public FolderInterface getRootFolder() {
		List<StoredObject> found = store.find("Tree", "TreeType", "RootFolder");
		return found.isEmpty() ? null : (FolderInterface) MdObjects.info(found.get(0), null);
	}

	public ChildServerInterface newChild(boolean fetchFromParent) {
		return new ChildServer(this);
	}

	public void destroy() {
	}

	public PersonInterface getPerson() {
		return (PersonInterface) MdObjects.info(user, null);
	}

	/** The user's folder "My Folder" in the folder named after the user. */
	public FolderInterface getHomeFolder(Object locale, UserFolderType type, Object options) {
		for (StoredObject o : store.find("Tree", "Name", type.getName())) {
			StoredObject parent = store.getParent(o);
			if (parent != null && user.getName().equals(parent.getName()))
				return (FolderInterface) MdObjects.info(o, null);
		}
		return null;
	}

	/** The metadata server's host, the setting metadata.host (default localhost). */
	public String getHost() {
		return System.getProperty("metadata.host", "localhost");
	}

	/** The metadata server's port, the setting metadata.port (default 8561). */
	public int getPort() {
		return Integer.getInteger("metadata.port", 8561);
	}}
