/*
 * Backs LASR server administration: server definitions come from the administrator DAO and are
 * mapped to LasrServerDto by the _lasrServerToDto lambda. When the appliance type is not negative,
 * they are then overlaid with memory figures that populateServerMemUsed gathers from grid jobs,
 * keyed by port. Status reads match a server's connection and translate it together with a fetched
 * status. Start and stop build a job from the server's first connection, record it, submit it and
 * translate the returned lines. Every id lookup refetches the whole list, and most failures are
 * rethrown as ServiceResponseException.
 */
package com.ralnoro.dp.sasui.common.lasr.server.service;

import com.ralnoro.bicommon.admin.services.client.DAJob;
import com.ralnoro.bicommon.admin.services.client.DALibrary;
import com.ralnoro.bicommon.admin.services.client.DAStartJob;
import com.ralnoro.bicommon.admin.services.client.DAStopJob;
import com.ralnoro.bicommon.admin.services.client.LASRConnection;
import com.ralnoro.bicommon.admin.services.client.LASRServer;
import com.ralnoro.bicommon.admin.services.client.ServerProcessOptions;
import com.ralnoro.bicommon.admin.services.client.VAAdministratorServiceInterface;
import com.ralnoro.bicommon.admin.services.server.dao.VAAdministratorDAO;
import com.ralnoro.dp.sasui.common.dto.SASCodeExecutionResultsDto;
import com.ralnoro.dp.sasui.common.dto.translator.JobResultsToSASCodeExecutionResultsDtoTrans;
import com.ralnoro.dp.sasui.common.exception.ServiceResponseException;
import com.ralnoro.dp.sasui.common.lasr.recorder.service.IRecorderService;
import com.ralnoro.dp.sasui.common.lasr.server.dto.LasrLibraryDto;
import com.ralnoro.dp.sasui.common.lasr.server.dto.LasrServerDto;
import com.ralnoro.dp.sasui.common.lasr.server.dto.ServerAutostartDto;
import com.ralnoro.dp.sasui.common.lasr.server.dto.ServerStatusDto;
import com.ralnoro.dp.sasui.common.lasr.server.dto.translator.LasrConnectionToServerStatusDtoTrans;
import com.ralnoro.grid.amf.AMFBrokerServices;
import com.ralnoro.grid.broker.monitor.Job;
import com.ralnoro.grid.broker.monitor.TKGridMonProcess;

import java.rmi.RemoteException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * LASR Server Service
 *
 */
@Service
public class LasrServerService implements ILasrServerService {

	private Logger LOGGER = Logger.getLogger(getClass());

	/**
	 * DecimalFormat is not thread-safe and this instance is static, so every use is inside a
	 * synchronized block; the pattern keeps at most two decimals and drops trailing zeros, so
	 * 3.14159 gives 3.14 and 2.0 gives 2.
	 */
	private static DecimalFormat DF2 = new DecimalFormat("#.##");

	@Autowired
	private VAAdministratorDAO _vaAdministratorDAO;

	@Autowired
	private VAAdministratorServiceInterface _vaAdministratorService;

	@Autowired
	private AMFBrokerServices _gridService;

	@Autowired
	private IRecorderService _recorderService;

	@Override
	public List<LasrServerDto> getLasrServers() {
		// Stays null, not empty, when the DAO returns no servers; callers test for null.
		List<LasrServerDto> retval = null;

		try {
			List<LASRServer> lasrServers = _vaAdministratorDAO.getLasrServers();
			if (lasrServers != null && !lasrServers.isEmpty()) {
				retval = lasrServers.stream()
						.map(server -> _lasrServerToDto.apply(server))
						.collect(Collectors.toList());
			}
		}
		catch (Exception e) {
			throw new ServiceResponseException.Builder("lasrServerService")
					.cause(e)
					.build();
		}

		return retval;
	}

