package com.ralnoro.standin.resultset;

import com.ralnoro.svcs.resultsetviewing.client.DatabaseConnectionInterface;
import com.ralnoro.svcs.resultsetviewing.client.ResultSetViewingServiceExceptionHolder;
import com.ralnoro.svcs.resultsetviewing.client.ResultSetViewingServiceInterface;
import com.ralnoro.svcs.resultsetviewing.types.DataSourceType;
import com.ralnoro.svcs.resultsetviewing.types.NameValuePairType;

import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Stand-in for the result-set viewing service: hands the SQL to an embedded H2 database. The data
 * source's URI is the H2 database's JDBC URL; its property "librefs" ("LIB 'dir'" or
 * "LIB ('dir1' 'dir2')") assigns a library: the tables of the data files in its directories are
 * loaded into the schema LIB (see Libraries); "applyFormats" = true gives the cells as text.
 */
public class ResultSetViewingService implements ResultSetViewingServiceInterface {

	public DatabaseConnectionInterface connect(DataSourceType dataSource) throws ResultSetViewingServiceExceptionHolder {
		String librefs = null;
		boolean applyFormats = false;
		for (NameValuePairType p : dataSource.getProperties()) {
			if ("librefs".equals(p.getName()))
				librefs = p.getValue();
			else if ("applyFormats".equals(p.getName()))
				applyFormats = Boolean.parseBoolean(p.getValue());
		}
		String uri = dataSource.getURI();
		if (uri == null || !uri.startsWith("jdbc:h2:"))
			throw new ResultSetViewingServiceExceptionHolder("Not a data source of this service: " + uri, null);
		try {
			java.sql.Connection c = DriverManager.getConnection(uri);
			if (librefs != null)
				Libraries.assign(c, librefs);
			return new H2Connection(c, applyFormats);
		} catch (SQLException | java.io.IOException | IllegalArgumentException e) {
			throw new ResultSetViewingServiceExceptionHolder(e.getMessage(), e);
		}
	}
}
