/*
 * Spring service that connects the self-serve file upload and import screens to the VA
 * administrator, file uploader, metadata, preference and workspace services. Most methods pass
 * their arguments to one injected collaborator and wrap any failure in a ServiceResponseException
 * built with the "selfServe" key. Preview and import instead turn a SAS execution failure into a
 * SASCodeExecutionException carrying the SAS log, so the caller can show that log. Several methods
 * decode positional string lists from the administrator service, where the first entry is a status
 * code or count and later entries are data or log lines. getDefaults gathers server, session,
 * settings and preference values into one object in a fixed order.
 */
package com.ralnoro.dp.sasui.selfserve.service;

import com.ralnoro.bicommon.admin.services.client.DALibrary;
import com.ralnoro.bicommon.admin.services.client.DBMSOptions;
import com.ralnoro.bicommon.admin.services.client.TargetTable;
import com.ralnoro.bicommon.admin.services.client.VAAdministratorServiceInterface;
import com.ralnoro.bicommon.admin.services.server.dao.VAAdministratorDAO;
import com.ralnoro.bicommon.selfserv.common.PreviewRetDTO;
import com.ralnoro.bicommon.selfserv.fileupload.service.IFileUploadService;
import com.ralnoro.bicommon.selfserv.service.IFileUploaderService;
import com.ralnoro.bicommon.selfserv.service.MetadataService;
import com.ralnoro.bicommon.selfserv.service.dto.OutputParameters;
import com.ralnoro.bicommon.selfserv.service.dto.RefillData;
import com.ralnoro.bicommon.selfserv.service.dto.SASContent;
import com.ralnoro.bicommon.selfserv.workspace.SASExcutionException;
import com.ralnoro.dp.sasui.common.dto.ItemCollection;
import com.ralnoro.dp.sasui.common.dto.ResultsDto;
import com.ralnoro.dp.sasui.common.dto.SASCodeExecutionResultsDto;
import com.ralnoro.dp.sasui.common.dto.translator.JobResultsToSASCodeExecutionResultsDtoTrans;
import com.ralnoro.dp.sasui.common.exception.SASCodeExecutionException;
import com.ralnoro.dp.sasui.common.exception.ServiceResponseException;
import com.ralnoro.dp.sasui.selfserve.ImportOptionsFactory;
import com.ralnoro.dp.sasui.selfserve.dto.DbmsLimitsDto;
import com.ralnoro.dp.sasui.selfserve.dto.DbmsTablesDto;
import com.ralnoro.dp.sasui.selfserve.dto.FilePreviewDto;
import com.ralnoro.dp.sasui.selfserve.dto.FileUploadDefaults;
import com.ralnoro.dp.sasui.selfserve.dto.FileUploadSettings;
import com.ralnoro.dp.sasui.selfserve.dto.SASContentInfo;
import com.ralnoro.dp.sasui.selfserve.dto.SASLibraryInfo;
import com.ralnoro.dp.sasui.selfserve.dto.SessionInfo;
import com.ralnoro.dp.sasui.selfserve.dto.TargetTableUniqueCheckDto;
import com.ralnoro.dp.sasui.selfserve.dto.TargetTableUniqueCheckResultsDto;
import com.ralnoro.svcs.prefs.client.SASPreferences;
import com.ralnoro.svcs.workspace.client.FileServiceInterface;
import com.ralnoro.svcs.workspace.client.WorkspaceFactoryServiceInterface;
import com.ralnoro.svcs.workspace.client.WorkspaceServiceInterface;
import com.ralnoro.svcs.workspace.client.types.FileOutputControlType;
import com.ralnoro.svcs.workspace.client.types.FilesInPathType;
import com.ralnoro.svcs.workspace.client.types.ListFilesResponse;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * As a Spring bean this class holds no per-request state: every method reads only its arguments
 * and the injected collaborators, so one instance can serve all callers.
 */
@Service
public class SasUiSelfServeService implements ISasUiSelfServeService {

  /** The logger. */
  private Logger LOGGER = Logger.getLogger(this.getClass());
  
  /** The workspace factory. */
  @Autowired
  private WorkspaceFactoryServiceInterface _workspaceFactory;
  
  /** The VA administrator DAO. */
  @Autowired
  private VAAdministratorDAO _vaAdministratorDAO;
  
  /** The vaa administrator service. */
  @Autowired
  @Qualifier("vaaAdministratorService")
  private VAAdministratorServiceInterface _vaAdministratorService;

  /** request handler for self serve */
  @Autowired
  IFileUploadService _fileUploadService;
  
