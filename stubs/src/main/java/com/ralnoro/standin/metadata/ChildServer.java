package com.ralnoro.standin.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.UserFolderType;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PersonInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the metadata repository server: a child server, one transaction. Its objects are
 * the store's, and changes go to the store at once; the store's state when the child was made, or
 * when its changes were last kept (commit, or update of one of its objects), is what rollback
 * brings back, so changes others made meanwhile go with a rollback too.
 */
public class ChildServer implements ChildServerInterface {

	private final OMIServer parent;
	private final MetadataStore store;
	private Object snapshot;
	private boolean pending;

	public ChildServer(OMIServer parent) {
		this(parent, MetadataStore.getInstance());
	}

	public ChildServer(OMIServer parent, MetadataStore store) {
		this.parent = parent;
		this.store = store;
		snapshot = store.snapshot();
	}

	public MetadataInterface fetch(String key) {
		return MdObjects.info(store.get(key), this);
	}

	public MetadataInterface fetch(String key, boolean refresh) {
		return fetch(key);
	}

	public List search(Filter filter) throws ServiceException, RemoteException {
		List<MetadataInterface> list = new ArrayList<MetadataInterface>();
		for (StoredObject o : parent.find(filter))
			list.add(MdObjects.info(o, this));
		return list;
	}

	/** A new object of the type in the repository (its long or short id), kept until rollback. */
	public MetadataInterface newMetadata(String reposId, String name, String type) {
		return MdObjects.info(MdObjects.create(reposId, type, name), this);
	}

	/** Called before a pending change (authorizations, templates applied). */
	void changing() {
		pending = true;
	}

	/** The changes are kept. */
	void keep() {
		MdObjects.written();
		snapshot = store.snapshot();
		pending = false;
	}

	void commit() {
		keep();
	}

	/** Whether changes wait for commit or rollback. */
	boolean hasPendingChanges() {
		return pending;
	}

	/** The changes are dropped, the transaction goes on. */
	void discard() {
		store.restore(snapshot);
		pending = false;
	}

	public void rollback() {
		discard();
	}

	public void destroy() {
	}

	public RepositoryInterface getFoundationRepository() throws ServiceException, RemoteException {
		return parent.getFoundationRepository();
	}

	public boolean isAuthorized(String context, String resource, String permission) throws ServiceException, RemoteException {
		return parent.isAuthorized(context, resource, permission);
	}

	public ChildServerInterface newChild(boolean fetchFromParent) {
		return new ChildServer(parent, store);
	}

	public PersonInterface getPerson() throws ServiceException, RemoteException {
		return parent.getPerson();
	}

	public FolderInterface getHomeFolder(Object locale, UserFolderType type, Object options) throws ServiceException, RemoteException {
		return parent.getHomeFolder(locale, type, options);
	}

	public String getHost() {
		return parent.getHost();
	}

	public int getPort() {
		return parent.getPort();
	}

	public String getDomain() {
		return parent.getDomain();
	}
}
