/* Stand-in for the outside platform API (see README): the options of a load or unload job. */
package com.ralnoro.bicommon.admin.services.client;

public class LoadOptions {

	private String dataSourceID;
	private String dataSourceLibraryID;
	private String dataSourceLocation;
	private String dataSourceLabel;
	private int dataSourceType;
	private SourceTable sourceTable;
	private TargetTable targetTable;
	private DALibrary library;
	private LASRConnection connection;
	private FacebookOptions facebookOptions;
	private GAOptions gaOptions;
	private TwitterOptions twitterOptions;
	private DBMSOptions dbmsOptions;

	public String getDataSourceID() {
		return dataSourceID;
	}

	public void setDataSourceID(String dataSourceID) {
		this.dataSourceID = dataSourceID;
	}

	public String getDataSourceLibraryID() {
		return dataSourceLibraryID;
	}

	public void setDataSourceLibraryID(String dataSourceLibraryID) {
		this.dataSourceLibraryID = dataSourceLibraryID;
	}

	public String getDataSourceLocation() {
		return dataSourceLocation;
	}

	public void setDataSourceLocation(String dataSourceLocation) {
		this.dataSourceLocation = dataSourceLocation;
	}

	public String getDataSourceLabel() {
		return dataSourceLabel;
	}

	public void setDataSourceLabel(String dataSourceLabel) {
		this.dataSourceLabel = dataSourceLabel;
	}

	public int getDataSourceType() {
		return dataSourceType;
	}

	public void setDataSourceType(int dataSourceType) {
		this.dataSourceType = dataSourceType;
	}

	public SourceTable getSourceTable() {
		return sourceTable;
	}

	public void setSourceTable(SourceTable sourceTable) {
		this.sourceTable = sourceTable;
	}

	public TargetTable getTargetTable() {
		return targetTable;
	}

	public void setTargetTable(TargetTable targetTable) {
		this.targetTable = targetTable;
	}

	public DALibrary getLibrary() {
		return library;
	}

	public void setLibrary(DALibrary library) {
		this.library = library;
	}

	public LASRConnection getConnection() {
		return connection;
	}

	public void setConnection(LASRConnection connection) {
		this.connection = connection;
	}

	public FacebookOptions getFacebookOptions() {
		return facebookOptions;
	}

	public void setFacebookOptions(FacebookOptions facebookOptions) {
		this.facebookOptions = facebookOptions;
	}

	public GAOptions getGaOptions() {
		return gaOptions;
	}

	public void setGaOptions(GAOptions gaOptions) {
		this.gaOptions = gaOptions;
	}

	public TwitterOptions getTwitterOptions() {
		return twitterOptions;
	}

	public void setTwitterOptions(TwitterOptions twitterOptions) {
		this.twitterOptions = twitterOptions;
	}

	public DBMSOptions getDbmsOptions() {
		return dbmsOptions;
	}

	public void setDbmsOptions(DBMSOptions dbmsOptions) {
		this.dbmsOptions = dbmsOptions;
	}
}
