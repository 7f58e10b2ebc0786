/* Stand-in for the outside platform API (see README): the table a load job makes. */
package com.ralnoro.bicommon.admin.services.client;

public class TargetTable extends SourceTable {

	private String tag;
	private String folderId;
	private String folderPath;
	private String libraryPath;
	private long compressValue;
	private boolean useView;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getFolderId() {
		return folderId;
	}

	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	public String getFolderPath() {
		return folderPath;
	}

	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}

	public String getLibraryPath() {
		return libraryPath;
	}

	public void setLibraryPath(String libraryPath) {
		this.libraryPath = libraryPath;
	}

	public long getCompressValue() {
		return compressValue;
	}

	public void setCompressValue(long compressValue) {
		this.compressValue = compressValue;
	}

	public boolean isUseView() {
		return useView;
	}

	public void setUseView(boolean useView) {
		this.useView = useView;
	}
}
