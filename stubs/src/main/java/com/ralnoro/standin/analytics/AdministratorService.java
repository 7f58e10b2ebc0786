package com.ralnoro.standin.analytics;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.ralnoro.bicommon.admin.services.client.DAJob;
import com.ralnoro.bicommon.admin.services.client.DALibrary;
import com.ralnoro.bicommon.admin.services.client.DBMSOptions;
import com.ralnoro.bicommon.admin.services.client.ExportCodeOptions;
import com.ralnoro.bicommon.admin.services.client.LASRServer;
import com.ralnoro.bicommon.admin.services.client.LASRTableStatus;
import com.ralnoro.bicommon.admin.services.client.SASContentObject;
import com.ralnoro.bicommon.admin.services.client.SourceTable;
import com.ralnoro.bicommon.admin.services.client.TargetTable;
import com.ralnoro.bicommon.admin.services.client.VAAdministratorServiceInterface;
import com.ralnoro.standin.metadata.StoredObject;

/**
 * Stand-in for the administrator service of the in-memory analytics servers (see README): answers
 * from the metadata repository stand-in and the servers' state in AnalyticsServers. The grid monitor
 * it names is the ServerComponent of the grid class identifier, reached at its connection's host.
 */
public class AdministratorService implements VAAdministratorServiceInterface {

	public static final String GRID_CLASS_IDENTIFIER = "c646b1c6-7994-4379-bc93-7dcb14c9799c";
	/** The appliance type the servers report: the setting analytics.appliance.type, by default 0. */
	public static final String APPLIANCE_TYPE_PROPERTY = "analytics.appliance.type";
	public static final String WORKSPACE_CLASS_IDENTIFIER = "5A1B2C3D-0000-4000-8000-00000000A001";
	/** The SoftwareComponent holding the import's licensed databases (LicensedDBMS) and row limits. */
	public static final String IMPORT_CLASS_IDENTIFIER = "5A1B2C3D-0000-4000-8000-00000000A004";

	protected final AnalyticsServers servers = AnalyticsServers.getInstance();

	public List<SASContentObject> getLasrLibraries() {
		return getLibrariesForEngine(AnalyticsServers.ENGINE);
	}

	public List<SASContentObject> getLibrariesForEngine(String engine) {
		List<SASContentObject> list = new ArrayList<SASContentObject>();
		for (StoredObject l : servers.libraries(engine)) {
			SASContentObject o = new SASContentObject();
			o.setId(l.getId());
			o.setName(l.getName());
			o.setDescription(l.getAttribute("Desc"));
			o.setType(l.getType());
			o.setEngine(l.getAttribute("Engine"));
			o.setLibref(l.getAttribute("Libref"));
			o.setPath(servers.store().getPath(l));
			list.add(o);
		}
		return list;
	}

	public String getRmiServerName() {
		for (StoredObject s : servers.store().find("ServerComponent", "ClassIdentifier", GRID_CLASS_IDENTIFIER)) {
			for (StoredObject c : s.getAssociation("SourceConnections"))
				return c.getAttribute("HostName");
		}
		return null;
	}

	public int getIntegerApplianceType() {
		return Integer.getInteger(APPLIANCE_TYPE_PROPERTY, 0);
	}

	public void setMemoryMaxLimit(LASRServer server, Long bytes) {
		synchronized (servers) {
			servers.state(server.getId()).maxMemoryLimit = bytes;
		}
	}

	public List<String> getLog(String id) {
		return servers.getLog(id);
	}

	public List<String> startLASRifNotStartedByFQIDServerContext(String libraryFQID, String serverContextName, String tableName) {
		List<String> log = new ArrayList<String>();
		StoredObject lib = servers.object(libraryFQID, "SASLibrary");
		StoredObject server = lib == null ? null : servers.serverOf(lib);
		if (server == null) {
			log.add("1");
			log.add("ERROR: The library " + libraryFQID + " is on no analytics server.");
		} else if (servers.state(server.getId()).running) {
			log.add("0");
			log.add("NOTE: The server " + server.getName() + " is already running.");
		} else {
			servers.start(server, log);
		}
		return log;
	}

