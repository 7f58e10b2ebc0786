package com.ralnoro.adminClient.services.remoteObjects.library;

import com.ralnoro.adminClient.services.MissingCredentialsException;
import com.ralnoro.adminClient.services.ServiceUtil;
import com.ralnoro.adminClient.services.resourceTemplate.LBException;
import com.ralnoro.adminClient.services.resourceTemplate.LibraryUtil;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PhysicalTable;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertySet;
import com.ralnoro.metadata.remote.PropertyType;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.svcs.authentication.client.MissingIdentityForDomainException;
import com.ralnoro.svcs.saslog.client.types.LineTypeEnum;
import com.ralnoro.svcs.workspace.client.ConnectionExceptionHolder;
import com.ralnoro.svcs.workspace.client.DataServiceInterface;
import com.ralnoro.svcs.workspace.client.GeneralServiceExceptionHolder;
import com.ralnoro.svcs.workspace.client.IllegalArgumentExceptionHolder;
import com.ralnoro.svcs.workspace.client.LanguageServiceInterface;
import com.ralnoro.svcs.workspace.client.WorkspaceFactoryServiceInterface;
import com.ralnoro.svcs.workspace.client.WorkspaceServiceInterface;
import com.ralnoro.svcs.workspace.client.types.AssignLibrefType;
import com.ralnoro.svcs.workspace.client.types.FlushLinesInputType;
import com.ralnoro.svcs.workspace.client.types.LanguageServiceEventsProfileType;
import com.ralnoro.svcs.workspace.client.types.LinesResponseType;
import com.ralnoro.svcs.workspace.client.types.SubmitLinesType;
import com.ralnoro.svcs.workspace.client.types.UseLibref;

