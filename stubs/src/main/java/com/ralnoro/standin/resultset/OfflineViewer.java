package com.ralnoro.standin.resultset;

import com.ralnoro.svcs.resultsetviewing.client.IllegalArgumentExceptionHolder;
import com.ralnoro.svcs.resultsetviewing.client.ResultSetViewerInterface;
import com.ralnoro.svcs.resultsetviewing.client.ResultSetViewingServiceExceptionHolder;
import com.ralnoro.svcs.resultsetviewing.types.ColumnMetadataType;
import com.ralnoro.svcs.resultsetviewing.types.ResultSetMetadataType;
import com.ralnoro.svcs.resultsetviewing.types.ResultSetViewType;
import com.ralnoro.svcs.resultsetviewing.types.RowType;

import java.math.BigInteger;
import java.util.List;

/** Stand-in for the result-set viewing service: the kept rows of one query, seen a view at a time. */
class OfflineViewer implements ResultSetViewerInterface {

	private final String query;
	private final List<ColumnMetadataType> columns;
	private final List<RowType> rows;
	private int viewSize = 100;
	private int next = 1;
	private boolean closed;

	OfflineViewer(String query, List<ColumnMetadataType> columns, List<RowType> rows) {
		this.query = query;
		this.columns = columns;
		this.rows = rows;
	}

	public void setViewSize(BigInteger size) {
		viewSize = size.intValue();
	}

	public BigInteger getViewSize() {
		return BigInteger.valueOf(viewSize);
	}

	public void setViewByRow(boolean byRow) {
	}

	public void setViewByColumn(boolean byColumn) {
	}

	public ResultSetViewType viewNext() throws ResultSetViewingServiceExceptionHolder {
		return view(next);
	}

	public ResultSetViewType viewAbsolute(BigInteger position) throws ResultSetViewingServiceExceptionHolder, IllegalArgumentExceptionHolder {
		if (position.signum() <= 0)
			throw new IllegalArgumentExceptionHolder("Row positions start at 1: " + position, null);
		return view(position.intValue());
	}

	private ResultSetViewType view(int position) throws ResultSetViewingServiceExceptionHolder {
		open();
		int from = Math.min(position - 1, rows.size());
		int to = Math.min(from + viewSize, rows.size());
		next = to + 1;
		return new ResultSetViewType(rows.subList(from, to));
	}

	public ResultSetMetadataType getResultSetMetadata() throws ResultSetViewingServiceExceptionHolder {
		open();
		return new ResultSetMetadataType(columns);
	}

	private void open() throws ResultSetViewingServiceExceptionHolder {
		if (closed)
			throw new ResultSetViewingServiceExceptionHolder("The viewer is closed", null);
	}

	public String getQuery() {
		return query;
	}

	public void close() {
		closed = true;
	}
}
