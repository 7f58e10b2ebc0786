/* Stand-in for the outside platform API (see README): where a job's generated code is written. */
package com.ralnoro.bicommon.admin.services.client;

public class ExportCodeOptions {

	private String file;
	private boolean appendEnabled;
	private boolean exportEnabled;

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public boolean isAppendEnabled() {
		return appendEnabled;
	}

	public void setAppendEnabled(boolean appendEnabled) {
		this.appendEnabled = appendEnabled;
	}

	public boolean isExportEnabled() {
		return exportEnabled;
	}

	public void setExportEnabled(boolean exportEnabled) {
		this.exportEnabled = exportEnabled;
	}
}
