/* Stand-in for the outside platform API (see README): a job of the administrator service, which generates its code and submits it. */
package com.ralnoro.bicommon.admin.services.client;

public class DAJob {

	private String id;
	private String name;
	private String description;
	private int jobType;
	private String serverContextName;
	private boolean showLog;
	private String folderID;
	private String folderPath;
	private long sourceCodeExist;
	private int previewType;
	private int openErrorCode;
	private boolean waitOnSubmit;
	private long maxExecutionTime;
	private String code;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getJobType() {
		return jobType;
	}

	public void setJobType(int jobType) {
		this.jobType = jobType;
	}

	public String getServerContextName() {
		return serverContextName;
	}

	public void setServerContextName(String serverContextName) {
		this.serverContextName = serverContextName;
	}

	public boolean isShowLog() {
		return showLog;
	}

	public void setShowLog(boolean showLog) {
		this.showLog = showLog;
	}

	public String getFolderID() {
		return folderID;
	}

	public void setFolderID(String folderID) {
		this.folderID = folderID;
	}

	public String getFolderPath() {
		return folderPath;
	}

	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}

	public long getSourceCodeExist() {
		return sourceCodeExist;
	}

	public void setSourceCodeExist(long sourceCodeExist) {
		this.sourceCodeExist = sourceCodeExist;
	}

	public int getPreviewType() {
		return previewType;
	}

	public void setPreviewType(int previewType) {
		this.previewType = previewType;
	}

	public int getOpenErrorCode() {
		return openErrorCode;
	}

	public void setOpenErrorCode(int openErrorCode) {
		this.openErrorCode = openErrorCode;
	}

	public boolean isWaitOnSubmit() {
		return waitOnSubmit;
	}

	public void setWaitOnSubmit(boolean waitOnSubmit) {
		this.waitOnSubmit = waitOnSubmit;
	}

	public long getMaxExecutionTime() {
		return maxExecutionTime;
	}

	public void setMaxExecutionTime(long maxExecutionTime) {
		this.maxExecutionTime = maxExecutionTime;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
