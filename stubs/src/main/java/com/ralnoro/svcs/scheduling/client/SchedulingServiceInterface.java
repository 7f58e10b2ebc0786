/* Stand-in for the outside platform API (see README): the scheduling service. */
package com.ralnoro.svcs.scheduling.client;

import java.util.List;

import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.SchedulerServerInfo;

public interface SchedulingServiceInterface {

	List<SchedulerServerInfo> getSchedulerServers();

	List<FlowInfo> getFlows();

	FlowInfo getFlow(String id);

	FlowInfo saveFlow(FlowInfo flow);

	boolean deleteFlow(String id);
}
