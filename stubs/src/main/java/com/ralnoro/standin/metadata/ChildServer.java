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
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stand-in for the metadata repository server: a child server, one transaction. Its objects are
 * the store's, and changes go to the store at once; the transaction records what it changed (the
 * objects it made, the attributes and associations it changed, the objects it deleted) until its
 * changes are kept (commit, or update of one of its objects), and rollback undoes just those.
 * Objects it makes with newMetadata are new ("$" ids) until written. Its object store holds the
 * objects removed from it until its changes are kept.
 */
public class ChildServer implements ChildServerInterface {

	private final OMIServer parent;
	private final MetadataStore store;
	private final ObjectStore objectStore = new ObjectStore(null);
	/** Since the changes were last kept: values before the first change, objects made and deleted. */
	private final Map<StoredObject, Map<String, String>> attributes = new LinkedHashMap<StoredObject, Map<String, String>>();
	private final Map<StoredObject, Map<String, List<StoredObject>>> associations = new LinkedHashMap<StoredObject, Map<String, List<StoredObject>>>();
	private final Set<StoredObject> made = new LinkedHashSet<StoredObject>();
	private final Set<StoredObject> deleted = new LinkedHashSet<StoredObject>();

	public ChildServer(OMIServer parent) {
		this(parent, MetadataStore.getInstance());
	}

	public ChildServer(OMIServer parent, MetadataStore store) {
		this.parent = parent;
		this.store = store;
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

	/** A new object of the type in the repository (its long or short id), new until written. */
	public MetadataInterface newMetadata(String reposId, String name, String type) {
		StoredObject o = MdObjects.create(reposId, type, name);
		made(this, o);
		return MdObjects.info(o, this);
	}

	ObjectStore getObjectStore() {
		return objectStore;
	}

	/** Records the attribute's value before the transaction changes it (nothing without a transaction). */
	static void changing(ChildServer child, StoredObject o, String attribute) {
		if (child == null)
			return;
		synchronized (child.store) {
			if (child.made.contains(o))
				return;
			Map<String, String> before = child.attributes.computeIfAbsent(o, k -> new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER));
			if (!before.containsKey(attribute))
				before.put(attribute, o.getAttribute(attribute));
		}
	}

	/** Records the association's members before the transaction changes it. */
	static void changingAssociation(ChildServer child, StoredObject o, String association) {
		if (child == null)
			return;
		synchronized (child.store) {
			if (!child.made.contains(o))
				child.associations.computeIfAbsent(o, k -> new TreeMap<String, List<StoredObject>>(String.CASE_INSENSITIVE_ORDER)).putIfAbsent(association, new ArrayList<StoredObject>(o.getAssociation(association)));
		}
	}

	/** Records an object the transaction made. */
	static void made(ChildServer child, StoredObject o) {
		if (child != null) {
			synchronized (child.store) {
				child.made.add(o);
			}
		}
	}

	/** Records an object the transaction deletes, with the associations that hold it. */
	static void deleting(ChildServer child, StoredObject o) {
		if (child == null)
			return;
		synchronized (child.store) {
			if (child.made.remove(o))
				return;
			for (StoredObject holder : child.store.all()) {
				for (String association : holder.associationsHolding(o))
					changingAssociation(child, holder, association);
			}
			child.deleted.add(o);
		}
	}

	/** The changes are kept: the objects removed from the object store are deleted. */
	void keep() {
		objectStore.write();
		synchronized (store) {
			attributes.clear();
			associations.clear();
			deleted.clear();
			made.removeIf(o -> !store.isNew(o));
		}
	}

	void commit() {
		keep();
	}

	/** The changes are undone, the transaction goes on. */
	void discard() {
		objectStore.discard();
		synchronized (store) {
			for (StoredObject o : deleted)
				store.add(o);
			for (Map.Entry<StoredObject, Map<String, String>> e : attributes.entrySet()) {
				for (Map.Entry<String, String> a : e.getValue().entrySet())
					e.getKey().setAttribute(a.getKey(), a.getValue());
			}
			for (Map.Entry<StoredObject, Map<String, List<StoredObject>>> e : associations.entrySet()) {
				for (Map.Entry<String, List<StoredObject>> a : e.getValue().entrySet())
					e.getKey().setAssociation(a.getKey(), a.getValue());
			}
			for (StoredObject o : made)
				store.delete(o);
			attributes.clear();
			associations.clear();
			deleted.clear();
			made.clear();
		}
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
