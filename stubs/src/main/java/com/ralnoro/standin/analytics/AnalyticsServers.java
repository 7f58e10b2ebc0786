/*
 * Keeps one shared instance whose per-server state lives only in memory: a running flag, owner,
 * start and access times, a memory limit, and loaded tables keyed TAG.NAME and compared
 * case-insensitively. Servers, libraries and tables are looked up again in the metadata store on
 * every call. Start and stop flip the running flag, and stop drops every loaded table. Load checks
 * that the server runs, that the source is found and that the limit, when above zero, still holds,
 * then adds or replaces the table. Unload removes the table. submit builds the job's code, runs
 * the matching step, inserts the code as the log's second line and keeps the log under the bare
 * server or table id. The server, library and table builders read the same state under the
 * instance lock. Load jobs are kept by target table id until they are forgotten or the table is
 * deleted.
 */
package com.ralnoro.standin.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

import com.ralnoro.bicommon.admin.services.client.DAJob;
import com.ralnoro.bicommon.admin.services.client.DALibrary;
import com.ralnoro.bicommon.admin.services.client.DALoadJob;
import com.ralnoro.bicommon.admin.services.client.DAStartJob;
import com.ralnoro.bicommon.admin.services.client.DAStopJob;
import com.ralnoro.bicommon.admin.services.client.DAUnloadJob;
import com.ralnoro.bicommon.admin.services.client.LASRConnection;
import com.ralnoro.bicommon.admin.services.client.LASRServer;
import com.ralnoro.bicommon.admin.services.client.LoadOptions;
import com.ralnoro.bicommon.admin.services.client.SourceTable;
import com.ralnoro.bicommon.admin.services.client.TargetTable;
import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.StoredObject;

/**
 * Stand-in for the in-memory analytics (LASR) servers: their state, which the administrator
 * service, its DAO and the grid monitor stand-ins share. Servers, libraries and tables come from the
 * metadata repository stand-in: a server is a ServerComponent of the analytics class identifier
 * with a TCPIPConnection whose Source it is; an analytics library a SASLibrary of engine SASIOLA
 * deployed on it; a table a PhysicalTable in a library's Tables (NumRows and its Columns'
 * SASColumnLength give its rows and memory); a database's table is one of the database the
 * administrator service finds for the load's DBMSOptions. Submitted start, stop, load and unload jobs change
 * each server's state (running, loaded tables); each answers with a log whose first line is the
 * result code, kept as the last action's log of the server or table.
 */
public class AnalyticsServers {

	public static final String CLASS_IDENTIFIER = "5A1B2C3D-0000-4000-8000-00000000A002";
	public static final String ENGINE = "SASIOLA";
	/** Memory of a grid node, and of a server process without tables, in kilobytes. */
	public static final long NODE_MEMORY_KB = Long.getLong("analytics.node.memory.kb", 16L * 1024 * 1024);
	public static final long PROCESS_MEMORY_KB = 64L * 1024;
	private static final long SAS_EPOCH_OFFSET = 315619200L;

	private static final AnalyticsServers INSTANCE = new AnalyticsServers();

	/** A server's state. */
	public static class ServerState {
		public boolean running;
		public String owner;
		public double started;
		public double accessed;
		public Long maxMemoryLimit = 0L;
		public final Map<String, LoadedTable> tables = new LinkedHashMap<String, LoadedTable>();

		public long tablesBytes() {
			long sum = 0;
			for (LoadedTable t : tables.values())
				sum += t.bytes;
			return sum;
		}
	}

	/** A table loaded on a server, under its tag. */
	public static class LoadedTable {
		public String tag;
		public String name;
		public String owner;
		public long rows;
		public int columns;
		public long bytes;
		public double created;
		public double modified;
	}

	private final Map<String, ServerState> states = new HashMap<String, ServerState>();
	private final Map<String, List<String>> logs = new HashMap<String, List<String>>();
	private final Map<String, DAJob> jobs = new HashMap<String, DAJob>();
	private int jobIds = 0;

