/* Stand-in for the outside platform API (see README): result-set viewing service client. */
package com.ralnoro.svcs.resultsetviewing.client;

import com.ralnoro.svcs.resultsetviewing.types.DataSourceType;

public interface ResultSetViewingServiceInterface {

	DatabaseConnectionInterface connect(DataSourceType dataSource) throws ResultSetViewingServiceExceptionHolder;
}
