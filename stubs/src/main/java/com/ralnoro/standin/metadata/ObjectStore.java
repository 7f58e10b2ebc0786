package com.ralnoro.standin.metadata;

import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdOMIUtil;
import com.ralnoro.metadata.remote.MdOMRConnection;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.Util;

/**
 * Stand-in for the metadata repository server: the repository object model's object store, object
 * factory and request helpers over the in-memory store. Changes go to the store at once; a child
 * server's rollback (ChildServer) undoes them. Objects it makes are new ("$" ids) until written;
 * objects removed from it are deleted when it is written (write).
 */
public class ObjectStore implements MdObjectStore, MdFactory, MdOMIUtil, Util {

	public static final ObjectStore INSTANCE = new ObjectStore(null);

	private final MdOMRConnection connection;
	/** The objects removed from the store, by id, until it is written. */
	private final Map<String, StoredObject> removed = new LinkedHashMap<String, StoredObject>();

	/** The factory of a user's server connection (null: no connection of its own). */
	public ObjectStore(MdOMRConnection connection) {
		this.connection = connection;
	}

	public MdOMRConnection getConnection() {
		return connection;
	}


	public int getStoreType() {
		return 1;
	}

	public MdFactory getFactory() {
		return this;
	}

	public void dispose() {
	}

	/**
	 * This stub always returns a new empty vector, so changes made through this store are never
	 * listed as pending, unlike the library's object store, which keeps its changed objects until
	 * they are written.
	 */
	public Vector getChangeList() {
		return new Vector<Object>();
	}

	/**
	 * As with getChangeList, this stub always returns an empty list instead of the store's changed
	 * objects.
	 */
	public List getChangedObjects() {
		return new ArrayList<Object>();
	}

	public synchronized Map getDeletedObjects() {
		return new LinkedHashMap<String, StoredObject>(removed);
	}

	/** Removes the object, and the objects that the template's associations reach from it. */
	public void removeObjectFromStore(Root object, String template) throws java.rmi.RemoteException {
		try {
			for (StoredObject o : reached(object, template))
				remove(o);
		} catch (MdException e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
	}

	public void removeObjectsFromStore(List objects) {
		for (Object o : objects)
			remove(MdObjects.stored(o));
	}

	private synchronized void remove(StoredObject o) {
		removed.put(o.getId(), o);
	}

	/** The objects removed are deleted. */
	synchronized void write() {
		for (StoredObject o : removed.values())
			MdObjects.store().delete(o);
		removed.clear();
	}

	/** The objects removed stay. */
	synchronized void discard() {
		removed.clear();
	}

	/**
	 * The flag is ignored in this stub; objects are never copied from a parent store.
	 */
	public void setIsObjectCopiedFromParentOnCreation(boolean copied) {
	}

	public MdOMIUtil getOMIUtil() {
		return this;
	}

	/** The server-side utility; the stand-in always has it. */
	public Object getOMIUtility() {
		return this;
	}

	public List getRepositories() {
		List<Object> list = new ArrayList<Object>();
		for (StoredObject o : MdObjects.store().all()) {
			if (o.getType().equals(MetadataStore.REPOSITORY_TYPE))
				list.add(MdObjects.remote(o));
		}
		return list;
	}

	public Util getUtil() {
		return this;
	}

	public MdObjectStore createObjectStore() {
		return this;
	}

	public MdObjectStore createObjectStore(MdStore parent) {
		return this;
	}

	public MdObjectStore createObjectStore(MdStore parent, String name) {
		return this;
	}

	public MdObjectStore getStore() {
		return this;
	}

	public Root createComplexMetadataObject(MdObjectStore store, MdStore parent, String name, String type, String reposId) {
		return MdObjects.remote(MdObjects.create(reposId, type, name));
	}

	public Root createComplexMetadataObject(MdObjectStore store, MdStore parent, String name, String type, String reposId, Root owner) {
		return createComplexMetadataObject(store, parent, name, type, reposId);
	}

	public void deleteMetadataObject(Root object) {
		MdObjects.store().delete(MdObjects.stored(object));
	}

	/** Deletes the object and the objects that the template's associations reach from it. */
	public void deleteMetadataObjects(Root object, String template) throws MdException {
		for (StoredObject o : reached(object, template))
			MdObjects.store().delete(o);
	}

	/** The object and the objects that the template's associations reach from it. */
	private Set<StoredObject> reached(Root object, String template) throws MdException {
		StoredObject root = MdObjects.stored(object);
		Set<StoredObject> doomed = new LinkedHashSet<StoredObject>();
		doomed.add(root);
		for (Element e : MetadataStore.children(parseXML(template).getDocumentElement())) {
			if (e.getTagName().equalsIgnoreCase(root.getType()))
				collect(root, e, doomed);
		}
		return doomed;
	}

	private static void collect(StoredObject o, Element template, Set<StoredObject> doomed) {
		for (Element e : MetadataStore.children(template)) {
			if (e.getTagName().equalsIgnoreCase(o.getType())) {
				collect(o, e, doomed);
				continue;
			}
			for (StoredObject member : new ArrayList<StoredObject>(o.getAssociation(e.getTagName()))) {
				if (doomed.add(member))
					collect(member, e, doomed);
			}
		}
	}

	public Document parseXML(String xml) throws MdException {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			throw new MdException("Cannot parse the XML: " + e.getMessage(), e);
		}
	}

