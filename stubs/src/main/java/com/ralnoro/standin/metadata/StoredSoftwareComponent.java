package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.metadata.SoftwareComponentInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the metadata repository server: a software component. Its SoftwareTrees hold its
 * root folder, named as the component; its software trees are that folder's subfolders
 * (ApplicationActions, ...).
 */
public class StoredSoftwareComponent extends StoredMetadata implements SoftwareComponentInterface {

	StoredSoftwareComponent(MetadataStore store, StoredObject object, ChildServer child) {
		super(store, object, child);
	}

	public List getSoftwareTrees() {
		List<StoredObject> trees = new ArrayList<StoredObject>();
		for (StoredObject root : object.getAssociation("SoftwareTrees"))
			trees.addAll(root.getAssociation("SubTrees"));
		return wrap(trees);
	}
}