  /** The metadata service. */
  @Autowired
  private MetadataService _metadataService;
  
  /** The preferences. */
  @Autowired
  private SASPreferences _preferences;

  /** The file uploader service. */
  @Autowired
  private IFileUploaderService _fileUploaderService;

  
  public SasUiSelfServeService() {
    super();
  }

  /**
   * Wraps the administrator's capability list in an ItemCollection; a failure from the call or
   * from setItems becomes a selfServe ServiceResponseException.
   */
  @Override
  public ItemCollection<String> getCapabilities() {
    ItemCollection<String> retval = null;

    try {

      retval = new ItemCollection<String>();
      retval.setItems(_vaAdministratorService.getCapabilities());
    } catch (Exception e) {
      throw new ServiceResponseException.Builder("selfServe").cause(e).build();
    }

    return retval;
  }

  @Override
  public ItemCollection<String> getDbmsLicenses() {
    ItemCollection<String> retval = null;

    try {

      retval = new ItemCollection<String>();
      // Passes null as the only argument, and the returned list of licensed sources is stored as
      // it is, with no filtering or sorting.
      retval.setItems(_vaAdministratorService.getDBMSLicenseStatusFromMetadata(null));
    } catch (Exception e) {
      throw new ServiceResponseException.Builder("selfServe").cause(e).build();
    }

    return retval;
  }

  /**
   * Decodes a positional list: index 0 is the soft limit and index 1, when present, the hard
   * limit. For example ["100","200"] gives soft 100 and hard 200, and ["100"] leaves the hard
   * limit unset. A null or empty list returns null, not an empty DTO.
   */
  @Override
  public DbmsLimitsDto getDbmsLimits() {
    DbmsLimitsDto retval = null;
    List<String> results = null;

    try {
      
      results = _vaAdministratorService.getDBMSLimits();

    } catch (Exception e) {
      throw new ServiceResponseException.Builder("selfServe").cause(e).build();
    }

    if (results != null && results.size() > 0) {
      retval = new DbmsLimitsDto();
      retval.setSoftLimit(results.get(0));
      if (results.size() > 1) {
        retval.setHardLimit(results.get(1));
      }
    }

    return retval;
  }

