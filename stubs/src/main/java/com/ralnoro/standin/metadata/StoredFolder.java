package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.PathUrl;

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

	/** Whether the folder holds an object of the name (ignoring case) and public or metadata type (any for null). */
	public boolean hasDuplicate(String name, String publicType) {
		for (StoredObject m : object.getAssociation("Members")) {
			if (name != null && name.equalsIgnoreCase(m.getName())
					&& (publicType == null || publicType.equals(m.getAttribute("PublicType")) || publicType.equals(m.getType())))
				return true;
		}
		return false;
	}

	public PathUrl getPathUrl() {
		return new PathUrl(getPath());
	}
}