	@Override
	public List<LasrServerDto> getLasrServersMemory() {
		List<LasrServerDto> retval = null;

		try {
			int applianceType = _vaAdministratorService.getIntegerApplianceType();

			// Negative appliance type: return the servers without memory usage.
			if (applianceType < 0) {
				retval = getLasrServers();
				return retval;
			}
		}
		catch (Exception e) {
			throw new ServiceResponseException.Builder("lasrServerService")
					.message("Unable to retrieve appliance type.")
					.cause(e)
					.build();
		}

		try {
			Map<Integer, ServerMemory> serverMemoryMap = populateServerMemUsed();
			List<LasrServerDto> lasrServers = getLasrServers();

			if (lasrServers != null && !lasrServers.isEmpty()) {
				retval = lasrServers.stream()
						.map(server -> _lasrServerMemoryToDto.apply(server, serverMemoryMap))
						.collect(Collectors.toList());
			}
		}
		catch (Exception e) {
			// Only an error whose message ends with the refused-connection text falls back to the
			// plain list without memory fields; any other failure is wrapped and rethrown.
			if (e.getMessage() != null && e.getMessage().endsWith("java.net.ConnectException: Connection refused: connect")) {
				LOGGER.error("Make sure LASRMonitor is running" , e);
				retval = getLasrServers();
			}
			else {
				throw new ServiceResponseException.Builder("lasrServerService")
						.cause(e)
						.build();
			}
		}

		return retval;
	}

	@Override
	public LasrServerDto getLasrServer(String id) {
		LasrServerDto retval = null;

		// Goes through the memory variant, so the result carries memory figures when they are
		// available; the first DTO whose id equals the argument wins, and null means no match.
		List<LasrServerDto> lasrServers = getLasrServersMemory();

		if (lasrServers != null) {
			for(int i=0; i<lasrServers.size(); i++) {
				if (lasrServers.get(i).getId().equals(id)) {
					retval = lasrServers.get(i);
					break;
				}
			}
		}

		return retval;
	}

	@Override
	public ServerStatusDto getServerStatus(String id) {
		ServerStatusDto retval = null;

		// Unknown ids give null; the DTO takes owner, times and memory from the matched
		// connection, while only the status string comes from the connection returned by the
		// status call, upper-cased.
		LASRServer lasrServer = getLASRServer(id);
		if (lasrServer != null) {
			LASRConnection conn = getLASRConnection(lasrServer);

			try {
				LASRConnection connectionWithStatus = _vaAdministratorDAO.getLASRConnectionStatus(conn);

				String status = connectionWithStatus.getStatus().toUpperCase();

				retval = new LasrConnectionToServerStatusDtoTrans().apply(conn, status);
			} catch (Exception e) {
				throw new ServiceResponseException.Builder("lasrServerService")
						.cause(e)
						.build();
			}
		}

		return retval;
	}

	@Override
	public SASCodeExecutionResultsDto startServer(String serverId) {
		SASCodeExecutionResultsDto retval = null;

		// Null options mean the id matched no server, and the method then returns null without
		// running anything.
		ServerProcessOptions options = getServerProcessOptions(serverId);
		if (options != null) {
			options.getLasrConnection().setNodes("ALL");

			DAStartJob job = new DAStartJob();
			job.setOptions(options);
			job.setJobType(2); //Start
			job.setShowLog(true);
			retval = runJob(job);
		}

		return retval;
	}

	@Override
	public SASCodeExecutionResultsDto stopServer(String serverId) {
		SASCodeExecutionResultsDto retval = null;

		// As in startServer, an unknown id returns null; unlike start, the nodes setting is left
		// as read from the connection.
		ServerProcessOptions options = getServerProcessOptions(serverId);
		if (options != null) {
			DAStopJob job = new DAStopJob();
			job.setOptions(options);
			job.setJobType(3); //Stop
			job.setShowLog(true);
			retval = runJob(job);
		}

		return retval;
	}

	@Override
	public void setMaxMemoryLimit(String serverId, Long memLimit) {
		try {
			LASRServer lasrServer = getLASRServer(serverId);

			if (lasrServer != null) {
				// The limit is given in MB and needs to be converted to bytes.
				Long memLimitValue = memLimit * 1048576l;
				// For an input of 512 the value is 536870912; the server object is updated locally
				// and the same byte value is passed to the administrator service.
				lasrServer.setMaxMemoryLimit(memLimitValue);

				_vaAdministratorService.setMemoryMaxLimit(lasrServer, memLimitValue);
			}
		} catch (Exception e) {
			throw new ServiceResponseException.Builder("lasrServerService")
					.cause(e)
					.build();
		}
	}

	@Override
	public List<String> getLastActionLog(String id) {
		List<String> retval = null;

		try {
			retval = _vaAdministratorService.getLog(id);
		} catch (Exception e) {
			throw new ServiceResponseException.Builder("lasrServerService")
					.cause(e)
					.build();
		}
		return retval;
	}

	@Override
	public List<String> autoStartServer(ServerAutostartDto autostartDto) {
		try {
			// Arguments come straight from the DTO, so a null DTO fails here and is wrapped like
			// any other error.
			List<String> retval = _vaAdministratorService.startLASRifNotStartedByFQIDServerContext(
					autostartDto.getLibraryFQID(),
					autostartDto.getServerContextName(),
					autostartDto.getTableName());
			return retval;
		} catch (Exception e) {
			throw new ServiceResponseException.Builder("lasrServerService")
					.cause(e)
					.build();
		}
	}

