/* Stand-in for the outside platform API (see README): metadata repository client, a public object
 * found by a search, over the browse object of an object of the in-memory store. */
package com.ralnoro.services.information.publicobject;

import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.StoredMetadata;
import com.ralnoro.standin.metadata.StoredObject;

public class BasePublicObject implements PublicObjectInterface {

	private final StoredMetadata metadata;
	private final BrowseMetadata browse;

	public BasePublicObject(MetadataStore store, StoredObject object) {
		this.metadata = new StoredMetadata(object);
		this.browse = new BrowseMetadata(store, object);
	}

	public BrowseMetadataInterface getBrowseObject() {
		return browse;
	}

	public String getIdentifier() {
		return metadata.getIdentifier();
	}

	public String getName() {
		return metadata.getName();
	}

	public Object getProcessorInterface(String interfaceName) {
		return metadata.getProcessorInterface(interfaceName);
	}

	public Object getObjectURI() {
		return metadata.getObjectURI();
	}

	public TypeDescriptor getTypeDescriptor() {
		return metadata.getTypeDescriptor();
	}
}
