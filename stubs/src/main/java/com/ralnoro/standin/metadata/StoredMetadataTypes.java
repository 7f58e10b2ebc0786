package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.metadata.RootFolderInterface;

import java.util.List;

/**
 * Stand-in for the metadata repository server: the client API's root folder, which StoredMetadata.of
 * picks by the stored object's public type.
 */
public class StoredMetadataTypes {

	public static final String ROOT_FOLDER = "RootFolder";

	/** The root folder: the object of public type RootFolder, whose SoftwareTrees are the top folders. */
	public static class RootFolder extends StoredFolder implements RootFolderInterface {

		RootFolder(MetadataStore store, StoredObject object, ChildServer child) {
			super(store, object, child);
		}

		public List getSubfolders() {
			return wrap(object.getAssociation("SoftwareTrees"));
		}

		public String getPath() {
			return "/";
		}

		public Object getObjectURI() {
			return "SBIP://METASERVER/";
		}
	}
}
