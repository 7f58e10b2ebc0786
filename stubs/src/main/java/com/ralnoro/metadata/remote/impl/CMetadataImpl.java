/* Stand-in for the outside platform API (see README): low-level metadata repository client, an
 * object of the in-memory store (com.ralnoro.standin.metadata), answering as its object of the
 * metadata object model (MdObjects) does. */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.standin.metadata.MdObjects;
import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.StoredObject;

import java.rmi.RemoteException;
import java.util.Map;

public class CMetadataImpl implements Root {

	protected final MetadataStore store;
	protected final StoredObject object;
	private final Root remote;

	public CMetadataImpl(MetadataStore store, StoredObject object) {
		this.store = store;
		this.object = object;
		this.remote = MdObjects.remote(object);
	}

	public StoredObject getStoredObject() {
		return object;
	}

	public String getCMetadataType() {
		return object.getType();
	}

	public String getFQID() {
		return object.getId();
	}

	public String getId() {
		return object.getId();
	}

	public String getName() {
		return object.getName();
	}

	public void setName(String name) {
		object.setAttribute("Name", name);
	}

	public String getDesc() {
		return object.getAttribute("Desc");
	}

	public String getRepositoryID() {
		return object.getRepositoryId();
	}

	public Map getAssocsWA() throws RemoteException {
		return remote.getAssocsWA();
	}

	public MdObjectStore getObjectStore() throws RemoteException {
		return remote.getObjectStore();
	}

	/**
	 * The given store is ignored here, so getObjectStore keeps answering from the object-model
	 * object rather than returning this store.
	 */
	public void setObjectStore(MdObjectStore store) {
	}

	public AssociationList getProperties() throws RemoteException, MdException {
		return remote.getProperties();
	}

	public AssociationList getPropertySets() throws RemoteException {
		return remote.getPropertySets();
	}

	public AssociationList getPropertySets(boolean create) throws RemoteException {
		return remote.getPropertySets(create);
	}

	public AssociationList getGroups() throws RemoteException {
		return remote.getGroups();
	}

	public AssociationList getTrees() throws RemoteException {
		return remote.getTrees();
	}

	/**
	 * Fixed at false in this stub, even for an object just created, whereas the platform's object
	 * answers true until its creation is written to the server.
	 */
	public boolean isNewObject() {
		return false;
	}

	public void updateMetadataAll() throws RemoteException, MdException {
	}

	public void delete() {
		store.delete(object);
	}

	public String getMetadataCreated() {
		return object.getAttribute("MetadataCreated");
	}

	public String getMetadataUpdated() {
		return object.getAttribute("MetadataUpdated");
	}

	public Map getAttrs() throws RemoteException {
		return remote.getAttrs();
	}

	public AssociationList getResponsibleParties(boolean fetch) throws RemoteException {
		return remote.getResponsibleParties(fetch);
	}
}