	/**
	 * Multiplies by 1024, then divides by 1024 raised to the floor of the base-1024 logarithm,
	 * leaving a value from 1 up to just under 1024; for 3000000 that is 3072000000 over 1024^3,
	 * about 2.86. An input of zero gives NaN, since its logarithm is negative infinity.
	 */
	private double convertSize(double bytes) {
		bytes = bytes * 1024;
		double d1 = Math.floor(Math.log(bytes) / Math.log(1024));
		double retval = bytes / Math.pow(1024, d1);

		return  retval;
	}

	/**
	 * Builds a port-to-memory map from the grid jobs of the administrator's RMI server. Totals
	 * reset for each job and accumulate process by process; in jobs whose id contains lasr, each
	 * process with a positive snap server port stores the totals reached so far. With used values
	 * 10 then 20 and a port only on the second process, the entry holds 30. A later entry for the
	 * same port replaces an earlier one.
	 */
	private Map<Integer, ServerMemory> populateServerMemUsed() {

		Map<Integer, ServerMemory> retval = new HashMap<>();

		// This lookup sits outside the try, so its failures propagate unwrapped.
		String server = _vaAdministratorService.getRmiServerName();

		try {
			List<Job> jobs = _gridService.getGridJobs(server);

			for (Job job : jobs) {

				double memUsedAcum = 0.0;
				double memTotalAcum = 0.0;
				List<TKGridMonProcess> processes = job.getProcesses();

				if (processes != null && !processes.isEmpty()) {

					for (TKGridMonProcess process : processes) {

						memUsedAcum += process.getMemUsed();
						memTotalAcum += process.getMemTotal();

						if (job.getID().contains("lasr")) {
							if (process.getSnapserverport() > 0) {
								ServerMemory serverMemory = new ServerMemory();
								serverMemory.memoryUsed = memUsedAcum;
								serverMemory.memoryTotal = memTotalAcum;
								retval.put(process.getSnapserverport(), serverMemory);
							}
						}
					}
				}
			}
		} catch (RemoteException e) {
			// An unreachable grid service only logs a warning and returns whatever entries were
			// gathered, possibly none, so the servers then show no memory figures.
			LOGGER.warn("Cannot connect to grid service to retrieve LASR information.  Is LASR monitor running?");
		}
		catch (Exception e) {
			throw new ServiceResponseException.Builder("lasrServerService")
					.cause(e)
					.build();
		}

		return retval;
	}

	/**
	 * Refetches every server from the DAO on each call and returns the first with an equal id, or
	 * null.
	 */
	private LASRServer getLASRServer(String id) {
		LASRServer retval = null;

		try {
			List<LASRServer> lasrServers = _vaAdministratorDAO.getLasrServers();

			if (lasrServers != null && !lasrServers.isEmpty()) {
				for (int i = 0; i < lasrServers.size(); i++) {
					if (lasrServers.get(i).getId().equals(id)) {
						retval = lasrServers.get(i);
						break;
					}
				}
			}
		} catch (Exception e) {
			throw new ServiceResponseException.Builder("lasrServerService")
					.cause(e)
					.build();
		}

		return  retval;
	}

	/**
	 * Prefers the connection whose host and port equal the server's; a non-empty list without such
	 * a match gives null, while a null or empty list gives a new connection carrying only the
	 * server's host and port.
	 */
	private LASRConnection getLASRConnection(LASRServer server) {
		LASRConnection retval = null;

		List<LASRConnection> connections = server.getConnections();
		if (connections != null && !connections.isEmpty()) {
			for (int i = 0; i < connections.size(); i++) {
				LASRConnection conn = connections.get(i);
				if (conn.getHost().equals(server.getHost())
						&& conn.getPort() == server.getPort()) {
					retval = conn;
					break;
				}
			}
		}
		else {
			// Construct a connection
			retval = new LASRConnection();
			retval.setHost(server.getHost());
			retval.setPort(server.getPort());
		}

		return retval;
	}

	private ServerProcessOptions getServerProcessOptions(String serverId) {
		ServerProcessOptions retval = null;
		LASRServer lasrServer = null;

		try {
			lasrServer = getLASRServer(serverId);
		} catch (Exception e) {
			throw new ServiceResponseException.Builder("lasrServerService")
					.cause(e)
					.build();
		}

		if (lasrServer != null) {
			retval = new ServerProcessOptions();
			// Takes the first connection without checking host or port, so the server needs at
			// least one connection here.
			retval.setLasrConnection(lasrServer.getConnections().get(0));
		}

		return retval;
	}

