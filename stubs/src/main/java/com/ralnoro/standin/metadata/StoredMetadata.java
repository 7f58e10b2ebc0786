package com.ralnoro.standin.metadata;

import com.ralnoro.metadata.remote.impl.AuthenticationDomainImpl;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.AuthorizationUtilInterface;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PrototypeInterface;
import com.ralnoro.services.information.metadata.prompt.OMRPromptGroup;
import com.ralnoro.services.information.publicobject.DetailsProcessorInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the metadata repository server: a metadata object of the client API over a stored
 * object. Attribute changes of a stored identity, authentication domain or template wait for update(),
 * which checks the name (not empty; unique among users, groups and roles, authentication domains,
 * templates) and saves them with the new objects associated meanwhile; other objects change at once, as a change of the
 * transaction; an object of newMetadata enters the store at its own or its owner's update(). delete() then update() removes it, with the contact objects it owns.
 * Fetched through a child server (a child transaction) it carries that child.
 */
public class StoredMetadata implements MetadataInterface {

	/** The form of the MetadataCreated and MetadataUpdated attributes. */
	public static final String DATE_FORM = "ddMMMyyyy:HH:mm:ss";

	static final String[] OWNED = { "Logins", "EmailAddresses", "PhoneNumbers", "Locations", "InternalLoginInfo" };
	static final String[] UNIQUE_NAMES = { "Person", "IdentityGroup", "AuthenticationDomain", "AccessControlTemplate" };

	protected final MetadataStore store;
	protected final StoredObject object;
	protected final ChildServer child;
	private final Map<String, String> changes = new LinkedHashMap<String, String>();
	private boolean deleted;

	public StoredMetadata(StoredObject object) {
		this(MetadataStore.getInstance(), object, null);
	}

	protected StoredMetadata(MetadataStore store, StoredObject object, ChildServer child) {
		this.store = store;
		this.object = object;
		this.child = child;
	}

	/** Whether of has a class of its own for the object's type (MdObjects serves the others). */
	public static boolean serves(StoredObject o) {
		return StoredMetadataTypes.ROOT_FOLDER.equals(o.getAttribute("PublicType")) || java.util.Arrays.asList("Person", "IdentityGroup", "Email", "Phone",
				"Location", "Login", "AccessControlTemplate", "AuthenticationDomain", "Tree", "SoftwareComponent").contains(o.getType());
	}

	/** The client object for the stored object's type. */
	public static StoredMetadata of(MetadataStore store, StoredObject o, ChildServer child) {
		if (o == null)
			return null;
		if (StoredMetadataTypes.ROOT_FOLDER.equals(o.getAttribute("PublicType")))
			return new StoredMetadataTypes.RootFolder(store, o, child);
		switch (o.getType()) {
		case "Person": return new StoredPerson(store, o, child);
		case "IdentityGroup": return "Role".equals(PublicTypes.of(o)) ? new StoredRole(store, o, child) : new StoredGroup(store, o, child);
		case "Email": return new StoredEmail(store, o, child);
		case "Phone": return new StoredPhone(store, o, child);
		case "Location": return new StoredLocation(store, o, child);
		case "Login": return new StoredLogin(store, o, child);
		case "AccessControlTemplate": return new StoredTemplate(store, o, child);
		case "Tree": return new StoredFolder(store, o, child);
		case "SoftwareComponent": return new StoredSoftwareComponent(store, o, child);
		default: return new StoredMetadata(store, o, child);
		}
	}

	public StoredObject getStoredObject() {
		return object;
	}

	protected List<StoredMetadata> wrap(List<StoredObject> objects) {
		List<StoredMetadata> list = new ArrayList<StoredMetadata>();
		for (StoredObject o : objects) {
			if (store.visible(o))
				list.add(of(store, o, child));
		}
		return list;
	}

	/** The attribute with its change not yet saved. */
	protected String get(String attribute) {
		return changes.containsKey(attribute) ? changes.get(attribute) : object.getAttribute(attribute);
	}