	public static AnalyticsServers getInstance() {
		return INSTANCE;
	}

	public MetadataStore store() {
		return MetadataStore.getInstance();
	}

	/** The signed-in user's name. */
	public static String userName() {
		Authentication a = SecurityContextHolder.getContext().getAuthentication();
		return a == null ? null : a.getName();
	}

	/** The signed-in user's Person, or null. */
	public StoredObject user() {
		List<StoredObject> found = store().find("Person", "Name", String.valueOf(userName()));
		return found.isEmpty() ? null : found.get(0);
	}

	public boolean mayWrite(StoredObject object) {
		StoredObject user = user();
		return object != null && user != null && store().getAuthorizations().isAuthorized(user, object, "WriteMetadata");
	}

	/** Now, in seconds since 1960 in local time, as the servers report times. */
	public static double now() {
		long ms = System.currentTimeMillis();
		return ms / 1000 + SAS_EPOCH_OFFSET + TimeZone.getDefault().getOffset(ms) / 1000;
	}

	/** An id without its "/Type" suffix. */
	public static String bare(String id) {
		return id == null || id.indexOf('/') < 0 ? id : id.substring(0, id.indexOf('/'));
	}

	public synchronized ServerState state(String serverId) {
		return states.computeIfAbsent(serverId, k -> new ServerState());
	}

	public synchronized List<String> getLog(String id) {
		return logs.get(bare(id));
	}

	// --- metadata

	public List<StoredObject> servers() {
		return store().find("ServerComponent", "ClassIdentifier", CLASS_IDENTIFIER);
	}

	public StoredObject connection(StoredObject server) {
		for (StoredObject c : store().all()) {
			if (c.getType().equals("TCPIPConnection") && c.getAssociation("Source").contains(server))
				return c;
		}
		return null;
	}

	public StoredObject serverAt(String host, int port) {
		for (StoredObject s : servers()) {
			StoredObject c = connection(s);
			if (c != null && String.valueOf(port).equals(c.getAttribute("Port"))
					&& (host == null || host.equalsIgnoreCase(c.getAttribute("HostName"))))
				return s;
		}
		return null;
	}

	public StoredObject serverOf(StoredObject library) {
		for (StoredObject s : library.getAssociation("DeployedComponents")) {
			if (servers().contains(s))
				return s;
		}
		return null;
	}

	public StoredObject object(String id, String type) {
		StoredObject o = id == null ? null : store().get(bare(id));
		return o != null && o.getType().equals(type) ? o : null;
	}

	public StoredObject libraryOf(StoredObject table) {
		for (StoredObject l : store().all()) {
			if (l.getType().equals("SASLibrary") && l.getAssociation("Tables").contains(table))
				return l;
		}
		return null;
	}

	public List<StoredObject> libraries(String engine) {
		List<StoredObject> found = new ArrayList<StoredObject>();
		for (StoredObject l : store().all()) {
			if (l.getType().equals("SASLibrary") && (engine == null || engine.equalsIgnoreCase(l.getAttribute("Engine"))))
				found.add(l);
		}
		return found;
	}

	public LASRConnection lasrConnection(StoredObject server) {
		StoredObject c = connection(server);
		if (c == null)
			return null;
		LASRConnection conn = new LASRConnection();
		conn.setId(c.getId());
		conn.setHost(c.getAttribute("HostName"));
		conn.setPort(Integer.parseInt(c.getAttribute("Port")));
		ServerState state = state(server.getId());
		synchronized (this) {
			conn.setStatus(state.running ? "Running" : "Stopped");
			if (state.running) {
				conn.setServerOwner(state.owner);
				conn.setCreateTime(String.valueOf(state.started));
				conn.setModTime(String.valueOf(state.accessed));
				conn.setCurrentTablesMemory(state.tablesBytes());
			}
		}
		return conn;
	}

