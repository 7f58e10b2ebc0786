package com.ralnoro.standin.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the metadata repository server: a child transaction. Its objects are the store's;
 * before the first pending change made through it (authorizations, templates applied) it takes a
 * snapshot of the store. commit or update keeps the changes (drops the snapshot), rollback brings
 * the snapshot back; so changes others made meanwhile go with a rollback too.
 */
public class ChildServer implements ChildServerInterface {

	private final OMIServer parent;
	private final MetadataStore store;
	private Object snapshot;

	public ChildServer(OMIServer parent, MetadataStore store) {
		this.parent = parent;
		this.store = store;
	}

	public MetadataInterface fetch(String key) {
		return StoredMetadata.of(store, store.get(key), this);
	}

	public List search(Filter filter) throws ServiceException, RemoteException {
		List<MetadataInterface> list = new ArrayList<MetadataInterface>();
		for (StoredObject o : parent.find(filter))
			list.add(StoredMetadata.of(store, o, this));
		return list;
	}

	/** Called before a pending change. */
	void changing() {
		if (snapshot == null)
			snapshot = store.snapshot();
	}

	/** The pending changes are kept. */
	void keep() {
		snapshot = null;
	}

	/** Whether changes wait for commit or rollback. */
	boolean hasPendingChanges() {
		return snapshot != null;
	}

	/** The pending changes are dropped, the transaction goes on. */
	void discard() {
		if (snapshot != null)
			store.restore(snapshot);
		snapshot = null;
	}

	public void rollback() {
		discard();
	}
}
