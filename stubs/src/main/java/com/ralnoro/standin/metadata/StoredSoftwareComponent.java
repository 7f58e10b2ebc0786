package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.metadata.SoftwareComponentInterface;

import java.util.List;

/** Stand-in for the metadata repository server: a software component with its SoftwareTrees. */
public class StoredSoftwareComponent extends StoredMetadata implements SoftwareComponentInterface {

	StoredSoftwareComponent(MetadataStore store, StoredObject object, ChildServer child) {
		super(store, object, child);
	}

	public List getSoftwareTrees() {
		return wrap(object.getAssociation("SoftwareTrees"));
	}
}
