package com.ralnoro.standin.metadata;

import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Stand-in for the metadata repository server: the in-memory object store behind both client
 * APIs. At first use it loads the XML file named by the system property metadata.repository.file,
 * by default metadata-sample.xml on the class path.
 * <p>
 * The file holds objects in the object/association shape of the project's requests: an element
 * per object, named by its metadata type, with its attributes (Id among them); each child element
 * is an association holding objects, or references &lt;Type ObjRef="id"/&gt; to objects defined
 * elsewhere. Objects written without an Id get one in their parent's repository.
 */
public class MetadataStore {

	public static final String FILE_PROPERTY = "metadata.repository.file";
	public static final String SAMPLE = "metadata-sample.xml";
	public static final String REPOSITORY_TYPE = "RepositoryBase";

	private static MetadataStore instance;

	private final Map<String, StoredObject> objects = new LinkedHashMap<String, StoredObject>();
	private final Authorizations authorizations = new Authorizations(this);
	private int generated = 0;
	/** While add runs: the repository of new objects, and the ids given for "$" ids. */
	private String loadRepository;
	private final Map<String, String> newIds = new LinkedHashMap<String, String>();
	/** The new objects not yet written, with the session that made them: only it sees them. */
	private final Map<StoredObject, String> unwritten = new HashMap<StoredObject, String>();
	private static final ThreadLocal<String> SESSION = new ThreadLocal<String>();

	public static synchronized MetadataStore getInstance() {
		if (instance == null) {
			String file = System.getProperty(FILE_PROPERTY);
			try (InputStream in = file != null ? new FileInputStream(file)
					: MetadataStore.class.getClassLoader().getResourceAsStream(SAMPLE)) {
				instance = new MetadataStore(in);
			} catch (Exception e) {
				throw new IllegalStateException("Cannot load the metadata repository " + (file != null ? file : SAMPLE), e);
			}
		}
		return instance;
	}

	/** The user session the calls of this thread come from (the sign-in filter sets it), or null. */
	public static void setSession(String id) {
		SESSION.set(id);
	}

	public MetadataStore(InputStream xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Element root = factory.newDocumentBuilder().parse(xml).getDocumentElement();
		Map<StoredObject, Element> read = new LinkedHashMap<StoredObject, Element>();
		for (Element e : children(root))
			readObject(e, null, read);
		// associations are read once every object has its id, so references may point forward
		for (Map.Entry<StoredObject, Element> entry : read.entrySet()) {
			for (Element association : children(entry.getValue())) {
				for (Element member : children(association)) {
					String ref = member.hasAttribute("ObjRef") ? member.getAttribute("ObjRef") : member.getAttribute("Id");
					StoredObject target = objects.get(ref);
					if (target == null)
						throw new IllegalArgumentException("Unknown object " + ref + " in " + entry.getKey());
					entry.getKey().addAssociated(association.getTagName(), target);
				}
			}
		}
	}