	public LASRServer lasrServer(StoredObject server) {
		LASRServer s = new LASRServer();
		s.setId(server.getId());
		s.setName(server.getName());
		s.setDescription(server.getAttribute("Desc"));
		LASRConnection conn = lasrConnection(server);
		List<LASRConnection> connections = new ArrayList<LASRConnection>();
		if (conn != null) {
			s.setHost(conn.getHost());
			s.setPort(conn.getPort());
			connections.add(conn);
		}
		s.setConnections(connections);
		s.setMaxMemoryLimit(state(server.getId()).maxMemoryLimit);
		s.setWritable(mayWrite(server));
		List<DALibrary> libs = new ArrayList<DALibrary>();
		for (StoredObject l : libraries(ENGINE)) {
			if (server.equals(serverOf(l)))
				libs.add(library(l));
		}
		s.setLibraries(libs);
		return s;
	}

	public DALibrary library(StoredObject l) {
		DALibrary lib = new DALibrary();
		lib.setId(l.getId());
		lib.setName(l.getName());
		lib.setDescription(l.getAttribute("Desc"));
		lib.setLibref(l.getAttribute("Libref"));
		lib.setEngine(l.getAttribute("Engine"));
		lib.setTag(l.getAttribute("Tag"));
		for (StoredObject d : l.getAssociation("UsingPackages"))
			lib.setPath(d.getAttribute("DirectoryName"));
		lib.setRepository(store().getRepository(l.getRepositoryId()).getName());
		lib.setHdfsEncrypted(false);
		lib.setExtendedAttributes(new HashMap<String, String>());
		lib.setIsPreassigned("1".equals(l.getAttribute("IsPreassigned")) ? 1 : 0);
		for (StoredObject p : l.getAssociation("DataProviderLibrary"))
			lib.setDataProviderLibrary(library(p));
		StoredObject server = serverOf(l);
		if (server != null)
			lib.setConnection(lasrConnection(server));
		return lib;
	}

	/** The table as a source or target table, with its loaded figures when it is in memory. */
	public <T extends SourceTable> T table(StoredObject t, T table) {
		StoredObject l = libraryOf(t);
		table.setId(t.getId());
		table.setName(t.getName());
		table.setSasTableName(t.getAttribute("SASTableName"));
		table.setDescription(t.getAttribute("Desc"));
		table.setNvars(t.getAssociation("Columns").size());
		table.setColumnCount(t.getAssociation("Columns").size());
		table.setRowCount(rows(t));
		table.setSize(rows(t) * rowLength(t));
		if (l != null) {
			DALibrary lib = library(l);
			table.setLibrary(lib);
			table.setLibraryID(l.getId());
			table.setEngine(lib.getEngine());
			if (ENGINE.equals(lib.getEngine()) && lib.getConnection() != null) {
				LASRConnection c = lib.getConnection();
				table.setPath(c.getHost() + ":" + c.getPort() + "/" + key(lib.getTag(), table.getSasTableName()));
				LoadedTable loaded = loaded(serverOf(l), lib.getTag(), table.getSasTableName());
				if (loaded != null) {
					table.setRowCount(loaded.rows);
					table.setColumnCount(loaded.columns);
					table.setSize(loaded.bytes);
					table.setCreateTime(loaded.created);
					table.setModTime(loaded.modified);
				}
			} else if (lib.getPath() != null) {
				table.setPath(lib.getPath() + "/" + table.getSasTableName().toLowerCase() + ".sas7bdat");
			}
		}
		return table;
	}

	public static long rows(StoredObject t) {
		String n = t.getAttribute("NumRows");
		return n == null ? 0 : Long.parseLong(n);
	}

	public static long rowLength(StoredObject t) {
		long sum = 0;
		for (StoredObject c : t.getAssociation("Columns")) {
			String length = c.getAttribute("SASColumnLength");
			sum += length == null ? 8 : Long.parseLong(length);
		}
		return sum;
	}

	public static String key(String tag, String name) {
		return (tag == null ? "WORK" : tag) + "." + name;
	}

