package com.ralnoro.standin.selfserv;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import com.ralnoro.bicommon.selfserv.common.PreviewRetDTO;
import com.ralnoro.bicommon.selfserv.fileupload.service.IFileUploadService;
import com.ralnoro.bicommon.selfserv.service.IFileUploaderService;
import com.ralnoro.bicommon.selfserv.service.MetadataService;
import com.ralnoro.bicommon.selfserv.service.dto.OutputParameters;
import com.ralnoro.bicommon.selfserv.service.dto.RefillData;
import com.ralnoro.bicommon.selfserv.service.dto.SASContent;
import com.ralnoro.bicommon.selfserv.workspace.CredentialException;
import com.ralnoro.bicommon.selfserv.workspace.SASExcutionException;
import com.ralnoro.standin.analytics.AdministratorService;
import com.ralnoro.standin.analytics.AnalyticsServers;
import com.ralnoro.standin.metadata.StoredObject;

/**
 * Stand-in for the self-service import of uploaded files (see README). The upload itself is made
 * outside this program: the delimited files of importer N are those in the folder N of the folder
 * the setting fileupload.folder names (by default "fileupload" in the temporary folder). Preview reads
 * a file's first rows; the import registers the file as a table (rows, columns) in the chosen
 * library of the metadata repository stand-in, where the analytics stand-in can load it. A library
 * with an AuthDomain needs the user to have a Login in that domain.
 */
public class FileUploader implements IFileUploaderService, IFileUploadService {

	public static final String FOLDER_PROPERTY = "fileupload.folder";
	public static final String MAX_SIZE_PROPERTY = "fileupload.maxMegabytes";
	private static final int PREVIEW_ROWS = 10;

	private final AnalyticsServers servers = AnalyticsServers.getInstance();

	public String getSessionUserName() {
		return AnalyticsServers.userName();
	}

	public String getSessionQueryString() {
		return "user=" + AnalyticsServers.userName();
	}

	public String getDefaultWorkspaceServer() {
		return AdministratorService.workspaceServerName();
	}

	public String getMaxUploadSizeMegabytes() {
		return System.getProperty(MAX_SIZE_PROPERTY, "100");
	}

	public String getValidMemNameOption(String workspaceServer) {
		return "COMPATIBLE";
	}

	/** The first Base library the user may write. */
	public SASContent getDefaultLibrary() {
		for (StoredObject l : servers.libraries("BASE")) {
			if (servers.mayWrite(l))
				return MetadataService.content(servers, l);
		}
		return null;
	}

	public SASContent getDefaultLocation() {
		List<String> home = servers.homeFolder();
		return MetadataService.content(servers, servers.store().get(home.get(1)));
	}

	/** Whether the user may run the application action BuildData. */
	public Boolean getBuildDataCapability() {
		for (StoredObject a : servers.store().find("ApplicationAction", "ActionIdentifier", "BuildData")) {
			if (servers.store().getAuthorizations().isAuthorized(servers.user(), a, "Execute"))
				return true;
		}
		return false;
	}

	private static File file(Integer importerIndex) {
		File folder = new File(new File(System.getProperty(FOLDER_PROPERTY, System.getProperty("java.io.tmpdir") + "/fileupload")),
				String.valueOf(importerIndex));
		File[] files = folder.listFiles(File::isFile);
		if (files == null || files.length == 0)
			return null;
		Arrays.sort(files);
		return files[0];
	}

