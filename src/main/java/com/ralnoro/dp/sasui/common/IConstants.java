/*
 * Holds the string constants shared across the program: service names, a library identifier and
 * its type number, and REST path templates. Most paths are built by joining a base prefix to a
 * suffix, so changing a base such as LASR, SELFSERVE or LASR_TABLE_ENDPOINT moves every path built
 * from it. Templates with "{id:.+}" are Spring path variables whose ".+" pattern lets an id
 * contain dots. Fields declared in an interface are implicitly public, static and final, so
 * implementing classes can use them without qualification.
 */
package com.ralnoro.dp.sasui.common;

/**
 * Interface for constant values
 */
public interface IConstants {

    // service identifiers
    static final String SERVICE_NAME_SELFSERVE = "selfServe";
    /**
     * Service names have no leading slash, unlike the endpoint constants, so they are not meant to
     * be joined into paths.
     */
    static final String SERVICE_NAME_SERVICE_PROXY = "serviceProxy";
    static final String SERVICE_NAME_LIBRARIES = "librariesService";
    static final String SERVICE_NAME_TABLES = "lasrTablesService";
    static final String SERVICE_NAME_SERVERS = "lasrServerService";
    static final String SERVICE_NAME_MONITORING = "lasrMonitoringService";
    static final String SERVICE_NAME_STOPLIST = "stoplistService";
    static final String SERVICE_NAME_PREFERENCES = "preferencesService";
    static final String SERVICE_NAME_HDFS = "hdfsService";
    static final String SERVICE_NAME_CREDENTIALS = "credentialsService";

    //library identifier
    static final String SAS_LIBRARY = "SASLibrary";
    static final Long LIBRARY_OBJECT_TYPE = 31L;

    // (Common) identifiers
    static final String COMMON_ACTIONS_LIBRARIES_BY_ENGINE = "/actions/librariesByEngine/{engineName}";
    static final String COMMON_ACTIONS_PROXY = "/actions/proxy";

    // preferences
    static final String PREFERENCES = "/preferences";
    static final String PREFERENCES_EV = "/preferences/ev";
    static final String PREFERENCES_VDB = "/preferences/vdb";

    //credentials
    static final String CREDENTIALS_ENDPOINT = "/credentials";
    /**
     * This is a plain name string, not a path.
     */
    static final String MISSING_CREDENTIALS_EXCEPTION = "MissingCredentialsException";

    // (Service) identifiers
    static final String SERVICE_PROXY = "/proxy";

    // lasr (tables) identifiers
    static final String LASR = "/lasr";
    static final String LASR_TABLES_ENDPOINT = LASR + "/tables";
    /**
     * This resolves to "/lasr/tables/{id:.+}", and the table constants below add one literal
     * segment after the id.
     */
    static final String LASR_TABLE_ENDPOINT = LASR_TABLES_ENDPOINT + "/{id:.+}";
    static final String LASR_TABLE_DEFAUTLS_ENDPOINT = LASR_TABLE_ENDPOINT + "/defaults";
    static final String LASR_TABLE_LOADJOB_ENDPOINT = LASR_TABLE_ENDPOINT + "/loadjob";
    static final String LASR_TABLE_STATUS_ENDPOINT = LASR_TABLE_ENDPOINT + "/status";
    static final String LASR_TABLE_LOG_ENDPOINT = LASR_TABLE_ENDPOINT + "/log";
    static final String LASR_TABLE_LOAD_UNIQUE_ENDPOINT = LASR_TABLE_ENDPOINT + "/unique";
    /**
     * This is built from LASR_TABLES_ENDPOINT with its own "/{id:.+}" rather than from
     * LASR_TABLE_ENDPOINT. The result is the same "/lasr/tables/{id:.+}/reload/check", but a
     * change to the id pattern in LASR_TABLE_ENDPOINT will not reach this path.
     */
    static final String LASR_TABLE_RELOAD_CHECK_ENDPOINT = LASR_TABLES_ENDPOINT + "/{id:.+}/reload/check";
    /**
     * Both of these values are bare words used as parameters, not paths.
     */
    static final String TABLE_RELOAD = "reload"; //Parameter for reloading table
    static final String TABLE_UNLOAD = "unload"; //Parameter for unloading a table

    // lasr (libraries) identifiers
    static final String LASR_LIBRARIES_ENDPOINT = LASR + "/libraries";
    /**
     * This resolves to "/lasr/libraries/{id:.+}/SASLibrary", with the literal SAS_LIBRARY segment
     * after the id.
     */
    static final String LASR_LIBRARY_ENDPOINT = LASR_LIBRARIES_ENDPOINT + "/{id:.+}/" + SAS_LIBRARY;
    /**
     * "/lasr/libraries/permission" has no trailing SASLibrary segment, so it cannot match
     * LASR_LIBRARY_ENDPOINT.
     */
    static final String LASR_LIBRARY_FOLDER_PERMISSIONS_ENDPOINT = LASR_LIBRARIES_ENDPOINT + "/permission";