	/** The status of a table at "host:port/TAG.NAME"; null when its server is not running. */
	public LASRTableStatus getLASRTableStatus(String path) {
		if (path == null || path.indexOf('/') < 0 || path.indexOf(':') < 0)
			return null;
		String hostPort = path.substring(0, path.indexOf('/'));
		String tagName = path.substring(path.indexOf('/') + 1);
		StoredObject server = servers.serverAt(hostPort.substring(0, hostPort.indexOf(':')),
				Integer.parseInt(hostPort.substring(hostPort.indexOf(':') + 1)));
		if (server == null || !servers.state(server.getId()).running)
			return null;
		String tag = tagName.substring(0, tagName.lastIndexOf('.'));
		String name = tagName.substring(tagName.lastIndexOf('.') + 1);
		AnalyticsServers.LoadedTable t = servers.loaded(server, tag, name);
		LASRTableStatus status = new LASRTableStatus();
		status.setSasTableName(name);
		if (t != null) {
			status.setLasrTableName(AnalyticsServers.key(t.tag, t.name));
			status.setOwner(t.owner);
			status.setCreationTime(t.created);
			status.setModificationTime(t.modified);
			status.setNrecs(t.rows);
			status.setNvars(t.columns);
			status.setSize(t.bytes);
			status.setTableAllocatedMemory(t.bytes);
			status.setSizeUnmappedMemory(t.bytes);
			status.setCompressValue(1);
			status.setStatus(1);
		}
		return status;
	}

	public boolean isLASRTableLoaded(String host, int port, String tag, String table) {
		return servers.loaded(servers.serverAt(host, port), tag, table) != null;
	}

	public String getTableIdByLibrary(String libraryId, String tableName) {
		StoredObject lib = servers.object(libraryId, "SASLibrary");
		if (lib != null) {
			for (StoredObject t : lib.getAssociation("Tables")) {
				if (t.getAttribute("SASTableName").equalsIgnoreCase(tableName))
					return t.getId();
			}
		}
		return null;
	}

	public List<String> generateCodeAndSubmit(DAJob job) {
		return servers.submit(job);
	}

	/** Writes the job's code to the file, appending to it when asked. */
	public void generateCodeAndExportToFile(DAJob job, ExportCodeOptions options) {
		if (!options.isExportEnabled())
			return;
		try {
			Path file = Paths.get(options.getFile());
			if (file.getParent() != null)
				Files.createDirectories(file.getParent());
			try (Writer w = new FileWriter(file.toFile(), options.isAppendEnabled())) {
				w.write(servers.code(job) + System.lineSeparator());
			}
		} catch (IOException e) {
			throw new IllegalStateException("Cannot write the code to " + options.getFile(), e);
		}
	}

	public DAJob getJobByTable(String tableId) {
		return servers.getJob(tableId);
	}

	public DAJob saveJob(DAJob job) {
		return servers.saveJob(job);
	}