  @Override
  public FileUploadDefaults getDefaults() {
    FileUploadDefaults dto = new FileUploadDefaults();
    try {

      // get default workspace info to determine where file upload will execute
      dto.setVaDefaultWorkspaceServer(_vaAdministratorService.getVADefaultWorkspaceServer());
      // The workspace server name must be stored before the next line, because
      // findLogicalServerName reads it back from the DTO.
      dto.setWorkspaceServerName(_vaAdministratorService.getWorkspaceServer(null, false));
      dto.setLogicalServerName(_vaAdministratorService.findLogicalServerName(dto.getWorkspaceServerName()));

      // SessionInfo is created here because the user home and session user steps below write into
      // it; moving them above this line would hit a null SessionInfo.
      dto.setSessionInfo(new SessionInfo());

      // Get the Home Folder information
      List<String> tempUserHome = _vaAdministratorService.getCurrentUserHomeFolder();
      if (tempUserHome != null) {
        SASContentInfo userHomeFolder = new SASContentInfo();
        // Needs at least three entries: index 0 is the name, 1 the id, 2 the full path. A shorter
        // list throws and is wrapped below.
        userHomeFolder.setId(tempUserHome.get(1) + "/Tree");
        userHomeFolder.setName(tempUserHome.get(0));
        userHomeFolder.setFullname(tempUserHome.get(2));
        // Path is the full name cut at its last slash. For example "/Users/a/My Folder" gives
        // "/Users/a". A full name with no slash makes lastIndexOf return -1, so substring throws
        // and the error is wrapped below.
        userHomeFolder.setPath(
            userHomeFolder.getFullname().substring(0, userHomeFolder.getFullname().lastIndexOf("/")));

        dto.getSessionInfo().setUserHomeFolder(userHomeFolder);
      }

      // session user information
      dto.getSessionInfo().setSessionUserName(_fileUploaderService.getSessionUserName());
      dto.getSessionInfo().setSessionQueryString(_fileUploaderService.getSessionQueryString());

      // get default settings
      dto.setFileUploadSettings(new FileUploadSettings());
      // Read once and reused, so the stored default server and the server used to look up the
      // valid member name option are always the same value.
      String defaultWorkspaceServer = _fileUploaderService.getDefaultWorkspaceServer();

      dto.getFileUploadSettings().setMaxUploadSizeMegabytes(_fileUploaderService.getMaxUploadSizeMegabytes());
      dto.getFileUploadSettings().setDefaultWorkspaceServer(defaultWorkspaceServer);
      dto.getFileUploadSettings().setValidMemName(_fileUploaderService.getValidMemNameOption(defaultWorkspaceServer));

      // get the default library and its engine
      SASContent tempLibrary = _fileUploaderService.getDefaultLibrary();
      if (tempLibrary != null) {
        SASLibraryInfo defaultLibraryInfo = new SASLibraryInfo(tempLibrary);
        // The library engine comes from the metadata service by library id and is not part of the
        // SASContent returned by the uploader.
        defaultLibraryInfo.setEngine(_metadataService.getLibraryEngine(tempLibrary.getId()));
        dto.getFileUploadSettings().setDefaultLibrary(defaultLibraryInfo);
      }

      // get default LASR library and return in results
      tempLibrary = _metadataService.getDefaultLasrLibrary();
      // The default LASR library is stored without an engine lookup, unlike the default library
      // above.
      if (tempLibrary != null) {
        SASLibraryInfo info = new SASLibraryInfo(tempLibrary);
        dto.getFileUploadSettings().setDefaultLasrLibrary(info);
      }

      // get default location
      SASContent tempLocation = _fileUploaderService.getDefaultLocation();
      if (tempLocation != null) {
        SASContentInfo info = new SASContentInfo(tempLocation);
        dto.getFileUploadSettings().setDefaultLocation(info);
      }

      // get build data capability
      dto.getFileUploadSettings().setBuildDataCapability(_fileUploaderService.getBuildDataCapability());

      
      
      // collect the file upload preferences
      Map<String, Object> preferences = new HashMap<String, Object>();
      // The default for lastUsedLASRId is the id of the default LASR library set above, so this
      // must run after that step; with no LASR library the default is null.
      putPreference(preferences, "lastUsedLASRId", dto.getFileUploadSettings().getDefaultLasrLibrary() != null
        ? dto.getFileUploadSettings().getDefaultLasrLibrary().getId() : null);
      // whether output goes to LASR
      putPreference(preferences, "FileUploader.WhetherOutputToLASR", null);
      
      // set last location id in preferences
      putPreference(preferences, "lastLocationId", null);

      // initialize auto rename option
      putPreference(preferences, "ImportLocalAutoTransformInvalidTableName", null);

      // initialize application server
      putPreference(preferences, "VisualDataBuilder.application.server", null);

      // Each key is present in the map even when its stored value and default are both null.
      dto.setPreferences(preferences);

      // The XLSB flag is set to true unconditionally, not read from any service.
      dto.getFileUploadSettings().setXlsbSupported(true);
      
    } catch (Exception e) {
      throw new ServiceResponseException.Builder("selfServe").cause(e).build();
    }

    return dto;
  }
  
  /**
   * Stores, under the given name, what the preference service returns for that name and default. A
   * null name stores nothing, so the map gets no null key.
   */
  private void putPreference(Map<String,Object> map, String name, String defaultValue) {

    if (map == null) {
      map = new HashMap<String, Object>();
    }

    if (name == null) {
      return;
    }

    map.put(name, _preferences.getPreference(name, defaultValue));
  }

  @Override
  public RefillData preProcess(Integer importerIndex) {
    RefillData retval = null;

    try {
      // The importer index is passed as given; no range check is done here.
      retval = _fileUploaderService.preprocess(importerIndex);

    } catch (Exception e) {
      throw new ServiceResponseException.Builder("selfServe").cause(e).build();
    }

    return retval;
  }

  /**
   * Failures map three ways: a SASExcutionException thrown directly, or one that is the immediate
   * cause of another exception, becomes a SASCodeExecutionException with its SAS log. Anything
   * else is wrapped as selfServe. Only one level of cause is examined.
   */
  @Override
  public ResultsDto preview(FilePreviewDto dto) {
    ResultsDto retval = null;
    List<PreviewRetDTO> results = null;

    try {
      results = _fileUploaderService.preview(dto.getImporterIndex(), dto.getOutputParameters());
    }

    catch (SASExcutionException e) {

      throw new SASCodeExecutionException(e.getSASLog());

    } catch (Exception e) {

      // Check for the SASExecutionException
      if (e.getCause() != null && e.getCause() instanceof SASExcutionException) {
        throw new SASCodeExecutionException(((SASExcutionException) e.getCause()).getSASLog());
      }
      throw new ServiceResponseException.Builder("selfServe").cause(e).build();
    }

    // The preview rows are wrapped for the grid after the try block, so this line runs only when
    // the service call succeeded.
    retval = new ResultsDto(results);

    return retval;
  }

