/*
 * Holds the EV preference values that PreferencesController reads and writes, as a mutable bean
 * with plain accessors. Nearly every setting is a string, even those that look like numbers or
 * switches, such as the sample rates and exportCodeOnOff. Any parsing is therefore left to whoever
 * reads them. Three fields hold lists of strings, ApplianceType is the only numeric field, and
 * toString prints every field.
 */
package com.ralnoro.dp.sasui.common.preferences.dto;

import java.util.List;

/*
 * EV Preferences
 */
public class PreferencesEVDto {

	private String applicationServerName;
	/**
	 * The sample rates are kept as text with no unit, format or range check here.
	 */
	private String resourceMonitorSampleRate;
	private String serverMonitorSampleRate;
	private String includeMonitorProcesses;
	private String exportFileName;
	private String exportCodeOnOff;
	private String exportAppend;
	/**
	 * The field name starts with a capital letter, but its accessors are getLasrMonitorHostPort
	 * and setLasrMonitorHostPort, so accessor-based property names use lasrMonitorHostPort.
	 */
	private String LasrMonitorHostPort;
	/**
	 * ApplianceType is a primitive int that starts at -1 instead of 0. It can never be null, and
	 * it stays -1 until setApplianceType is called.
	 */
	private int ApplianceType = -1;
	private List<String> currentUserFolder;
	private List<String> defaultLibrary;
	private List<String> defaultLocation;

	public String getApplicationServerName() {
		return applicationServerName;
	}
	public void setApplicationServerName(String applicationServerName) {
		this.applicationServerName = applicationServerName;
	}
	public String getExportAppend() {
		return exportAppend;
	}
	public void setExportAppend(String exportAppend) {
		this.exportAppend = exportAppend;
	}
	public String getExportFileName() {
		return exportFileName;
	}
	public void setExportFileName(String exportFileName) {
		this.exportFileName = exportFileName;
	}
	public String getResourceMonitorSampleRate() {
		return resourceMonitorSampleRate;
	}
	public void setResourceMonitorSampleRate(String resourceMonitorSampleRate) {
		this.resourceMonitorSampleRate = resourceMonitorSampleRate;
	}
	public String getServerMonitorSampleRate() {
		return serverMonitorSampleRate;
	}
	public void setServerMonitorSampleRate(String serverMonitorSampleRate) {
		this.serverMonitorSampleRate = serverMonitorSampleRate;
	}
	public String getIncludeMonitorProcesses() {
		return includeMonitorProcesses;
	}
	public void setIncludeMonitorProcesses(String includeMonitorProcesses) {
		this.includeMonitorProcesses = includeMonitorProcesses;
	}
	public String getExportCodeOnOff() {
		return exportCodeOnOff;
	}
	public void setExportCodeOnOff(String exportCodeOnOff) {
		this.exportCodeOnOff = exportCodeOnOff;
	}
	public String getLasrMonitorHostPort() {
		return LasrMonitorHostPort;
	}
	public void setLasrMonitorHostPort(String lasrMonitorHostPort) {
		this.LasrMonitorHostPort = lasrMonitorHostPort;
	}
	public int getApplianceType() {
		return ApplianceType;
	}
	public void setApplianceType(int applianceType) {
		this.ApplianceType = applianceType;
	}
	public List<String> getCurrentUserFolder() {
		return currentUserFolder;
	}
	/**
	 * The setter stores the given list itself and the getter returns that same list. A caller that
	 * later changes its list therefore also changes this DTO, and a null list is kept as null.
	 */
	public void setCurrentUserFolder(List<String> currentUserFolder) {
		this.currentUserFolder = currentUserFolder;
	}
	public List<String> getDefaultLibrary() {
		return defaultLibrary;
	}
	public void setDefaultLibrary(List<String> defaultLibrary) {
		this.defaultLibrary = defaultLibrary;
	}
	public List<String> getDefaultLocation() {
		return defaultLocation;
	}
	public void setDefaultLocation(List<String> defaultLocation) {
		this.defaultLocation = defaultLocation;
	}
	@Override
	public String toString() {
		// String fields are wrapped in single quotes, so a null field prints as 'null', exactly
		// like the text null, and an empty string prints as ''. Lists print through their own
		// toString.
		return "PreferencesEVDto{" +
				"applicationServerName='" + applicationServerName + '\'' +
				", resourceMonitorSampleRate='" + resourceMonitorSampleRate + '\'' +
				", serverMonitorSampleRate='" + serverMonitorSampleRate + '\'' +
				", includeMonitorProcesses='" + includeMonitorProcesses + '\'' +
				", exportFileName='" + exportFileName + '\'' +
				", exportCodeOnOff='" + exportCodeOnOff + '\'' +
				", exportAppend='" + exportAppend + '\'' +
				", LasrMonitorHostPort='" + LasrMonitorHostPort + '\'' +
				", ApplianceType=" + ApplianceType +
				", currentUserFolder=" + currentUserFolder +
				", defaultLibrary=" + defaultLibrary +
				", defaultLocation=" + defaultLocation +
				'}';
	}
}
