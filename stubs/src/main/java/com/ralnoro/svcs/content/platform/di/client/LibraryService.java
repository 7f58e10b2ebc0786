/* Stand-in for the content service's libraries (see README): the SASLibrary objects of the metadata repository stand-in. */
package com.ralnoro.svcs.content.platform.di.client;

import java.util.ArrayList;
import java.util.List;

import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.StoredObject;
import com.ralnoro.svcs.commons.ObjectIdentity;

public class LibraryService {

	/** The library of the identity's "id/SASLibrary" key, or null. */
	public Library getLibraryById(ObjectIdentity identity) {
		StoredObject l = MetadataStore.getInstance().get(identity.getId());
		return l == null || !l.getType().equals("SASLibrary") ? null : library(l);
	}

	public List<Library> getLibraries() {
		List<Library> list = new ArrayList<Library>();
		for (StoredObject l : MetadataStore.getInstance().all()) {
			if (l.getType().equals("SASLibrary"))
				list.add(library(l));
		}
		return list;
	}

	private static Library library(StoredObject l) {
		Library lib = new Library();
		lib.setId(l.getId());
		lib.setName(l.getName());
		lib.setDescription(l.getAttribute("Desc"));
		lib.setLibref(l.getAttribute("Libref"));
		lib.setEngine(l.getAttribute("Engine"));
		lib.setPath(MetadataStore.getInstance().getPath(l));
		return lib;
	}
}