import java.math.BigInteger;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class DesignerService {

	// Service for Workspace Server connections
	WorkspaceFactoryServiceInterface _workspaceFactory = null;
	WorkspaceServiceInterface _workspace = null;
	LanguageServiceInterface _languageService = null;

	private static final Logger LOGGER = Logger.getLogger(DesignerService.class);

	/**
	 * Injector method for WFC.
	 */
	public void setWorkspaceFactory(WorkspaceFactoryServiceInterface workspaceFactory) {
		_workspaceFactory = workspaceFactory;
	}

	/**
	 * Start to use specified server.
	 * 
	 * @param logicalServerName
	 *            name of the server to use
	 * @throws GeneralServiceExceptionHolder
	 * @throws IllegalArgumentExceptionHolder
	 * @throws MissingIdentityForDomainException
	 * @throws ConnectionExceptionHolder
	 */
	public void setUp(String logicalServerName) throws GeneralServiceExceptionHolder,
			IllegalArgumentExceptionHolder, MissingIdentityForDomainException, ConnectionExceptionHolder {
		printDBG("Setting up workspace service...");

		// setWorkspaceFactory must have been called first.
		_workspace = _workspaceFactory.newWorkspaceByLogicalName(logicalServerName);
		_languageService = _workspace.getLanguageService(null);

		printDBG("Workspace service is ready.");
	}

	/**
	 * Release the language service and the workspace.
	 * 
	 * @throws GeneralServiceExceptionHolder
	 */
	public void tearDown() throws GeneralServiceExceptionHolder {
		// The language service comes from the workspace, so it is destroyed first. Nulling both
		// fields lets tearDown run more than once.
		if (null != _languageService) {
			_languageService.destroy();
			_languageService = null;
		}
		if (null != _workspace) {
			_workspace.destroy();
			_workspace = null;
		}
	}

	/**
	 * Submit SAS code to the language service.
	 * 
	 * @param submitLines
	 * @throws GeneralServiceExceptionHolder
	 * @throws IllegalArgumentExceptionHolder
	 * @throws MissingIdentityForDomainException
	 * @throws ConnectionExceptionHolder
	 */
	public void submitSASCode(SubmitLinesType submitLines) throws GeneralServiceExceptionHolder,
			IllegalArgumentExceptionHolder, MissingIdentityForDomainException, ConnectionExceptionHolder {
		_languageService.submitLines(submitLines);
	}

	public static final LanguageServiceEventsProfileType getLanguageServiceEventsProfileType() {
		LanguageServiceEventsProfileType eventsProfile = new LanguageServiceEventsProfileType();
		eventsProfile.setListeningForLanguageEvents(true);
		eventsProfile.setListeningForLanguageLogEvents(true);
		return eventsProfile;
	}

	/**
	 * Has no effect before setUp. Line numbers restart so the next log starts from one.
	 */
	public void resetService() throws GeneralServiceExceptionHolder {
		if (null != _languageService) {
			_languageService.reset();
			_languageService.resetLogLineNumbers();
		}

	}

	private static final String LINE_SEPARATOR = System.getProperty("line.separator"); //$NON-NLS-1$

	/**
	 * Flush the list output into the given list (normal lines only, stopping at the first empty line) and return the
	 * log output.
	 * 
	 * @param list
	 *            output from sas code, or null to skip the list output
	 * @throws GeneralServiceExceptionHolder
	 */
	public String getOutput(ArrayList<String> list) throws GeneralServiceExceptionHolder {
		// Returns null before setUp or after tearDown.
		if (null == _languageService)
			return null;

		FlushLinesInputType flushLines = new FlushLinesInputType();
		// Integer.MAX_VALUE requests every pending line in a single flush.
		flushLines.setNumLinesRequested(BigInteger.valueOf(Integer.MAX_VALUE));

		if (null != list) {
			// flush list
			LinesResponseType listOutput = _languageService.flushListLines(flushLines);
			List<String> lists = listOutput.getLines().getLogLine();
			List<LineTypeEnum> types = listOutput.getLineTypes().getLineType();
			for (int i = 0; i < types.size(); i++) {
				LineTypeEnum type = types.get(i);
				if (type == LineTypeEnum.NORMAL) {
					// The type list and the line list may differ in length, so reading stops at
					// the shorter one.
					if (i >= lists.size()) {
						break;
					}
					String line = lists.get(i);
					// The first empty list line ends reading, so later output is ignored.
					if (LibraryUtil.isStringEmpty(line)) {
						break;
					}

					String trimLine = line.trim();
					if (trimLine.length() > 0) {
						list.add(trimLine);
					}
				}
			}
		}

		// flush log
		String logbuf = new String();
		LinesResponseType logOutput = _languageService.flushLogLines(flushLines);
		List<String> logList = logOutput.getLines().getLogLine();
		for (int i = 0; i < logList.size(); i++) {
			String item = logList.get(i);

			// Each line is followed by one separator, so an empty log gives "".
			logbuf += item;
			logbuf += LINE_SEPARATOR;
		}

		return logbuf;
	}

	/**
	 * outputlog is static, so switching it affects every instance.
	 */
	public static void printDBG(String desc) {
		if (outputlog)
			LOGGER.info(desc);
	}

	public static boolean outputlog = true;

	/**
	 * Indices into the summary counts, in the order the report prints them. TABLECODE_SIZE is the
	 * array length.
	 */
	public static final int TABLECODE_ANALYZED = 0;
	public static final int TABLECODE_UPDATED = 1;
	public static final int TABLECODE_ADDED = 2;
	public static final int TABLECODE_MATCHING = 3;
	public static final int TABLECODE_NOT_FOUND = 4;
	public static final int TABLECODE_NOT_PROCESSED = 5;
	public static final int TABLECODE_SIZE = 6;

	/**
	 * Values used as the first entry of the registerTables result and as per-table codes.
	 */
	public static final int ERRCODE_SUCCEED = 0;
	public static final int ERRCODE_CONNECTION = 1;
	public static final int ERRCODE_PARAMETERS = 2;
	public static final int ERRCODE_AUTHENTICATION = 3;
	public static final int ERRCODE_SASCODE = 4;
	public static final int ERRCODE_PROPERTYSET = 5;
	public static final int ERRCODE_SERVEROUTPUT = 6;
	public static final int ERRCODE_TABLE_NOT_ANALYZED = 7;
	public static final int ERRCODE_TABLE_UPDATED = 8;
	public static final int ERRCODE_TABLE_MATCHING = 9;
	public static final int ERRCODE_TABLE_NOT_FOUND = 10;
	public static final int ERRCODE_TABLE_NOT_PROCESSED = 11;
	public static final int ERRCODE_TABLE_FAILED = 12;

	/**
	 * @param saslibrary
	 * @return AssignLibref
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	private AssignLibrefType newAssignLibrefType(SASLibraryInterface saslibrary) throws RemoteException,
			ServiceException {
		AssignLibrefType assignLibrefType = new AssignLibrefType();

		// The map keys Name, Engine, Path and Options supply the librefs fields.
		Map map = saslibrary.generateLibrefMap(null, true, false, true, null);

		// get librefName
		String libref = (String) map.get("Name");
		assignLibrefType.setLibrefName(libref);

		// get engine
		String engine = (String) map.get("Engine");
		assignLibrefType.setEngine(engine);

		String path = (String) map.get("Path");
		String options = (String) map.get("Options");
		assignLibrefType.setPath(path);
		assignLibrefType.setOptions(options);

		return assignLibrefType;
	}

	/**
	 * 
	 * @param libFQID
	 * @return
	 * 
	 *         Process: assign library and get all tables in a SQL method.
	 */
	public String[] getSourceTableList(String libFQID, int Case, int SpecChar) throws Exception {
		ArrayList<String> tablelist = new ArrayList<String>();

		String libnameLog = null;
		try {
			// get SASLibraryInterface object
			MetadataInterface mi = ServiceUtil.getObject(libFQID, "SASLibrary");
			SASLibraryInterface saslibrary = (SASLibraryInterface) mi;

			SubmitLinesType submitLines = null;
			// assign library
			String libname = null;
			try {
				libname = saslibrary.generateLibref();
			} catch (MissingCredentialsException e) {
				LBException lbe = new LBException(e.getMessage(), e.getAuthDomain(), "Miss_DB_Credential");
				throw lbe;
			}

			submitLines = new SubmitLinesType();
			submitLines.getSourceLine().add(libname);

			submitSASCode(submitLines);

			// The libname log is kept so it can go into the LBException when the library cannot be
			// used or has no tables.
			libnameLog = getOutput(null);

			try {
				DataServiceInterface _dataServiceInterface = _workspace.getDataService(null);

				UseLibref useLibref = new UseLibref();
				useLibref.setLibrefName(saslibrary.getLibref());

				_dataServiceInterface.useLibref(useLibref);
			} catch (Exception e) {
				LBException lbe = new LBException(e.getMessage(), libnameLog, "assign_library");
				throw lbe;
			}

			resetService();

			if (SpecChar != 0) {
				submitLines = new SubmitLinesType();
				submitLines.getSourceLine().add("options VALIDVARNAME=ANY VALIDMEMNAME=EXTEND;");
				submitSASCode(submitLines);

				resetService();
			}

			String libref = saslibrary.getLibref();
			// The dictionary query compares against the upper-cased libref.
			String upLibref = libref.toUpperCase();

			submitLines = new SubmitLinesType();
			submitLines.getSourceLine().add("PROC SQL;");
			submitLines.getSourceLine().add("Select MEMNAME from dictionary.tables where libname=\"" + upLibref + "\";");
			submitLines.getSourceLine().add("quit;");

			submitSASCode(submitLines);

			// Fills tablelist from the PROC SQL list output, one member name per line.
			getOutput(tablelist);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		// if no source table found in library
		// throw library log
		if (0 == tablelist.size()) {
			// An empty result is reported as an error carrying the libname log, not as an empty
			// array.
			LBException lbe = new LBException(libnameLog, "no_tables");
			throw lbe;
		}
		return tablelist.toArray(new String[0]);
	}

	/**
	 * Register tables of a library into the metadata folder.
	 * 
	 * @param logicalServerName
	 *            the logical workspace server name
	 * @param libFQID
	 *            the library fully qualified id
	 * @param tables
	 *            an array stores table names to import into meta
	 * @param folder
	 *            the name of the folder
	 * @param Case
	 *            0 stores "N" in the DBMSNames Case property, others "Y"
	 * @param SpecChar
	 *            if create column name with specific characters, 0 false and others true
	 * @return null if every table was added, otherwise a string array whose first entry is the error code: 0 --
	 *         register succeed, 1 -- cannot connect meta server, 2 -- parameters missing, 4 -- register failed. On
	 *         success it is followed by the workspace log and one "code|||table" entry per table.
	 * 
	 * @throws GeneralServiceExceptionHolder
	 * @throws IllegalArgumentExceptionHolder
	 * @throws MissingIdentityForDomainException
	 * @throws ConnectionExceptionHolder
	 */
	public String[] registerTables(String logicalServerName, String libFQID, String[] tables, String folder, int Case,
			int SpecChar) throws GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder,
			MissingIdentityForDomainException, ConnectionExceptionHolder {
		ArrayList<String> result = new ArrayList<String>();

		// A bad argument returns the single entry {"2"} without opening a workspace.
		if (null == tables || 0 == tables.length || LibraryUtil.isStringEmpty(folder) || null == libFQID) {
			result.add(String.valueOf(ERRCODE_PARAMETERS));
			return result.toArray(new String[0]);
		}

		// get user context
		String host = null;
		int port = 0;
		try {
			ServerInterface server = ServiceUtil.getUserContext().getAuthServer();
			host = server.getHost();
			port = server.getPort();
		} catch (Exception e) {
			// The metadata host and port come from the user's auth server and are needed for the
			// options submitted below.
			result.add(String.valueOf(DesignerService.ERRCODE_CONNECTION));
			return result.toArray(new String[0]);
		}

		setUp(logicalServerName);
		RegisterResult regresults = null;
		SubmitLinesType submitLines = null;
		// Any failure in this block yields ERRCODE_SASCODE. This includes a libFQID shorter than
		// 17 characters, since it is cut as chars 0-7 for the repository id and 9-16 for the
		// library id. For example, "AAAAAAAA.BBBBBBBB" gives repid AAAAAAAA and libid BBBBBBBB.
		try {
			submitLines = new SubmitLinesType();
			submitLines.getSourceLine().add("%let IOMServer\t  = %nrquote(SASApp);");
			submitLines.getSourceLine().add("%let metaPort\t   = %nrquote(" + port + ");");
			submitLines.getSourceLine().add("%let metaServer\t = %nrquote(" + host + ");");
			submitLines.getSourceLine().add("%let metaRepository = %nrquote();");

			if (SpecChar != 0) {
				submitLines.getSourceLine().add("options VALIDVARNAME=ANY VALIDMEMNAME=EXTEND;");
			}

			// Must follow the %let lines because it expands &metaPort, &metaServer and
			// &metaRepository.
			submitLines.getSourceLine().add(
					"options metaport = &metaPort metaserver = \"&metaServer\" metarepository = \"&metaRepository\";");

			submitSASCode(submitLines);
			resetService();

			// get Repository ID
			String repid = libFQID.substring(0, 8);

			// get Library ID
			String libid = libFQID.substring(9, 17);

			// register
			regresults = doRegistering(repid, libid, tables, folder);

			// after registration :
			resetService();

			result.add(String.valueOf(ERRCODE_SUCCEED));
			result.add(regresults.log);
		} catch (Exception e) {
			e.printStackTrace();
			result.add(String.valueOf(ERRCODE_SASCODE));
			// The finally block below still tears down the workspace before this return completes.
			return result.toArray(new String[0]);
		} finally {
			// The workspace is always released here, so the property set updates that follow go
			// only through the metadata objects.
			try {
				if (null != this) {
					this.tearDown();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// After register succeed, put table.dbms_naming into every table in
		// added table list
		for (int i = 0; (i + 1) < regresults._tablesAdded.size(); i = i + 2) {
			// _tablesAdded holds pairs in the order table name, table id, so the odd index i + 1
			// is the id. For example, [ORDERS, id1, ITEMS, id2] gives id1 and then id2. A trailing
			// unpaired entry is skipped by the (i + 1) < size bound.
			String tableFQID = regresults._tablesAdded.get(i + 1);
			createDBMSNamesPropertySet(tableFQID, Case, SpecChar);
		}

		// every table was added
		if (regresults._tablesAdded.size() / 2 == tables.length) {
			return null;
		}

		// Append a return code for every table
		for (int i = 0; i < tables.length; i++) {
			String tablename = tables[i];
			boolean bContinue = true;

			// The checks run in priority order: matching, not found, not processed, added,
			// updated. The first case-insensitive name match decides the code, and a table in no
			// list keeps ERRCODE_TABLE_FAILED. Null or empty names get no entry, so the array can
			// hold fewer than tables.length entries after the leading ones.
			int errcode = ERRCODE_TABLE_FAILED; // Keep Failed as default
			// error code as initialization

			if (!LibraryUtil.isStringEmpty(tablename)) {
				// ERRCODE_TABLE_MATCHING
				if (bContinue) {
					for (int j = 0; j < regresults._tablesMatchingDataSource.size(); j++) {
						String added = regresults._tablesMatchingDataSource.get(j);
						if (0 == tablename.compareToIgnoreCase(added)) {
							errcode = ERRCODE_TABLE_MATCHING;
							bContinue = false;
							break;
						}
					}
				}

				// ERRCODE_TABLE_NOT_FOUND
				if (bContinue) {
					for (int j = 0; j < regresults._tablesNotFound.size(); j++) {
						String added = regresults._tablesNotFound.get(j);
						if (0 == tablename.compareToIgnoreCase(added)) {
							errcode = ERRCODE_TABLE_NOT_FOUND;
							bContinue = false;
							break;
						}
					}
				}

				// ERRCODE_TABLE_NOT_PROCESSED
				if (bContinue) {
					for (int j = 0; j < regresults._tablesNotProcessed.size(); j++) {
						String added = regresults._tablesNotProcessed.get(j);
						if (0 == tablename.compareToIgnoreCase(added)) {
							errcode = ERRCODE_TABLE_NOT_PROCESSED;
							bContinue = false;
							break;
						}
					}
				}

				// ERRCODE_SUCCEED
				if (bContinue) {
					// Steps over name/id pairs and compares only the names.
					for (int j = 0; (j + 1) < regresults._tablesAdded.size(); j = j + 2) {
						String added = regresults._tablesAdded.get(j);
						if (0 == tablename.compareToIgnoreCase(added)) {
							errcode = ERRCODE_SUCCEED;
							bContinue = false;
							break;
						}
					}
				}

				// ERRCODE_SUCCEED
				if (bContinue) {
					for (int j = 0; j < regresults._tablesUpdated.size(); j++) {
						String added = regresults._tablesUpdated.get(j);
						if (0 == tablename.compareToIgnoreCase(added)) {
							errcode = ERRCODE_SUCCEED;
							bContinue = false;
							break;
						}
					}
				}

				String entry = new String();
				entry += errcode;
				entry += "|||";
				entry += tablename;

				result.add(entry);
			}
		}
		return result.toArray(new String[0]);
	}

	// Double the quotes so the value stays inside a double-quoted SAS string literal.
	private static String quoteSAS(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\"", "\"\"");
	}

	private SubmitLinesType prepareRegisteringCode(String repid, String libid, String[] tables, String folder) {
		SubmitLinesType submitLines = new SubmitLinesType();
		submitLines.getSourceLine().add("PROC METALIB;");
		// libid and repid are the two halves of libFQID cut out by registerTables.
		submitLines.getSourceLine().add("omr(libid = \"" + libid + "\" repid=\"" + repid + "\");");
		StringBuilder sb = new StringBuilder();
		sb.append("select(");
		for (int i = 0; i < tables.length; i++) {
			sb.append("\"");
			sb.append(quoteSAS(tables[i]));
			sb.append("\" ");
		}
		// Each table name is double-quoted, escaped, and followed by a space inside select( ).
		sb.append(");");
		submitLines.getSourceLine().add(sb.toString());
		submitLines.getSourceLine().add("folder=\"" + quoteSAS(folder) + "\";");
		// The detail report gives doRegistering the summary counts and per-category table lists it
		// parses.
		submitLines.getSourceLine().add("report=(type=detail);");
		submitLines.getSourceLine().add("run;");
		return submitLines;
	}

	/**
	 * Run PROC METALIB for the given tables and parse its detail report.
	 * 
	 * @param repid
	 * @param libid
	 * @param tables
	 * @param folder
	 * @return RegisterResult, or null if the output cannot be flushed
	 */
	private RegisterResult doRegistering(String repid, String libid, String[] tables, String folder) {
		RegisterResult results = new RegisterResult();

		SubmitLinesType submitLines = prepareRegisteringCode(repid, libid, tables, folder);

		int errcode = 0;
		try {
			submitSASCode(submitLines);
		} catch (GeneralServiceExceptionHolder e) {
			errcode = ERRCODE_SASCODE;
		} catch (IllegalArgumentExceptionHolder e) {
			errcode = ERRCODE_SASCODE;
		} catch (MissingIdentityForDomainException e) {
			errcode = ERRCODE_AUTHENTICATION;
		} catch (ConnectionExceptionHolder e) {
			errcode = ERRCODE_AUTHENTICATION;
		}

		// When submission fails, the result comes back with empty lists and a null log, and
		// errcode is not stored in it.
		if (0 == errcode) {
			// get output form METALIB REGISTER CODE
			ArrayList<String> list = new ArrayList<String>();

			FlushLinesInputType flushLines = new FlushLinesInputType();
			flushLines.setNumLinesRequested(BigInteger.valueOf(Integer.MAX_VALUE));

			LinesResponseType listOutput = null;
			LinesResponseType logOutput = null;
			try {
				// flush list and log
				listOutput = _languageService.flushListLines(flushLines);
				logOutput = _languageService.flushLogLines(flushLines);
			} catch (GeneralServiceExceptionHolder e) {
				e.printStackTrace();
				// A failed flush returns null instead of a RegisterResult.
				return null;
			}

			// read the summary block with the table counts
			List<String> lists = listOutput.getLines().getLogLine();
			List<LineTypeEnum> types = listOutput.getLineTypes().getLineType();
			int lineIndex = 0;
			ArrayList<String> listData = new ArrayList<String>();
			lineIndex = nextNormalData(lists, types, lineIndex, listData);

			// get num of table analyzed, updated, added, matching, notfound
			// notprocessed
			int numMatchers[] = new int[TABLECODE_SIZE];
			// Row i of the first report block fills numMatchers[i], in the order of the TABLECODE
			// constants. The count is the text after the last space, so "Tables added  2" gives 2.
			// A non-numeric last token throws NumberFormatException, which registerTables turns
			// into ERRCODE_SASCODE.
			for (int i = 0; i < listData.size(); i++) {
				String row = listData.get(i);
				int len = row.length();
				int beginIndex = row.lastIndexOf(" ");
				String num = row.substring(beginIndex + 1, len);
				if (LibraryUtil.isStringEmpty(num)) {
					numMatchers[i] = 0;
				} else {
					numMatchers[i] = Integer.parseInt(num);
				}
			}

			// Updated
			if (numMatchers[TABLECODE_UPDATED] > 0) {
				listData.clear();// reset
				lineIndex = nextNormalData(lists, types, lineIndex, listData);
				for (int i = 0; i < listData.size(); i++) {
					String row = listData.get(i);
					// Rows are already trimmed, so the first token of the split is the table name.
					String[] strArr = row.split(" +");
					if (null == strArr) {
						continue;
					}

					if (strArr.length < 1) {
						System.out.println("SOURCEDESIGNER cannot parse table entry: " + row);
						continue;
					} else if (!LibraryUtil.isStringEmpty(strArr[0])) {
						results._tablesUpdated.add(strArr[0]);
					}
				}
			}

			// Added: table name followed by its id
			if (numMatchers[TABLECODE_ADDED] > 0) {
				listData.clear();// reset
				lineIndex = nextNormalData(lists, types, lineIndex, listData);

				for (int i = 0; i < listData.size(); i++) {
					String row = listData.get(i);
					String[] strArr = row.split(" +");
					if (null == strArr) {
						continue;
					}

					// An added row must carry both the table name and its id, because _tablesAdded
					// relies on strict name/id pairs.
					if (strArr.length < 2) {
						System.out.println("SOURCEDESIGNER cannot parse table entry: " + row);
						continue;
					} else {
						results._tablesAdded.add(strArr[0]);
						results._tablesAdded.add(strArr[1]);
					}
				}
			}

			// Matching data source
			if (numMatchers[TABLECODE_MATCHING] > 0) {
				listData.clear();// reset
				lineIndex = nextNormalData(lists, types, lineIndex, listData);

				for (int i = 0; i < listData.size(); i++) {
					String row = listData.get(i);
					String[] strArr = row.split(" +");
					if (null == strArr) {
						continue;
					}

					if (strArr.length < 1) {
						System.out.println("SOURCEDESIGNER cannot parse table entry: " + row);
						continue;
					} else if (!LibraryUtil.isStringEmpty(strArr[0])) {
						results._tablesMatchingDataSource.add(strArr[0]);
					}
				}
			}

			// Not Found
			if (numMatchers[TABLECODE_NOT_FOUND] > 0) {
				listData.clear();// reset
				lineIndex = nextNormalData(lists, types, lineIndex, listData);

				for (int i = 0; i < listData.size(); i++) {
					String row = listData.get(i);
					String[] strArr = row.split(" +");
					if (null == strArr) {
						continue;
					}

					if (strArr.length < 1) {
						System.out.println("SOURCEDESIGNER cannot parse table entry: " + row);
						continue;
					} else if (!LibraryUtil.isStringEmpty(strArr[0])) {
						results._tablesNotFound.add(strArr[0]);
					}
				}
			}

			// Not Processed
			if (numMatchers[TABLECODE_NOT_PROCESSED] > 0) {
				listData.clear();// reset
				lineIndex = nextNormalData(lists, types, lineIndex, listData);

				for (int i = 0; i < listData.size(); i++) {
					String row = listData.get(i);
					String[] strArr = row.split(" +");
					if (null == strArr) {
						continue;
					}

					if (strArr.length < 1) {
						System.out.println("SOURCEDESIGNER cannot parse table entry: " + row);
						continue;
					} else if (!LibraryUtil.isStringEmpty(strArr[0])) {
						results._tablesNotProcessed.add(strArr[0]);
					}
				}
			}

			// Get log out
			String logbuf = new String();
			List<String> logList = logOutput.getLines().getLogLine();
			for (int i = 0; i < logList.size(); i++) {
				String item = logList.get(i);

				logbuf += item;
				logbuf += LINE_SEPARATOR;
			}
			results.log = logbuf;
		}

		return results;
	}

	/**
	 * Collects trimmed NORMAL lines starting at lineIndex until the first non-NORMAL line after at
	 * least one NORMAL line. It returns that line's index so the next call resumes there. Leading
	 * non-NORMAL lines are skipped, and an empty NORMAL line still counts as data without being
	 * added.
	 */
	private static int nextNormalData(List<String> lists, List<LineTypeEnum> types, int lineIndex,
			ArrayList<String> listData) {
		boolean dataFound = false;
		for (; lineIndex < types.size(); lineIndex++) {
			LineTypeEnum type = types.get(lineIndex);
			if (type == LineTypeEnum.NORMAL) {
				dataFound = true;
				String line = lists.get(lineIndex);
				if (LibraryUtil.isStringEmpty(line)) {
					continue;
				}

				String trimLine = line.trim();

				if (trimLine.length() > 0) {
					listData.add(trimLine);
				}
			} else if (dataFound) {
				return lineIndex;
			}
		}

		return lineIndex;
	}

	/**
	 * Each list holds table names taken from the report. _tablesAdded alternates name and id.
	 */
	private class RegisterResult {
		public int errcode;
		public String log;
		public String errmsg;

		RegisterResult() {
			this(0, null, null);
		}

		RegisterResult(int errcode, String log, String errmsg) {
			this.errcode = errcode;
			this.log = log;
			this.errmsg = errmsg;
		}

		// local collection of tables
		public ArrayList<String> _tablesAnalyzed = new ArrayList<String>();
		public ArrayList<String> _tablesUpdated = new ArrayList<String>();
		public ArrayList<String> _tablesAdded = new ArrayList<String>();
		public ArrayList<String> _tablesMatchingDataSource = new ArrayList<String>();
		public ArrayList<String> _tablesNotFound = new ArrayList<String>();
		public ArrayList<String> _tablesNotProcessed = new ArrayList<String>();
		public ArrayList<String> _tablesFailedDBMS = new ArrayList<String>(); // not
		// used
		// now
	}

	/**
	 * get PropertySet for the given metadata object and for the given propset role if the PropertySet doesn't exist,
	 * null is returned.
	 * 
	 * @param meta
	 * @param setrole
	 * @return PropertySet
	 * @throws MdException
	 * @throws RemoteException
	 */
	public PropertySet getPropertySet(Root meta, String setrole) throws MdException, RemoteException {
		if (meta == null) {
			return null;
		}

		AssociationList lSets = meta.getPropertySets();
		PropertySet propSet = null;

		if (lSets == null) {
			return propSet;
		}

		for (int i = 0; i < lSets.size(); i++) {
			// Matches the role case-insensitively and takes the first match.
			if (((PropertySet) lSets.get(i)).getSetRole().compareToIgnoreCase(setrole) == 0) {
				propSet = (PropertySet) lSets.get(i);
				break;
			}
		}

		return propSet;
	}

	/**
	 * Get the PropertySet for the given metadata object and for the given propset role if PropertySet doesn't exist, it
	 * is created.
	 * 
	 * @param meta
	 * @param setRole
	 * @return PropertySet
	 * @throws MdException
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	PropertySet createPropertySet(Root meta, String setRole) throws MdException, RemoteException, ServiceException {
		PropertySet propSet = getPropertySet(meta, setRole);

		// PropertySet doesn't exist, create it.
		if (propSet == null) {
			MdObjectStore objectStore = LibraryUtil.getObjectStore();
			propSet = (PropertySet) objectStore.getFactory().createComplexMetadataObject(objectStore, null, setRole,
					"PropertySet", meta.getRepositoryID(), null);

			propSet.setSetRole(setRole);
			// Attaches the new set to meta so it is written with the owning object.
			meta.getPropertySets(false).add(propSet);
		}
		return propSet;
	}

	/**
	 * Default sqlType is 12. update part of current propSet 1. If the property with propertyName exists, and it is
	 * different than old value, update it's value and return 2. If the property doesn't exist create a new property
	 * with propertyName with value
	 *
	 * @param meta
	 * @param propSet
	 * @param option
	 *            propertyName
	 * @param value
	 *            value
	 * @throws MdException
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public void setSpecificProperty(Root meta, PropertySet propSet, String option, String value) throws MdException,
			RemoteException, ServiceException {
		// Uses SQL type 12. useValueOnly -1 becomes 1 and the delimiter becomes "", so only the
		// value is used.
		setSpecificProperty(meta, propSet, option, value, null, null, -1, null, 12);
	}

	/**
	 * update part of current propSet 1. If the property with propertyName exists, and it is different than old value,
	 * update it's value and return 2. If the property doesn't exist create a new property with propertyName with value.
	 *
	 * @param meta
	 *            : Metadata Root,
	 * @param propSet
	 * @param propertyName
	 * @param value
	 * @param propertyRole
	 * @param delimiter
	 * @param useValueOnly
	 * @param propType
	 *            : if use original type, you can input null
	 * @param sqlType
	 * @throws MdException
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public void setSpecificProperty(Root meta, PropertySet propSet, String propertyName, String value,
			String propertyRole, String delimiter, int useValueOnly, PropertyType propType, int sqlType)
			throws MdException, RemoteException, ServiceException {
		setSpecificProperty(meta, propSet, propertyName, propertyName, value, propertyRole, delimiter, useValueOnly,
				propType, sqlType, false);
	}

	/**
	 * Create or update a Property.
	 *
	 * @param meta
	 *            : Metadata Root,
	 * @param propSet
	 * @param name
	 * @param propertyName
	 * @param value
	 * @param propertyRole
	 * @param delimiter
	 * @param useValueOnly
	 * @param propType
	 *            : if use original type, you can input null
	 * @param sqlType
	 * @param createPropertyType
	 *            : if true and propType is null, a new PropertyType is created
	 * @throws MdException
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	public void setSpecificProperty(Root meta, PropertySet propSet, String name, String propertyName, String value,
			String propertyRole, String delimiter, int useValueOnly, PropertyType propType, int sqlType,
			boolean createPropertyType) throws MdException, RemoteException, ServiceException {
		if (propSet == null) {
			return;
		}

		AssociationList lProps = propSet.getSetProperties();
		Property iProperty = null;

		if (lProps != null) {
			for (int i = 0; i < lProps.size(); i++) {
				Property iProp = (Property) lProps.get(i);

				if (iProp.getPropertyName().compareToIgnoreCase(propertyName) == 0) {
					iProperty = iProp;

					break;
				}
			} // end for loop
		}

		// if property doesnot exist, create one
		String currentValue = "";

		if (iProperty == null) {
			// we could not find this property, create a new Property
			if (value == null) {
				return;
			}

			MdObjectStore objectStore = LibraryUtil.getObjectStore();
			iProperty = (Property) objectStore.getFactory().createComplexMetadataObject(objectStore, null, name,
					"Property", meta.getRepositoryID(), null);

			if ((propType == null) && (createPropertyType)) {
				// create new type
				propType = (PropertyType) LibraryUtil
						.getObjectStore()
						.getFactory()
						.createComplexMetadataObject(
								(MdObjectStore) meta.getObjectStore(),
								null,
								propertyName,
								"PropertyType",
								meta.getRepositoryID(),
								null);

				propType.setSQLType(sqlType);
			}

			iProperty.setOwningType(propType);
		} else {
			// property exists. get old value for later comparison
			currentValue = iProperty.getDefaultValue();
		}

		// The comparison ignores case, so a change only in letter case is not written. A null
		// value clears an existing property to "".
		if (!currentValue.equalsIgnoreCase(value)) {
			if (value == null) {
				value = "";
			}

			// setting new value
			iProperty.setDefaultValue(value);
		}

		// UseValueOnly and Delimiter
		if (useValueOnly < 0) {
			useValueOnly = 1;
		}

		// get default separator char is '='
		if ((delimiter == null) && (useValueOnly == 0)) {
			delimiter = "=";
		} else if (delimiter == null) {
			delimiter = "";
		}

		iProperty.setAssociatedObject(propSet);
		iProperty.setPropertyName(propertyName);
		iProperty.setUseValueOnly(useValueOnly);
		iProperty.setDelimiter(delimiter);
		iProperty.setSQLType(sqlType);

		// A blank role or INPUT, in any case, leaves the role unset.
		if ((propertyRole != null) && (propertyRole.trim().compareTo("") != 0)
				&& (propertyRole.toUpperCase().compareTo("INPUT") != 0)) {
			iProperty.setPropertyRole(propertyRole);
		}
	}

	/**
	 * put a property set into a given table.
	 * 
	 * @param tableFQID
	 * @return integer errcode
	 * 
	 */
	int createDBMSNamesPropertySet(String tableFQID, int Case, int SpecChar) {
		int errorindex = 0;

		if (LibraryUtil.isStringEmpty(tableFQID)) {
			return ERRCODE_PROPERTYSET;
		}

		// get the table's Metadata Object
		PhysicalTable table = null;
		try {
			MetadataInterface mi = null;
			// A 17-character id is looked up as a PhysicalTable, and any other form through the
			// generic lookup.
			if (17 == tableFQID.length()) {
				mi = ServiceUtil.getObject(tableFQID, "PhysicalTable");
			} else {
				mi = ServiceUtil.getObject(tableFQID);
			}
			if (mi != null) {
				Object o = mi.getRepositoryEntity();
				table = (PhysicalTable) o;
			}
		} catch (Exception e) {
			// failed to get the table
			e.printStackTrace();
		}

		if (table == null) {
			errorindex = ERRCODE_PROPERTYSET;
			return errorindex;
		}

		// put propertyset
		String setRole = "DBMSNames";
		PropertySet propSet = null;
		try {
			// A lookup failure falls through to creating the set.
			propSet = getPropertySet(table, setRole);
		} catch (Exception e) {
			// failed to get table.dbms_naming property set from table
		}

		if (null == propSet) {
			try {
				propSet = createPropertySet(table, setRole);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (null == propSet) {
			errorindex = ERRCODE_PROPERTYSET;
			return errorindex;
		}

		try {
			// Case 0 stores "N" and any other value "Y". SpecChar below follows the same rule.
			String value = Case == 0 ? "N" : "Y";
			this.setSpecificProperty(table, propSet, "Case", value);

			value = SpecChar == 0 ? "N" : "Y";
			this.setSpecificProperty(table, propSet, "SpecChar", value);

			// Writes the new set and both properties to the metadata server. Any failure here
			// returns ERRCODE_PROPERTYSET.
			table.updateMetadataAll();
		} catch (Exception e) {
			errorindex = ERRCODE_PROPERTYSET;
			e.printStackTrace();
		}

		return errorindex;
	}

}