  @Override
  public ItemCollection<String> getDbmsTables(DbmsTablesDto dto) {
    // Starts as an empty list, so a null or empty result from the administrator returns an empty
    // collection rather than null.
    ItemCollection<String> retval = new ItemCollection<String>();
    retval.setItems(new ArrayList<String>());

    // The import options are turned into DBMSOptions before the try block, so a failure in the
    // factory or the cast is not wrapped as selfServe.
    DBMSOptions dbmsOptions = (DBMSOptions) new ImportOptionsFactory().newInstance(dto.getImportOptions(), false);

    List<String> results = null;

    try {
      results = _vaAdministratorService.getSourceTableListFromOptions(dbmsOptions, dto.getAppServer());

      boolean isResultsValid = false;
      boolean isContainsSASlog = false;
      
      // get the first line
      if (results != null && results.size() > 0) {

        Integer statusCode = null;
        try {
          // The first entry is parsed as a count of table names. For example, if the translator
          // gives three log messages for ["2","t1","t2"], the two entries after the first match
          // the count 2 and the list is valid. A mismatch means the lines are a SAS log.
          statusCode = Integer.valueOf(results.get(0));
          SASCodeExecutionResultsDto dtoResults = new JobResultsToSASCodeExecutionResultsDtoTrans().apply(results);
          int numItems = dtoResults.getLogMessages().size();
          int numEntries = numItems - 1;
          // On a mismatch a nonzero code is treated as a failure and thrown with the full results,
          // while code 0 marks the lines as a log to be returned with count 0.
          if (numEntries != statusCode) {

            // the entry count does not match the status code, so the results
            // contain a SAS log instead of a table list
            if (statusCode != 0) {
              // Thrown inside the outer try, it is caught by the SASCodeExecutionException clause
              // below and rethrown unchanged instead of being wrapped.
              throw new SASCodeExecutionException(results);
            }
            // a SAS log and no table list
            isContainsSASlog = true;
          } else {
            isResultsValid = true;
          }

        } catch (NumberFormatException e) {
          // first item is not an int so assume it is a table list
          isResultsValid = true;

        }

        // if results is valid, skip the first entry
        if (isResultsValid && statusCode != null && results.size() > 0) {
          // This runs only when the first entry parsed as a count, not on the NumberFormatException path.
          // subList returns a view over results, not a copy.
          results = results.subList(1, results.size());
        }

        // On the log path the full list, count line included, is returned as the items, because
        // the subList step above needs isResultsValid.
        retval = new ItemCollection<String>(results);

        // if there are SAS logs, consider it as a failure and warn. Set the count to 0 to deliver
        // the message
        if (isContainsSASlog) {
          // The items still hold the log lines, but a count of 0 tells the client that no tables
          // were found and that the items should be shown as a message.
          retval.setCount(0);
        }

      }

    }

    catch (SASCodeExecutionException e) {

      // Rethrown as is so the SAS log reaches the caller; the general clause below would otherwise
      // wrap it.
      throw e;

    } catch (Exception e) {
      throw new ServiceResponseException.Builder("selfServe").cause(e).build();
    }

    return retval;
  }

  @Override
  public SASCodeExecutionResultsDto startLASRifNotStarted(String libraryFQID, String serverContextName, String tableName) {
    SASCodeExecutionResultsDto retval = new SASCodeExecutionResultsDto();
    List<String> results = null;

    try {

      // The result list holds a status code at index 0 and any message lines after it.
      results = _vaAdministratorService.startLASRifNotStartedByFQIDServerContext(libraryFQID, serverContextName, tableName);
      if (results != null && results.size() > 0) {

        // process results
        // if the first element (status code, !=0) indicates lasr server did not come up, then
        // message is available in subsequent elements
        String statusLine = results.get(0);
        // A non-numeric status line throws NumberFormatException here, which is wrapped as
        // selfServe below.
        Integer resultCode = Integer.valueOf(statusLine);
        if (resultCode != null) {
          // The original status string is stored, not the parsed integer, so the text is kept as
          // the service sent it, such as "0".
          retval.setResultCode(statusLine);
        }

        // if there are more elements, build up the results collection
        if (results.size() > 1) {
          List<String> log = new ArrayList<String>();
          // Lines after the status are flattened into one log. For example ["1","ERROR: a\nERROR:
          // b","NOTE: c"] gives ["ERROR: a","ERROR: b","NOTE: c"]; String.split also drops
          // trailing empty strings, so a line ending in a newline adds no blank entry.
          for (int i = 1; i < results.size(); i++) {

            String thisLine = results.get(i);

            // embedded '\n' characters in lines of result should be interpreted as line breaks
            if (thisLine.contains("\n")) {
              log.addAll(Arrays.asList(thisLine.split("\n")));
            } else {
              log.add(thisLine);
            }
          }

          // Results are set only when there is at least one line after the status; a status-only
          // list leaves them unset.
          retval.setResults(log);

        }
      }

    } catch (Exception e) {
      throw new ServiceResponseException.Builder("selfServe").cause(e).build();
    }

    return retval;
  }