	/** "true" or "false" under library and folder: whether the user may write them. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public HashMap isLibraryFolderWritable(String libraryId, String folderId, boolean isLasr, String tableName) {
		StoredObject lib = servers.object(libraryId, "SASLibrary");
		if (lib != null && isLasr && !AnalyticsServers.ENGINE.equals(lib.getAttribute("Engine")))
			lib = null;
		HashMap map = new HashMap();
		map.put("library", String.valueOf(servers.mayWrite(lib)));
		map.put("folder", String.valueOf(servers.mayWrite(servers.object(folderId, "Tree"))));
		return map;
	}

	/** Whether no table of the name is in the library, and none in the folder. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public HashMap isLasrTableUniqueOnLibraryAndFolder(TargetTable table) {
		String libraryId = table.getLibraryID() != null || table.getLibrary() == null ? table.getLibraryID() : table.getLibrary().getId();
		boolean inLibrary = getTableIdByLibrary(libraryId, table.getSasTableName()) == null;
		boolean inFolder = true;
		StoredObject folder = servers.object(table.getFolderId(), "Tree");
		if (folder != null) {
			for (StoredObject m : folder.getAssociation("Members")) {
				if (m.getType().equals("PhysicalTable") && m.getName().equalsIgnoreCase(table.getName()))
					inFolder = false;
			}
		}
		HashMap writable = isLibraryFolderWritable(libraryId, table.getFolderId(), true, table.getSasTableName());
		boolean permission = "true".equals(writable.get("library")) && "true".equals(writable.get("folder"));
		HashMap map = new HashMap();
		map.put("uniqueInLibrary", inLibrary);
		map.put("uniqueInFolder", inFolder);
		map.put("permissionWithoutUniqueness", permission);
		map.put("unique", String.valueOf(inLibrary && inFolder));
		map.put("permission", String.valueOf(permission && inLibrary && inFolder));
		return map;
	}

	public SourceTable getSourceTableAttributes(String tableId) {
		StoredObject t = servers.object(tableId, "PhysicalTable");
		return t == null ? null : servers.table(t, new SourceTable());
	}

	public TargetTable getTargetTableAttributes(String tableId) {
		StoredObject t = servers.object(tableId, "PhysicalTable");
		if (t == null)
			return null;
		TargetTable target = servers.table(t, new TargetTable());
		if (target.getLibrary() != null) {
			target.setTag(AnalyticsServers.key(target.getLibrary().getTag(), target.getSasTableName()));
			target.setLibraryPath(target.getLibrary().getPath());
		}
		StoredObject folder = servers.store().getParent(t);
		if (folder != null) {
			target.setFolderId(folder.getId());
			target.setFolderPath(servers.store().getPath(folder));
		}
		return target;
	}

	/** Whether the source lies in the target library's data provider library. */
	public boolean isCoLocated(SourceTable source, TargetTable target) {
		DALibrary provider = target.getLibrary() == null ? null : target.getLibrary().getDataProviderLibrary();
		return provider != null && provider.getId().equals(source.getLibraryID());
	}

	public DALibrary getLibraryAttributes(String libraryId) {
		StoredObject l = servers.object(libraryId, "SASLibrary");
		return l == null ? null : servers.library(l);
	}

	public List<String> getCurrentUserHomeFolder() {
		return servers.homeFolder();
	}

	/** The name of the sample's workspace server, its own logical server. */
	public static String workspaceServerName() {
		for (StoredObject s : AnalyticsServers.getInstance().store().find("ServerComponent", "ClassIdentifier", WORKSPACE_CLASS_IDENTIFIER))
			return s.getName();
		return null;
	}

