/*
 * Builds, submits and inspects jobs that load, reload and unload in-memory LASR tables, plus
 * lookups, existence checks and deletion of the table metadata behind them. Load, reload, unload
 * and source-change requests each end in generateCodeAndSubmit on the administrator service, and
 * the returned log lines become a SASCodeExecutionResultsDto. Most public methods send failures
 * through throwServiceException, so callers see ServiceResponseException rather than the raw
 * exception. The autowired DAO and service are the only shared state, and the load path's optional
 * unload step runs before the load job is submitted.
 */
package com.ralnoro.dp.sasui.common.lasr.table.service;

import com.ralnoro.bicommon.admin.services.client.DAJob;
import com.ralnoro.bicommon.admin.services.client.DALibrary;
import com.ralnoro.bicommon.admin.services.client.DALoadJob;
import com.ralnoro.bicommon.admin.services.client.DAUnloadJob;
import com.ralnoro.bicommon.admin.services.client.DBMSOptions;
import com.ralnoro.bicommon.admin.services.client.FacebookOptions;
import com.ralnoro.bicommon.admin.services.client.GAOptions;
import com.ralnoro.bicommon.admin.services.client.LASRTableStatus;
import com.ralnoro.bicommon.admin.services.client.LoadOptions;
import com.ralnoro.bicommon.admin.services.client.SourceTable;
import com.ralnoro.bicommon.admin.services.client.TargetTable;
import com.ralnoro.bicommon.admin.services.client.TwitterOptions;
import com.ralnoro.bicommon.admin.services.client.VAAdministratorServiceInterface;
import com.ralnoro.bicommon.admin.services.server.dao.VAAdministratorDAO;
import com.ralnoro.dp.sasui.common.dto.SASCodeExecutionResultsDto;
import com.ralnoro.dp.sasui.common.dto.translator.JobResultsToSASCodeExecutionResultsDtoTrans;
import com.ralnoro.dp.sasui.common.exception.MissingCredentialsExceptionHandler;
import com.ralnoro.dp.sasui.common.exception.SASCodeExecutionException;
import com.ralnoro.dp.sasui.common.exception.ServiceResponseException;
import com.ralnoro.dp.sasui.common.lasr.recorder.service.IRecorderService;
import com.ralnoro.dp.sasui.common.lasr.table.dto.ChangeSourceTableDto;
import com.ralnoro.dp.sasui.common.lasr.table.dto.LoadTableDefaultsDto;
import com.ralnoro.dp.sasui.common.lasr.table.dto.LoadTableDto;
import com.ralnoro.dp.sasui.common.lasr.table.dto.LoadTableUniqueDto;
import com.ralnoro.dp.sasui.common.lasr.table.dto.ReloadCheckDto;
import com.ralnoro.dp.sasui.common.lasr.table.dto.TableStatusDto;
import com.ralnoro.dp.sasui.common.lasr.table.dto.translator.HashMapToLoadTableUniqueDto;
import com.ralnoro.dp.sasui.common.lasr.table.dto.translator.LASRTableStatusDtoTrans;
import com.ralnoro.dp.sasui.common.util.DateConverter;
import com.ralnoro.dp.sasui.common.util.LogUtil;
import com.ralnoro.dp.sasui.selfserve.ImportOptionsFactory;
import com.ralnoro.dp.sasui.selfserve.dto.ImportOptionsDto;
import com.ralnoro.svcs.prefs.client.SASPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

/**
 * Service for managing LASR server tables (load, reload, unload, status and related operations).
 */
@Service
public class LasrTableService implements ILasrTableService {

    /**
     * Created per instance from the runtime class, so a subclass would log under its own name.
     */
    private Logger LOGGER = Logger.getLogger(this.getClass());

    /**
     * Every job this service builds or reloads gets this server context name.
     */
    private static String DEFAULT_SERVERCONTEXT_NAME = "(auto_select)";

    /**
     * Library tag used by unloadTable when the source library has no tag, giving locations such as
     * WORK.ORDERS.
     */
    private static String DEFAULT_TAG = "WORK";
    /**
     * Suffix that getSourceTable appends to table ids that lack it before querying the DAO.
     */
    private static String MD_TABLE = "/PhysicalTable";
    /**
     * Compared case-insensitively with the requested folder path in loadTable; a match is replaced
     * by the current user's home folder path.
     */
    private static String MY_FOLDER_PATH = "/My Folder";

    /**
     * Read only in loadTable, to fill in missing access-token values from the stored last-used
     * preferences.
     */
    @Autowired
    SASPreferences _preferences;

    @Autowired
    private VAAdministratorDAO _vaAdministratorDAO;

    @Autowired
    private VAAdministratorServiceInterface _vaAdministratorService;

    /**
     * Receives each job built by reloadTable, unloadTable and loadTable just before submission;
     * changeTableSource does not record its job.
     */
    @Autowired
    private IRecorderService _recorderService;


