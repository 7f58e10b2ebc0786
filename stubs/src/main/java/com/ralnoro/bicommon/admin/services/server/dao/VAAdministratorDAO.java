/* Stand-in for the administrator service's data access (see README): servers, libraries, tables and jobs of the in-memory analytics servers, read from the metadata repository stand-in and the servers' state (standin.analytics). */
package com.ralnoro.bicommon.admin.services.server.dao;

import java.util.ArrayList;
import java.util.List;

import com.ralnoro.bicommon.admin.services.client.DAJob;
import com.ralnoro.bicommon.admin.services.client.DALibrary;
import com.ralnoro.bicommon.admin.services.client.DALoadJob;
import com.ralnoro.bicommon.admin.services.client.LASRConnection;
import com.ralnoro.bicommon.admin.services.client.LASRServer;
import com.ralnoro.bicommon.admin.services.client.SourceTable;
import com.ralnoro.standin.analytics.AnalyticsServers;
import com.ralnoro.standin.metadata.StoredObject;

public class VAAdministratorDAO {

	private final AnalyticsServers servers = AnalyticsServers.getInstance();

	public List<LASRServer> getLasrServers() {
		List<LASRServer> list = new ArrayList<LASRServer>();
		for (StoredObject s : servers.servers())
			list.add(servers.lasrServer(s));
		return list;
	}

	/** The connection as its server reports it now. */
	public LASRConnection getLASRConnectionStatus(LASRConnection connection) {
		StoredObject server = servers.serverAt(connection.getHost(), connection.getPort());
		if (server == null)
			throw new IllegalStateException("No server listens on " + connection.getHost() + ":" + connection.getPort());
		return servers.lasrConnection(server);
	}

	/** The tables registered in the analytics libraries. */
	@SuppressWarnings("rawtypes")
	public List getAllLasrServerTables() {
		List<SourceTable> list = new ArrayList<SourceTable>();
		for (StoredObject l : servers.libraries(AnalyticsServers.ENGINE)) {
			for (StoredObject t : l.getAssociation("Tables"))
				list.add(servers.table(t, new SourceTable()));
		}
		return list;
	}

	public SourceTable getSourceTableAttributes(String tableId) {
		StoredObject t = servers.object(tableId, "PhysicalTable");
		return t == null ? null : servers.table(t, new SourceTable());
	}

	public DALoadJob getJobByTable(String tableId) {
		DAJob job = servers.getJob(tableId);
		return job instanceof DALoadJob ? (DALoadJob) job : null;
	}

	public DALibrary getLibraryAttributes(String libraryId) {
		StoredObject l = servers.object(libraryId, "SASLibrary");
		return l == null ? null : servers.library(l);
	}

	/** The signed-in user's home folder: name, id, path. */
	@SuppressWarnings("rawtypes")
	public List getCurrentUserHomeFolder() {
		return servers.homeFolder();
	}

	public void deleteTable(SourceTable table, Boolean deleteTableAlso) {
		StoredObject t = servers.object(table.getId(), "PhysicalTable");
		if (t == null)
			throw new IllegalArgumentException("No table " + table.getId());
		servers.delete(t, Boolean.TRUE.equals(deleteTableAlso));
	}
}