	public synchronized LoadedTable loaded(StoredObject server, String tag, String name) {
		if (server == null || name == null)
			return null;
		ServerState state = state(server.getId());
		for (Map.Entry<String, LoadedTable> e : state.tables.entrySet()) {
			if (e.getKey().equalsIgnoreCase(key(tag, name)))
				return e.getValue();
		}
		return null;
	}

	/** The signed-in user's home folder, /User Folders/&lt;user&gt;/My Folder, made when missing: name, id, path. */
	public synchronized List<String> homeFolder() {
		StoredObject folder = null;
		for (String name : new String[] { "User Folders", userName(), "My Folder" })
			folder = subfolder(folder, name);
		List<String> home = new ArrayList<String>();
		home.add(folder.getName());
		home.add(folder.getId());
		home.add(store().getPath(folder));
		return home;
	}

	private StoredObject subfolder(StoredObject parent, String name) {
		for (StoredObject t : store().find("Tree", "Name", name)) {
			if (store().getParent(t) == parent)
				return t;
		}
		StoredObject t = store().create(user().getRepositoryId(), "Tree");
		t.setAttribute("Name", name);
		t.setAttribute("TreeType", "BIP Folder");
		if (parent != null)
			parent.addAssociated("SubTrees", t);
		return t;
	}

	// --- jobs

	public synchronized DAJob getJob(String tableId) {
		return jobs.get(bare(tableId));
	}

	/** Keeps the job under its target table, giving it an id when it has none ("$" or ""). */
	public synchronized DAJob saveJob(DAJob job) {
		if (job.getId() == null || job.getId().isEmpty() || job.getId().equals("$"))
			job.setId(String.format("A5AAAAAA.LJ%06d", ++jobIds));
		if (job.getCode() == null)
			job.setCode(code(job));
		if (job instanceof DALoadJob) {
			TargetTable target = ((DALoadJob) job).getOptions().getTargetTable();
			if (target != null && target.getId() != null)
				jobs.put(bare(target.getId()), job);
		}
		return job;
	}

	public synchronized void forgetJob(String tableId) {
		jobs.remove(bare(tableId));
	}

	/** The code the job runs. */
	public String code(DAJob job) {
		if (job instanceof DAStartJob) {
			LASRConnection c = ((DAStartJob) job).getOptions().getLasrConnection();
			return String.format("proc lasr create port=%d; performance host=\"%s\" nodes=%s; run;", c.getPort(), c.getHost(), c.getNodes());
		}
		if (job instanceof DAStopJob) {
			LASRConnection c = ((DAStopJob) job).getOptions().getLasrConnection();
			return String.format("proc lasr term port=%d; run;", c.getPort());
		}
		if (job instanceof DAUnloadJob) {
			LoadOptions o = ((DAUnloadJob) job).getOptions();
			return String.format("proc datasets lib=%s; delete %s; run;", o.getSourceTable().getLibrary().getLibref(), o.getSourceTable().getSasTableName());
		}
		if (job instanceof DALoadJob) {
			LoadOptions o = ((DALoadJob) job).getOptions();
			return String.format("%sproc lasr add data=%s port=%d; performance host=\"%s\"; run; /* as %s */",
					o.getDbmsOptions() == null ? "" : AdministratorService.libname(o.getDbmsOptions()) + " ",
					location(o), o.getLibrary().getConnection().getPort(), o.getLibrary().getConnection().getHost(),
					key(o.getLibrary().getTag(), o.getTargetTable().getSasTableName()));
		}
		return "";
	}