    /**
     * Lists every table the DAO reports for LASR servers; getTableFromList scans this list after a
     * load to find the new table.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<SourceTable> getSourceTables() {
        List<SourceTable> retval = null;
        try {
            retval = _vaAdministratorDAO.getAllLasrServerTables();
        } catch (Exception e) {
            // Wrapped directly here rather than through throwServiceException, so a
            // missing-credentials failure gets no special handling on this path.
            throw
                new ServiceResponseException.Builder("lasrTablesService")
                    .message(
                        "Unable to get source tables")
                    .cause(e).build();
        }

        return retval;
    }

    /**
     * Normalises the id before the DAO lookup and converts any failure into a
     * ServiceResponseException.
     */
    @Override
    public SourceTable getSourceTable(String tableId) {
        SourceTable retval = null;

        // For example the id "abc" becomes "abc/PhysicalTable", while an id already ending in the
        // suffix is passed unchanged.
        if (!tableId.endsWith(MD_TABLE)) {
            tableId = tableId + MD_TABLE;
        }

        try {
            LogUtil.stdout("Getting Source Table: " + tableId);
            retval = _vaAdministratorDAO.getSourceTableAttributes(tableId);
            LogUtil.stdout("Got Source Table: " + tableId);
        } catch (Exception e) {
            throwServiceException(e);
        }
        return retval;
    }

    /**
     * Returns values used for default state of the load table screen.
     */
    @Override
    public LoadTableDefaultsDto getLoadTableDefaults(String tableId) {
        LoadTableDefaultsDto retval = new LoadTableDefaultsDto();
        SourceTable sourceTable = getSourceTable(tableId);
        DALibrary sourceLibrary = sourceTable.getLibrary();
        // Produces libref.table, e.g. libref SALESLIB and SAS name ORDERS give "SALESLIB.ORDERS".
        String tableTag = String.format("%s.%s", sourceLibrary.getLibref(), sourceTable.getSasTableName());

        Long now = new DateConverter().getDateNow();
        // Needs an authenticated Spring Security context on the calling thread; the name reported
        // is whatever the current Authentication holds.
        String userName = SecurityContextHolder.getContext().getAuthentication().getName();
        retval.setServerDate(now);
        retval.setUserName(userName);
        retval.setTableTag(tableTag);

        return retval;
    }

    /**
     * Get status of the given source table with the connected lasr server.
     */
    @Override
    public TableStatusDto getTableStatus(String tableId) {

        TableStatusDto retval = null;
        try {
            // The id is passed to the DAO unchanged here, unlike getSourceTable, so callers must
            // supply the full metadata id.
            SourceTable sourceTable = _vaAdministratorDAO.getSourceTableAttributes(tableId);
            if (sourceTable != null) {
                LASRTableStatus status = _vaAdministratorService.getLASRTableStatus(sourceTable.getPath());

                // A null server status means the table is not known to the LASR server; the DTO is
                // built from metadata alone and marked with status -1.
                if (status == null) {
                    retval = new TableStatusDto(sourceTable);
                    retval.setStatus(-1);
                } else {
                    // A failing job lookup is treated the same as no job, so the status still
                    // comes back instead of an error.
                    Boolean loadJobExists = false;
                    try {
                        loadJobExists = loadJobExists(tableId);
                    } catch (Exception e) {
                        // if there is no load job then no need to throw an exception
                    }
                    retval = new LASRTableStatusDtoTrans().apply(loadJobExists, status);
                    retval.setEngine(sourceTable.getEngine());
                }
            } else {
                // Unknown metadata yields an empty DTO rather than an exception.
                retval = new TableStatusDto();
            }
        } catch (Exception e) {
            throwServiceException(e);
        }

        return retval;
    }

    /**
     * Returns the load job for the given table id.
     */
    @Override
    public DALoadJob getJobByTable(String tableId) {
        DALoadJob daJob = null;

        try {
            daJob = _vaAdministratorDAO.getJobByTable(tableId);
        } catch (Exception e) {
            throwServiceException(e);
        }

        return daJob;
    }

    /**
     * Reloads a lasr table given its id.
     */
    @Override
    public SASCodeExecutionResultsDto reloadTable(String tableId) {
        // Returns null only if throwServiceException returns without throwing; otherwise either
        // job results or an error DTO.
        SASCodeExecutionResultsDto retval = null;
        try {
            DAJob job = _vaAdministratorService.getJobByTable(tableId);
            if (job != null) {
                // Overwrites whatever server context the stored job had before it is recorded and
                // run.
                job.setServerContextName(DEFAULT_SERVERCONTEXT_NAME);

                // log job for potential recording
                _recorderService.record(job);

                List<String> results = _vaAdministratorService.generateCodeAndSubmit(job);
                retval = new JobResultsToSASCodeExecutionResultsDtoTrans().apply(results);
            }
            else {
                // A missing job is reported as an error result with a log message, not as an
                // exception, so callers must check isError.
                retval = new SASCodeExecutionResultsDto();
                retval.setError(true);
                retval.setSasLog("A Load Job was not found for: " + tableId);
            }
        } catch (Exception e) {
            throwServiceException(e);
        }
        return retval;
    }

