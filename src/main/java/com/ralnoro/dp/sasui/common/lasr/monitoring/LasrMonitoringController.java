/*
 * Exposes LASR grid monitoring data over REST by forwarding each request to
 * ILasrMonitoringService: running jobs, nodes, per-table details for a posted request body, and
 * memory use. Every endpoint answers 200 with the service result as the body. Any exception from
 * the service becomes 400 Bad Request with no body, and the exception is not kept.
 */
package com.ralnoro.dp.sasui.common.lasr.monitoring;

import com.ralnoro.dp.sasui.common.lasr.monitoring.dto.GridTablesDetailsDto;
import com.ralnoro.dp.sasui.common.lasr.monitoring.dto.GridTablesDto;
import com.ralnoro.dp.sasui.common.lasr.monitoring.dto.MonitoringMemoryDto;
import com.ralnoro.dp.sasui.common.lasr.monitoring.service.ILasrMonitoringService;
import com.ralnoro.grid.broker.monitor.Job;
import com.ralnoro.grid.broker.monitor.Node;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * LASR Monitoring Controller
 */
@Controller
public class LasrMonitoringController {

	@SuppressWarnings("unused")
	private Logger LOGGER = Logger.getLogger(getClass());

	/**
	 * The only collaborator; the controller holds no state of its own and each handler makes
	 * exactly one service call.
	 */
	@Autowired
	private ILasrMonitoringService _lasrMonitoringService;

	/**
	 * LASR Monitoring Controller: Getting Grid Jobs streams.
	 */
	@RequestMapping(value = "/lasr/monitoring/processes", method = RequestMethod.GET)
	public @ResponseBody ResponseEntity<List<Job>> getGridJobs() {
		try {
			List<Job> gridJobs = _lasrMonitoringService.getGridJobs();
			return new ResponseEntity<List<Job>>(gridJobs, HttpStatus.OK);
		} catch (Exception e) {
			// Every failure, whatever its cause, maps to 400 and the exception is dropped here, so
			// nothing about it reaches the client or this class's logger.
			return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
		}
	}

	/**
	 * LASR Monitoring Controller: Getting Grid Nodes streams.
	 */
	@RequestMapping(value = "/lasr/monitoring/resources", method = RequestMethod.GET)
	public @ResponseBody ResponseEntity<List<Node>> getGridNodes() {
		try {
			List<Node> gridNodes = _lasrMonitoringService.getGridNodes();
			// A null list from the service still yields 200, with an empty body.
			return new ResponseEntity<List<Node>>(gridNodes, HttpStatus.OK);
		} catch (Exception e) {
			return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
		}
	}

	/**
	 * LASR Monitoring Controller: Getting Grid Table info streams.
	 */
	@RequestMapping(value = "/lasr/monitoring/tables", method = RequestMethod.POST)
	public @ResponseBody ResponseEntity<List<GridTablesDetailsDto>> getGridTables(@RequestBody GridTablesDto gridTablesDto) {
		try {
			// The posted GridTablesDto is handed to the service unchanged; the controller does not
			// inspect it.
			List<GridTablesDetailsDto> gridTables = _lasrMonitoringService.getGridTables(gridTablesDto);
			return new ResponseEntity<List<GridTablesDetailsDto>>(gridTables, HttpStatus.OK);
		} catch (Exception e) {
			return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
		}
	}

	/**
	 * LASR Monitoring Controller: Getting Grid Memory streams.
	 */
	@RequestMapping(value = "/lasr/monitoring/memory", method = RequestMethod.GET)
	public @ResponseBody ResponseEntity<MonitoringMemoryDto> getGridMemory() {
		try {
			MonitoringMemoryDto gridMemory = _lasrMonitoringService.getGridMemory();
			return new ResponseEntity<MonitoringMemoryDto>(gridMemory, HttpStatus.OK);
		} catch (Exception e) {
			return new ResponseEntity<>(HttpStatus.BAD_REQUEST);
		}
	}

}
