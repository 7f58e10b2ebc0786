/*
 * Connects two preference DTOs to a per-key preference store and an administrator service. Each
 * getter builds a fresh DTO by reading fixed keys from _preferences and adding server-side values
 * from _vaAdministratorService. Each setter writes only the key-backed fields back, so the
 * administrator values flow one way. Every method turns any exception, including a
 * NullPointerException from a null argument, into a ServiceResponseException tagged
 * "preferencesService", so callers see one exception type and never a partly filled result.
 */
package com.ralnoro.dp.sasui.common.preferences.service;

import com.ralnoro.bicommon.admin.services.client.DALibrary;
import com.ralnoro.bicommon.admin.services.client.VAAdministratorServiceInterface;
import com.ralnoro.dp.sasui.common.exception.ServiceResponseException;
import com.ralnoro.dp.sasui.common.preferences.dto.PreferencesEVDto;
import com.ralnoro.dp.sasui.common.preferences.dto.PreferencesVDBDto;
import com.ralnoro.svcs.prefs.client.SASPreferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PreferencesService implements IPreferencesService {
    private Logger LOGGER = Logger.getLogger(this.getClass());

    /**
     * Keys for the EV group. getPreferencesEV and setPreferencesEV use the same constant for each
     * field, so changing a key string here changes both the read and the write, and values saved
     * under the old string are no longer read.
     */
    private static String APPLICATION_SERVER_NAME_PREF   = "DataAcquisitionPlugin.ApplicationServer";
    private static String SERVER_MONITOR_SAMPLE_RATE_PREF = "DataAcquisitionPlugin.ServerMonitorSampleRate";
    private static String RESOURCE_MONITOR_SAMPLE_RATE_PREF = "DataAcquisitionPlugin.ResourceMonitorSampleRate";
    private static String INCLUDE_MONITOR_PROCESSES_PREF = "DataAcquisitionPlugin.IncludeMonitorProcesses";
    private static String EXPORT_CODE_ONOFF_PREF = "DataAcquisitionPlugin.ExportCodeOnOff";
    private static String EXPORT_CODE_APPEND_PREF = "DataAcquisitionPlugin.ExportAppend";
    private static String EXPORT_FILENAME_PREF = "DataAcquisitionPlugin.ExportFileName";

    /**
     * Keys for the VDB group, used the same way by getPreferencesVDB and setPreferencesVDB; three
     * of them carry the SchedulePlugin prefix rather than the VisualDataBuilder one.
     */
    private static String VDB_APPLICATION_SERVER_PREF   = "VisualDataBuilder.application.server";
    private static String VDB_SCHEDULE_DEFAULT_SCHEDULER_PREF   = "SchedulePlugin.Preference.DefaultScheduler";
    private static String VDB_SCHEDULE_DEFAULT_BATCH_SERVER_PREF   = "SchedulePlugin.Preference.DefaultBatchServer";
    private static String VDB_SCHEDULE_DEFAULT_DEPLOYMENT_DIR_PREF = "SchedulePlugin.Preference.DefaultDeploymentDir";

    /**
     * Every key-backed field in both DTOs is read through getPreference and written through
     * setPreference on this object.
     */
    @Autowired
    SASPreferences _preferences;
    /**
     * Source of values this class reads but never writes: host port, appliance type, home folder,
     * default library and default location.
     */
    @Autowired
    private VAAdministratorServiceInterface _vaAdministratorService;

    public PreferencesEVDto getPreferencesEV () {

        PreferencesEVDto preferencesEV = new PreferencesEVDto();

        try {
            preferencesEV.setApplicationServerName( _preferences.getPreference( APPLICATION_SERVER_NAME_PREF ));
            preferencesEV.setResourceMonitorSampleRate(_preferences.getPreference( RESOURCE_MONITOR_SAMPLE_RATE_PREF ));
            preferencesEV.setServerMonitorSampleRate(_preferences.getPreference( SERVER_MONITOR_SAMPLE_RATE_PREF ));
            preferencesEV.setIncludeMonitorProcesses(_preferences.getPreference( INCLUDE_MONITOR_PROCESSES_PREF) );
            preferencesEV.setExportCodeOnOff(_preferences.getPreference(EXPORT_CODE_ONOFF_PREF));
            preferencesEV.setExportAppend(_preferences.getPreference(EXPORT_CODE_APPEND_PREF));
            preferencesEV.setExportFileName(_preferences.getPreference(EXPORT_FILENAME_PREF));

            // From here on the values come from the administrator service, not the preference
            // store, and setPreferencesEV writes none of them back.
            preferencesEV.setLasrMonitorHostPort( _vaAdministratorService.getRmiServerName());
            preferencesEV.setApplianceType( _vaAdministratorService.getIntegerApplianceType());
            preferencesEV.setCurrentUserFolder( _vaAdministratorService.getCurrentUserHomeFolder());

            DALibrary defaultLibraryDALib= _vaAdministratorService.getDefaultLibrary( true );

            // When getDefaultLibrary returns null the list stays empty rather than null, so
            // readers must check its size before indexing into the four positions.
            ArrayList<String> defaultLibrary = new ArrayList<String>();
            if ( defaultLibraryDALib != null ) {
                defaultLibrary.add ( defaultLibraryDALib.getName() );
                defaultLibrary.add ( defaultLibraryDALib.getId() );
                defaultLibrary.add ( defaultLibraryDALib.getPath() );
                defaultLibrary.add ( defaultLibraryDALib.getDescription() );
            }
            // list order: [name, id, path, description]
            preferencesEV.setDefaultLibrary( defaultLibrary );
            preferencesEV.setDefaultLocation( _vaAdministratorService.getDefaultLocation() );

        } catch (Exception e) {
            // Any failure from either collaborator aborts the whole read: the partly filled DTO is
            // dropped, the original exception is kept as the cause and its message is reused.
            throw new ServiceResponseException.Builder("preferencesService").message( e.getMessage() ).cause(e).build();
        }
        return preferencesEV;
    }

    /**
     * Writes the seven key-backed EV fields in order. A failure on one write skips the rest, and
     * nothing here undoes the writes that already ran; the administrator-derived fields of the DTO
     * are ignored.
     */
    public void setPreferencesEV (PreferencesEVDto preferencesEV ) {
        try {
            _preferences.setPreference(APPLICATION_SERVER_NAME_PREF, preferencesEV.getApplicationServerName() );
            _preferences.setPreference(RESOURCE_MONITOR_SAMPLE_RATE_PREF, preferencesEV.getResourceMonitorSampleRate() );
            _preferences.setPreference(SERVER_MONITOR_SAMPLE_RATE_PREF, preferencesEV.getServerMonitorSampleRate() );
            _preferences.setPreference( INCLUDE_MONITOR_PROCESSES_PREF, preferencesEV.getIncludeMonitorProcesses() );
            _preferences.setPreference(EXPORT_CODE_ONOFF_PREF, preferencesEV.getExportCodeOnOff() );
            _preferences.setPreference(EXPORT_CODE_APPEND_PREF, preferencesEV.getExportAppend() );
            _preferences.setPreference(EXPORT_FILENAME_PREF, preferencesEV.getExportFileName() );
        } catch (Exception e) {
            throw new ServiceResponseException.Builder("preferencesService").message( e.getMessage() ).cause(e).build();
        }
    }

    /**
     * Follows the same pattern as getPreferencesEV for the four VDB keys, plus the appliance type
     * from the administrator service, which setPreferencesVDB does not persist.
     */
    public PreferencesVDBDto getPreferencesVDB () {
        PreferencesVDBDto preferencesVDB = new PreferencesVDBDto();

        try {
            preferencesVDB.setVisualDataBuilderApplicationServer( _preferences.getPreference( VDB_APPLICATION_SERVER_PREF ));
            preferencesVDB.setSchedulePluginDefaultScheduler( _preferences.getPreference( VDB_SCHEDULE_DEFAULT_SCHEDULER_PREF ));
            preferencesVDB.setSchedulePluginDefaultBatchServer( _preferences.getPreference( VDB_SCHEDULE_DEFAULT_BATCH_SERVER_PREF ));
            preferencesVDB.setSchedulePluginDefaultDeploymentDir( _preferences.getPreference( VDB_SCHEDULE_DEFAULT_DEPLOYMENT_DIR_PREF ));
            preferencesVDB.setApplianceType( _vaAdministratorService.getIntegerApplianceType());

        } catch (Exception e) {
            throw new ServiceResponseException.Builder("preferencesService").message( e.getMessage() ).cause(e).build();
        }
        return preferencesVDB;
    }

    /**
     * Writes the four VDB keys in order; as in setPreferencesEV, an error partway leaves the
     * earlier keys written and is rethrown wrapped.
     */
    public void setPreferencesVDB (PreferencesVDBDto preferencesVDB ) {
        try {
            _preferences.setPreference(VDB_APPLICATION_SERVER_PREF, preferencesVDB.getVisualDataBuilderApplicationServer() );
            _preferences.setPreference(VDB_SCHEDULE_DEFAULT_SCHEDULER_PREF, preferencesVDB.getSchedulePluginDefaultScheduler()  );
            _preferences.setPreference(VDB_SCHEDULE_DEFAULT_BATCH_SERVER_PREF, preferencesVDB.getSchedulePluginDefaultBatchServer()  );
            _preferences.setPreference(VDB_SCHEDULE_DEFAULT_DEPLOYMENT_DIR_PREF, preferencesVDB.getSchedulePluginDefaultDeploymentDir()  );
        } catch (Exception e) {
            throw new ServiceResponseException.Builder("preferencesService").message( e.getMessage() ).cause(e).build();
        }
    }
}