    /**
     * Unloads a lasr table given its id. The unload is done by constructing a DAUnloadJob
     * from the source table information for the given table id.
     */
    @Override
    public SASCodeExecutionResultsDto unloadTable(String tableId) {
        // The unload job is assembled entirely from the source table metadata, so the table must
        // resolve through getSourceTable first.
        SASCodeExecutionResultsDto retval = null;

        try {
            SourceTable table = getSourceTable(tableId);
            DAUnloadJob unloadJob = new DAUnloadJob();
            // Job type 4 is the value this service sets on every unload job it builds.
            unloadJob.setJobType(4);

            unloadJob.setServerContextName(DEFAULT_SERVERCONTEXT_NAME);
            LoadOptions options = new LoadOptions();
            options.setDataSourceID(tableId);
            options.setSourceTable(table);
            options.setDataSourceLibraryID(table.getLibraryID());
            String tagName = table.getLibrary().getTag();
            // When the library has no tag the location falls back to DEFAULT_TAG, e.g. a null tag
            // and table ORDERS give "WORK.ORDERS".
            if (tagName == null) {
                tagName = DEFAULT_TAG;
            }
            options.setDataSourceLocation(tagName + "." + table.getSasTableName());

            options.setConnection(table.getLibrary().getConnection());

            options.setDataSourceLabel(table.getDescription());

            unloadJob.setOptions(options);
            unloadJob.setShowLog(true);

            // log job for potential recording
            _recorderService.record(unloadJob);

            List<String> results = _vaAdministratorService.generateCodeAndSubmit(unloadJob);
            retval = new JobResultsToSASCodeExecutionResultsDtoTrans().apply(results);
        } catch (Exception e) {
            throwServiceException(e);
        }
        return retval;
    }

