package com.ralnoro.standin.resultset;

import com.ralnoro.svcs.resultsetviewing.client.ResultSetViewerInterface;
import com.ralnoro.svcs.resultsetviewing.client.ResultSetViewingServiceExceptionHolder;
import com.ralnoro.svcs.resultsetviewing.types.CellType;
import com.ralnoro.svcs.resultsetviewing.types.ColumnMetadataType;
import com.ralnoro.svcs.resultsetviewing.types.RowDataType;
import com.ralnoro.svcs.resultsetviewing.types.RowType;
import com.ralnoro.svcs.workspace.client.DataConnectionServiceInterface;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the result-set viewing service and the compute server's data service: a connection
 * to the embedded H2 database. A viewer runs its query at once and keeps the rows (offline).
 */
public class H2Connection implements DataConnectionServiceInterface {

	private final Connection connection;
	private final boolean applyFormats;

	public H2Connection(Connection connection, boolean applyFormats) {
		this.connection = connection;
		this.applyFormats = applyFormats;
	}

	public ResultSetViewerInterface createOfflineResultSetViewer(String sql) throws ResultSetViewingServiceExceptionHolder {
		try (Statement s = connection.createStatement(); ResultSet rs = s.executeQuery(sql)) {
			ResultSetMetaData md = rs.getMetaData();
			List<ColumnMetadataType> columns = new ArrayList<ColumnMetadataType>();
			for (int i = 1; i <= md.getColumnCount(); i++)
				columns.add(new ColumnMetadataType(md.getTableName(i), md.getColumnLabel(i), md.getColumnLabel(i), md.getColumnType(i),
						md.getColumnTypeName(i), md.isNullable(i), md.getColumnDisplaySize(i)));
			List<RowType> rows = new ArrayList<RowType>();
			while (rs.next()) {
				List<CellType> cells = new ArrayList<CellType>();
				for (int i = 1; i <= columns.size(); i++) {
					Object value = rs.getObject(i);
					cells.add(new CellType(applyFormats && value != null ? value.toString() : value));
				}
				rows.add(new RowType(new RowDataType(cells)));
			}
			return new OfflineViewer(sql, columns, rows);
		} catch (SQLException e) {
			throw new ResultSetViewingServiceExceptionHolder(e.getMessage(), e);
		}
	}

	/** Closing a closed connection does nothing. */
	public void close() throws ResultSetViewingServiceExceptionHolder {
		try {
			connection.close();
		} catch (SQLException e) {
			throw new ResultSetViewingServiceExceptionHolder(e.getMessage(), e);
		}
	}
}
