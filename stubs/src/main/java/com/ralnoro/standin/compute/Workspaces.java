/*
 * Each Workspace maps assigned librefs to folders under the data root and holds pending log and
 * list lines, which the flush calls hand out and then clear. submitLines splits the code into
 * statements, copies each one to the log and matches it against a few patterns. PROC METALIB is
 * gathered across its omr, select and folder statements in fields and acts only at RUN, writing
 * tables into the shared metadata store and a summary into the list output. Statements that match
 * no pattern are not executed, only noted in the log.
 */
package com.ralnoro.standin.compute;

import com.ralnoro.standin.workspace.ComputeWorkspace;

import java.io.File;
import java.sql.SQLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ralnoro.standin.metadata.MdObjects;
import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.StoredObject;
import com.ralnoro.svcs.saslog.client.types.LineTypeEnum;
import com.ralnoro.svcs.workspace.client.GeneralServiceExceptionHolder;
import com.ralnoro.svcs.workspace.client.IllegalArgumentExceptionHolder;
import com.ralnoro.svcs.workspace.client.types.FlushLinesInputType;
import com.ralnoro.svcs.workspace.client.types.LinesResponseType;
import com.ralnoro.svcs.workspace.client.types.SubmitLinesType;
import com.ralnoro.svcs.workspace.client.types.UseLibref;

/**
 * Stand-in for the compute (workspace) server: a workspace takes submitted code and answers with
 * a log and list output. It answers the statements whose output the project parses from the
 * data files of the libraries' directories: a directory path of the repository is read under the
 * data root, the setting compute.data.dir (default: the folder compute-data on the class path),
 * and each *.csv file in it is a table. Statements: LIBNAME libref [engine] "path"...; PROC SQL
 * selecting MEMNAME from dictionary.tables; PROC METALIB registering tables of a library (omr
 * libid/repid, select, folder) into the repository. Other statements are noted in the log.
 */
public class Workspaces {

	/** The folder of the data root that a directory path of the repository names. */
	public static File dataDirectory(String path) {
		String root = System.getProperty("compute.data.dir");
		if (root == null) {
			URL url = Workspaces.class.getClassLoader().getResource("compute-data");
			try {
				root = url != null ? new File(url.toURI()).getPath() : "compute-data";
			} catch (java.net.URISyntaxException e) {
				root = "compute-data";
			}
		}
		return new File(root, path);
	}

	/** One session: its librefs, and the log and list lines not yet flushed. */
	public static class Workspace extends ComputeWorkspace {
		private final Map<String, List<File>> librefs = new LinkedHashMap<String, List<File>>();
		private final List<String> log = new ArrayList<String>();
		private final List<String> list = new ArrayList<String>();
		private final List<LineTypeEnum> listTypes = new ArrayList<LineTypeEnum>();

		public Workspace() throws SQLException {
		}

		public void destroy() throws GeneralServiceExceptionHolder {
			librefs.clear();
			super.destroy();
		}

		public void useLibref(UseLibref request) throws GeneralServiceExceptionHolder {
			if (request.getLibrefName() == null || !librefs.containsKey(request.getLibrefName().toUpperCase()))
				throw new GeneralServiceExceptionHolder("Libref " + request.getLibrefName() + " is not assigned.");
		}

		public void reset() {
			list.clear();
			listTypes.clear();
		}

		public void resetLogLineNumbers() {
		}

		public LinesResponseType flushListLines(FlushLinesInputType request) {
			LinesResponseType r = new LinesResponseType();
			r.getLines().getLogLine().addAll(list);
			r.getLineTypes().getLineType().addAll(listTypes);
			list.clear();
			listTypes.clear();
			return r;
		}

		public LinesResponseType flushLogLines(FlushLinesInputType request) {
			LinesResponseType r = new LinesResponseType();
			r.getLines().getLogLine().addAll(log);
			for (int i = 0; i < log.size(); i++)
				r.getLineTypes().getLineType().add(LineTypeEnum.NORMAL);
			log.clear();
			return r;
		}

		public void submitLines(SubmitLinesType lines) {
			String code = String.join("\n", lines.getSourceLine());
			for (String statement : statements(code)) {
				log.add(statement);
				run(statement);
			}
		}

		/** The statements of the code, split at semicolons outside quotes. */
		private static List<String> statements(String code) {
			List<String> out = new ArrayList<String>();
			StringBuilder sb = new StringBuilder();
			char quote = 0;
			for (char c : code.toCharArray()) {
				if (quote == 0 && (c == '"' || c == '\''))
					quote = c;
				else if (c == quote)
					quote = 0;
				sb.append(c);
				if (c == ';' && quote == 0) {
					out.add(sb.toString().trim());
					sb.setLength(0);
				}
			}
			if (sb.toString().trim().length() > 0)
				out.add(sb.toString().trim());
			return out;
		}

		private static final Pattern LIBNAME = Pattern.compile("(?is)LIBNAME\\s+(\\w+)\\s*(\\w+)?\\s*(.*);");
		private static final Pattern QUOTED = Pattern.compile("\"((?:[^\"]|\"\")*)\"");
		private static final Pattern DICTIONARY = Pattern.compile("(?is)select\\s+MEMNAME\\s+from\\s+dictionary\\.tables\\s+where\\s+libname\\s*=\\s*\"(\\w+)\"\\s*;");
		private static final Pattern OMR = Pattern.compile("(?is)omr\\s*\\(\\s*libid\\s*=\\s*\"(\\w+)\"\\s*repid\\s*=\\s*\"(\\w+)\"\\s*\\)\\s*;");
		private static final Pattern FOLDER = Pattern.compile("(?is)folder\\s*=\\s*\"((?:[^\"]|\"\")*)\"\\s*;");