	/** Runs the job: the log, its first line the result code ("0" when it worked). */
	public synchronized List<String> submit(DAJob job) {
		job.setCode(code(job));
		List<String> log = new ArrayList<String>();
		String logId;
		if (job instanceof DAStartJob || job instanceof DAStopJob) {
			LASRConnection c = job instanceof DAStartJob ? ((DAStartJob) job).getOptions().getLasrConnection()
					: ((DAStopJob) job).getOptions().getLasrConnection();
			StoredObject server = serverAt(c.getHost(), c.getPort());
			logId = server == null ? null : server.getId();
			if (server == null)
				error(log, "No server listens on " + c.getHost() + ":" + c.getPort() + ".");
			else if (job instanceof DAStartJob)
				start(server, log);
			else
				stop(server, log);
		} else if (job instanceof DAUnloadJob) {
			logId = ((DAUnloadJob) job).getOptions().getDataSourceID();
			unload(((DAUnloadJob) job).getOptions(), log);
		} else if (job instanceof DALoadJob) {
			LoadOptions o = ((DALoadJob) job).getOptions();
			load(o, log);
			logId = o.getTargetTable().getId();
		} else {
			logId = null;
			error(log, "The job type " + job.getJobType() + " cannot run here.");
		}
		log.add(1, job.getCode());
		if (logId != null)
			logs.put(bare(logId), log);
		return new ArrayList<String>(log);
	}

	private static void error(List<String> log, String message) {
		log.clear();
		log.add("1");
		log.add("ERROR: " + message);
	}

	public synchronized void start(StoredObject server, List<String> log) {
		ServerState state = state(server.getId());
		if (state.running) {
			error(log, "The server " + server.getName() + " is already running.");
			return;
		}
		state.running = true;
		state.owner = userName();
		state.started = state.accessed = now();
		log.add("0");
		log.add("NOTE: The server " + server.getName() + " started, owned by " + state.owner + ".");
	}

	private void stop(StoredObject server, List<String> log) {
		ServerState state = state(server.getId());
		if (!state.running) {
			error(log, "The server " + server.getName() + " is not running.");
			return;
		}
		state.running = false;
		state.tables.clear();
		log.add("0");
		log.add("NOTE: The server " + server.getName() + " stopped.");
	}

	private void unload(LoadOptions o, List<String> log) {
		SourceTable t = o.getSourceTable();
		StoredObject lib = t == null ? null : object(t.getLibraryID(), "SASLibrary");
		StoredObject server = lib == null ? null : serverOf(lib);
		if (server == null) {
			error(log, "No analytics server holds " + o.getDataSourceLocation() + ".");
			return;
		}
		ServerState state = state(server.getId());
		LoadedTable loaded = loaded(server, lib.getAttribute("Tag"), t.getSasTableName());
		log.add("0");
		if (loaded == null) {
			log.add("WARNING: The table " + o.getDataSourceLocation() + " is not loaded.");
		} else {
			state.tables.remove(key(loaded.tag, loaded.name));
			state.accessed = now();
			log.add("NOTE: Deleting " + o.getDataSourceLocation() + ".");
		}
	}

	private void load(LoadOptions o, List<String> log) {
		TargetTable target = o.getTargetTable();
		StoredObject lib = object(o.getLibrary().getId(), "SASLibrary");
		StoredObject server = lib == null ? null : serverOf(lib);
		StoredObject source = source(o);
		if (server == null) {
			error(log, "The library " + o.getLibrary().getLibref() + " is on no analytics server.");
			return;
		}
		ServerState state = state(server.getId());
		if (!state.running) {
			error(log, "The server " + server.getName() + " is not running.");
			return;
		}
		if (source == null) {
			error(log, "The data source " + location(o) + " cannot be read.");
			return;
		}
		long bytes = rows(source) * rowLength(source);
		Long limit = state.maxMemoryLimit;
		if (limit != null && limit > 0 && state.tablesBytes() + bytes > limit) {
			error(log, "The table needs " + bytes + " bytes, more than the server's memory limit leaves.");
			return;
		}
		StoredObject table = register(lib, target);
		LoadedTable loaded = new LoadedTable();
		loaded.tag = lib.getAttribute("Tag");
		loaded.name = table.getAttribute("SASTableName");
		loaded.owner = userName();
		loaded.rows = rows(source);
		loaded.columns = source.getAssociation("Columns").size();
		loaded.bytes = bytes;
		loaded.created = loaded.modified = state.accessed = now();
		LoadedTable old = loaded(server, loaded.tag, loaded.name);
		if (old != null)
			state.tables.remove(key(old.tag, old.name));
		state.tables.put(key(loaded.tag, loaded.name), loaded);
		log.add("0");
		log.add("NOTE: There were " + loaded.rows + " observations read from the data set " + location(o) + ".");
		log.add("NOTE: The table " + key(loaded.tag, loaded.name) + " has " + loaded.rows + " rows and " + loaded.columns + " columns.");
	}

