package com.ralnoro.standin.metadata;

import com.ralnoro.services.information.metadata.ColumnAttributes;
import com.ralnoro.services.information.metadata.ColumnInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.OMRDatabaseSchema;
import com.ralnoro.services.information.metadata.OMRDirectory;
import com.ralnoro.services.information.metadata.OMRLogicalServer;
import com.ralnoro.services.information.metadata.OMRServerComponent;
import com.ralnoro.services.information.metadata.PhysicalTableAttributes;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.information.metadata.ServerContextInterface;
import com.ralnoro.services.storedprocess.metadata.StoredProcessInterface;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the metadata repository server: the typed client objects of tables, their columns
 * and libraries, the libraries' directories, schemas and servers, and stored processes, over
 * stored objects in the shape of the repository: PhysicalTable (Name, SASTableName; Columns,
 * TablePackage = its SASLibrary), Column (SASColumnName, SASColumnType, SASFormat, ...),
 * SASLibrary (Libref, Engine; UsingPackages = Directory (DirectoryName) or DatabaseSchema,
 * DeployedComponents = ServerContext (UsingComponents = LogicalServer (UsedByComponents =
 * ServerComponent; SourceConnections = TCPIPConnection)), Properties = Property (PropertyName,
 * DefaultValue)), ClassifierMap, a stored process (SourceCode = TextStore (StoredText)). Each is
 * a proxy of its client interface answering with the members of the same name here, then with
 * those of StoredMetadata, then by member names (MdObjects).
 */
public class TableMetadata implements InvocationHandler {

	protected final StoredObject object;
	ChildServer child;

	TableMetadata(StoredObject object) {
		this.object = object;
	}

	public String getName() {
		return object.getName();
	}

	/** Whether wrap has a type of its own for the object. */
	public static boolean serves(StoredObject o) {
		return java.util.Arrays.asList("PhysicalTable", "Column", "SASLibrary", "Directory", "DatabaseSchema", "LogicalServer", "ServerComponent", "ClassifierMap")
				.contains(o.getType());
	}

	/** The object as the client type of its metadata type, through the transaction of a child server. */
	public static MetadataInterface wrap(StoredObject o, ChildServer child) {
		TableMetadata t;
		Class<? extends MetadataInterface> type;
		switch (o.getType()) {
		case "PhysicalTable": t = new Table(o); type = PhysicalTableInterface.class; break;
		case "Column": t = new Column(o); type = ColumnInterface.class; break;
		case "SASLibrary": t = new Library(o); type = SASLibraryInterface.class; break;
		case "Directory": t = new Directory(o); type = OMRDirectory.class; break;
		case "DatabaseSchema": t = new TableMetadata(o); type = OMRDatabaseSchema.class; break;
		case "LogicalServer": t = new LogicalServer(o); type = OMRLogicalServer.class; break;
		case "ServerComponent": t = new Server(o); type = OMRServerComponent.class; break;
		case "ClassifierMap": t = new StoredProcess(o); type = StoredProcessInterface.class; break;
		default: return MdObjects.info(o, child);
		}
		t.child = child;
		return t.as(type);
	}

	private static MetadataInterface wrap(StoredObject o) {
		return wrap(o, null);
	}

	/** A proxy of the type, and of the information service's interface for the object's type. */
	<T> T as(Class<T> type) {
		Class<?> info = MdObjects.infoType(object);
		Class<?>[] types = type.isAssignableFrom(info) ? new Class<?>[] { info } : info.isAssignableFrom(type) ? new Class<?>[] { type } : new Class<?>[] { type, info };
		return type.cast(Proxy.newProxyInstance(TableMetadata.class.getClassLoader(), types, this));
	}