	/** Changes the attribute: at update() on a stored user, group, role, domain or template, else at once. */
	protected void set(String attribute, String value) {
		if (store.contains(object) && java.util.Arrays.asList(UNIQUE_NAMES).contains(object.getType()))
			changes.put(attribute, value);
		else {
			ChildServer.changing(child, object, attribute);
			object.setAttribute(attribute, value);
		}
	}

	public String getName() {
		return get("Name");
	}

	public void setName(String name) {
		set("Name", name);
	}

	public String getDescription() {
		return get("Desc");
	}

	public void setDescription(String description) {
		set("Desc", description);
	}

	public String getType() {
		return PublicTypes.of(object);
	}

	public String getIdentifier() {
		return object.getId();
	}

	public String getReposId() {
		return object.getId();
	}

	public String getEntityKey() {
		return "OMSOBJ:" + object.getType() + "/" + object.getId();
	}

	public String getRepositoryName() {
		StoredObject repository = store.getRepository(object.getRepositoryId());
		return repository == null ? null : repository.getName();
	}

	/** An authentication domain's low-level object; else the object in the metadata object model. */
	public Root getRepositoryEntity() {
		return object.getType().equals("AuthenticationDomain") ? new AuthenticationDomainImpl(store, object) : MdObjects.remote(object, child);
	}

	public String getReposKey() {
		return object.getId() + "/" + object.getType();
	}

	public PrototypeInterface getUsingPrototype() {
		List<StoredObject> prototypes = object.getAssociation("UsingPrototype");
		return prototypes.isEmpty() ? null : (PrototypeInterface) MdObjects.info(prototypes.get(0), child);
	}

	public void setUsingPrototype(PrototypeInterface prototype) {
		ChildServer.changingAssociation(child, object, "UsingPrototype");
		for (StoredObject o : new ArrayList<StoredObject>(object.getAssociation("UsingPrototype")))
			object.removeAssociated("UsingPrototype", o);
		if (prototype != null)
			object.addAssociated("UsingPrototype", MdObjects.stored(prototype));
	}

	/** The PublicType attribute (else the public type of the metadata type) and the metadata type. */
	public TypeDescriptor getTypeDescriptor() {
		String publicType = object.getAttribute("PublicType");
		return new TypeDescriptor(publicType != null ? publicType : PublicTypes.of(object), object.getType());
	}

	public Date getCreateDate() {
		return date(object.getAttribute("MetadataCreated"));
	}

	public Date getModifyDate() {
		return date(object.getAttribute("MetadataUpdated"));
	}

	/** The date of the repository's form, as in 15Dec2026:03:27:35; null for none or another form. */
	public static Date date(String value) {
		if (value == null)
			return null;
		try {
			return new SimpleDateFormat(DATE_FORM, Locale.US).parse(value);
		} catch (ParseException e) {
			return null;
		}
	}

	public AuthorizationUtilInterface getAuthorizationUtil() throws ServiceException {
		return new ObjectAuthorizations(store, object, child);
	}

	public void update() throws ServiceException {
		synchronized (store) {
			if (deleted) {
				for (String association : OWNED) {
					for (StoredObject owned : new ArrayList<StoredObject>(object.getAssociation(association)))
						store.delete(owned);
				}
				store.delete(object);
				return;
			}
			String name = get("Name");
			if (name == null || name.trim().isEmpty())
				throw new ServiceException("The name of a " + getType() + " must not be empty.");
			for (String type : UNIQUE_NAMES) {
				if (type.equals(object.getType())) {
					for (StoredObject o : store.find(type, "Name", name.trim())) {
						if (o != object)
							throw new ServiceException("A " + getType() + " named " + name.trim() + " exists already.");
					}
				}
			}
			for (Map.Entry<String, String> e : changes.entrySet())
				object.setAttribute(e.getKey(), e.getValue());
			changes.clear();
			store.write(object);
		}
		if (child != null)
			child.keep();
	}

	public void delete() {
		deleted = true;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof StoredMetadata && ((StoredMetadata) o).object.getId().equals(object.getId());
	}

	@Override
	public int hashCode() {
		return object.getId().hashCode();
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
}