	private void readObject(Element e, StoredObject parent, Map<StoredObject, Element> read) {
		if (e.hasAttribute("ObjRef"))
			return;
		String id = e.getAttribute("Id");
		if (id.isEmpty() || id.startsWith("$")) {
			do {
				id = e.getTagName().equals(REPOSITORY_TYPE) ? "A0000001." : (parent != null ? parent.getRepositoryId() : loadRepository) + ".";
				id += String.format("G%07d", ++generated);
			} while (objects.containsKey(id));
			if (e.getAttribute("Id").startsWith("$"))
				newIds.put(e.getAttribute("Id"), id);
			e.setAttribute("Id", id);
		}
		StoredObject object = new StoredObject(id, e.getTagName());
		NamedNodeMap attrs = e.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			Attr a = (Attr) attrs.item(i);
			if (!a.getName().equals("Id"))
				object.setAttribute(a.getName(), a.getValue());
		}
		objects.put(id, object);
		read.put(object, e);
		for (Element association : children(e)) {
			for (Element member : children(association))
				readObject(member, object, read);
		}
	}

	/**
	 * Adds the objects written in the element's children, in the form of the sample file, to the
	 * repository of the short id; objects with an Id starting with "$" get new ids, and references
	 * to those ids point to them. Gives the objects added at the top.
	 */
	public synchronized List<StoredObject> add(Element container, String repositoryId) {
		loadRepository = repositoryId;
		newIds.clear();
		Map<StoredObject, Element> read = new LinkedHashMap<StoredObject, Element>();
		List<StoredObject> top = new ArrayList<StoredObject>();
		for (Element e : children(container)) {
			readObject(e, null, read);
			if (objects.containsKey(e.getAttribute("Id")))
				top.add(objects.get(e.getAttribute("Id")));
		}
		for (Map.Entry<StoredObject, Element> entry : read.entrySet()) {
			for (Element association : children(entry.getValue())) {
				for (Element member : children(association)) {
					String ref = member.hasAttribute("ObjRef") ? member.getAttribute("ObjRef") : member.getAttribute("Id");
					StoredObject target = objects.get(newIds.containsKey(ref) ? newIds.get(ref) : ref);
					if (target == null)
						throw new IllegalArgumentException("Unknown object " + ref + " in " + entry.getKey());
					entry.getKey().addAssociated(association.getTagName(), target);
				}
			}
		}
		return top;
	}

	/** The element children of the element. */
	public static List<Element> children(Element e) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element)
				list.add((Element) n);
		}
		return list;
	}

	public Authorizations getAuthorizations() {
		return authorizations;
	}

	/** The object with the id ("id/Type" keys are taken too); a new object only in the session that made it. */
	public synchronized StoredObject get(String key) {
		if (key == null)
			return null;
		int slash = key.indexOf('/');
		StoredObject o = objects.get(slash >= 0 ? key.substring(0, slash) : key);
		return o != null && visible(o) ? o : null;
	}

	/** Whether the object is written, or new and made in the calling session. */
	public synchronized boolean visible(StoredObject o) {
		return !unwritten.containsKey(o) || Objects.equals(unwritten.get(o), SESSION.get());
	}

	/** The written objects: searches see no new object. */
	public synchronized List<StoredObject> all() {
		List<StoredObject> list = new ArrayList<StoredObject>();
		for (StoredObject o : objects.values()) {
			if (!unwritten.containsKey(o))
				list.add(o);
		}
		return list;
	}

	/** Whether the object is new, made in a client object store and not yet written. */
	public synchronized boolean isNew(StoredObject o) {
		return unwritten.containsKey(o);
	}

	/** Makes a new object of the type, with a new id in the repository of the short id. */
	public synchronized StoredObject create(String repositoryId, String type) {
		StoredObject object = new StoredObject(newId(repositoryId), type);
		objects.put(object.getId(), object);
		return object;
	}

	private String newId(String repositoryId) {
		String id;
		do {
			id = repositoryId + "." + String.format("G%07d", ++generated);
		} while (objects.containsKey(id));
		return id;
	}

	/** Deletes the object and takes it out of every association. */
	public synchronized void delete(StoredObject object) {
		objects.remove(object.getId());
		unwritten.remove(object);
		for (StoredObject o : objects.values())
			o.removeAssociated(object);
	}

	/** The objects of the type (any type for null or "") that the XMLSelect search selects. */
	public synchronized List<StoredObject> search(String type, String xmlSelect) {
		XmlSelect select = new XmlSelect(xmlSelect);
		List<StoredObject> found = new ArrayList<StoredObject>();
		for (StoredObject o : objects.values()) {
			if ((type == null || type.isEmpty() || type.equals(o.getType())) && !unwritten.containsKey(o) && select.matches(o))
				found.add(o);
		}
		return found;
	}

	/** The objects of the type whose attribute has the value, ignoring case. */
	public List<StoredObject> find(String type, String attribute, String value) {
		List<StoredObject> found = new ArrayList<StoredObject>();
		for (StoredObject o : all()) {
			if (o.getType().equals(type) && value.equalsIgnoreCase(o.getAttribute(attribute)))
				found.add(o);
		}
		return found;
	}

	/** The repository object of the short repository id, or null. */
	public StoredObject getRepository(String shortId) {
		for (StoredObject o : all()) {
			if (o.getType().equals(REPOSITORY_TYPE) && o.getRepositoryId().equals(shortId))
				return o;
		}
		return null;
	}

	/** The folder (Tree) holding the object as a member or subtree, or null. */
	public StoredObject getParent(StoredObject object) {
		for (StoredObject o : all()) {
			if (o.getType().equals("Tree") && (o.getAssociation("Members").contains(object) || o.getAssociation("SubTrees").contains(object)))
				return o;
		}
		return null;
	}

	/** The display path of the object: its folders' names and its own, from the top. */
	public String getPath(StoredObject object) {
		String path = "";
		for (StoredObject o = object; o != null; o = getParent(o))
			path = "/" + o.getName() + path;
		return path;
	}

	/**
	 * A new object of the type with a new-object id ("$") in the repository, kept out of the store
	 * until add, and new until written: no search finds it, and only the calling session gets it by id.
	 */
	public synchronized StoredObject newObject(String repositoryId, String type) {
		StoredObject object = new StoredObject(repositoryId + "." + String.format("$%07d", ++generated), type);
		unwritten.put(object, SESSION.get());
		return object;
	}

	/**
	 * Writes the object and the new objects it reaches, through its associations and theirs: a new
	 * object gets an id of its repository and MetadataCreated, and enters the store; the object gets
	 * MetadataUpdated. Associations hold the objects, so they follow the new ids.
	 */
	public synchronized void write(StoredObject object) {
		String now = new SimpleDateFormat(StoredMetadata.DATE_FORM, Locale.US).format(new Date());
		List<StoredObject> reached = new ArrayList<StoredObject>(Collections.singletonList(object));
		for (int i = 0; i < reached.size(); i++) {
			for (StoredObject o : reached.get(i).associated()) {
				if (unwritten.containsKey(o) && !reached.contains(o))
					reached.add(o);
			}
		}
		for (StoredObject o : reached) {
			if (unwritten.containsKey(o)) {
				unwritten.remove(o);
				objects.remove(o.getId());
				o.setId(newId(o.getRepositoryId()));
				objects.put(o.getId(), o);
				o.setAttribute("MetadataCreated", now);
			}
		}
		object.setAttribute("MetadataUpdated", now);
	}

	/** Puts an object made by newObject into the store. */
	public synchronized void add(StoredObject object) {
		objects.put(object.getId(), object);
	}

	/** Whether the object is in the store. */
	public synchronized boolean contains(StoredObject object) {
		return objects.get(object.getId()) == object;
	}

	/** The objects that hold the object in their association of the name. */
	public List<StoredObject> holders(String association, StoredObject object) {
		List<StoredObject> found = new ArrayList<StoredObject>();
		for (StoredObject o : all()) {
			if (o.getAssociation(association).contains(object))
				found.add(o);
		}
		return found;
	}
}
