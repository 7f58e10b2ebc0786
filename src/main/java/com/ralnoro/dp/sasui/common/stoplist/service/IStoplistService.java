/*
 * Declares the three stoplist operations the controller delegates to: reading preferences, saving
 * preferences, and loading a stoplist table, which returns the execution results.
 */
package com.ralnoro.dp.sasui.common.stoplist.service;

import com.ralnoro.dp.sasui.common.dto.SASCodeExecutionResultsDto;
import com.ralnoro.dp.sasui.common.stoplist.dto.StoplistLoadDto;
import com.ralnoro.dp.sasui.common.stoplist.dto.StoplistPreferencesDto;

/**
 * Defines the interface for managing stoplist related properties
 */
public interface IStoplistService {

    StoplistPreferencesDto getPreferences();

    void setPreferences(StoplistPreferencesDto stoplistPreferences);

    SASCodeExecutionResultsDto loadStoplist(StoplistLoadDto stoplistLoadDto);
}
