package com.ralnoro.standin.metadata;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.impl.CMetadataImpl;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.information.metadata.MetadataInterface;

/**
 * Stand-in for the metadata repository server: serves each stored object to the two client APIs,
 * the repository object model (com.ralnoro.metadata.remote) and the information service's
 * metadata objects (com.ralnoro.services.information.metadata), as a proxy of the interface named
 * by its type. Members are read by their names: get&lt;X&gt;() gives the attribute X, or the
 * objects of the association X (a list, or the first one for a single-valued return type);
 * set&lt;X&gt;(value[, state]) sets them; get&lt;X&gt;State() tells whether X is set. Associations
 * are kept on both ends (see INVERSES).
 */
public class MdObjects {

	private static final String REMOTE = "com.ralnoro.metadata.remote.";
	private static final String INFO = "com.ralnoro.services.information.metadata.";

	/**
	 * Associations whose other end is kept too: each pair is the association and its inverse, and
	 * the type the association's objects must have where the inverse name is shared.
	 */
	private static final String[][] INVERSES = { { "Members", "Trees" }, { "SubTrees", "ParentTree" },
			{ "UsingPackages", "UsedByPackages" }, { "DataPackages", "DeployedComponents" },
			{ "SourceConnections", "Source" }, { "SubpropertyGroups", "ParentGroup" },
			{ "GroupedProperties", "AssociatedPropertyGroup" }, { "UsingComponents", "UsedByComponents" },
			{ "Tables", "TablePackage" }, { "SetProperties", "AssociatedObject" }, { "PropertySets", "OwningObject" },
			{ "Logins", "Domain", "Login" }, { "Files", "Directories" }, { "Properties", "AssociatedObject" } };

	private static final Map<StoredObject, Root> remotes = new WeakHashMap<StoredObject, Root>();

	/** Makes a new object of the type in the store, new ("$" id, seen by its session) until written. */
	public static StoredObject create(String reposId, String type, String name) {
		StoredObject o = store().newObject(shortRepositoryId(reposId), type);
		o.setAttribute("Name", name);
		store().add(o);
		return o;
	}

	public static MetadataStore store() {
		return MetadataStore.getInstance();
	}

	/** The object in the repository object model, its changes recorded by the child's transaction. */
	public static Root remote(StoredObject o, ChildServer child) {
		return o == null || child == null ? remote(o) : (Root) proxy(REMOTE + o.getType(), Root.class, new Handler(o, child, false));
	}

	/** The object in the repository object model. */
	public static synchronized Root remote(StoredObject o) {
		if (o == null)
			return null;
		Root root = remotes.get(o);
		if (root == null) {
			root = (Root) proxy(REMOTE + o.getType(), Root.class, new Handler(o, null, false));
			remotes.put(o, root);
		}
		return root;
	}

	/**
	 * The object as the information service serves it, through the transaction of a child server:
	 * identities, folders and software components as StoredMetadata, tables and the objects of
	 * their libraries as TableMetadata, any other as a proxy answering by member names.
	 */
	public static MetadataInterface info(StoredObject o, ChildServer child) {
		if (o == null)
			return null;
		if (StoredMetadata.serves(o))
			return StoredMetadata.of(store(), o, child);
		if (TableMetadata.serves(o))
			return TableMetadata.wrap(o, child);
		return (MetadataInterface) Proxy.newProxyInstance(MdObjects.class.getClassLoader(), new Class[] { infoType(o) }, new Handler(o, child, true));
	}

	/** The interface of the information service for the object's type. */
	static Class<?> infoType(StoredObject o) {
		Class<?> type = o.getType().equals("Tree") ? load(INFO + "FolderInterface") : load(INFO + "OMR" + o.getType());
		if (type == null)
			type = load(INFO + o.getType() + "Interface");
		if (type == null && (o.getType().endsWith("Component") || "LogicalServer".equals(o.getType())))
			type = load(INFO + "ServerComponentInterface");
		if (type == null && o.getType().endsWith("Connection"))
			type = load(INFO + "ConnectionInterface");
		return type != null ? type : MetadataInterface.class;
	}

