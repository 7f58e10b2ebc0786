/*
 * Integer codes 0 to 4 for a grid column's data type: string, numeric, date, decimal and time.
 */
package com.ralnoro.adminClient.services.remoteObjects.server.grid;

/**
 * Kinds of column data types.
 */
public interface ColumnModelInterface {
	static final int STRING = 0;	
	static final int NUMERIC = 1;
	static final int DATE = 2;
	static final int DECIMAL = 3;
	static final int TIME = 4;
}
