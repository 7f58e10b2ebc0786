/* Stand-in for the outside platform API (see README): the administrator service of the in-memory analytics servers. */
package com.ralnoro.bicommon.admin.services.client;

import java.util.HashMap;
import java.util.List;

public interface VAAdministratorServiceInterface {

	List<SASContentObject> getLasrLibraries();

	List<SASContentObject> getLibrariesForEngine(String engine);

	String getRmiServerName();

	int getIntegerApplianceType();

	void setMemoryMaxLimit(LASRServer server, Long bytes);

	List<String> getLog(String id);

	List<String> startLASRifNotStartedByFQIDServerContext(String libraryFQID, String serverContextName, String tableName);

	LASRTableStatus getLASRTableStatus(String path);

	boolean isLASRTableLoaded(String host, int port, String tag, String table);

	String getTableIdByLibrary(String libraryId, String tableName);

	List<String> generateCodeAndSubmit(DAJob job);

	void generateCodeAndExportToFile(DAJob job, ExportCodeOptions options);

	DAJob getJobByTable(String tableId);

	DAJob saveJob(DAJob job);

	@SuppressWarnings("rawtypes")
	HashMap isLibraryFolderWritable(String libraryId, String folderId, boolean isLasr, String tableName);

	@SuppressWarnings("rawtypes")
	HashMap isLasrTableUniqueOnLibraryAndFolder(TargetTable table);

	SourceTable getSourceTableAttributes(String tableId);

	TargetTable getTargetTableAttributes(String tableId);

	boolean isCoLocated(SourceTable source, TargetTable target);

	DALibrary getLibraryAttributes(String libraryId);

	List<String> getCurrentUserHomeFolder();

	List<String> getCapabilities();

	List<String> getDBMSLicenseStatusFromMetadata(String dbmsType);

	List<String> getDBMSLimits();

	String getVADefaultWorkspaceServer();

	String getWorkspaceServer(String serverContextName, boolean isLasr);

	String findLogicalServerName(String workspaceServerName);

	List<String> getSourceTableListFromOptions(DBMSOptions options, String appServerName);

	boolean hasPermission(String objectId, String permission);

	DALibrary getDefaultLibrary(boolean writable);

	List<String> getDefaultLocation();
}
