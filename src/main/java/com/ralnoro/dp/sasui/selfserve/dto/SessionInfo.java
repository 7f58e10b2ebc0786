/*
 * Holds the session part of the defaults response: a query string, the user name and the home
 * folder location. The accessors come before the private fields they use, which Java allows.
 */
package com.ralnoro.dp.sasui.selfserve.dto;

/**
 * Nested in {@link FileUploadDefaults} output
 */
public class SessionInfo {
	public String getSessionQueryString() {
		return sessionQueryString;
	}
	public void setSessionQueryString(String sessionQueryString) {
		this.sessionQueryString = sessionQueryString;
	}
	public String getSessionUserName() {
		return sessionUserName;
	}
	public void setSessionUserName(String sessionUserName) {
		this.sessionUserName = sessionUserName;
	}
	public SASContentInfo getUserHomeFolder() {
		return userHomeFolder;
	}
	public void setUserHomeFolder(SASContentInfo userHomeFolder) {
		this.userHomeFolder = userHomeFolder;
	}
	/**
	 * All three fields stay null until set.
	 */
	private	String			sessionQueryString;
	private String			sessionUserName;
	private SASContentInfo	userHomeFolder;
	
	@Override
	public String toString() {
		return "SessionInfo{" +
				"sessionQueryString='" + sessionQueryString + '\'' +
				", sessionUserName='" + sessionUserName + '\'' +
				", userHomeFolder=" + userHomeFolder +
				'}';
	}
}
