package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.RootFolderInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.information.metadata.ServerContextInterface;
import com.ralnoro.services.storedprocess.metadata.StoredProcessInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the metadata repository server: the client API's metadata objects of the types
 * that have their own interface (folders and the root folder, stored processes, server contexts,
 * libraries), picked by the stored object's type.
 */
public class StoredMetadataTypes {

	public static final String ROOT_FOLDER = "RootFolder";

	public static StoredMetadata of(StoredObject o) {
		if (o.getType().equals("Tree"))
			return new Folder(o);
		if (ROOT_FOLDER.equals(o.getAttribute("PublicType")))
			return new RootFolder(o);
		if (o.getType().equals("ClassifierMap"))
			return new StoredProcess(o);
		if (o.getType().equals("ServerContext"))
			return new ServerContext(o);
		if (o.getType().equals("SASLibrary"))
			return new Library(o);
		return new StoredMetadata(o);
	}

	/** A Tree: its SubTrees are its subfolders, its Members its items. */
	public static class Folder extends StoredMetadata implements FolderInterface {

		public Folder(StoredObject object) {
			super(object);
		}

		public List getItems() {
			List<StoredMetadata> items = new ArrayList<StoredMetadata>();
			for (StoredObject o : getObject().getAssociation("Members"))
				items.add(of(o));
			return items;
		}

		public List getSubfolders() {
			List<StoredMetadata> folders = new ArrayList<StoredMetadata>();
			for (StoredObject o : getObject().getAssociation(getObject().getType().equals("Tree") ? "SubTrees" : "SoftwareTrees"))
				folders.add(of(o));
			return folders;
		}

		public String getPath() {
			return MetadataStore.getInstance().getPath(getObject());
		}
	}

	/** The root folder: the object of public type RootFolder, whose SoftwareTrees are the top folders. */
	public static class RootFolder extends Folder implements RootFolderInterface {

		public RootFolder(StoredObject object) {
			super(object);
		}

		public String getPath() {
			return "/";
		}

		public Object getObjectURI() {
			return "SBIP://METASERVER/";
		}
	}

	public static class StoredProcess extends StoredMetadata implements StoredProcessInterface {

		public StoredProcess(StoredObject object) {
			super(object);
		}

		public ServerContextInterface getServerContext() {
			List<StoredObject> locations = getObject().getAssociation("ComputeLocations");
			return locations.isEmpty() ? null : new ServerContext(locations.get(0));
		}
	}

	public static class ServerContext extends StoredMetadata implements ServerContextInterface {

		public ServerContext(StoredObject object) {
			super(object);
		}
	}

	public static class Library extends StoredMetadata implements SASLibraryInterface {

		public Library(StoredObject object) {
			super(object);
		}

		public String getPath(String root) {
			return MetadataStore.getInstance().getPath(getObject());
		}
	}
}
