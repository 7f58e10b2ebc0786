package com.ralnoro.dp.sasui.common.lasr.recorder.service;

import com.ralnoro.bicommon.admin.services.client.DAJob;

public interface IRecorderService {

    /**
     * These are preference keys read through SASPreferences. ENABLED is parsed as a boolean,
     * APPEND selects a single file or per-job files, and PATH is the target file or directory.
     */
    public final String RECODER_ENABLED = "DataAcquisitionPlugin.ExportCodeOnOff";
    public final String RECODER_APPEND = "DataAcquisitionPlugin.ExportAppend";
    public final String RECODER_PATH = "DataAcquisitionPlugin.ExportFileName";

    /**
     * Check to see if we should be recording, since the admin can turn it on
     * and off. If we should be recording then generate the SAS code.
     * Uses derived job name if actionType is null.
     *
     * @param job
     */
    void record(DAJob job);

    /**
     * Check to see if we should be recording, since the admin can turn it on
     * and off. If we should be recording then generate the SAS code.
     * Uses actionType as a job name if not null.
     *
     * @param job
     * @param actionType
     */
    void record(ActionType actionType, DAJob job);
}
