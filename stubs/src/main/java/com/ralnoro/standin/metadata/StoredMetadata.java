package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.metadata.MetadataInterface;

/** Stand-in for the metadata repository server: a metadata object of the client API over a stored object. */
public class StoredMetadata implements MetadataInterface {

	private final StoredObject object;

	public StoredMetadata(StoredObject object) {
		this.object = object;
	}

	public String getName() {
		return object.getName();
	}
}
