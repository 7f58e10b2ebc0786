package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.metadata.FolderInterface;

import java.util.List;

/** Stand-in for the metadata repository server: a folder (Tree) with its Members, SubTrees and path. */
public class StoredFolder extends StoredMetadata implements FolderInterface {

	StoredFolder(MetadataStore store, StoredObject object, ChildServer child) {
		super(store, object, child);
	}

	public List getItems() {
		return wrap(object.getAssociation("Members"));
	}

	public List getSubfolders() {
		return wrap(object.getAssociation("SubTrees"));
	}

	public String getPath() {
		return store.getPath(object);
	}
}
