package com.ralnoro.dp.sasui.common.lasr.server.service;

import com.ralnoro.dp.sasui.common.dto.SASCodeExecutionResultsDto;
import com.ralnoro.dp.sasui.common.lasr.server.dto.LasrServerDto;
import com.ralnoro.dp.sasui.common.lasr.server.dto.ServerAutostartDto;
import com.ralnoro.dp.sasui.common.lasr.server.dto.ServerStatusDto;

import java.util.List;

/**
 * LASR Server Service Interface
 *
 */
public interface ILasrServerService {

	/**
	 * Get a list of LASR servers.
	 * @return
	 */
	public List<LasrServerDto> getLasrServers();

	/**
	 * Get a list of LASR servers with memory usage information
	 * @return
	 */
	public List<LasrServerDto> getLasrServersMemory();

	/**
	 * Get a LASR Server.
	 * @param id
	 * @return
	 */
	public LasrServerDto getLasrServer(String id);

	/**
	 * Get a list of LASR Server last action logs.
	 * @param id
	 * @return
	 */
	public List<String> getLastActionLog(String id);

	/**
	 * Get the LASR Server status.
	 * @param id
	 * @return
	 */
	public ServerStatusDto getServerStatus(String id);

	/**
	 * Start a LASR Server.
	 * @param id
	 * @return
	 */
	public SASCodeExecutionResultsDto startServer(String id);

	/**
	 * Stop a LASR Server.
	 * @param id
	 * @return
	 */
	public SASCodeExecutionResultsDto stopServer(String id);

	/**
	 * Set the LASR Server maximum memory usage limit.
	 * @param serverId
	 * @param memLimit
	 */
	public void setMaxMemoryLimit(String serverId, Long memLimit);

	/**
	 * Automatically start a server, if needed, and load a fully qualified table.
	 * @param autostartDto
	 * @return
	 */
	public List<String> autoStartServer(ServerAutostartDto autostartDto);
}
