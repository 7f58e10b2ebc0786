package com.ralnoro.standin.metadata;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;

import java.io.StringReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Stand-in for the metadata repository server: the objects of the outside metadata object model
 * (com.ralnoro.metadata.remote) over the store's objects. An object of type T is a proxy of the
 * interface com.ralnoro.metadata.remote.T (Root when there is none): getX() and setX(text) read
 * and write the attribute X; getX() or getX(boolean) giving an AssociationList is the live
 * association X; setX(object) makes the object the only member of X. Associations with an inverse
 * (DeployedComponents and DataPackages) are kept in step. Links between a stored object and a new
 * one wait in the new object's store until it is written.
 */
public class RemoteObjects implements InvocationHandler {

	private static final Map<String, String> INVERSE = Map.of("DeployedComponents", "DataPackages", "DataPackages", "DeployedComponents");

	private final StoredObject object;
	private MdObjectStore store;

	private RemoteObjects(StoredObject object, MdObjectStore store) {
		this.object = object;
		this.store = store;
	}

	public static Root wrap(StoredObject object, MdObjectStore store) {
		Class<?> type = Root.class;
		try {
			Class<?> c = Class.forName("com.ralnoro.metadata.remote." + object.getType());
			if (c.isInterface() && Root.class.isAssignableFrom(c))
				type = c;
		} catch (ClassNotFoundException e) {
			// a type without an interface of its own is a Root
		}
		return (Root) Proxy.newProxyInstance(Root.class.getClassLoader(), new Class<?>[] { type }, new RemoteObjects(object, store));
	}

	private static RemoteObjects of(Object proxy) {
		return (RemoteObjects) Proxy.getInvocationHandler(proxy);
	}

	private static boolean isNew(StoredObject o) {
		return !MetadataStore.getInstance().contains(o);
	}

	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		String property = name.length() > 3 ? name.substring(3) : name;
		switch (name) {
		case "getId":
		case "getFQID":
			return object.getId();
		case "getCMetadataType":
			return object.getType();
		case "getAttrs":
			Map<String, String> attrs = new java.util.LinkedHashMap<String, String>();
			for (String a : new String[] { "Name", "Desc", "DisplayName", "PublicType", "MetadataCreated", "MetadataUpdated" }) {
				if (object.getAttribute(a) != null)
					attrs.put(a, object.getAttribute(a));
			}
			return attrs;
		case "getRepositoryID":
			return object.getRepositoryId();
		case "setObjectStore":
			store = (MdObjectStore) args[0];
			return null;
		case "updateMetadataAll":
			if (store != null)
				store.commit();
			return null;
		case "delete":
			if (isNew(object))
				store.forget(object);
			else
				MetadataStore.getInstance().delete(object);
			return null;
		case "equals":
			return args[0] instanceof Root && Proxy.isProxyClass(args[0].getClass()) && of(args[0]).object == object;
		case "hashCode":
			return object.hashCode();
		case "toString":
			return object.toString();
		}
		if (name.startsWith("get") && method.getReturnType() == AssociationList.class)
			return members(property);
		if (name.startsWith("get"))
			return object.getAttribute(property);
		if (name.startsWith("set") && args[0] instanceof Root) {
			members(property).clear();
			link(property, of(args[0]));
			return null;
		}
		if (name.startsWith("set")) {
			object.setAttribute(property, (String) args[0]);
			return null;
		}
		throw new UnsupportedOperationException(name);
	}

	/** The association's members now; adding, removing and clearing also change the association. */
	private AssociationList members(String association) {
		List<Object> now = new ArrayList<Object>();
		for (StoredObject o : object.getAssociation(association))
			now.add(wrap(o, store));
		return new AssociationList(now) {
			private static final long serialVersionUID = 1L;

			public boolean add(Object o) {
				link(association, of(o));
				return super.add(o);
			}

			public Object remove(int index) {
				unlink(association, object.getAssociation(association).get(index));
				return super.remove(index);
			}

			public void clear() {
				for (StoredObject o : new ArrayList<StoredObject>(object.getAssociation(association)))
					unlink(association, o);
				super.clear();
			}
		};
	}

	private void unlink(String association, StoredObject target) {
		object.getAssociation(association).remove(target);
		if (INVERSE.containsKey(association))
			target.getAssociation(INVERSE.get(association)).remove(object);
	}

	private void link(String association, RemoteObjects target) {
		MdObjectStore pending = isNew(target.object) ? target.store : store;
		change(pending, object, association, target.object);
		if (INVERSE.containsKey(association))
			change(pending, target.object, INVERSE.get(association), object);
	}

	/** Links owner to member now, or when the new member is written if the owner is stored. */
	private static void change(MdObjectStore pending, StoredObject owner, String association, StoredObject member) {
		Runnable r = () -> owner.addAssociated(association, member);
		if (isNew(member) && !isNew(owner))
			pending.defer(r);
		else
			r.run();
	}

	/**
	 * Deletes the object and what the template reaches from it: the template's element of the
	 * object's type lists associations to follow; an element naming the members' type instead
	 * stands for them.
	 */
	public static void deleteWithTemplate(MetadataStore metadata, Object proxy, String template) {
		StoredObject root = of(proxy).object;
		Set<StoredObject> doomed = new LinkedHashSet<StoredObject>();
		doomed.add(root);
		try {
			Element templates = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(template))).getDocumentElement();
			for (Element e : MetadataStore.children(templates)) {
				if (e.getTagName().equalsIgnoreCase(root.getType()))
					collect(root, e, doomed);
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("Bad template: " + template, e);
		}
		for (StoredObject o : doomed)
			metadata.delete(o);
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
}
