package com.ralnoro.standin.metadata;

import com.ralnoro.metadata.remote.SASLibrary;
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
import com.ralnoro.services.storedprocess.metadata.StoredProcessInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the metadata repository server: the typed client objects of tables, their columns
 * and libraries, the libraries' directories, schemas and servers, and stored processes, over
 * stored objects in the shape of the repository: PhysicalTable (Name, SASTableName; Columns,
 * TablePackage = its SASLibrary), Column (SASColumnName, SASColumnType, SASFormat, ...),
 * SASLibrary (Libref, Engine; UsingPackages = Directory (DirectoryName) or DatabaseSchema
 * (SchemaName), DeployedComponents = ServerContext (UsingComponents = LogicalServer (UsedByComponents =
 * ServerComponent; SourceConnections = TCPIPConnection)), Properties = Property (PropertyName,
 * DefaultValue)), ClassifierMap, a stored process (SourceCode = TextStore (StoredText)).
 */
public class TableMetadata extends StoredMetadata {

	protected final StoredObject object;

	TableMetadata(StoredObject object) {
		super(object);
		this.object = object;
	}

	/** The object as the client type of its metadata type. */
	public static MetadataInterface wrap(StoredObject o) {
		switch (o.getType()) {
		case "PhysicalTable": return new Table(o);
		case "Column": return new Column(o);
		case "SASLibrary": return new Library(o);
		case "Directory": return new Directory(o);
		case "DatabaseSchema": return new Schema(o);
		case "LogicalServer": return new LogicalServer(o);
		case "ServerComponent": return new Server(o);
		case "ClassifierMap": return new StoredProcess(o);
		default: return new StoredMetadata(o);
		}
	}

	private static List wrapAll(List<StoredObject> objects) {
		List<MetadataInterface> list = new ArrayList<MetadataInterface>();
		for (StoredObject o : objects)
			list.add(wrap(o));
		return list;
	}

	static class Table extends TableMetadata implements PhysicalTableInterface {
		Table(StoredObject o) { super(o); }
		public List getColumns() { return wrapAll(object.getAssociation("Columns")); }
		public SASLibraryInterface getLibrary() {
			List<StoredObject> p = object.getAssociation("TablePackage");
			return p.isEmpty() ? null : new Library(p.get(0));
		}
		public PhysicalTableAttributes getPhysicalTableAttributes() { return new PhysicalTableAttributes(object.getAttribute("SASTableName")); }
	}

	static class Column extends TableMetadata implements ColumnInterface {
		Column(StoredObject o) { super(o); }
		public ColumnAttributes getColumnAttributes() { return new ColumnAttributes(object::getAttribute); }
	}

	static class Library extends TableMetadata implements SASLibraryInterface, SASLibrary {
		Library(StoredObject o) { super(o); }
		public String getLibref() { return object.getAttribute("Libref"); }
		public String getEngine() { return object.getAttribute("Engine"); }
		public List getUsingPackages() { return wrapAll(object.getAssociation("UsingPackages")); }
		public Object getRepositoryEntity() { return this; }
		public List getWorkspaceServers() {
			List<StoredObject> servers = new ArrayList<StoredObject>();
			for (StoredObject context : object.getAssociation("DeployedComponents"))
				servers.addAll(context.getAssociation("UsingComponents"));
			return wrapAll(servers);
		}
		public List<String> getOptions() {
			List<String> options = new ArrayList<String>();
			for (StoredObject p : object.getAssociation("Properties"))
				options.add(p.getAttribute("PropertyName") + "=" + p.getAttribute("DefaultValue"));
			return options;
		}
	}

	static class Directory extends TableMetadata implements OMRDirectory {
		Directory(StoredObject o) { super(o); }
		public String getAbsolutePath() { return new File(getFilePath()).getAbsolutePath(); }
		public String getFilePath() { return object.getAttribute("DirectoryName"); }
		public List getFiles() {
			String[] names = new File(getFilePath()).list();
			return names == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(names));
		}
	}

	static class Schema extends TableMetadata implements OMRDatabaseSchema {
		Schema(StoredObject o) { super(o); }
	}

	static class LogicalServer extends TableMetadata implements OMRLogicalServer {
		LogicalServer(StoredObject o) { super(o); }
		public List getServers() { return wrapAll(object.getAssociation("UsedByComponents")); }
	}

	static class Server extends TableMetadata implements OMRServerComponent {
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

	static class StoredProcess extends TableMetadata implements StoredProcessInterface {
		StoredProcess(StoredObject o) { super(o); }
		public String getSourceCode() {
			StringBuilder sb = new StringBuilder();
			for (StoredObject text : object.getAssociation("SourceCode"))
				sb.append(text.getAttribute("StoredText"));
			return sb.toString();
		}
	}
}
