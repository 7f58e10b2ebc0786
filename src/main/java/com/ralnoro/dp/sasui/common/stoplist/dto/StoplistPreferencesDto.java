/*
 * Carries stoplist preference data between the REST layer and StoplistService as plain getters and
 * setters. The last stoplist location and library are the values StoplistService reads from and
 * writes to stored user preferences. The other four fields are filled by
 * StoplistService.getPreferences from the administrator service and are ignored by setPreferences.
 */
package com.ralnoro.dp.sasui.common.stoplist.dto;

import java.util.List;

public class StoplistPreferencesDto {

    private String lastStoplistLocation;

    private String lastStoplistLibrary;

    /**
     * Home folder of the current user, kept as the list of strings the administrator service
     * returns.
     */
    private List<String> currentUserFolder;

    private String defaultLibraryId;

    private String defaultLibraryPath;

    private List<String> defaultLocation;

    public String getLastStoplistLocation() {
        return lastStoplistLocation;
    }

    public void setLastStoplistLocation(String lastStoplistLocation) {
        this.lastStoplistLocation = lastStoplistLocation;
    }

    public String getLastStoplistLibrary() {
        return lastStoplistLibrary;
    }

    public void setLastStoplistLibrary(String lastStoplistLibrary) {
        this.lastStoplistLibrary = lastStoplistLibrary;
    }

    public List<String> getCurrentUserFolder() {
        return currentUserFolder;
    }

    public void setCurrentUserFolder(List<String> currentUserFolder) {
        this.currentUserFolder = currentUserFolder;
    }

    public String getDefaultLibraryId() {
        return defaultLibraryId;
    }

    public void setDefaultLibraryId(String defaultLibraryId) {
        this.defaultLibraryId = defaultLibraryId;
    }

    public String getDefaultLibraryPath() {
        return defaultLibraryPath;
    }

    public void setDefaultLibraryPath(String defaultLibraryPath) {
        this.defaultLibraryPath = defaultLibraryPath;
    }

    public List<String> getDefaultLocation() {
        return defaultLocation;
    }

    public void setDefaultLocation(List<String> defaultLocation) {
        this.defaultLocation = defaultLocation;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one prints as 'null', while the
        // lists are printed with their own toString and no quotes.
        return "StoplistPreferencesDto{" +
                "lastStoplistLocation='" + lastStoplistLocation + '\'' +
                ", lastStoplistLibrary='" + lastStoplistLibrary + '\'' +
                ", currentUserFolder=" + currentUserFolder +
                ", defaultLibraryId='" + defaultLibraryId + '\'' +
                ", defaultLibraryPath='" + defaultLibraryPath + '\'' +
                ", defaultLocation=" + defaultLocation +
                '}';
    }
}