	private static Object proxy(String name, Class<?> fallback, InvocationHandler h) {
		Class<?> type = load(name);
		return Proxy.newProxyInstance(MdObjects.class.getClassLoader(), new Class[] { type != null && type.isInterface() ? type : fallback }, h);
	}

	private static Class<?> load(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	/** Whether the metadata type is the other or one of its subtypes. */
	public static boolean isSubtype(String type, String of) {
		if (type.equals(of))
			return true;
		Class<?> t = load(REMOTE + type), o = load(REMOTE + of);
		return t != null && o != null && o.isAssignableFrom(t);
	}

	/** The stored object behind an object of either API, or null. */
	public static StoredObject stored(Object o) {
		if (o instanceof StoredMetadata)
			return ((StoredMetadata) o).getStoredObject();
		if (o instanceof CMetadataImpl)
			return ((CMetadataImpl) o).getStoredObject();
		if (o == null || !Proxy.isProxyClass(o.getClass()))
			return null;
		InvocationHandler h = Proxy.getInvocationHandler(o);
		if (h instanceof Handler)
			return ((Handler) h).object;
		return h instanceof TableMetadata ? TableMetadata.stored(o) : null;
	}

	/** The short id of a repository given by its long ("A0000001.XXXXXXXX") or short id. */
	public static String shortRepositoryId(String reposId) {
		return reposId != null && reposId.length() > 9 ? reposId.substring(9) : reposId;
	}

	/** The long id of the object's repository, the form the clients hand around. */
	public static String repositoryId(StoredObject o) {
		StoredObject repository = store().getRepository(o.getRepositoryId());
		return repository != null ? repository.getId() : "A0000001." + o.getRepositoryId();
	}

	private static String inverse(String association) {
		for (String[] pair : INVERSES) {
			if (pair[0].equalsIgnoreCase(association))
				return pair[1];
			if (pair[1].equalsIgnoreCase(association))
				return pair[0];
		}
		return null;
	}

	/**
	 * The objects of the association: those held under its name, and those that hold the object
	 * under the inverse name.
	 */
	public static List<StoredObject> members(StoredObject o, String association) {
		List<StoredObject> list = new ArrayList<StoredObject>(o.getAssociation(association));
		list.removeIf(m -> !store().visible(m));
		String inverse = inverse(association);
		String type = null;
		for (String[] pair : INVERSES) {
			if (pair[0].equalsIgnoreCase(association) && pair.length > 2)
				type = pair[2];
		}
		if (inverse != null) {
			for (StoredObject p : store().all()) {
				if (!list.contains(p) && p.getAssociation(inverse).contains(o) && (type == null || type.equals(p.getType())))
					list.add(p);
			}
		}
		return list;
	}

	/** Associates the target, on both ends when the association has an inverse. */
	public static void associate(StoredObject o, String association, StoredObject target) {
		associate(o, association, target, null);
	}

	/** Associates the target, on both ends, as a change of the child's transaction. */
	static void associate(StoredObject o, String association, StoredObject target, ChildServer child) {
		ChildServer.changingAssociation(child, o, association);
		if (!o.getAssociation(association).contains(target))
			o.addAssociated(association, target);
		String inverse = inverse(association);
		if (inverse != null && !target.getAssociation(inverse).contains(o)) {
			ChildServer.changingAssociation(child, target, inverse);
			target.addAssociated(inverse, o);
		}
	}

	/** Takes the target out of the association, on both ends, as a change of the child's transaction. */
	static void dissociate(StoredObject o, String association, StoredObject target, ChildServer child) {
		ChildServer.changingAssociation(child, o, association);
		o.removeAssociated(association, target);
		String inverse = inverse(association);
		if (inverse != null) {
			ChildServer.changingAssociation(child, target, inverse);
			target.removeAssociated(inverse, o);
		}
	}

	/** The objects of an association, as a list that writes its changes through to the store. */
	static class LiveList extends AssociationList {
		private final StoredObject owner;
		private final boolean info;
		private final ChildServer child;

		LiveList(StoredObject owner, String name, boolean info, ChildServer child) {
			super(name);
			this.owner = owner;
			this.info = info;
			this.child = child;
			for (StoredObject o : members(owner, name))
				super.add(info ? info(o, child) : remote(o, child));
		}

		@Override
		public synchronized boolean add(Object o) {
			StoredObject target = stored(o);
			if (target != null)
				associate(owner, getName(), target, child);
			return super.add(o);
		}

		@Override
		public synchronized void addElement(Object o) {
			add(o);
		}

		@Override
		public synchronized void add(int index, Object o) {
			StoredObject target = stored(o);
			if (target != null)
				associate(owner, getName(), target, child);
			super.add(index, o);
		}

		@Override
		public synchronized boolean addAll(java.util.Collection c) {
			for (Object o : c)
				add(o);
			return !c.isEmpty();
		}

		@Override
		public synchronized boolean remove(Object o) {
			StoredObject target = stored(o);
			if (target != null)
				dissociate(owner, getName(), target, child);
			// Vector.remove(Object) calls removeElement, which comes back here
			return super.removeElement(o);
		}

		@Override
		public synchronized boolean removeElement(Object o) {
			return remove(o);
		}

		@Override
		public synchronized Object remove(int index) {
			Object o = get(index);
			remove(o);
			return o;
		}

		@Override
		public synchronized void removeAllElements() {
			for (StoredObject o : members(owner, getName()))
				dissociate(owner, getName(), o, child);
			super.removeAllElements();
		}

		@Override
		public void clear() {
			removeAllElements();
		}
	}

	/** Answers the members of both APIs from the stored object. */
	static class Handler implements InvocationHandler {
		final StoredObject object;
		final ChildServer child;
		final boolean info;

		Handler(StoredObject object, ChildServer child, boolean info) {
			this.object = object;
			this.child = child;
			this.info = info;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String name = method.getName();
			Class<?> ret = method.getReturnType();
			int argc = args == null ? 0 : args.length;
			switch (name) {
			case "equals":
				return args[0] != null && object.equals(stored(args[0]));
			case "hashCode":
				return object.hashCode();
			case "toString":
				return object.toString();
			case "getFQID":
			case "getId":
			case "getIdentifier":
				return object.getId();
			case "getReposKey":
				return object.getId() + "/" + object.getType();
			case "getCMetadataType":
				return object.getType();
			case "getRepositoryID":
				return object.getRepositoryId();
			case "getReposId":
				return info ? object.getId() : repositoryId(object);
			case "getDescription":
				return object.getAttribute("Desc");
			case "setDescription":
				ChildServer.changing(child, object, "Desc");
				object.setAttribute("Desc", (String) args[0]);
				return null;
			case "getRepositoryEntity":
				return remote(object, child);
			case "getObjectStore":
				return child != null ? child.getObjectStore() : ObjectStore.INSTANCE;
			case "setObjectStore":
				return null;
			case "isNewObject":
				return store().isNew(object);
			case "delete":
				ChildServer.deleting(child, object);
				store().delete(object);
				return null;
			case "update":
			case "updateMetadataAll":
				store().write(object);
				if (child != null)
					child.commit();
				else
					ObjectStore.INSTANCE.write();
				return null;
			case "getAssocsWA":
				Map<String, List<Object>> map = new LinkedHashMap<String, List<Object>>();
				return map;
			case "getPrimaryPropertyGroup":
				return first("PropertyGroups", ret);
			case "isPreassigned":
				return "1".equals(object.getAttribute("IsPreassigned"));
			case "isDBMSLibname":
				for (StoredObject p : members(object, "UsingPackages")) {
					if (p.getType().equals("DatabaseSchema"))
						return true;
				}
				return false;
			case "addServer":
			case "addSourceConnection":
				associate(object, name.equals("addServer") ? "DeployedComponents" : "SourceConnections", stored(args[0]), child);
				return null;
			case "getDependentComponents":
				return list("UsingComponents");
			case "getType":
				return object.getAttribute("PublicType") != null ? object.getAttribute("PublicType") : object.getType();
			case "hasDuplicate":
				for (StoredObject m : members(object, "Members")) {
					if (args[0] != null && ((String) args[0]).equalsIgnoreCase(m.getName())
							&& (args[1] == null || args[1].equals(m.getAttribute("PublicType")) || args[1].equals(m.getType())))
						return true;
				}
				return false;
			case "getPathUrl":
				String path = "";
				for (StoredObject f = object; f != null && !"RootFolder".equals(f.getAttribute("TreeType")); f = store().getParent(f))
					path = "/" + f.getName() + path;
				return new com.ralnoro.services.information.metadata.PathUrl(path);
			case "generateLibref":
				return Libnames.statement(object);
			case "generateLibrefMap":
				Map<String, String> statements = new LinkedHashMap<String, String>();
				statements.put(object.getAttribute("Libref"), Libnames.statement(object));
				return statements;
			}
			// the other members every metadata object has are those of the client object over the same stored object
			if (info && method.getDeclaringClass().isAssignableFrom(StoredMetadata.class))
				return invokeOn(new StoredMetadata(store(), object, child), method, args);
			if (name.startsWith("get") && name.endsWith("State") && argc == 0)
				return object.getAttribute(name.substring(3, name.length() - 5)) != null ? 1 : 0;
			if (name.startsWith("get") && name.endsWith("MaxLength") && argc == 0)
				return 255;
			if ((name.startsWith("get") || name.startsWith("is")) && argc <= 1) {
				String x = name.substring(name.startsWith("get") ? 3 : 2);
				if (List.class.isAssignableFrom(ret))
					return list(x);
				if (ret.isInterface() && !ret.getName().startsWith("java."))
					return first(x, ret);
				String value = object.getAttribute(x);
				if (ret == int.class || ret == Integer.class)
					return value == null || value.isEmpty() ? 0 : Integer.parseInt(value.trim());
				if (ret == double.class)
					return value == null || value.isEmpty() ? 0d : Double.parseDouble(value.trim());
				if (ret == boolean.class)
					return "1".equals(value) || "true".equalsIgnoreCase(value);
				// the repository object model gives an unset attribute as empty
				return value == null && !info && ret == String.class ? "" : value;
			}
			if (name.startsWith("set") && argc >= 1) {
				String x = name.substring(3);
				Object value = args[0];
				if (value instanceof List) {
					for (StoredObject o : members(object, x))
						dissociate(object, x, o, child);
					for (Object o : (List<?>) value)
						associate(object, x, stored(o), child);
				} else if (stored(value) != null || (value == null && method.getParameterTypes()[0].isInterface())) {
					for (StoredObject o : members(object, x))
						dissociate(object, x, o, child);
					if (value != null)
						associate(object, x, stored(value), child);
				} else {
					ChildServer.changing(child, object, x);
					object.setAttribute(x, value == null ? null : String.valueOf(value));
				}
				return null;
			}
			throw new UnsupportedOperationException(object.getType() + "." + name);
		}

		private static Object invokeOn(Object target, Method method, Object[] args) throws Throwable {
			try {
				return method.invoke(target, args);
			} catch (java.lang.reflect.InvocationTargetException e) {
				throw e.getCause();
			}
		}

		private List<Object> list(String association) {
			if (info) {
				List<Object> list = new ArrayList<Object>();
				for (StoredObject o : members(object, association))
					list.add(info(o, child));
				return list;
			}
			return new LiveList(object, association, false, child);
		}

		private Object first(String association, Class<?> ret) {
			List<StoredObject> members = members(object, association);
			if (members.isEmpty())
				return null;
			Object o = info ? info(members.get(0), child) : remote(members.get(0), child);
			return ret.isInstance(o) ? o : null;
		}
	}
}
