/*
 * Implements the stoplist operations on top of two injected clients. SASPreferences stores the
 * last-used stoplist location and library under fixed keys. The administrator service supplies
 * folders and libraries and runs load jobs. loadStoplist builds a target table in the chosen
 * library and folder, renames it until the administrator service reports it unique, describes a
 * source table of the same name in the SASHelp library, submits a load job wrapping both, and
 * translates the returned lines into execution results.
 */
package com.ralnoro.dp.sasui.common.stoplist.service;

import com.ralnoro.bicommon.admin.services.client.DALibrary;
import com.ralnoro.bicommon.admin.services.client.DALoadJob;
import com.ralnoro.bicommon.admin.services.client.LoadOptions;
import com.ralnoro.bicommon.admin.services.client.SourceTable;
import com.ralnoro.bicommon.admin.services.client.TargetTable;
import com.ralnoro.bicommon.admin.services.client.VAAdministratorServiceInterface;
import com.ralnoro.dp.sasui.common.dto.SASCodeExecutionResultsDto;
import com.ralnoro.dp.sasui.common.dto.translator.JobResultsToSASCodeExecutionResultsDtoTrans;
import com.ralnoro.dp.sasui.common.exception.ServiceResponseException;
import com.ralnoro.dp.sasui.common.stoplist.dto.StoplistLoadDto;
import com.ralnoro.dp.sasui.common.stoplist.dto.StoplistPreferencesDto;
import com.ralnoro.svcs.prefs.client.SASPreferences;