  @Override
  public Map<String, String> setPreferences(Map<String, String> preferenceMap) {
    
    // A null map returns null without calling the preference service.
    if (preferenceMap == null) {
      return null;
    }

    try {

      _preferences.setPreferences(preferenceMap);

    } catch (Exception e) {
      throw new ServiceResponseException.Builder("selfServe").cause(e).build();
    }

    // Returns the same map it was given, not a copy and not values read back from the service.
    return preferenceMap;
  }

  @Override
  public Map<String, String> checkPermissions(Map<String, String> permissionsMap) {

    if (permissionsMap == null) {
      return null;
    }

    // The result is the input map itself, so the caller's map is overwritten in place, each value
    // becoming "true" or "false".
    Map<String, String> retval = permissionsMap;

    for (Map.Entry<String, String> entry : permissionsMap.entrySet()) {
      String result = null;

      try {
        // The check takes the key as the object and the value as the permission name; for a
        // granted permission true becomes the string "true".
        result = String.valueOf(_vaAdministratorService.hasPermission(entry.getKey(), entry.getValue()));
      } catch (Exception e) {
        // The first failure stops the loop, so entries already checked have been overwritten while
        // later ones still hold their permission names.
        throw new ServiceResponseException.Builder("selfServe").cause(e).build();
      }

      // Only existing keys are written back, so no entry is added or removed while the entry set
      // is being iterated.
      retval.put(entry.getKey(), result);
    }

    return retval;
  }

  @Override
  public TargetTableUniqueCheckResultsDto uniqueCheck(TargetTableUniqueCheckDto dto) {
    TargetTableUniqueCheckResultsDto retval = null;

    // The target table and its library are built only from the DTO; the library carries just an id
    // and a tag.
    TargetTable t = new TargetTable();
    t.setName(dto.getName());
    t.setSasTableName(dto.getSasTableName());
    t.setFolderId(dto.getFolderId());

    DALibrary l = new DALibrary();
    l.setId(dto.getLibraryId());
    l.setTag(dto.getLibraryTag());

    t.setLibrary(l);

    try {
      HashMap results = _vaAdministratorService.isLasrTableUniqueOnLibraryAndFolder(t);

      retval = new TargetTableUniqueCheckResultsDto();
      // "unique" and "permission" arrive as strings and go through Boolean.valueOf, so null or any
      // text other than "true" (ignoring case) gives false. The other three keys are cast straight
      // to Boolean, and a value of another type throws ClassCastException, which is wrapped below.
      retval.setUnique(Boolean.valueOf((String) results.get("unique")));
      retval.setUniqueInFolder((Boolean) results.get("uniqueInFolder"));
      retval.setUniqueInLibrary((Boolean) results.get("uniqueInLibrary"));
      retval.setPermission(Boolean.valueOf((String) results.get("permission")));
      retval.setPermissionWithoutUniqueness((Boolean) results.get("permissionWithoutUniqueness"));

    } catch (Exception e) {
      throw new ServiceResponseException.Builder("selfServe").cause(e).build();
    }

    return retval;
  }

