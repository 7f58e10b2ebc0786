/*
 * Holds the upload settings nested in FileUploadDefaults: the default workspace server, default
 * content location, an upload size limit, a name value, two capability flags and two default
 * libraries. It is a plain holder of private fields with getters and setters, and nothing is
 * checked or defaulted here.
 */
package com.ralnoro.dp.sasui.selfserve.dto;

public class FileUploadSettings {
	private String	defaultWorkspaceServer;
	private SASContentInfo	defaultLocation;
	/**
	 * Kept as a String, not a number, so a reader must parse it before comparing sizes; nothing
	 * here checks that a value such as "100" is numeric.
	 */
	private String	maxUploadSizeMegabytes;
	private String	validMemName;
	/**
	 * Boolean objects rather than booleans, so each flag can be true, false or null when never
	 * set.
	 */
	private Boolean	buildDataCapability;
	private Boolean	xlsbSupported;
	/**
	 * Both default libraries use the same SASLibraryInfo type; the second holds the LASR default,
	 * apart from the general one.
	 */
	private SASLibraryInfo defaultLibrary;
	private SASLibraryInfo defaultLasrLibrary;
	public String getDefaultWorkspaceServer() {
		return defaultWorkspaceServer;
	}
	public void setDefaultWorkspaceServer(String defaultWorkspaceServer) {
		this.defaultWorkspaceServer = defaultWorkspaceServer;
	}
	public SASContentInfo getDefaultLocation() {
		return defaultLocation;
	}
	public void setDefaultLocation(SASContentInfo defaultLocation) {
		this.defaultLocation = defaultLocation;
	}
	public String getMaxUploadSizeMegabytes() {
		return maxUploadSizeMegabytes;
	}
	public void setMaxUploadSizeMegabytes(String maxUploadSizeMegabytes) {
		this.maxUploadSizeMegabytes = maxUploadSizeMegabytes;
	}
	public String getValidMemName() {
		return validMemName;
	}
	public void setValidMemName(String validMemName) {
		this.validMemName = validMemName;
	}
	public Boolean getBuildDataCapability() {
		return buildDataCapability;
	}
	public void setBuildDataCapability(Boolean buildDataCapability) {
		this.buildDataCapability = buildDataCapability;
	}
	public Boolean getXlsbSupported() {
		return xlsbSupported;
	}
	public void setXlsbSupported(Boolean xlsbSupported) {
		this.xlsbSupported = xlsbSupported;
	}
	public SASLibraryInfo getDefaultLibrary() {
		return defaultLibrary;
	}
	public void setDefaultLibrary(SASLibraryInfo defaultLibrary) {
		this.defaultLibrary = defaultLibrary;
	}
	public SASLibraryInfo getDefaultLasrLibrary() {
		return defaultLasrLibrary;
	}
	public void setDefaultLasrLibrary(SASLibraryInfo defaultLasrLibrary) {
		this.defaultLasrLibrary = defaultLasrLibrary;
	}
	@Override
	public String toString() {
		return "FileUploadSettings{" +
				"defaultWorkspaceServer='" + defaultWorkspaceServer + '\'' +
				", defaultLocation=" + defaultLocation +
				", maxUploadSizeMegabytes='" + maxUploadSizeMegabytes + '\'' +
				", validMemName='" + validMemName + '\'' +
				", buildDataCapability=" + buildDataCapability +
				", xlsbSupported=" + xlsbSupported +
				", defaultLibrary=" + defaultLibrary +
				", defaultLasrLibrary=" + defaultLasrLibrary +
				'}';
	}
}
