/* Stand-in for the outside platform API (see README): low-level metadata repository client, an
 * object of the in-memory store (com.ralnoro.standin.metadata). */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.StoredObject;

public class CMetadataImpl implements CMetadata {

	protected final MetadataStore store;
	protected final StoredObject object;

	public CMetadataImpl(MetadataStore store, StoredObject object) {
		this.store = store;
		this.object = object;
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
}
