/* Stand-in for the grid monitor's broker (see README): the jobs, nodes and tables of the running analytics servers, computed from their state (standin.analytics); memory in kilobytes. */
package com.ralnoro.grid.amf;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ralnoro.bicommon.admin.services.client.LASRConnection;
import com.ralnoro.grid.broker.monitor.Job;
import com.ralnoro.grid.broker.monitor.Node;
import com.ralnoro.grid.broker.monitor.TKGridMonProcess;
import com.ralnoro.lasr.messages.LASRTableInfo;
import com.ralnoro.standin.analytics.AdministratorService;
import com.ralnoro.standin.analytics.AnalyticsServers;
import com.ralnoro.standin.metadata.StoredObject;

public class AMFBrokerServices {

	private final AnalyticsServers servers = AnalyticsServers.getInstance();

	private void connect(String server) throws RemoteException {
		if (server == null || !server.equals(new AdministratorService().getRmiServerName()))
			throw new RemoteException("Connection refused: no grid monitor on " + server);
	}

	/** A job per running server, "lasr_<port>", with its process on the server's host. */
	public List<Job> getGridJobs(String server) throws RemoteException {
		connect(server);
		List<Job> jobs = new ArrayList<Job>();
		for (StoredObject s : servers.servers()) {
			LASRConnection c = servers.lasrConnection(s);
			if (c == null || !"Running".equals(c.getStatus()))
				continue;
			TKGridMonProcess p = new TKGridMonProcess();
			p.setHost(c.getHost());
			p.setPid(c.getPort());
			p.setMemUsed(AnalyticsServers.PROCESS_MEMORY_KB + c.getCurrentTablesMemory() / 1024);
			p.setMemTotal(AnalyticsServers.NODE_MEMORY_KB);
			p.setSnapserverport(c.getPort());
			List<TKGridMonProcess> processes = new ArrayList<TKGridMonProcess>();
			processes.add(p);
			Job job = new Job();
			job.setID("lasr_" + c.getPort());
			job.setName(s.getName());
			job.setUser(c.getServerOwner());
			job.setState("RUNNING");
			job.setProcesses(processes);
			jobs.add(job);
		}
		return jobs;
	}

	/** A node per host of the servers, its free memory less what the running servers use. */
	public List<Node> getGridNodes(String server) throws RemoteException {
		Map<String, Node> nodes = new LinkedHashMap<String, Node>();
		for (StoredObject s : servers.servers()) {
			LASRConnection c = servers.lasrConnection(s);
			if (c != null && !nodes.containsKey(c.getHost())) {
				Node node = new Node();
				node.setName(c.getHost());
				node.setCpus(Runtime.getRuntime().availableProcessors());
				node.setMemTotal(AnalyticsServers.NODE_MEMORY_KB);
				node.setMemFree(AnalyticsServers.NODE_MEMORY_KB);
				node.setProcessInfo(new ArrayList<TKGridMonProcess>());
				nodes.put(c.getHost(), node);
			}
		}
		for (Job job : getGridJobs(server)) {
			for (TKGridMonProcess p : job.getProcesses()) {
				Node node = nodes.get(p.getHost());
				node.setMemFree(node.getMemFree() - p.getMemUsed());
				node.getProcessInfo().add(p);
			}
		}
		return new ArrayList<Node>(nodes.values());
	}

	/** The tables loaded on the server at host:port. */
	public LASRTableInfo[] getTables(String server, String host, int port) throws RemoteException {
		connect(server);
		StoredObject s = servers.serverAt(host, port);
		List<LASRTableInfo> list = new ArrayList<LASRTableInfo>();
		if (s != null) {
			synchronized (servers) {
				for (AnalyticsServers.LoadedTable t : servers.state(s.getId()).tables.values()) {
					LASRTableInfo info = new LASRTableInfo();
					info.setName(AnalyticsServers.key(t.tag, t.name));
					info.setOwner(t.owner);
					info.setNrecs(t.rows);
					info.setNvars(t.columns);
					list.add(info);
				}
			}
		}
		return list.toArray(new LASRTableInfo[0]);
	}
}
