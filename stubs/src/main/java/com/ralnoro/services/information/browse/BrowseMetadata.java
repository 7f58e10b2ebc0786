/* Stand-in for the outside platform API (see README): metadata repository client, a browse
 * result over an object of the in-memory store. */
package com.ralnoro.services.information.browse;

import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.PublicTypes;
import com.ralnoro.standin.metadata.StoredMetadata;
import com.ralnoro.standin.metadata.StoredObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BrowseMetadata implements BrowseMetadataInterface {

	private final MetadataStore store;
	private final StoredObject object;

	public BrowseMetadata(MetadataStore store, StoredObject object) {
		this.store = store;
		this.object = object;
	}

	public Object get(String key) {
		if ("MetadataObjectType".equals(key))
			return object.getType();
		if ("PublicType".equals(key))
			return PublicTypes.of(object);
		if ("RepositoryName".equals(key)) {
			StoredObject repository = store.getRepository(object.getRepositoryId());
			return repository == null ? null : repository.getName();
		}
		String value = object.getAttribute(key);
		if (value != null)
			return value;
		ArrayList<BrowseMetadata> associated = new ArrayList<BrowseMetadata>();
		for (StoredObject o : object.getAssociation(key))
			associated.add(new BrowseMetadata(store, o));
		return associated.isEmpty() ? null : associated;
	}

	public String getName() {
		return object.getName();
	}

	public String getDescription() {
		return object.getAttribute("Desc");
	}

	public String getISEntityKey() {
		return "OMSOBJ:" + object.getType() + "/" + object.getId();
	}

	public String getSmartType() {
		return PublicTypes.of(object);
	}

	public String getNativeType() {
		return object.getType();
	}

	/** Milliseconds since the epoch; 0 for none. */
	public long getCreateDate() {
		Date date = getCreateDateAsDate();
		return date == null ? 0 : date.getTime();
	}

	public long getModifyDate() {
		Date date = getModifyDateAsDate();
		return date == null ? 0 : date.getTime();
	}

	public List getParents() {
		List<BrowseMetadata> parents = new ArrayList<BrowseMetadata>();
		StoredObject parent = store.getParent(object);
		if (parent != null)
			parents.add(new BrowseMetadata(store, parent));
		return parents;
	}

	public String getReposId() {
		return object.getId();
	}

	public List getKeywords() {
		return new StoredMetadata(object).getKeywords();
	}

	public Date getCreateDateAsDate() {
		return StoredMetadata.date(object.getAttribute("MetadataCreated"));
	}

	public Date getModifyDateAsDate() {
		return StoredMetadata.date(object.getAttribute("MetadataUpdated"));
	}
}