    /**
     * Loads a lasr table given a <code>LoadTableDto</code>.
     */
    @Override
    public SASCodeExecutionResultsDto loadTable(LoadTableDto loadTableDto) {
        // The DTO must be non-null; its toString output goes to both the debug log and stdout.
        LOGGER.debug("loadTable: " + loadTableDto.toString());
        LogUtil.stdout("loadTable: " + loadTableDto.toString());
        SASCodeExecutionResultsDto retval = null;

        String targetFolderId = loadTableDto.getTargetFolderId();
        String targetFolderPath = loadTableDto.getTargetFolderPath();
        String targetTableName = loadTableDto.getTargetTableName();
        String targetTableTag;
        LoadOptions options = new LoadOptions();

        // Presence of a source table id selects the registered-table branch and later decides
        // whether the data source id is copied into the options.
        boolean isRegisteredSourceTable = loadTableDto.getSourceTableId() != null;
        SourceTable sourceTable = null;
        String sourceDescriptionString = null; // for log messages

        // Source selection order: registered table id, then import options, then a file path; with
        // none of the three the request is rejected.
        if (isRegisteredSourceTable) {
            sourceTable = getSourceTable(loadTableDto.getSourceTableId());
            DALibrary sourceLibrary = sourceTable.getLibrary();
            sourceDescriptionString = String.format("%s.%s", sourceLibrary.getLibref(), sourceTable.getSasTableName());
            options.setDataSourceLocation(sourceDescriptionString);
            options.setDataSourceLibraryID(sourceTable.getLibraryID());
            options.setDataSourceType(0);
            // Clears the preassigned flag on the source library object before it is sent with the
            // job.
            sourceTable.getLibrary().setIsPreassigned(0);
        } else if (loadTableDto.getImportOptions() != null) {
            ImportOptionsDto importOptions = loadTableDto.getImportOptions();
            String type = importOptions.getType();
            boolean isSocialMediaImport = false;
            // Each case sets its own data source type and options object; the switch runs outside
            // the try block, so an unknown type escapes as a plain RuntimeException without being
            // wrapped.
            switch (type) {
            case "Facebook":
                isSocialMediaImport = true;
                options.setDataSourceType(8);
                // The import options are converted by the factory and cast to the options class
                // the case expects, with true passed for the three social-media cases and false
                // for the DBMS cases.
                FacebookOptions fbOptions = (FacebookOptions) new ImportOptionsFactory().newInstance(importOptions,
                    true);
                options.setFacebookOptions(fbOptions);
                break;
            case "GA":
                isSocialMediaImport = true;
                options.setDataSourceType(7);
                GAOptions gaOptions = (GAOptions) new ImportOptionsFactory().newInstance(importOptions, true);
                options.setGaOptions(gaOptions);
                break;
            case "Twitter":
                isSocialMediaImport = true;
                options.setDataSourceType(5);
                TwitterOptions twOptions = (TwitterOptions) new ImportOptionsFactory()
                    .newInstance(importOptions, true);
                // Missing token values are filled from the user's stored preferences, so a request
                // can omit them after an earlier import.
                if (twOptions.getAccessToken() == null) {
                    twOptions.setAccessToken(_preferences.getPreference("Twitter.lastUsedAccessToken"));
                }
                if (twOptions.getAccessTokenSecret() == null) {
                    twOptions.setAccessTokenSecret(_preferences.getPreference("Twitter.lastUsedAccessTokenSecret"));
                }
                options.setTwitterOptions(twOptions);
                break;
            case "Salesforce":
            case "DB2":
            case "Greenplum":
            case "SAPHANA":
            case "MYSQL":
            case "Netezza":
            case "Oracle":
            case "Postgres":
            case "SQLServer":
            case "Teradata":
            case "Vertica":
            case "Hadoop":
            case "Impala":
            case "Aster":
            case "ODBC":
                // All listed DBMS types share one data source type and one DBMSOptions path; only
                // the options content distinguishes them.
                options.setDataSourceType(4);
                DBMSOptions dbmsOptions = (DBMSOptions) new ImportOptionsFactory().newInstance(
                    loadTableDto.getImportOptions(), false);
                options.setDbmsOptions(dbmsOptions);
                break;

            default:
                throw new RuntimeException(type
                    + " is not a recognized social media type.  Please specify one of the following: " + "Facebook"
                    + " " + "GA" + " " + "Twitter");

            }
            sourceTable = new SourceTable();
            // DBMS imports take the table name from the "tableName" entry of the options map;
            // social-media imports get a null name and an empty SAS table name.
            if (!isSocialMediaImport) {
                String tableName = (String) loadTableDto.getImportOptions().getOptions().get("tableName");
                sourceTable.setName(tableName);
                sourceTable.setSasTableName(tableName);
            } else {
                sourceTable = new SourceTable();
                sourceTable.setName(null);
                sourceTable.setSasTableName("");
            }
        } else if (loadTableDto.getSourceFilePath() == null) {
            // Thrown before the try block, so this ServiceResponseException reaches the caller
            // directly.
            throw new ServiceResponseException.Builder("lasrTablesService")
                .message("Cannot determine input source data for load operation.").build();
        } else {
            options.setDataSourceType(3);

            sourceTable = new SourceTable();

            // Splits the file path at its last separator, preferring "/" when present; e.g.
            // "/data/in/sales.sas7bdat" gives file "sales.sas7bdat" and path "/data/in", while a
            // path with no separator keeps the whole string as the file name and an empty path.
            String s = loadTableDto.getSourceFilePath();
            String slash = null;
            if (s.contains("/")) {
                slash = "/";
            } else if (s.contains("\\")) {
                slash = "\\";
            }
            String fileName = s;
            String pathName = "";
            if (slash != null) {
                int lastSlash = s.lastIndexOf(slash);
                fileName = s.substring(lastSlash + 1);
                pathName = s.substring(0, lastSlash);
            }
            sourceTable.setPath(loadTableDto.getSourceFilePath());
            sourceTable.setName(fileName);
            // Drops the last nine characters of the file name, e.g. "sales.sas7bdat" (14
            // characters) becomes "sales".
            sourceTable.setSasTableName(fileName.substring(0, (fileName.length() - 9))); // final check to remove extension

            DALibrary sourceLibrary = new DALibrary();
            sourceLibrary.setPhysicalPath(pathName);
            sourceTable.setLibrary(sourceLibrary);
            sourceDescriptionString = s;
        }

        options.setSourceTable(sourceTable);

        DALibrary targetLibrary = null;
        try {
            // Every source branch converges here; the target library supplies the tag, connection
            // and id used for the permission check, the target table and the loaded-status query.
            targetLibrary = _vaAdministratorDAO.getLibraryAttributes(loadTableDto.getTargetLibraryId());
            targetTableTag = String.format("%s.%s", targetLibrary.getTag(), targetTableName);

            LogUtil.stdout("targetTableTag " + targetTableTag);
            options.setLibrary(targetLibrary);
            //check whether user has permission to table
            boolean isLasr = true;
            // The returned map carries "library" and "folder" entries as strings; both must parse
            // as true.
            Map<String, String> permMap = _vaAdministratorService.isLibraryFolderWritable(targetLibrary.getId(), targetFolderId, isLasr, targetTableName);
            // Boolean.parseBoolean gives false for null, so a missing entry counts as not
            // writable.
            Boolean libWritable = Boolean.valueOf(Boolean.parseBoolean(permMap.get("library")));
            Boolean folderWritable = Boolean.valueOf(Boolean.parseBoolean(permMap.get("folder")));
            if (!(libWritable.booleanValue() && folderWritable.booleanValue())) {
                throw new ServiceResponseException.Builder("lasrTablesService")
                    .message("target library or folder is not writable").build();
            }

            TargetTable targetTable = new TargetTable();
            // The "$" id also steers later code: the unload step looks the id up by library and
            // name, and getTableFromList matches on name instead of id.
            targetTable.setId("$"); // let server decide or query for it
            targetTable.setName(targetTableName);
            targetTable.setTag(targetTableTag);
            targetTable.setFolderId(targetFolderId);
            targetTable.setLibrary(targetLibrary);
            targetTable.setLibraryID(targetLibrary.getId());
            targetTable.setSasTableName(targetTableName);
            targetTable.setLibraryPath(targetLibrary.getPath());

            // The requested path must be non-null; the home folder path is taken from the third
            // element of the list the DAO returns.
            if (targetFolderPath.equalsIgnoreCase(MY_FOLDER_PATH)) {
                targetTable.setFolderPath((String) _vaAdministratorDAO.getCurrentUserHomeFolder().get(2));
            } else {
                targetTable.setFolderPath(targetFolderPath);
            }
            targetTable.setDescription(loadTableDto.getDescription());
            // compress value may be null
            if (loadTableDto.getCompress() != null){
                targetTable.setIsCompress(loadTableDto.getCompress());
            }

            options.setTargetTable(targetTable);
            // Only registered sources carry a data source id; imports and files leave it unset.
            if (isRegisteredSourceTable) {
                options.setDataSourceID(sourceTable.getId());
            }

            DALoadJob loadJob = new DALoadJob();
            loadJob.setShowLog(true);

            // As with the target table, "$" leaves id assignment to the job manager.
            loadJob.setId("$"); // let the job manager decide on unique id

            loadJob.setJobType(1);
            loadJob.setServerContextName(DEFAULT_SERVERCONTEXT_NAME);
            loadJob.setOptions(options);
            loadJob.setFolderID(targetFolderId);
            loadJob.setFolderPath(targetFolderPath);

            // Uses the library libref, while targetTableTag uses the library tag, so the job
            // description and the log messages can show different prefixes.
            String lasrTableTag = String.format("%s.%s", options.getLibrary().getLibref(), targetTableName);

            // The name is the table name, the 12-character " - Load Job " separator and
            // Date.toString; e.g. a 40-character table name leaves room for only 7 characters of
            // the date before the 59-character cut.
            String loadName = String.format("%s - Load Job %s", targetTableName, new Date().toString());
            if (loadName.length() > 59) {
                loadName = loadName.substring(0, 59); // limit job name length
            }
            // Trimming after the cut removes a space left at the end when the cut lands just after
            // one.
            loadName = loadName.trim(); // ensure no trailing space after cutting above
            String loadDescr = String.format("Job to load %s into LASR table %s", sourceDescriptionString,
                lasrTableTag);

            loadJob.setName(loadName);
            loadJob.setDescription(loadDescr);

            // check whether the table is already loaded and if it is then unload it, when requested.
            if (loadTableDto.getUnloadIfLoaded() != null && loadTableDto.getUnloadIfLoaded()) {
                logDebugAndStdout("load operation performed with request to unload existing loaded table. Checking loaded status of "
                    + targetTableTag);

                // Queries the LASR server at the target library's host and port for the table
                // under the library tag and requested name.
                boolean isTableLoaded = _vaAdministratorService.isLASRTableLoaded(targetLibrary.getConnection()
                    .getHost(), targetLibrary.getConnection().getPort(), targetLibrary.getTag(),
                    loadTableDto.getTargetTableName());

                logDebugAndStdout("table is " + (isTableLoaded ? "loaded" : "unloaded"));

                // The target id was set to "$" above, so in this method the lookup branch is the
                // one that supplies the table id.
                if (isTableLoaded && targetTable.getId() != null) {
                    String tableId;
                    if (targetTable.getId().equals("$")) {
                        LOGGER.debug("looking up table metadata id");
                        tableId = _vaAdministratorService.getTableIdByLibrary(loadJob.getOptions().getLibrary()
                            .getId(), loadJob.getOptions().getTargetTable().getName());
                    } else {
                        tableId = targetTable.getId();
                    }
                    // If no metadata id is found, the unload is skipped and the load still
                    // proceeds.
                    if (tableId != null) {
                        LOGGER.debug("unloading " + targetTableTag);
                        // Reuses this class's unloadTable, which records and submits its own
                        // unload job before the load job is built further.
                        SASCodeExecutionResultsDto unloadResult = unloadTable(tableId);
                        // A failed unload aborts the load so the table is not loaded over an
                        // existing in-memory copy.
                        if (unloadResult.isError()) {
                            throw new ServiceResponseException.Builder("lasrTablesService")
                                .cause(
                                    new RuntimeException("Unable to unload " + targetTableTag
                                        + " so the subsequent load operation was aborted.")).build();
                        }
                        logDebugAndStdout(tableId + " (" + targetTableTag + ") unloaded.");
                    }
                }
            }
            LogUtil.stdout("before generateCodeAndSubmit");

            // log job for potential recording
            _recorderService.record(loadJob);

            // Submission happens after recording and any unload; the returned log lines are the
            // only source of the error flag.
            List<String> results = _vaAdministratorService.generateCodeAndSubmit(loadJob);
            retval = new JobResultsToSASCodeExecutionResultsDtoTrans().apply(results);
            LOGGER.debug(retval.getSasLog());
            if (retval.isError()) {
                LOGGER.debug(retval.getSasLog());
                // Thrown as SASCodeExecutionException carrying the raw results so callers receive
                // the full log.
                throw new SASCodeExecutionException(results);
            }
            // for an import, do not save the job into job manager
            if (loadTableDto.getImport() == null || !loadTableDto.getImport()) {
                // Non-import loads are saved only after a successful run, so a failed load leaves
                // no stored job behind.
                _vaAdministratorService.saveJob(loadJob);
            }

            // add source table to payLoad
            SourceTable payLoad = getTableFromList(targetTable);
            retval.setPayLoad(payLoad);
        } catch (SASCodeExecutionException e) {
            throw e;
        } catch (Exception e) {
            throwServiceException(e);
        }

        return retval;
    }