	public Document parseXML(URL url) throws MdException {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(url.toString());
		} catch (Exception e) {
			throw new MdException("Cannot parse " + url + ": " + e.getMessage(), e);
		}
	}

	/**
	 * The objects of the type in the repository (its long or short id; any for none) that the
	 * XMLSELECT in the options selects (all without one).
	 */
	public List getMetadataObjectsSubset(MdObjectStore store, String reposId, String type, int flags, String options) throws MdException {
		String shortId = MdObjects.shortRepositoryId(reposId);
		List<Object> list = new ArrayList<Object>();
		try {
			for (StoredObject o : MdObjects.store().search(type, XmlSelect.in(options))) {
				if (shortId == null || shortId.isEmpty() || o.getRepositoryId().equals(shortId))
					list.add(MdObjects.remote(o));
			}
		} catch (IllegalArgumentException e) {
			throw new MdException(e.getMessage(), e);
		}
		return list;
	}

	/** The stand-in's objects are always whole. */
	public Root getMetadataAllDepths(Root object, Vector a, Vector b, String template, int flags) {
		return object;
	}

	public Document DoRequest(String request) throws MdException {
		return DoRequest(request, true);
	}

	/**
	 * Takes an AddMetadata request: the objects in its Metadata element are added to the
	 * repository its Reposid element names (the foundation repository without one).
	 */
	public Document DoRequest(String request, boolean wait) throws MdException {
		Element root = parseXML(request).getDocumentElement();
		if (!root.getTagName().equals("AddMetadata"))
			throw new MdException("Unsupported request " + root.getTagName());
		String reposId = null;
		Element metadata = null;
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equalsIgnoreCase("Reposid"))
				reposId = n.getTextContent().trim();
			if (n instanceof Element && ((Element) n).getTagName().equals("Metadata"))
				metadata = (Element) n;
		}
		if (metadata == null)
			throw new MdException("No Metadata in the request");
		if (reposId == null || reposId.isEmpty())
			reposId = MdObjects.store().find(MetadataStore.REPOSITORY_TYPE, "RepositoryType", "FOUNDATION").get(0).getId();
		try {
			MdObjects.store().add(metadata, MdObjects.shortRepositoryId(reposId));
		} catch (IllegalArgumentException e) {
			throw new MdException(e.getMessage(), e);
		}
		return root.getOwnerDocument();
	}

	public String cleanStringForXML(String text) {
		return text == null ? null : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	public String createStringForNode(Node node) {
		try {
			StringWriter out = new StringWriter();
			javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			t.transform(new DOMSource(node), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