	private static List<String> lines(File f) {
		try {
			List<String> lines = new ArrayList<String>();
			for (String line : Files.readAllLines(f.toPath())) {
				if (!line.trim().isEmpty())
					lines.add(line);
			}
			return lines;
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + f, e);
		}
	}

	private static List<String> split(String line, String delimiter) {
		List<String> values = new ArrayList<String>();
		for (String v : line.split(Pattern.quote(delimiter), -1))
			values.add(v.trim());
		return values;
	}

	/** The file's delimiter (the first of , ; tab | in its first line), header, columns and table name. */
	public RefillData preprocess(Integer importerIndex) {
		File f = file(importerIndex);
		if (f == null)
			throw new IllegalArgumentException("Nothing was uploaded for importer " + importerIndex);
		String first = lines(f).isEmpty() ? "" : lines(f).get(0);
		String delimiter = ",";
		for (String d : new String[] { ",", ";", "\t", "|" }) {
			if (first.contains(d)) {
				delimiter = d;
				break;
			}
		}
		RefillData data = new RefillData();
		data.setFileName(f.getName());
		data.setDelimiter(delimiter);
		data.setHeaderRow(true);
		data.setColumnNames(split(first, delimiter));
		String name = f.getName().replaceFirst("\\.[^.]*$", "").toUpperCase().replaceAll("[^A-Z0-9_]", "_");
		data.setTableName(name.length() > 32 ? name.substring(0, 32) : name);
		return data;
	}

	private static PreviewRetDTO read(File f, OutputParameters p, int maxRows) {
		String delimiter = p.getDelimiter() == null ? "," : p.getDelimiter();
		List<String> lines = lines(f);
		PreviewRetDTO r = new PreviewRetDTO();
		r.setFileName(f.getName());
		r.setRows(new ArrayList<List<String>>());
		int start = 0;
		if (!Boolean.FALSE.equals(p.getHeaderRow()) && !lines.isEmpty()) {
			r.setColumnNames(split(lines.get(0), delimiter));
			start = 1;
		} else {
			List<String> names = new ArrayList<String>();
			for (int i = 1; !lines.isEmpty() && i <= split(lines.get(0), delimiter).size(); i++)
				names.add("VAR" + i);
			r.setColumnNames(names);
		}
		for (int i = start; i < lines.size() && r.getRows().size() < maxRows; i++)
			r.getRows().add(split(lines.get(i), delimiter));
		return r;
	}

	public List<PreviewRetDTO> preview(Integer importerIndex, OutputParameters parameters) throws SASExcutionException {
		File f = file(importerIndex);
		if (f == null)
			throw failure(importerIndex, "Nothing was uploaded for importer " + importerIndex + ".");
		List<PreviewRetDTO> list = new ArrayList<PreviewRetDTO>();
		list.add(read(f, parameters, PREVIEW_ROWS));
		return list;
	}

	/** Registers the file as a table in the library (and folder): its rows, and its columns typed N or C. */
	public OutputParameters importFileData(String appServerName, OutputParameters p, Integer importerIndex) throws SASExcutionException {
		File f = file(importerIndex);
		StoredObject lib = servers.object(p.getLibraryId(), "SASLibrary");
		if (f == null)
			throw failure(importerIndex, "Nothing was uploaded for importer " + importerIndex + ".");
		if (lib == null)
			throw failure(importerIndex, "No library " + p.getLibraryId() + ".");
		String domain = lib.getAttribute("AuthDomain");
		if (domain != null && !hasLogin(servers.user(), domain))
			throw new IllegalStateException("Cannot connect to the library " + lib.getName(), new CredentialException(domain));
		if (!servers.mayWrite(lib))
			throw failure(importerIndex, "The user may not write to the library " + lib.getName() + ".");
		if (new AdministratorService().getTableIdByLibrary(lib.getId(), p.getTableName()) != null)
			throw failure(importerIndex, "The table " + p.getTableName() + " already exists in " + lib.getAttribute("Libref") + ".");
		PreviewRetDTO data = read(f, p, Integer.MAX_VALUE);
		synchronized (servers) {
			StoredObject table = servers.store().create(lib.getRepositoryId(), "PhysicalTable");
			table.setAttribute("Name", p.getTableName());
			table.setAttribute("SASTableName", p.getTableName());
			table.setAttribute("NumRows", String.valueOf(data.getRows().size()));
			for (int c = 0; c < data.getColumnNames().size(); c++) {
				StoredObject column = servers.store().create(lib.getRepositoryId(), "Column");
				column.setAttribute("Name", data.getColumnNames().get(c));
				column.setAttribute("SASColumnName", data.getColumnNames().get(c));
				int length = 1;
				boolean numeric = true;
				for (List<String> row : data.getRows()) {
					String v = c < row.size() ? row.get(c) : "";
					length = Math.max(length, v.length());
					numeric &= v.isEmpty() || v.matches("-?\\d+(\\.\\d*)?([eE][-+]?\\d+)?");
				}
				column.setAttribute("SASColumnType", numeric ? "N" : "C");
				column.setAttribute("SASColumnLength", String.valueOf(numeric ? 8 : length));
				table.addAssociated("Columns", column);
			}
			lib.addAssociated("Tables", table);
			StoredObject folder = servers.object(p.getFolderId(), "Tree");
			if (folder != null)
				folder.addAssociated("Members", table);
			p.setTableId(table.getId());
			p.setRowCount((long) data.getRows().size());
		}
		return p;
	}

	/** The failed import's log: its code, then the error. */
	private static SASExcutionException failure(Integer importerIndex, String error) {
		return new SASExcutionException("proc import datafile=upload" + importerIndex + " dbms=dlm; run;\nERROR: " + error);
	}

	private static boolean hasLogin(StoredObject user, String domain) {
		for (StoredObject login : user.getAssociation("Logins")) {
			for (StoredObject d : login.getAssociation("Domain")) {
				if (domain.equalsIgnoreCase(d.getName()))
					return true;
			}
		}
		return false;
	}
}
