package com.ralnoro.dp.sasui.selfserve.service;

import com.ralnoro.bicommon.selfserv.service.dto.OutputParameters;
import com.ralnoro.bicommon.selfserv.service.dto.RefillData;
import com.ralnoro.dp.sasui.common.dto.ItemCollection;
import com.ralnoro.dp.sasui.common.dto.ResultsDto;
import com.ralnoro.dp.sasui.common.dto.SASCodeExecutionResultsDto;
import com.ralnoro.dp.sasui.selfserve.dto.DbmsLimitsDto;
import com.ralnoro.dp.sasui.selfserve.dto.DbmsTablesDto;
import com.ralnoro.dp.sasui.selfserve.dto.FilePreviewDto;
import com.ralnoro.dp.sasui.selfserve.dto.FileUploadDefaults;
import com.ralnoro.dp.sasui.selfserve.dto.TargetTableUniqueCheckDto;
import com.ralnoro.dp.sasui.selfserve.dto.TargetTableUniqueCheckResultsDto;
import com.ralnoro.svcs.workspace.client.types.ListFilesResponse;

import java.util.Map;

/**
 * Operations for self-serve file import, DBMS sources and LASR tables. In SasUiSelfServeService
 * every failure is rethrown as ServiceResponseException, with two exceptions. SAS code failures
 * surface as SASCodeExecutionException carrying the SAS log. A credential failure during import
 * gets error code 418. importerIndex selects the import option and is handed unchanged to the
 * uploader service. setPreferences and checkPermissions return null for a null map; otherwise they
 * return the same map they were given. checkPermissions overwrites each value with "true" or
 * "false". getDbmsLimits returns null when no limits come back. getFilesByPath and getFilesInRoot
 * open a new workspace on every call.
 */
public interface ISasUiSelfServeService {

  /**
   * Get SAS Visual Analytics capabilities
   * 
   * @return the visual analytics capabilities
   */
  public ItemCollection<String> getCapabilities();

  /**
   * Get Licensed Sources
   * 
   * @return list of licensed sources
   */
  public ItemCollection<String> getDbmsLicenses();

  /**
   * Retrieves the file upload defaults
   *
   * @return FileUploadDefaults An object containing server, session, settings and preference defaults
   */
  public FileUploadDefaults getDefaults();

  /**
   * preProcess the data into for the file importer wizard
   * 
   * @param importerIndex specifies which import option
   * @return file importer wizard pre process results
   */
  public RefillData preProcess(Integer importerIndex);

  /**
   * run preview for data prep code to return a grid format.
   * 
   * @param dto containing information about the importer and output parameters.
   * @return grid results
   */
  public ResultsDto preview(FilePreviewDto dto);

  /**
   * Starts the LASR server if it is not already started
   *
   * @param libraryFQID specifies the unique identifier for the LASR library
   * @param serverContextName specifies the name of the LASR server
   * @param tableName specifies the name of the table
   * @return SASCodeExecutionResultsDto An object containing query results
   */
  public SASCodeExecutionResultsDto startLASRifNotStarted(String libraryFQID, String serverContextName, String tableName);

  /**
   * import the data into the database
   * 
   * @param defaultAppServerName supplies the application server name
   * @param outputParameters values
   * @param importerIndex index
   * @return OutputParameters values
   */
  public OutputParameters importFileData(String defaultAppServerName, OutputParameters outputParameters, Integer importerIndex);

  /**
   * Retrieves a list of DBMS tables as an ItemCollection
   *
   * @param dbmsTablesDto An object containing details about the DBMS query
   * @return ItemCollection An object containing a collection of DBMS table names
   */
  public ItemCollection<String> getDbmsTables(DbmsTablesDto dbmsTablesDto);

  /**
   * Retrieves the DbmsLimits
   *
   * @return DbmsLimitsDto An object containing DBMS limits
   */
  public DbmsLimitsDto getDbmsLimits();

  /**
   * set the application preferences
   * 
   * @param preferenceMap key-value pairs of preferences to be set
   * @return preference map
   */
  Map<String, String> setPreferences(Map<String, String> preferenceMap);

  /**
   * Check permissions on objects
   * 
   * @param permissionsMap key value list of object and permission
   * @return key value list of object and whether the permission is granted
   */
  public Map<String, String> checkPermissions(Map<String, String> permissionsMap);

  /**
   * check to see if table exists in existing location and table.
   * 
   * @param dto information about connection.
   * @return results as boolean value.
   */
  public TargetTableUniqueCheckResultsDto uniqueCheck(TargetTableUniqueCheckDto dto);

  /**
   * @param path UUID of folder
   * @return files in the given path
   */
  ListFilesResponse getFilesByPath(String path);
  
 /**
 * @return files in root folder
 */
ListFilesResponse getFilesInRoot();

}
