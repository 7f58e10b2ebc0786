package com.ralnoro.dp.sasui.common.lasr.recorder.service;

import com.ralnoro.bicommon.admin.services.client.DAJob;
import com.ralnoro.bicommon.admin.services.client.ExportCodeOptions;
import com.ralnoro.bicommon.admin.services.client.VAAdministratorServiceInterface;
import com.ralnoro.dp.sasui.common.exception.ServiceResponseException;
import com.ralnoro.svcs.prefs.client.SASPreferences;

import java.util.Calendar;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RecorderService implements IRecorderService {

    private Logger LOGGER = Logger.getLogger(this.getClass());

    @Autowired
    private SASPreferences _preferences;

    @Autowired
    private VAAdministratorServiceInterface _vaAdministratorService;


    @Override
    /**
     * Check to see if we should be recording, since the admin can turn it on
     * and off. If we should be recording then generate the SAS code.
     *
     * If recording is not enabled, we won't throw an exception, we'll simply
     * not generate any code.
     */
    public void record(DAJob job) {
        record(null, job);
    }


    @Override
    /**
     * Check to see if we should be recording, since the admin can turn it on
     * and off. If we should be recording then generate the SAS code.
     *
     * If recording is not enabled, we won't throw an exception, we'll simply
     * not generate any code.
     */
    public void record(ActionType actionType, DAJob job) {
        // The preference is read on every call, so toggling it takes effect without a restart.
        if (recordingEnabled()) {
            String jobName = null;
            if (actionType != null) {
                // An explicit action takes precedence over the name derived from the job class.
                jobName = actionType.name().toLowerCase();
            } else {
                jobName = deriveJobName(job);
            }
            String message = String.format("RECORDING %s job", jobName);
            LOGGER.debug(message);
            ExportCodeOptions options = new ExportCodeOptions();
            // The append preference is read twice, once here and once below, so both reads must
            // agree for the path and the flag to match.
            String outFile = getOutFile(jobName);
            options.setFile(outFile);
            if (this.isAppend()) {
                options.setAppendEnabled(true);
            } else {
                options.setAppendEnabled(false);
            }
            options.setExportEnabled(true);

            try {
                // Failures are rethrown with the "RECORDING ... job" message attached. Nothing is
                // thrown when recording is disabled.
                _vaAdministratorService.generateCodeAndExportToFile(job, options);
	        } catch (Exception e) {
				throw new ServiceResponseException.Builder(getClass().getSimpleName()).cause(e).message(message).build();
	        }
        }
    }


    /**
     * Derive the name of the job from the Class name and format it.
     * Essentially the class name DAAddTableJob will be transformed to 'addtable'.
     */
    private String deriveJobName(DAJob job) {
        String retval = ((Object) job).getClass().getSimpleName().toLowerCase();
        retval = retval.replace("da", "").replace("job", "");
        return retval;
    }


    /**
     * The admin has the ability to configure if the logs are appended to or
     * if a file name is appended with the date.
     */
    private String getOutFile(String jobName) {
        String retval = null;
        String path = _preferences.getPreference(RECODER_PATH);
        if (this.isAppend()) {
            retval = path;
        } else {
            // Make a unique file name
            path += "/";
            // Seconds since the epoch. For example, jobName "addtable" in path "/out" gives
            // "/out/addtable_1700000000.sas". Two recordings of the same job within one second
            // share a name.
            Long timeStamp = Calendar.getInstance().getTime().getTime() / 1000;
            retval = String.format("%s%s_%s.sas", path, jobName, timeStamp);
        }
        return retval;
    }


    /**
     * Is the set to append.
     */
    private boolean isAppend() {
        boolean retval = false;

        String append = _preferences.getPreference(RECODER_APPEND);

        if (append == null || append.trim().equals("0")) {
            retval = true;
        }

        return retval;
    }


    /**
     * Is recording enabled.
     */
    private boolean recordingEnabled() {
        Boolean retval = false;
        // Only "true", in any case, enables recording; a missing preference parses as false.
        retval = Boolean.parseBoolean(_preferences.getPreference(RECODER_ENABLED));
        return retval;
    }
}
