/*
 * Request body of POST /selfServe/dbms/tables: names an application server and carries import
 * options, a type plus an options map, for the database source.
 */
package com.ralnoro.dp.sasui.selfserve.dto;

public class DbmsTablesDto {
    private String   appServer;

    private ImportOptionsDto importOptions;

	public String getAppServer() {
		return appServer;
	}

	public void setAppServer(String appServer) {
		this.appServer = appServer;
	}

	public ImportOptionsDto getImportOptions() {
		return importOptions;
	}

	public void setImportOptions(ImportOptionsDto importOptions) {
		this.importOptions = importOptions;
	}

	@Override
	public String toString() {
		return "DbmsTablesDto{" +
				"appServer='" + appServer + '\'' +
				", importOptions=" + importOptions +
				'}';
	}
}