  @Override
  public OutputParameters importFileData(String defaultAppServerName, OutputParameters outputParameters, Integer importerIndex) {

    OutputParameters retval = null;

    try {

      retval = _fileUploaderService.importFileData(defaultAppServerName, outputParameters, importerIndex);

    } catch (SASExcutionException e) {

      // A direct SAS execution failure is turned into a SASCodeExecutionException with the SAS
      // log, before the logging and cause checks below.
      throw new SASCodeExecutionException(e.getSASLog());

    }

    catch (Exception e) {

      // Every other failure is logged with its stack trace before it is mapped, so the log keeps
      // the full exception even when only the cause goes on.
      LOGGER.error("failed to importFileData", e);
      Throwable theCause = e.getCause();
      // A CredentialException is detected by class name and its details are read
      // via reflection, then wrapped into the error handler the webapp can understand.
      if ((theCause != null) && (theCause.getClass().getName().contains("CredentialException"))) {

        String authDomain = null;
        String userNamePrompt = null;

        try {
          // Both accessors are looked up by name on the cause's runtime class; if either is
          // missing or fails, the whole error becomes a wrapped IllegalStateException naming that
          // class.
          Method m = theCause.getClass().getMethod("getAuthDomain");
          authDomain = (String) m.invoke(theCause);
          m = theCause.getClass().getMethod("getUsernamePrompt");
          userNamePrompt = (String) m.invoke(theCause);

        } catch (Exception e2) {
          String message = String.format("Class: %s does not contain the expected getAuthDomain and/or getUsernamePrompt methods", theCause.getClass().getName());
          throw new ServiceResponseException.Builder("selfServe").cause(new IllegalStateException(message)).build();
        }

        // details
        List<String> details = new ArrayList<String>();
        details.add("cause: " + theCause.toString());
        details.add("authDomain: " + authDomain);
        details.add("usernamePrompt: " + userNamePrompt);

        // The error goes to the handler named by this class-name string with error code 418 and
        // three detail lines: the cause, the auth domain and the username prompt, so the client
        // can ask for credentials.
        throw new ServiceResponseException.Builder("com.ralnoro.dp.sasui.common.exception.MissingCredentialsExceptionHandler")
            .cause(theCause).errorCode(418).details(details).message(theCause.getMessage()).build();
      }

      // Check for the SASExecutionException
      if (theCause != null && theCause instanceof SASExcutionException) {
        throw new SASCodeExecutionException(((SASExcutionException) theCause).getSASLog());
      }

      // Causes that are neither credential nor SAS execution failures are wrapped with the outer
      // exception, not the cause.
      throw new ServiceResponseException.Builder("selfServe").cause(e).build();

    }

    return retval;
  }

  @Override
  public ListFilesResponse getFilesByPath(String path) {

    WorkspaceServiceInterface workspace = null;
    FileServiceInterface fileService = null;
    ListFilesResponse baseFiles = new ListFilesResponse();

    try {
      // The workspace is found in the same way as in getDefaults: workspace server name, then its
      // logical name, then a new workspace from the factory.
      String workSpaceServerName = _vaAdministratorService.getWorkspaceServer(null, false);
      String logicalServerName = _vaAdministratorService.findLogicalServerName(workSpaceServerName);

      workspace = _workspaceFactory.newWorkspaceByLogicalName(logicalServerName);
      fileService = workspace.getFileService();

      FileOutputControlType fileOutputControl = new FileOutputControlType();
      // Only names and modification times are asked for in the listing of the given folder path.
      fileOutputControl.setNames(true);
      fileOutputControl.setModTimes(true);

      FilesInPathType filesInPathType = new FilesInPathType();
      filesInPathType.setOutputOptions(fileOutputControl);
      filesInPathType.setPath(path);

      // Replaces the empty response created above; a failure throws, so the empty response is
      // never returned.
      baseFiles = fileService.listFilesInPath(filesInPathType);
    } catch (Exception e) {
      throw new ServiceResponseException.Builder("selfServe").cause(e).build();
    }

    return baseFiles;

  }

  @Override
  public ListFilesResponse getFilesInRoot() {

    WorkspaceServiceInterface workspace = null;
    FileServiceInterface fileService = null;
    ListFilesResponse rootFiles = new ListFilesResponse();

    try {
      // Uses the same lookup order as getFilesByPath to reach the workspace file service.
      String workSpaceServerName = _vaAdministratorService.getWorkspaceServer(null, false);
      String logicalServerName = _vaAdministratorService.findLogicalServerName(workSpaceServerName);

      workspace = _workspaceFactory.newWorkspaceByLogicalName(logicalServerName);
      fileService = workspace.getFileService();

      FileOutputControlType fileOutputControl = new FileOutputControlType();
      fileOutputControl = null; // ListFilesInRoot does not allow for any output options

      // The root listing is returned as received; a failure in lookup or listing is wrapped as
      // selfServe.
      rootFiles = fileService.listFilesInRoot(fileOutputControl);

    } catch (Exception e) {
      throw new ServiceResponseException.Builder("selfServe").cause(e).build();
    }

    return rootFiles;
  }

}