import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StoplistService implements IStoplistService {

    private Logger LOGGER = Logger.getLogger(getClass());

    /**
     * setPreferences writes and getPreferences reads this same key, so changing it leaves values
     * that were already saved unreachable.
     */
    private static String LAST_STOPLIST_LOCATION_PREF = "lastStopListLocation";

    private static String LAST_STOPLIST_LIBRARY_PREF = "lastStopListLibrary";

    @Autowired
    SASPreferences _preferences;

    @Autowired
    private VAAdministratorServiceInterface _vaAdministratorService;

    @Override
    public StoplistPreferencesDto getPreferences() {

        StoplistPreferencesDto stoplistPreferences = new StoplistPreferencesDto();
        // A failure in any of these lookups aborts the whole read, and no partly filled object is
        // returned; the exception is rethrown wrapped with its message.
        try {
            stoplistPreferences.setLastStoplistLocation(_preferences.getPreference(LAST_STOPLIST_LOCATION_PREF));
            stoplistPreferences.setLastStoplistLibrary(_preferences.getPreference(LAST_STOPLIST_LIBRARY_PREF));
            stoplistPreferences.setCurrentUserFolder(_vaAdministratorService.getCurrentUserHomeFolder());
            // getDefaultLibrary(false) is called once for the id and again for the path, so the
            // two values come from separate calls.
            stoplistPreferences.setDefaultLibraryId(_vaAdministratorService.getDefaultLibrary(false).getId());
            stoplistPreferences.setDefaultLibraryPath(_vaAdministratorService.getDefaultLibrary(false).getPath());
            stoplistPreferences.setDefaultLocation(_vaAdministratorService.getDefaultLocation());
        } catch (Exception e) {
            throw new ServiceResponseException.Builder("stoplistService").cause(e).message(e.getMessage()).build();
        }

        return stoplistPreferences;
    }

    @Override
    public void setPreferences(StoplistPreferencesDto stoplistPreferences) {

        try {
            // Only the last location and library are written, passed through without checks; the
            // other four fields of the DTO are not stored.
            _preferences.setPreference(LAST_STOPLIST_LOCATION_PREF, stoplistPreferences.getLastStoplistLocation());
            _preferences.setPreference(LAST_STOPLIST_LIBRARY_PREF, stoplistPreferences.getLastStoplistLibrary());
        } catch (Exception e) {
            throw new ServiceResponseException.Builder("stoplistService").cause(e).message(e.getMessage()).build();
        }
    }

    @Override
    public SASCodeExecutionResultsDto loadStoplist(StoplistLoadDto stoplistLoadDto) {

        SASCodeExecutionResultsDto retval = null;

        try {
            DALibrary stoplistLibrary = _vaAdministratorService.getLibraryAttributes(stoplistLoadDto.getLibraryId());

            TargetTable targetTable = new TargetTable();
            targetTable.setUseView(false);
            // The location list must hold the folder path at index 0 and the folder id at index 1.
            // A shorter list throws IndexOutOfBoundsException, which the general catch below
            // wraps.
            targetTable.setFolderPath(stoplistLoadDto.getLocation().get(0));
            targetTable.setFolderId(stoplistLoadDto.getLocation().get(1));
            targetTable.setSasTableName(stoplistLoadDto.getTableName());
            targetTable.setCaseProperty(false);
            targetTable.setNvars(0);
            targetTable.setIsCompress(false);
            targetTable.setLibraryID(stoplistLibrary.getId());
            targetTable.setId("$");
            targetTable.setName(stoplistLoadDto.getTableName());
            targetTable.setLibraryPath(stoplistLibrary.getPath());
            targetTable.setLibrary(stoplistLibrary);
            targetTable.setSpecialChars(false);

            // The administrator service answers with a map whose "unique" entry is read as a
            // string. Boolean.parseBoolean treats anything other than "true" (ignoring case) as
            // not unique.
            HashMap isTableUnique = _vaAdministratorService.isLasrTableUniqueOnLibraryAndFolder((targetTable));

            // if the table name already exists, add a number to it
            if (!Boolean.parseBoolean((String) isTableUnique.get("unique"))) {
                // The name is cut to its first seven characters and a counter starting at 1 is
                // appended until the service accepts it. For example, ENGLISHSTOP is tried as
                // ENGLISH1, then ENGLISH2, and so on; a short name like STOP becomes STOP1.
                int indx = 0;
                String baseName = targetTable.getSasTableName();
                if (baseName.length() > 7) {
                    baseName = baseName.substring(0, 7);
                }
                do {
                    indx += 1;
                    targetTable.setName(baseName + Integer.toString(indx));
                    targetTable.setSasTableName(targetTable.getName());
                    isTableUnique = _vaAdministratorService.isLasrTableUniqueOnLibraryAndFolder(targetTable);
                } while (!Boolean.parseBoolean((String) isTableUnique.get("unique")));

                // The description is set only on this renamed path, so a table whose requested
                // name was already unique gets no description.
                targetTable.setDescription("SASHELP." + targetTable.getName());
                targetTable.setSasTableName(targetTable.getName());

            }

            // The source keeps the originally requested name, not the possibly renamed target
            // name, so the job reads the table the caller asked for.
            SourceTable sourceTable = new SourceTable();
            sourceTable.setSasTableName(stoplistLoadDto.getTableName());
            sourceTable.setCaseProperty(false);
            sourceTable.setNvars(0);
            sourceTable.setIsCompress(false);
            sourceTable.setSpecialChars(false);

            DALibrary sourceLibrary = new DALibrary();
            sourceLibrary.setHdfsEncrypted(false);
            sourceLibrary.setEngine("BASE");
            sourceLibrary.setLibref("SASHelp");
            sourceTable.setLibrary(sourceLibrary);

            LoadOptions loadOptions = new LoadOptions();
            loadOptions.setDataSourceType(0);
            loadOptions.setDataSourceLocation(sourceTable.getLibrary().getLibref() + " ." + sourceTable.getSasTableName());
            loadOptions.setDataSourceType(6);
            loadOptions.setSourceTable(sourceTable);
            loadOptions.setTargetTable(targetTable);
            loadOptions.setLibrary(stoplistLibrary);

            DALoadJob loadJob = new DALoadJob();
            loadJob.setOptions(loadOptions);
            loadJob.setFolderPath(targetTable.getFolderPath());
            loadJob.setOpenErrorCode(0);
            loadJob.setJobType(1);
            loadJob.setId("$");
            loadJob.setFolderID(targetTable.getFolderId());
            loadJob.setDescription("Load " + targetTable.getName() + " stop list");
            loadJob.setWaitOnSubmit(true);
            loadJob.setPreviewType(0);
            loadJob.setShowLog(false);

            // The lines returned for the submitted job are converted by the translator into the
            // execution results handed back to the controller.
            List<String> results = _vaAdministratorService.generateCodeAndSubmit(loadJob);
            retval = new JobResultsToSASCodeExecutionResultsDtoTrans().apply(results);

        } catch (ServiceResponseException e) {
            // Rethrown unchanged so that an exception already in this form is not wrapped a second
            // time by the general catch below.
            throw e;
        } catch (Exception e) {
            throw new ServiceResponseException.Builder("stoplistService").cause(e).message(e.getMessage()).build();
        }

        return retval;
    }

}
