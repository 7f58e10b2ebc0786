/* Stand-in for the outside metadata object model (see README): an object store, the client-side
 * transaction: the objects made in it are new until one of its objects is written with
 * updateMetadataAll; then they enter the metadata store, and the links from stored objects to them
 * are made. dispose drops what was not written. */
package com.ralnoro.metadata.remote;

import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.StoredObject;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class MdObjectStore {

	private final MetadataStore metadata;
	private final List<StoredObject> created = new ArrayList<StoredObject>();
	private final List<Runnable> deferred = new ArrayList<Runnable>();

	public MdObjectStore(MetadataStore metadata) {
		this.metadata = metadata;
	}

	public synchronized void created(StoredObject object) {
		created.add(object);
	}

	public synchronized void forget(StoredObject object) {
		created.remove(object);
	}

	/** A change to a stored object that waits for the new object it names to be written. */
	public synchronized void defer(Runnable change) {
		deferred.add(change);
	}

	public synchronized void commit() {
		for (StoredObject o : created)
			metadata.add(o);
		for (Runnable r : deferred)
			r.run();
		created.clear();
		deferred.clear();
	}

	public synchronized void dispose() throws RemoteException {
		created.clear();
		deferred.clear();
	}
}