    /**
     * Finds matching source table in the list of lasr server tables.
     *
     * @param q
     *            target table with id and/or matchable attributes
     * @return SourceTable entry from the list or null if not found
     */
    private SourceTable getTableFromList(TargetTable q) {
        SourceTable retval = null;
        List<SourceTable> tables = getSourceTables();
        // An id of "$" means no real id is known, so matching falls back to name plus library id.
        boolean isHaveId = !q.getId().equals("$");
        boolean matched = false;
        // With neither a real id nor both name and library id, nothing can match and the method
        // returns null after the scan.
        boolean canMatchOnName = q.getName() != null && q.getLibraryID() != null;
        SourceTable tablePartialMatch = null;
        for (SourceTable table : tables) {
            if (isHaveId) {
                matched = table.getId().equals(q.getId());
            } else if (canMatchOnName) {
                // An exact name match in the same library ends the loop; a case-insensitive match
                // is kept as a fallback, and the last such table seen wins.
                matched = table.getName().equals(q.getName()) && table.getLibraryID().equals(q.getLibraryID());
                if (!matched && table.getName().equalsIgnoreCase(q.getName())
                    && table.getLibraryID().equals(q.getLibraryID())) {
                    tablePartialMatch = table;
                }
            }
            if (matched) {
                retval = table;
                break;
            }
        }
        // Example: target "Sales" in library L and a list holding only "SALES" in L returns the
        // "SALES" entry; if "Sales" in L also appears, the loop breaks on it and it is returned.
        if (!matched && tablePartialMatch != null) {
            retval = tablePartialMatch;
        }

        return retval;
    }

