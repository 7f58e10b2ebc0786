/* Stand-in for the outside platform API (see README): a table as the administrator service describes it. */
package com.ralnoro.bicommon.admin.services.client;

public class SourceTable {

	private String id;
	private String name;
	private String sasTableName;
	private String engine;
	private String description;
	private String path;
	private String libraryID;
	private DALibrary library;
	private double createTime;
	private double modTime;
	private int columnCount;
	private long rowCount;
	private Long size;
	private boolean caseProperty;
	private int nvars;
	private Boolean isCompress;
	private boolean specialChars;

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

	public String getSasTableName() {
		return sasTableName;
	}

	public void setSasTableName(String sasTableName) {
		this.sasTableName = sasTableName;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getLibraryID() {
		return libraryID;
	}

	public void setLibraryID(String libraryID) {
		this.libraryID = libraryID;
	}

	public DALibrary getLibrary() {
		return library;
	}

	public void setLibrary(DALibrary library) {
		this.library = library;
	}

	public double getCreateTime() {
		return createTime;
	}

	public void setCreateTime(double createTime) {
		this.createTime = createTime;
	}

	public double getModTime() {
		return modTime;
	}

	public void setModTime(double modTime) {
		this.modTime = modTime;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public long getRowCount() {
		return rowCount;
	}

	public void setRowCount(long rowCount) {
		this.rowCount = rowCount;
	}

	public Long getSize() {
		return size;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	public boolean isCaseProperty() {
		return caseProperty;
	}

	public void setCaseProperty(boolean caseProperty) {
		this.caseProperty = caseProperty;
	}

	public int getNvars() {
		return nvars;
	}

	public void setNvars(int nvars) {
		this.nvars = nvars;
	}

	public Boolean isCompress() {
		return isCompress;
	}

	public void setIsCompress(Boolean isCompress) {
		this.isCompress = isCompress;
	}

	public boolean isSpecialChars() {
		return specialChars;
	}

	public void setSpecialChars(boolean specialChars) {
		this.specialChars = specialChars;
	}
}
