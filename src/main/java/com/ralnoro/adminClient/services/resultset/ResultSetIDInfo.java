package com.ralnoro.adminClient.services.resultset;

import com.ralnoro.adminClient.services.resultset.context.ResultSetConfiguration;

/**
 * This class holds a collection of attributes that describe a result set's context.
 *  Its values are set once in the constructor; the setters do not change them.
 *  
 */ 
public class ResultSetIDInfo 
{
	private String resultSetInfoID = null;
	private String library = null;
	private String tableName = null;
	private String tableID = null;
	/**
	 * Fields are assigned only in the constructor, since every setter ignores its argument.
	 */
	private ResultSetConfiguration configuration = null;

	
	/**
	 * 
	 * @param resultSetInfoID identifier of the result set
	 * @param library the library
	 * @param tableName the table name
	 * @param tableID the table identifier
	 * @param configuration the result set configuration
	 */
	public ResultSetIDInfo(String resultSetInfoID, String library,
			String tableName, String tableID,
			ResultSetConfiguration configuration)
	{
		// Nulls are accepted and returned unchanged by the getters.
		this.resultSetInfoID = resultSetInfoID;
		this.library = library;
		this.tableName = tableName;
		this.tableID = tableID;
		this.configuration = configuration;
	}


	/**
	 * @return the configuration
	 */
	public ResultSetConfiguration getConfiguration() {
		return configuration;
	}
	
	/**
	 * @param configuration ignored
	 */
	public void setConfiguration(ResultSetConfiguration configuration) {
		//read-only, no alter data allowed
	}

	/**
	 * @return the resultSetInfoID
	 */
	public String getResultSetInfoID() {
		return resultSetInfoID;
	}

	/**
	 * @param resultSetInfoID ignored
	 */
	public void setResultSetInfoID(String resultSetInfoID) {
		//read-only, no alter data allowed
	}
	/**
	 * @return the library
	 */
	public String getLibrary() {
		return library;
	}
	/**
	 * @param library ignored
	 */
	public void setLibrary(String library) {
		//read-only, no alter data allowed
	}
	/**
	 * @return the tableName
	 */
	public String getTableName() {
		return tableName;
	}
	/**
	 * @param tableName ignored
	 */
	public void setTableName(String tableName) {
		//read-only, no alter data allowed
	}
	/**
	 * @return the tableID
	 */
	public String getTableID() {
		return tableID;
	}
	/**
	 * @param tableID ignored
	 */
	public void setTableID(String tableID) {
		//read-only, no alter data allowed
	}

}
