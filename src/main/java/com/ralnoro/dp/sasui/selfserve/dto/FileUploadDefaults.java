/*
 * Holds the response of GET /selfServe/defaults: session details, three server names, upload
 * settings and a preferences map. The object is filled through setters and read through getters.
 * Three fields are package-private and three are private, and each stays null until set.
 */
package com.ralnoro.dp.sasui.selfserve.dto;

import java.util.Map;

/**
 * Output data class (a POJO containing other data objects) for the Defaults REST API. Access the object's fields
 * via the public "getters".
 */
public class FileUploadDefaults {
	
	/**
	 * Session query string, user name and home folder; see SessionInfo.
	 */
	SessionInfo				sessionInfo;
	private	String			workspaceServerName;
	private String			logicalServerName;
	private	String			vaDefaultWorkspaceServer;
	/**
	 * Nested settings; see FileUploadSettings.
	 */
	FileUploadSettings		fileUploadSettings;
	/**
	 * Values are typed Object, so each preference keeps whatever type it was given; the setter
	 * stores the caller's map itself.
	 */
	Map<String, Object>		preferences;

	public SessionInfo getSessionInfo() {
		return sessionInfo;
	}

	public void setSessionInfo(SessionInfo sessionInfo) {
		this.sessionInfo = sessionInfo;
	}
	
	public String getWorkspaceServerName() {
		return workspaceServerName;
	}

	public String getLogicalServerName() {
		return logicalServerName;
	}

	public void setLogicalServerName(String logicalServerName) {
		this.logicalServerName = logicalServerName;
	}

	public void setWorkspaceServerName(String workspaceServerName) {
		this.workspaceServerName = workspaceServerName;
	}
	
	public void setVaDefaultWorkspaceServer(String vaDefaultWorkspaceServer) {
		this.vaDefaultWorkspaceServer = vaDefaultWorkspaceServer;
	}

	public FileUploadSettings getFileUploadSettings() {
		return fileUploadSettings;
	}

	public void setFileUploadSettings(FileUploadSettings fileUploadSettings) {
		this.fileUploadSettings = fileUploadSettings;
	}

	public String getVaDefaultWorkspaceServer() {
		return vaDefaultWorkspaceServer;
	}

	public Map<String, Object> getPreferences() {
		return preferences;
	}

	public void setPreferences(Map<String, Object> preferences) {
		this.preferences = preferences;
	}

	@Override
	public String toString() {
		return "FileUploadDefaults{" +
				"sessionInfo=" + sessionInfo +
				", workspaceServerServer='" + workspaceServerName + '\'' +
				", vaDefaultWorkspaceServer='" + vaDefaultWorkspaceServer + '\'' +
				", fileUploadSettings=" + fileUploadSettings +
				", preferences=" + preferences +
				'}';
	}
}