		private String metalibLibrary;
		private List<String> metalibTables;
		private String metalibFolder;

		private void run(String s) {
			Matcher m;
			if ((m = LIBNAME.matcher(s)).matches()) {
				String libref = m.group(1).toUpperCase();
				List<File> dirs = new ArrayList<File>();
				Matcher q = QUOTED.matcher(m.group(3));
				while (q.find())
					dirs.add(dataDirectory(q.group(1).replace("\"\"", "\"")));
				for (File d : dirs) {
					if (!d.isDirectory()) {
						log.add("ERROR: Library " + libref + " does not exist.");
						return;
					}
				}
				librefs.put(libref, dirs);
				log.add("NOTE: Libref " + libref + " was successfully assigned as follows:");
				for (File d : dirs)
					log.add("      Physical Name: " + d.getPath());
			} else if ((m = DICTIONARY.matcher(s)).matches()) {
				List<String> tables = tables(librefs.get(m.group(1).toUpperCase()));
				list.add("Member Name");
				listTypes.add(LineTypeEnum.TITLE);
				for (String t : tables) {
					list.add(t);
					listTypes.add(LineTypeEnum.NORMAL);
				}
				log.add("NOTE: " + tables.size() + " rows were selected.");
			} else if (s.matches("(?is)PROC\\s+METALIB\\s*;")) {
				metalibLibrary = null;
				metalibTables = new ArrayList<String>();
				metalibFolder = null;
			} else if ((m = OMR.matcher(s)).matches()) {
				metalibLibrary = m.group(2) + "." + m.group(1);
			} else if (metalibTables != null && s.matches("(?is)select\\s*\\(.*\\)\\s*;")) {
				Matcher q = QUOTED.matcher(s);
				while (q.find())
					metalibTables.add(q.group(1).replace("\"\"", "\""));
			} else if ((m = FOLDER.matcher(s)).matches()) {
				metalibFolder = m.group(1).replace("\"\"", "\"");
			} else if (metalibTables != null && s.matches("(?is)run\\s*;")) {
				metalib();
				metalibTables = null;
			} else
				log.add("NOTE: " + s.split("[\\s(;]")[0] + " statement processed.");
		}

		/** The tables (CSV files) of the directories, upper-cased, in name order. */
		private static List<String> tables(List<File> dirs) {
			List<String> tables = new ArrayList<String>();
			if (dirs == null)
				return tables;
			for (File d : dirs) {
				String[] names = d.list();
				if (names == null)
					continue;
				java.util.Arrays.sort(names);
				for (String n : names) {
					if (n.toLowerCase().endsWith(".csv"))
						tables.add(n.substring(0, n.length() - 4).toUpperCase());
				}
			}
			return tables;
		}

		/**
		 * Registers the selected tables of the library: a table already registered is updated, a
		 * table found in the library's directories is added as a PhysicalTable in the folder, others
		 * are not found; all are not processed when the library or the folder is missing. The
		 * report is the list output the project parses: a block of counts (analyzed, updated,
		 * added, matching, not found, not processed), then a block per non-empty category.
		 */
		private void metalib() {
			MetadataStore store = MetadataStore.getInstance();
			StoredObject library = store.get(metalibLibrary);
			StoredObject folder = null;
			for (StoredObject t : store.find("Tree", "Name", metalibFolder.substring(metalibFolder.lastIndexOf('/') + 1))) {
				if (store.getPath(t).endsWith(metalibFolder))
					folder = t;
			}
			List<String> updated = new ArrayList<String>(), added = new ArrayList<String>(), notFound = new ArrayList<String>(),
					notProcessed = new ArrayList<String>();
			if (library == null || folder == null)
				notProcessed.addAll(metalibTables);
			else {
				List<File> dirs = new ArrayList<File>();
				for (StoredObject p : MdObjects.members(library, "UsingPackages")) {
					if (p.getType().equals("Directory"))
						dirs.add(dataDirectory(p.getAttribute("DirectoryName")));
				}
				List<String> present = tables(dirs);
				for (String table : metalibTables) {
					StoredObject existing = null;
					for (StoredObject t : MdObjects.members(library, "Tables")) {
						if (table.equalsIgnoreCase(t.getAttribute("SASTableName")))
							existing = t;
					}
					if (existing != null)
						updated.add(table.toUpperCase());
					else if (present.contains(table.toUpperCase())) {
						StoredObject t = store.create(library.getRepositoryId(), "PhysicalTable");
						t.setAttribute("Name", table.toUpperCase());
						t.setAttribute("SASTableName", table.toUpperCase());
						t.setAttribute("PublicType", "Table");
						MdObjects.associate(library, "Tables", t);
						MdObjects.associate(folder, "Members", t);
						added.add(table.toUpperCase() + " " + t.getId());
					} else
						notFound.add(table);
				}
			}
			String[] labels = { "Tables analyzed", "Tables updated", "Tables added", "Tables matching data source", "Tables not found",
					"Tables not processed" };
			int[] counts = { metalibTables.size(), updated.size(), added.size(), 0, notFound.size(), notProcessed.size() };
			list.add("Summary Report");
			listTypes.add(LineTypeEnum.TITLE);
			for (int i = 0; i < labels.length; i++) {
				list.add(labels[i] + " " + counts[i]);
				listTypes.add(LineTypeEnum.NORMAL);
			}
			for (List<String> block : java.util.Arrays.asList(updated, added, notFound, notProcessed)) {
				if (block.isEmpty())
					continue;
				list.add("Tables");
				listTypes.add(LineTypeEnum.TITLE);
				for (String row : block) {
					list.add(row);
					listTypes.add(LineTypeEnum.NORMAL);
				}
			}
			log.add("NOTE: PROC METALIB processed " + metalibTables.size() + " tables.");
		}
	}
}