	private StoredObject importComponent() {
		List<StoredObject> found = servers.store().find("SoftwareComponent", "ClassIdentifier", IMPORT_CLASS_IDENTIFIER);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The identifiers of the application actions the user may run. */
	public List<String> getCapabilities() {
		List<String> list = new ArrayList<String>();
		for (StoredObject a : servers.store().all()) {
			if (a.getType().equals("ApplicationAction") && servers.store().getAuthorizations().isAuthorized(servers.user(), a, "Execute"))
				list.add(a.getAttribute("ActionIdentifier"));
		}
		return list;
	}

	/** The licensed database types (all, or the one asked for), as the import's component lists them. */
	public List<String> getDBMSLicenseStatusFromMetadata(String dbmsType) {
		List<String> list = new ArrayList<String>();
		StoredObject c = importComponent();
		String licensed = c == null ? null : c.getAttribute("LicensedDBMS");
		if (licensed != null) {
			for (String type : licensed.trim().split("\\s+")) {
				if (!type.isEmpty() && (dbmsType == null || dbmsType.equalsIgnoreCase(type)))
					list.add(type);
			}
		}
		return list;
	}

	/** The soft and hard row limits of a database import. */
	public List<String> getDBMSLimits() {
		List<String> list = new ArrayList<String>();
		StoredObject c = importComponent();
		if (c != null && c.getAttribute("DBMSSoftLimit") != null) {
			list.add(c.getAttribute("DBMSSoftLimit"));
			list.add(c.getAttribute("DBMSHardLimit"));
		}
		return list;
	}

	public String getVADefaultWorkspaceServer() {
		return workspaceServerName();
	}

	public String getWorkspaceServer(String serverContextName, boolean isLasr) {
		return workspaceServerName();
	}

	public String findLogicalServerName(String workspaceServerName) {
		return workspaceServerName != null && workspaceServerName.equals(workspaceServerName()) ? workspaceServerName : null;
	}

	/**
	 * The tables of the database the options name, as the compute server lists them: a count line,
	 * then the names; or a failing log when the type is not licensed or no library reaches it.
	 */
	public List<String> getSourceTableListFromOptions(DBMSOptions options, String appServerName) {
		String type = type(options);
		List<String> log = new ArrayList<String>();
		String code = libname(options);
		if (getDBMSLicenseStatusFromMetadata(type).isEmpty()) {
			log.add("1");
			log.add(code);
			log.add("ERROR: The " + type + " engine cannot be found or is not licensed.");
			return log;
		}
		StoredObject l = database(options);
		if (l != null) {
			log.add(String.valueOf(l.getAssociation("Tables").size()));
			for (StoredObject t : l.getAssociation("Tables"))
				log.add(t.getAttribute("SASTableName"));
			return log;
		}
		log.add("1");
		log.add(code);
		log.add("ERROR: Cannot connect to the database " + options.getDatabase() + " on " + options.getServer() + ".");
		return log;
	}

	/**
	 * The database the options name, or null when its type is not licensed or no library reaches it:
	 * a SASLibrary of the type's engine with their Server and Database attributes.
	 */
	public StoredObject database(DBMSOptions options) {
		String type = type(options);
		if (getDBMSLicenseStatusFromMetadata(type).isEmpty())
			return null;
		for (StoredObject l : servers.libraries(type)) {
			if ((options.getServer() == null || options.getServer().equalsIgnoreCase(l.getAttribute("Server")))
					&& (options.getDatabase() == null || options.getDatabase().equalsIgnoreCase(l.getAttribute("Database"))))
				return l;
		}
		return null;
	}

	/** The database type of the options, from their class DBMSOptions&lt;Type&gt;. */
	private static String type(DBMSOptions options) {
		return options.getClass().getSimpleName().substring("DBMSOptions".length());
	}

	/** The LIBNAME statement (libref db) that reaches the database the options name. */
	public static String libname(DBMSOptions options) {
		return String.format("libname db %s server=\"%s\" database=\"%s\";", type(options).toLowerCase(), options.getServer(), options.getDatabase());
	}

	public boolean hasPermission(String objectId, String permission) {
		StoredObject o = servers.store().get(objectId);
		return o != null && servers.user() != null && servers.store().getAuthorizations().isAuthorized(servers.user(), o, permission);
	}

	/** The first analytics library (that the user may write, when asked). */
	public DALibrary getDefaultLibrary(boolean writable) {
		for (StoredObject l : servers.libraries(AnalyticsServers.ENGINE)) {
			if (!writable || servers.mayWrite(l))
				return servers.library(l);
		}
		return null;
	}

	/** The user's home folder: path, id. */
	public List<String> getDefaultLocation() {
		List<String> home = servers.homeFolder();
		List<String> location = new ArrayList<String>();
		location.add(home.get(2));
		location.add(home.get(1));
		return location;
	}
}
