/* Stand-in for the outside platform API (see README): result-set viewing service client, the rows of one query seen a view (a number of rows) at a time. */
package com.ralnoro.svcs.resultsetviewing.client;

import com.ralnoro.svcs.resultsetviewing.types.ResultSetMetadataType;
import com.ralnoro.svcs.resultsetviewing.types.ResultSetViewType;

import java.math.BigInteger;

public interface ResultSetViewerInterface {

	void setViewSize(BigInteger size);

	BigInteger getViewSize();

	void setViewByRow(boolean byRow);

	void setViewByColumn(boolean byColumn);

	/** The view after the last one returned (the first view at first). */
	ResultSetViewType viewNext() throws ResultSetViewingServiceExceptionHolder;

	/** The view starting at the 1-based row position. */
	ResultSetViewType viewAbsolute(BigInteger position) throws ResultSetViewingServiceExceptionHolder, IllegalArgumentExceptionHolder;

	ResultSetMetadataType getResultSetMetadata() throws ResultSetViewingServiceExceptionHolder;

	String getQuery();

	void close() throws ResultSetViewingServiceExceptionHolder;
}