	private SASCodeExecutionResultsDto runJob(DAJob job) {
		SASCodeExecutionResultsDto retval = null;

		// Recording comes before submission, so a job is recorded even when submission then fails.
		_recorderService.record(job);

		try {
			List<String> results = _vaAdministratorService.generateCodeAndSubmit(job);
			retval = new JobResultsToSASCodeExecutionResultsDtoTrans().apply(results);

		} catch (Exception e) {
			throw new ServiceResponseException.Builder("lasrServerService")
					.cause(e)
					.build();
		}

		return retval;
	}

	/**
	 * Mutates and returns the same DTO; servers whose port has no map entry pass through
	 * unchanged. With used 30 and total 120 the percentage is 25.0, formatted as 25, and both
	 * sizes pass through convertSize.
	 */
	private BiFunction<LasrServerDto, Map<Integer, ServerMemory>, LasrServerDto> _lasrServerMemoryToDto = (s, m) -> {
		LasrServerDto retval = s;

		ServerMemory serverMemory = m.get(s.getPort());
		if (serverMemory != null) {

			double pctUsed = (serverMemory.memoryUsed / serverMemory.memoryTotal) * 100;
			double memUsed = convertSize(serverMemory.memoryUsed);
			double memTotal = convertSize(serverMemory.memoryTotal);

			synchronized (DF2) {
				retval.setVirtualMemoryPct(DF2.format(pctUsed));
				retval.setUsedMemoryGb(DF2.format(memUsed));
				retval.setTotalMemoryTb(DF2.format(memTotal));
			}
		}

		return retval;
	};

	/**
	 * Copies the identity fields, the id of the first connection matching host and port, the
	 * memory limit and the libraries; the library list is set only when the server has one.
	 */
	private Function<LASRServer, LasrServerDto> _lasrServerToDto = s -> {
		LasrServerDto retval = new LasrServerDto();

		retval.setDescription(s.getDescription());
		retval.setHostname(s.getHost());
		retval.setId(s.getId());
		retval.setName(s.getName());
		retval.setPort(s.getPort());

		// Pass over the connection ID
		List<LASRConnection> connections = s.getConnections();
		if (connections != null && !connections.isEmpty()) {
			Optional<LASRConnection> connectionOpt = connections
					.stream()
					.filter(c -> c.getHost().equals(s.getHost()) && c.getPort() == s.getPort())
					.findFirst();
			if (connectionOpt.isPresent()) {
				LASRConnection connection = connectionOpt.get();
				retval.setConnectionId(connection.getId());
			}
		}

		// -1 marks that there is no positive limit; otherwise integer division truncates, so
		// 536870912 bytes become 512 MB and 1000000 bytes become 0.
		Long memLimitsMBytes = -1l;
		Long memLimitBytes = s.getMaxMemoryLimit();
		if (memLimitBytes > 0) {
			// Convert to MB
			memLimitsMBytes = memLimitBytes / 1048576;
		}
		retval.setMaxMemoryLimit(memLimitsMBytes);

		retval.setWritable(s.getWritable());

		List<LasrLibraryDto> libDtos = new ArrayList<>();

		// Server libraries
		List<DALibrary> libs = s.getLibraries();
		if (libs != null) {
			for (DALibrary lib : libs) {
				LasrLibraryDto libDto = new LasrLibraryDto();
				libDto.setId(lib.getId());
				libDto.setEngine(lib.getEngine());
				libDto.setLibref(lib.getLibref());
				libDto.setTag(lib.getTag());

				DALibrary dpLib = lib.getDataProviderLibrary();
				if (dpLib != null) {
					libDto.setDataProviderLibraryId(dpLib.getId());
				}

				libDto.setPath(lib.getPath());
				libDto.setRepository(lib.getRepository());
				libDto.setHdfsEncrypted(lib.getHdfsEncrypted());

				libDto.setExtendedAttributes(lib.getExtendedAttributes());
				libDtos.add(libDto);
			}
			retval.setLibraries(libDtos);
		}

		return retval;
	};

	/**
	 * Memory usage of a server, keyed by port in the memory map.
	 */
	private class ServerMemory {
		/**
		 * Used and total memory accumulated from a grid job's processes, up to and including the
		 * process whose port keys this entry.
		 */
		private double memoryUsed;
		private double  memoryTotal;
	}
}