	/** Where the data come from: the location, or the table of the database (libref db) the options name. */
	private static String location(LoadOptions o) {
		return o.getDbmsOptions() == null ? o.getDataSourceLocation() : "db." + o.getDbmsOptions().getTableName();
	}

	/**
	 * The source table: the table of the database the options name, else by its id, else by the
	 * location LIBREF.NAME, else by its file's folder and name.
	 */
	private StoredObject source(LoadOptions o) {
		if (o.getDbmsOptions() != null) {
			StoredObject db = new AdministratorService().database(o.getDbmsOptions());
			for (StoredObject candidate : db == null ? new ArrayList<StoredObject>() : db.getAssociation("Tables")) {
				if (candidate.getAttribute("SASTableName").equalsIgnoreCase(o.getDbmsOptions().getTableName()))
					return candidate;
			}
			return null;
		}
		SourceTable t = o.getSourceTable();
		StoredObject table = object(t == null ? null : t.getId(), "PhysicalTable");
		String location = o.getDataSourceLocation() == null ? "" : o.getDataSourceLocation().replace(" ", "");
		String libref = null, folder = null, name = null;
		if (location.indexOf('.') > 0) {
			libref = location.substring(0, location.indexOf('.'));
			name = location.substring(location.indexOf('.') + 1);
		}
		if (t != null && t.getPath() != null && t.getPath().lastIndexOf('/') >= 0) {
			folder = t.getPath().substring(0, t.getPath().lastIndexOf('/'));
			name = t.getSasTableName();
		}
		for (StoredObject l : libraries(null)) {
			boolean match = libref != null && libref.equalsIgnoreCase(l.getAttribute("Libref"));
			for (StoredObject d : l.getAssociation("UsingPackages"))
				match |= folder != null && folder.equals(d.getAttribute("DirectoryName"));
			for (StoredObject candidate : match && table == null ? l.getAssociation("Tables") : new ArrayList<StoredObject>()) {
				if (candidate.getAttribute("SASTableName").equalsIgnoreCase(name))
					table = candidate;
			}
		}
		return table;
	}

	/** The target's table in the library, registered (in the library and its folder) when new. */
	private StoredObject register(StoredObject lib, TargetTable target) {
		StoredObject table = object(target.getId(), "PhysicalTable");
		if (table == null) {
			for (StoredObject t : lib.getAssociation("Tables")) {
				if (t.getAttribute("SASTableName").equalsIgnoreCase(target.getSasTableName()))
					table = t;
			}
		}
		if (table == null) {
			table = store().create(lib.getRepositoryId(), "PhysicalTable");
			table.setAttribute("Name", target.getName());
			table.setAttribute("SASTableName", target.getSasTableName());
			table.setAttribute("Desc", target.getDescription());
			lib.addAssociated("Tables", table);
			StoredObject folder = object(target.getFolderId(), "Tree");
			if (folder != null)
				folder.addAssociated("Members", table);
		}
		target.setId(table.getId());
		return table;
	}

	/** Takes the table out of the repository, and out of memory too when asked. */
	public synchronized void delete(StoredObject table, boolean fromMemoryToo) {
		StoredObject lib = libraryOf(table);
		if (fromMemoryToo && lib != null && serverOf(lib) != null) {
			LoadedTable loaded = loaded(serverOf(lib), lib.getAttribute("Tag"), table.getAttribute("SASTableName"));
			if (loaded != null)
				state(serverOf(lib).getId()).tables.remove(key(loaded.tag, loaded.name));
		}
		forgetJob(table.getId());
		store().delete(table);
	}
}