    // libraries identifiers
    static final String LIBRARIES_ENDPOINT = "/libraries";
    /**
     * This has the same shape as LASR_LIBRARY_ENDPOINT but without the "/lasr" prefix:
     * "/libraries/{id:.+}/SASLibrary".
     */
    static final String LIBRARY_ENDPOINT = LIBRARIES_ENDPOINT + "/{id:.+}/" + SAS_LIBRARY;

    // lasr (servers) identifiers
    static final String LASR_SERVERS_ENDPOINT = LASR + "/servers";
    static final String LASR_SERVER_ENDPOINT = LASR_SERVERS_ENDPOINT + "/{id:.+}";
    static final String LASR_SERVER_STATUS_ENDPOINT = LASR_SERVER_ENDPOINT + "/status";
    static final String LASR_SERVER_LOG_ENDPOINT = LASR_SERVER_ENDPOINT + "/log";
    /**
     * "/lasr/servers/autostart" also fits LASR_SERVER_ENDPOINT's "{id:.+}". Spring prefers the
     * literal pattern, so autostart is not read as a server id.
     */
    static final String LASR_SERVER_AUTOSTART_ENDPOINT = LASR_SERVERS_ENDPOINT + "/autostart";

    // monitoring identifiers
    static final String LASR_MONITORING_ENDPOINT = LASR + "/monitoring";
    static final String LASR_MONITORING_RESOURCES_ENDPOINT = LASR_MONITORING_ENDPOINT + "/resources";
    static final String LASR_MONITORING_PROCESSES_ENDPOINT = LASR_MONITORING_ENDPOINT + "/processes";
    static final String LASR_MONITORING_MEMORY_ENDPOINT = LASR_MONITORING_ENDPOINT + "/memory";
    static final String LASR_MONITORING_TABLES_ENDPOINT = LASR_MONITORING_ENDPOINT + "/tables";

    // stoplist identifiers
    static final String STOPLIST_ENDPOINT = "/stoplist";
    static final String STOPLIST_PREFERENCES_ENDPOINT = STOPLIST_ENDPOINT + "/preferences";
    static final String STOPLIST_LOAD_ENDPOINT = STOPLIST_ENDPOINT + "/load";

    // selfServe identifiers
    static final String SELFSERVE = "/selfServe";
    static final String SELFSERVE_ACTIONS = SELFSERVE + "/actions";
    static final String SELFSERVE_ACTIONS_START_SERVER = SELFSERVE_ACTIONS + "/startServer";
    static final String SELFSERVE_ACTIONS_SET_PREFERENCES = SELFSERVE_ACTIONS + "/setPreferences";
    static final String SELFSERVE_ACTIONS_CHECK_PERMISSIONS = SELFSERVE_ACTIONS + "/checkPermissions";
    static final String SELFSERVE_ACTIONS_UNIQUE_CHECK = SELFSERVE_ACTIONS + "/uniqueCheck";
    static final String SELFSERVE_FILEUPLOAD = SELFSERVE + "/fileUpload";
    /**
     * This and the next two paths are built from SELFSERVE, not SELFSERVE_FILEUPLOAD, giving for
     * example "/selfServe/capabilities".
     */
    static final String SELFSERVE_FILEUPLOAD_CAPABILITIES = SELFSERVE + "/capabilities";
    static final String SELFSERVE_FILEUPLOAD_DBMS_LICENSES = SELFSERVE + "/dbmsLicenses";
    static final String SELFSERVE_FILEUPLOAD_DEFAULTS = SELFSERVE + "/defaults";
    /**
     * These three paths sit under the upload base, such as "/selfServe/fileUpload/preview".
     */
    static final String SELFSERVE_FILEUPLOAD_PREPROCESS = SELFSERVE_FILEUPLOAD + "/preProcess";
    static final String SELFSERVE_FILEUPLOAD_PREVIEW = SELFSERVE_FILEUPLOAD + "/preview";
    static final String SELFSERVE_FILEUPLOAD_IMPORT_FILE_DATA = SELFSERVE_FILEUPLOAD + "/importFileData";

    // selfServe dbms identifiers
    static final String SELFSERVE_DBMS = SELFSERVE + "/dbms";
    /**
     * These resolve to "/selfServe/dbms/tables" and "/selfServe/dbms/limits".
     */
    static final String SELFSERVE_DBMS_TABLES = SELFSERVE_DBMS + "/tables";
    static final String SELFSERVE_DBMS_LIMITS = SELFSERVE_DBMS + "/limits";

    // permissions identifiers
    static final String PERMISSIONS_ENDPOINT = "/permissions/{id:.+}/{type}/{objectId}";
}
