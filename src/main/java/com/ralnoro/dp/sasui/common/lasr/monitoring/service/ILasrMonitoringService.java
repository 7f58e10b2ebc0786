/*
 * Declares the grid monitoring operations: jobs, node status, memory totals summed over nodes, and
 * the tables on a LASR server chosen by the given host, port and optional server.
 */
package com.ralnoro.dp.sasui.common.lasr.monitoring.service;

import com.ralnoro.dp.sasui.common.lasr.monitoring.dto.GridTablesDetailsDto;
import com.ralnoro.dp.sasui.common.lasr.monitoring.dto.GridTablesDto;
import com.ralnoro.dp.sasui.common.lasr.monitoring.dto.MonitoringMemoryDto;
import com.ralnoro.grid.broker.monitor.Job;
import com.ralnoro.grid.broker.monitor.Node;

import java.util.List;

public interface ILasrMonitoringService {
    List<Job> getGridJobs();
    List<Node> getGridNodes();
    MonitoringMemoryDto getGridMemory();
    List<GridTablesDetailsDto> getGridTables(GridTablesDto gridTablesDto);
}
