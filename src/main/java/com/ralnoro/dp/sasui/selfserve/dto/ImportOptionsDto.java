/*
 * Carries a source type and its options for building an options object. ImportOptionsFactory
 * appends the type to a class-name prefix and calls each setter whose property name is a key in
 * the options map.
 */
package com.ralnoro.dp.sasui.selfserve.dto;

import java.util.Map;

public class ImportOptionsDto {
	
	/**
	 * Case matters because the factory puts the type into a class name as given, so "Oracle" and
	 * "ORACLE" would name different classes.
	 */
	public static final String TYPE_DB2 = "DB2";
	public static final String TYPE_MYSQL = "MYSQL";
	public static final String TYPE_POSTGRES = "Postgres";
	public static final String TYPE_SQLSERVER = "SQLServer";
	public static final String TYPE_TERADATA = "Teradata";
	public static final String TYPE_ASTER = "Aster";
	public static final String TYPE_GREENPLUM = "Greenplum";
	public static final String TYPE_IMPALA = "Impala";
	public static final String TYPE_ODBC = "ODBC";
	public static final String TYPE_ORACLE = "Oracle";
	public static final String TYPE_NETEZZA = "Netezza";
	public static final String TYPE_SALESFORCE = "Salesforce";
	public static final String TYPE_SAPHANA = "SAPHANA";
	public static final String TYPE_VERTICA = "Vertica";
	public static final String TYPE_HADOOP = "Hadoop";
	public static final String TYPE_FACEBOOK = "Facebook";      // used to distinguish the Facebook import option
	public static final String TYPE_GOOGLE_ANALYTICS = "GA";    // used to distinguish the Google Analytics import option
	public static final String TYPE_TWITTER = "Twitter";        // used to distinguish the Twitter import option
	
    private String type;
    /**
     * Keys are setter names without "set" and with the next letter lowercased, so key fooBar feeds
     * setFooBar; each value must already have the setter's parameter type.
     */
    private Map<String, Object> options;

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public Map<String, Object> getOptions() {
		return options;
	}
	public void setOptions(Map<String, Object> options) {
		this.options = options;
	}

	@Override
	public String toString() {
		return "ImportOptionsDto{" +
				"type='" + type + '\'' +
				", options=" + options +
				'}';
	}
}