    /**
     * Checks to see whether a load job for the given table id exists.
     *
     * @return Boolean true if a load job for the given id exists; false otherwise.
     */
    @Override
    public boolean loadJobExists(String tableId) {
        // Any failure in the job lookup is converted by throwServiceException, so a false return
        // means the service answered with no job.
        boolean retval = false;
        try {
            DAJob job = _vaAdministratorService.getJobByTable(tableId);
            if (job != null) {
                retval = true;
            }
        } catch (Exception e) {
            throwServiceException(e);
        }
        return retval;
    }

    /**
     * Returns true when the given table exists.
     *
     * @param tableId
     *            String
     * @return boolean
     *
     */
    @Override
    public boolean tableExists(String tableId) {
        boolean retval = false;

        try {
            // Uses getSourceTable, so the "/PhysicalTable" suffix is added when absent.
            if (getSourceTable(tableId) != null) {
                retval = true;
            }
        } catch (RuntimeException e) {
            // getSourceTable reports DAO failures as ServiceResponseException, which is unchecked,
            // so every lookup failure is logged and reported as false.
            LogUtil.stdout(e); // lookup failures surface as runtime exceptions
        }
        return retval;
    }

    /**
     * Deletes a given table.
     *
     * @return boolean, true if the delete was successful.
     */
    @Override
    public Boolean deleteTable(String tableId, Boolean deleteTableAlso) {
        // True only when the table resolves and the DAO delete call completes without throwing; an
        // unknown table returns false.
        boolean retval = false;

        try {
            SourceTable sourceTable = getSourceTable(tableId);
            if (sourceTable != null) {
                // The second argument is passed straight through to the DAO, which decides what
                // else is removed.
                _vaAdministratorDAO.deleteTable(sourceTable, deleteTableAlso);
                retval = true;
            }
        } catch (Exception e) {
            throwServiceException(e);
        }
        return retval;
    }

