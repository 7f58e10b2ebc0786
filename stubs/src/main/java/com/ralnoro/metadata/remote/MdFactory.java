/* Stand-in for the outside metadata object model (see README): a server connection's factory of
 * object stores and metadata objects. */
package com.ralnoro.metadata.remote;

import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.RemoteObjects;
import com.ralnoro.standin.metadata.StoredObject;

import java.rmi.RemoteException;

public class MdFactory {

	private final MetadataStore metadata;
	private final MdOMRConnection connection;

	public MdFactory(MetadataStore metadata, MdOMRConnection connection) {
		this.metadata = metadata;
		this.connection = connection;
	}

	/** A factory over a connection of its own (made with makeOMRConnection). */
	public MdFactory(MdOMRConnection connection) {
		this(MetadataStore.getInstance(), connection);
	}

	public MdOMRConnection getConnection() {
		return connection;
	}

	public MdObjectStore createObjectStore() {
		return new MdObjectStore(metadata);
	}

	public MdOMIUtil getOMIUtil() {
		return new MdOMIUtil(metadata);
	}

	/** A new object of the type, named, in the repository of the short id, new in the store. */
	public Root createComplexMetadataObject(MdObjectStore store, Root parent, String name, String type, String reposID) throws MdException, RemoteException {
		if (metadata.getRepository(reposID) == null)
			throw new MdException("No repository " + reposID);
		StoredObject o = metadata.newObject(reposID, type);
		o.setAttribute("Name", name);
		store.created(o);
		return RemoteObjects.wrap(o, store);
	}

	/** Deletes the object and the objects the template's associations reach from it. */
	public void deleteMetadataObjects(Root object, String template) throws MdException, RemoteException {
		try {
			RemoteObjects.deleteWithTemplate(metadata, object, template);
		} catch (IllegalArgumentException e) {
			throw new MdException(e.getMessage());
		}
	}
}
