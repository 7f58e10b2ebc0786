/*
 * Reads grid monitoring data through the broker service, naming the server by the RMI server name
 * from the administrator service unless a table query supplies its own. Job lists pass straight
 * through, node lists come back with processInfo cleared, tables are mapped into DTOs, and memory
 * is summed over all nodes and turned into percentages. Every method wraps any exception in a
 * ServiceResponseException tagged lasrMonitoringService, so callers see one exception type.
 */
package com.ralnoro.dp.sasui.common.lasr.monitoring.service;

import com.ralnoro.bicommon.admin.services.client.VAAdministratorServiceInterface;
import com.ralnoro.dp.sasui.common.exception.ServiceResponseException;
import com.ralnoro.dp.sasui.common.lasr.monitoring.dto.GridTablesDetailsDto;
import com.ralnoro.dp.sasui.common.lasr.monitoring.dto.GridTablesDto;
import com.ralnoro.dp.sasui.common.lasr.monitoring.dto.MonitoringMemoryDto;
import com.ralnoro.grid.amf.AMFBrokerServices;
import com.ralnoro.grid.broker.monitor.Job;
import com.ralnoro.grid.broker.monitor.Node;
import com.ralnoro.lasr.messages.LASRTableInfo;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LasrMonitoringService implements ILasrMonitoringService {

    private Logger LOGGER = Logger.getLogger(this.getClass());

    @Autowired
    private AMFBrokerServices _gridService;

    @Autowired
    private VAAdministratorServiceInterface _vaAdministratorService;

    /**
     * Get the GRID jobs on the Node(s).
     */
    @Override
    public List<Job> getGridJobs() {
        try {
            String serverId =_vaAdministratorService.getRmiServerName();
            List<Job> retval = _gridService.getGridJobs(serverId);
            return retval;
        } catch (Exception e) {
            // Catches Exception, so runtime errors from either injected service are wrapped too,
            // with the original kept as the cause.
            throw new ServiceResponseException.Builder("lasrMonitoringService").cause(e).build();
        }
    }

    /**
     * Get the GRID Nodes status and information.
     *
     * Remove the processInfo node from the returned data.
     */
    @Override
    public List<Node> getGridNodes() {
        try {
            String serverId =_vaAdministratorService.getRmiServerName();
            List<Node> retval = _gridService.getGridNodes(serverId);
            // Clears processInfo on each node object returned by the broker, changing those
            // objects in place before the list is handed back.
            for (Node node: retval) {
                node.setProcessInfo(null);
            }
            return retval;
        } catch (Exception e) {
            throw new ServiceResponseException.Builder("lasrMonitoringService").cause(e).build();
        }
    }

    /**
     * Get tables on LASR server.
     *
     * @param gridTablesDto object containing host and port of LASR server.
     * @return list of {@GridTablesDetailsDto} of tables on LASR server.
     */
    @Override
    public List<GridTablesDetailsDto> getGridTables(GridTablesDto gridTablesDto) {
        try {

            List<GridTablesDetailsDto> retval = new ArrayList<GridTablesDetailsDto>();
            String serverId = gridTablesDto.getServer();
            // A null or empty server in the request falls back to the RMI server name; host and
            // port are passed on unchanged.
            if (serverId == null || serverId.isEmpty()) {
                serverId = _vaAdministratorService.getRmiServerName();
            }
            // Wraps the array returned by getTables as a list, then converts each entry into a
            // DTO, keeping the broker's order.
            List<LASRTableInfo> lasrTableInfoList = Arrays.asList(_gridService.getTables(serverId, gridTablesDto.getHost(), gridTablesDto.getPort()));
            for (LASRTableInfo tableInfo : lasrTableInfoList) {
                retval.add(new GridTablesDetailsDto(tableInfo));
            }
            return retval;
        } catch (Exception e) {
            throw new ServiceResponseException.Builder("lasrMonitoringService").cause(e).build();
        }
    }

   /**
     * Get LASR memory stats.
     *
     * @return {@MonitoringMemoryDto} memory stats for LASR server.
     */
    @Override
    public MonitoringMemoryDto getGridMemory() {
        try {

            String serverId =_vaAdministratorService.getRmiServerName();
            List<Node> nodeList = _gridService.getGridNodes(serverId);
            // Sums memTotal and memFree over every node; with no nodes both sums stay 0.
            Long totalMemory = 0L;
            Long totalAvailableMemory = 0L;
            for(Node node : nodeList) {
                totalMemory = totalMemory + node.getMemTotal();
                totalAvailableMemory = totalAvailableMemory + node.getMemFree();
            }
            MonitoringMemoryDto memoryDto = new MonitoringMemoryDto();
            memoryDto.setTotalMemory(totalMemory);
            memoryDto.setTotalMemoryAvailable(totalAvailableMemory);
            // The node count is the size of the broker's list, the same nodes summed above.
            memoryDto.setTotalNumberNodes(nodeList.size());
            // For 200 total and 50 free, 50/200*100 gives 25 available and 75 utilized; a 0 total
            // yields NaN, which Math.round turns into 0 for both percentages.
            memoryDto.setTotalMemoryAvailablePercentage((int)Math.round(((double)totalAvailableMemory / (double)totalMemory) * 100));
            memoryDto.setTotalMemoryUtilizationPercentage((int)Math.round(100 - (((double)totalAvailableMemory / (double)totalMemory) * 100)));
            return memoryDto;
        } catch (Exception e) {
            throw new ServiceResponseException.Builder("lasrMonitoringService").cause(e).build();
        }
    }
}