    /**
     * Returns whether a proposed lasr table will be unique in the given library and folder.
     */
    @Override
    public LoadTableUniqueDto getLoadUnique(LoadTableDto loadTableDto) {
        LoadTableUniqueDto retval = null;
        // Builds the target table with initTargetTable, which fetches the library from the DAO
        // before the uniqueness query runs.
        TargetTable targetTable = initTargetTable(loadTableDto);

        try {
            // The service answers with a map that the translator turns into the DTO.
            Map<?, ?> map = _vaAdministratorService.isLasrTableUniqueOnLibraryAndFolder(targetTable);
            retval = new HashMapToLoadTableUniqueDto().apply(map);
        } catch (Exception e) {
            throwServiceException(e);
        }
        return retval;
    }

    /**
     * Get log messages for the given id.
     */
    @Override
    public List<String> getLastActionLog(String id) {
        List<String> retval = null;
        try {
            retval = _vaAdministratorService.getLog(id);
        } catch (Exception e) {
            throwServiceException(e);
        }
        return retval;
    }

    /**
     * Replaces the source of an existing target table by saving and submitting a new load job,
     * restoring any prior job if the run reports an error.
     */
    @Override
    public SASCodeExecutionResultsDto changeTableSource(ChangeSourceTableDto tableDto) {
        SASCodeExecutionResultsDto retval = null;

        try {
            SourceTable sourceTable = _vaAdministratorService.getSourceTableAttributes(tableDto.getSourceTableId());
            TargetTable targetTable = _vaAdministratorService.getTargetTableAttributes(tableDto.getTargetTableId());
            // The compress flag must be non-null; it sets both the numeric compress value and the
            // boolean flag together.
            if (tableDto.getCompress()) {
                targetTable.setCompressValue(1L);
                targetTable.setIsCompress(true);
            } else {
                targetTable.setCompressValue(0L);
                targetTable.setIsCompress(false);
            }

            // Check if the two libraries are colocated if so then there's no need to load the table
            boolean isCoLocated = _vaAdministratorService.isCoLocated(sourceTable, targetTable);
            // Colocated source and target libraries are rejected with an exception rather than a
            // result DTO.
            if (isCoLocated) {
                throw new ServiceResponseException.Builder("lasrTablesService")
                    .message("Source and Target tables are colocated").build();
            }

            // Check if target library is writable
            @SuppressWarnings("unchecked")
            HashMap<String, String> isLibWriteable = _vaAdministratorService.isLibraryFolderWritable(
                targetTable.getLibraryID(), targetTable.getFolderId(), true, targetTable.getSasTableName());

            // Only the exact string "true" passes; a missing entry counts as not writable.
            if (!("true".equals(isLibWriteable.get("library")) && "true".equals(isLibWriteable.get("folder")))) {
                throw new ServiceResponseException.Builder("lasrTablesService")
                    .message("target library or folder is not writable").build();
            }

            // Create DALoadJob
            DALoadJob loadJob = new DALoadJob();

            // Unlike loadTable, the name here uses a fixed timestamp pattern and is not truncated.
            loadJob.setName(targetTable.getSasTableName() + " - Load Job "
                + new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date()));

            // Create Options for the Load Job
            LoadOptions loadOptions = new LoadOptions();

            // Set values for options from source and target tables
            loadOptions.setDataSourceType(0);
            // Source location is built from the library libref and the table name with " ."
            // between them.
            loadOptions.setDataSourceLocation(sourceTable.getLibrary().getLibref() + " ." + sourceTable.getName());
            loadOptions.setDataSourceLabel(sourceTable.getDescription());
            loadOptions.setDataSourceLibraryID(sourceTable.getLibraryID());
            loadOptions.setDataSourceID(sourceTable.getId());
            loadOptions.setSourceTable(sourceTable);
            loadOptions.setTargetTable(targetTable);
            loadOptions.setLibrary(targetTable.getLibrary());

            // Adding loadoptions to loadjob options
            loadJob.setOptions(loadOptions);

            // Show Log
            loadJob.setShowLog(true);

            // Set Folder Id
            loadJob.setFolderID(targetTable.getFolderId());

            // Job id is blank unless an existing job for the target table is found
            loadJob.setId("");
            // Reusing the existing job id makes the save below overwrite that job instead of
            // creating another one.
            DALoadJob existingJob = (DALoadJob) _vaAdministratorService.getJobByTable(targetTable.getId());
            if (existingJob != null) {
                String existingJobId = existingJob.getId();
                if (existingJobId != null) {
                    loadJob.setId(existingJobId);
                }
            }
            loadJob.setSourceCodeExist(0L);

            // Add other attributes of the Load Job
            loadJob.setJobType(1);
            loadJob.setFolderPath(targetTable.getFolderPath());
            loadJob.setDescription("Job to load " + loadOptions.getDataSourceLocation() + " into LASR table "
                + targetTable.getLibrary().getLibref() + "." + targetTable.getName());
            loadJob.setPreviewType(0);
            loadJob.setOpenErrorCode(0);
            loadJob.setWaitOnSubmit(true);
            loadJob.setMaxExecutionTime(0L);

            // Save job
            DAJob saveJob = _vaAdministratorService.saveJob(loadJob);
            // Execution code
            List<String> results = _vaAdministratorService.generateCodeAndSubmit(loadJob);

            // Convert codeExecutionResults to DTO
            retval = new JobResultsToSASCodeExecutionResultsDtoTrans().apply(results);
            // If result said there was an error, undo the saveJob above by saving the original job again.
            if (retval.isError() && existingJob != null) {
                // Saving the original job again restores it after a failed run; when no job
                // existed before, the newly saved job stays in place.
                saveJob = _vaAdministratorService.saveJob(existingJob);
            }
        } catch (Exception e) {
            throwServiceException(e);
        }

