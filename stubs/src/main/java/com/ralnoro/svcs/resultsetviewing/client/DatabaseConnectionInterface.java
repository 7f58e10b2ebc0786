/* Stand-in for the outside platform API (see README): result-set viewing service client, a connection to a data source. */
package com.ralnoro.svcs.resultsetviewing.client;

public interface DatabaseConnectionInterface {

	/** Runs the query and keeps its rows, to be viewed after the query's cursor is gone. */
	ResultSetViewerInterface createOfflineResultSetViewer(String sql) throws ResultSetViewingServiceExceptionHolder;

	void close() throws ResultSetViewingServiceExceptionHolder;
}