	public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
		Object target = this;
		Method method;
		try {
			method = getClass().getMethod(m.getName(), m.getParameterTypes());
		} catch (NoSuchMethodException e) {
			// the other members of a metadata object are those of the client object over the same
			// stored object; the rest are answered by member names (MdObjects)
			if (!m.getDeclaringClass().isAssignableFrom(StoredMetadata.class))
				return new MdObjects.Handler(object, child, true).invoke(proxy, m, args);
			target = new StoredMetadata(MetadataStore.getInstance(), object, child);
			method = m;
		}
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	/** The stored object behind a proxy made here. */
	public static StoredObject stored(Object proxy) {
		return ((TableMetadata) Proxy.getInvocationHandler(proxy)).object;
	}

	private static List wrapAll(List<StoredObject> objects) {
		List<MetadataInterface> list = new ArrayList<MetadataInterface>();
		for (StoredObject o : objects)
			list.add(wrap(o));
		return list;
	}

	public static class Table extends TableMetadata {
		Table(StoredObject o) { super(o); }
		public List getColumns() { return wrapAll(object.getAssociation("Columns")); }
		public SASLibraryInterface getLibrary() {
			List<StoredObject> p = object.getAssociation("TablePackage");
			return p.isEmpty() ? null : new Library(p.get(0)).as(SASLibraryInterface.class);
		}
		public PhysicalTableAttributes getPhysicalTableAttributes() { return new PhysicalTableAttributes(object.getAttribute("SASTableName")); }
	}

	public static class Column extends TableMetadata {
		Column(StoredObject o) { super(o); }
		public ColumnAttributes getColumnAttributes() { return new ColumnAttributes(object::getAttribute); }
	}

	public static class Library extends TableMetadata {
		Library(StoredObject o) { super(o); }
		public String getLibref() { return object.getAttribute("Libref"); }
		public String getEngine() { return object.getAttribute("Engine"); }
		public List getUsingPackages() { return wrapAll(object.getAssociation("UsingPackages")); }
		public Object getRepositoryEntity() { return MdObjects.remote(object, child); }
		public String getPath(String root) { return MetadataStore.getInstance().getPath(object); }
		public List getWorkspaceServers() {
			List<StoredObject> servers = new ArrayList<StoredObject>();
			for (StoredObject context : object.getAssociation("DeployedComponents"))
				servers.addAll(context.getAssociation("UsingComponents"));
			return wrapAll(servers);
		}
	}

	public static class Directory extends TableMetadata {
		Directory(StoredObject o) { super(o); }
		public String getAbsolutePath() { return new File(getFilePath()).getAbsolutePath(); }
		public String getFilePath() { return object.getAttribute("DirectoryName"); }
		public List getFiles() {
			String[] names = new File(getFilePath()).list();
			return names == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(names));
		}
	}

	public static class LogicalServer extends TableMetadata {
		LogicalServer(StoredObject o) { super(o); }
		public List getServers() { return wrapAll(object.getAssociation("UsedByComponents")); }
	}

	public static class Server extends TableMetadata {
		Server(StoredObject o) { super(o); }
		private StoredObject connection() {
			List<StoredObject> c = object.getAssociation("SourceConnections");
			return c.isEmpty() ? null : c.get(0);
		}
		public int getTcpPort() {
			StoredObject c = connection();
			return c == null || c.getAttribute("Port") == null ? 0 : Integer.parseInt(c.getAttribute("Port"));
		}
		public String getMachine() { return connection() == null ? null : connection().getAttribute("HostName"); }
	}

	public static class StoredProcess extends TableMetadata {
		StoredProcess(StoredObject o) { super(o); }
		public String getSourceCode() {
			StringBuilder sb = new StringBuilder();
			for (StoredObject text : object.getAssociation("SourceCode"))
				sb.append(text.getAttribute("StoredText"));
			return sb.toString();
		}
		/** The server context the stored process runs in (its ComputeLocations), or null. */
		public ServerContextInterface getServerContext() {
			List<StoredObject> locations = object.getAssociation("ComputeLocations");
			return locations.isEmpty() ? null : (ServerContextInterface) MdObjects.info(locations.get(0), null);
		}
	}
}