        return retval;
    }

    @Override
    public ReloadCheckDto getReloadCheck(String tableId) {
        ReloadCheckDto reloadCheckDto = new ReloadCheckDto();
        try {
            // The stored job is cast to DALoadJob, so its options supply the source and target
            // tables for the colocation check.
            DALoadJob tableLoadJob = (DALoadJob) _vaAdministratorService.getJobByTable(tableId);
            if (tableLoadJob != null) {
                // Set Job Exist to true for reload check
                reloadCheckDto.setJobExists(true);

                // fetch job code and type
                reloadCheckDto.setJobCode(tableLoadJob.getCode());
                // The numeric job type is returned as a string.
                reloadCheckDto.setJobType(Integer.toString(tableLoadJob.getJobType()));

                // Check Co-Location
                reloadCheckDto.setColocated(_vaAdministratorService.isCoLocated(tableLoadJob.getOptions()
                    .getSourceTable(), tableLoadJob.getOptions().getTargetTable()));
            } else {
                // Set values to null
                reloadCheckDto.setJobExists(false);
                // All detail fields are explicitly null when no job exists, so callers can rely on
                // jobExists alone.
                reloadCheckDto.setJobCode(null);
                reloadCheckDto.setJobType(null);
                reloadCheckDto.setColocated(null);
            }
        } catch (Exception e) {
            throwServiceException(e);
        }
        return reloadCheckDto;
    }

    /**
     * Builds the same library, name and folder fields as loadTable's target table, but without an
     * id, tag or home-folder substitution, for the uniqueness check only.
     */
    private TargetTable initTargetTable(LoadTableDto loadTableDto) {
        TargetTable retval = new TargetTable();
        String targetFolderId = loadTableDto.getTargetFolderId();
        String targetFolderPath = loadTableDto.getTargetFolderPath();
        String targetTableName = loadTableDto.getTargetTableName();
        String targetLibraryId = loadTableDto.getTargetLibraryId();
        DALibrary targetLibrary = null;
        try {
            // A DAO failure is converted by throwServiceException before any field is set.
            targetLibrary = _vaAdministratorDAO.getLibraryAttributes(targetLibraryId);
        } catch (Exception e) {
            throwServiceException(e);
        }

        retval.setName(targetTableName);
        retval.setFolderId(targetFolderId);
        retval.setLibrary(targetLibrary);
        retval.setLibraryID(targetLibrary.getId());
        retval.setSasTableName(targetTableName);
        retval.setLibraryPath(targetLibrary.getPath());
        retval.setFolderPath(targetFolderPath);
        retval.setDescription(loadTableDto.getDescription());

        return retval;
    }

    /**
     * Converts any exception into a ServiceResponseException; one already of that type is rethrown
     * unchanged.
     */
    private void throwServiceException(Exception e) {
        if (e instanceof ServiceResponseException) {
            throw (ServiceResponseException) e;
        } else {
            String classname = e.getClass().getName();
            // Detection is by class-name substring, so any exception whose class name contains
            // "MissingCredentialsException" goes to the handler regardless of package.
            if (classname.contains("MissingCredentialsException")) {
                try {
                    // An IllegalStateException from the handler becomes a
                    // ServiceResponseException; if the handler returns without throwing, this
                    // method returns and the caller continues with its current result, often null.
                    new MissingCredentialsExceptionHandler().handleException(e);
                } catch (IllegalStateException e2) {
                    throw
                        new ServiceResponseException.Builder("lasrTablesService")
                            .cause(e2)
                            .message(e2.getMessage())
                            .build();
                }
            } else {
                // The original exception's message and cause are kept on the wrapper.
                throw
                    		new ServiceResponseException.Builder("lasrTablesService")
                    		.cause(e)
                    		.message(e.getMessage())
                    		.build();
            }
        }
    }

    /**
     * Writes the same message to stdout and the debug log, used for the unload-if-loaded steps in
     * loadTable.
     */
    private void logDebugAndStdout(String message) {
        LogUtil.stdout(message);
        LOGGER.debug(message);
    }

}
