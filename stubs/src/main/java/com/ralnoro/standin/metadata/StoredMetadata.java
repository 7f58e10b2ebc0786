package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.prompt.OMRPromptGroup;
import com.ralnoro.services.information.publicobject.DetailsProcessorInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Stand-in for the metadata repository server: a metadata object of the client API over a stored object. */
public class StoredMetadata implements MetadataInterface {

	private final StoredObject object;

	public StoredMetadata(StoredObject object) {
		this.object = object;
	}

	public String getName() {
		return object.getName();
	}

	public StoredObject getObject() {
		return object;
	}

	public String getDescription() {
		return object.getAttribute("Desc");
	}

	public String getReposId() {
		return object.getId();
	}

	public String getIdentifier() {
		return object.getId();
	}

	/** The Name of each Keyword object of the Keywords association. */
	public List getKeywords() {
		List<String> keywords = new ArrayList<String>();
		for (StoredObject k : object.getAssociation("Keywords"))
			keywords.add(k.getName());
		return keywords;
	}

	public List getPrompts() {
		List<OMRPromptGroup> prompts = new ArrayList<OMRPromptGroup>();
		for (StoredObject p : object.getAssociation("Prompts"))
			prompts.add(new OMRPromptGroup(p));
		return prompts;
	}

	public String getParentPath(String root) {
		MetadataStore store = MetadataStore.getInstance();
		StoredObject parent = store.getParent(object);
		return parent == null ? null : store.getPath(parent);
	}

	public Object getRepositoryEntity() {
		return StoredRoot.of(object);
	}

	public Date getCreateDate() {
		return date(object.getAttribute("MetadataCreated"));
	}

	public Date getModifyDate() {
		return date(object.getAttribute("MetadataUpdated"));
	}

	public Object getProcessorInterface(String interfaceName) {
		if (!DetailsProcessorInterface.class.getName().equals(interfaceName))
			return null;
		return new DetailsProcessorInterface() {
			public String getDisplayName() {
				String displayName = object.getAttribute("DisplayName");
				return displayName != null ? displayName : object.getName();
			}
		};
	}

	public Object getObjectURI() {
		return "SBIP://METASERVER" + MetadataStore.getInstance().getPath(object);
	}

	/** The PublicType attribute and the metadata type. */
	public TypeDescriptor getTypeDescriptor() {
		return new TypeDescriptor(object.getAttribute("PublicType"), object.getType());
	}

	/** The repository's date form, as in 15Dec2026:03:27:35; null for none or another form. */
	public static Date date(String value) {
		if (value == null)
			return null;
		try {
			return new SimpleDateFormat("ddMMMyyyy:HH:mm:ss", Locale.US).parse(value);
		} catch (ParseException e) {
			return null;
		}
	}
}
