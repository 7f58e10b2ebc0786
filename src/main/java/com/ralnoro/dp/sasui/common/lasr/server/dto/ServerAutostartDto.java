/*
 * Names a library, a server context and a table, with plain getters and setters.
 */
package com.ralnoro.dp.sasui.common.lasr.server.dto;

/**
 * Request body for POST /lasr/servers/autostart: the library whose server is started when it is
 * not running.
 */
public class ServerAutostartDto {

	/**
	 * All three values stay null until their setters are called; nothing checks them.
	 */
	private String libraryFQID;
	private String serverContextName;
	private String tableName;

	public String getLibraryFQID() {
		return libraryFQID;
	}

	public void setLibraryFQID(String libraryFQID) {
		this.libraryFQID = libraryFQID;
	}

	public String getServerContextName() {
		return serverContextName;
	}

	public void setServerContextName(String serverContextName) {
		this.serverContextName = serverContextName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}
