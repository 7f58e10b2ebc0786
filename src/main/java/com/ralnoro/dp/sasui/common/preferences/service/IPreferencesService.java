/*
 * Declares the read and write operations for two preference groups, EV and VDB, each exchanged as
 * one DTO per call.
 */
package com.ralnoro.dp.sasui.common.preferences.service;

import com.ralnoro.dp.sasui.common.preferences.dto.PreferencesEVDto;
import com.ralnoro.dp.sasui.common.preferences.dto.PreferencesVDBDto;

public interface IPreferencesService {

    public PreferencesEVDto     getPreferencesEV();
    public void                 setPreferencesEV( PreferencesEVDto preferences );
    public PreferencesVDBDto    getPreferencesVDB();
    public void                 setPreferencesVDB( PreferencesVDBDto preferences );
}
