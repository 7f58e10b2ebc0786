package com.ralnoro.standin.scheduling;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ralnoro.scheduler.model.FlowInfo;
import com.ralnoro.scheduler.model.SchedulerServerInfo;
import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.StoredObject;
import com.ralnoro.svcs.scheduling.client.SchedulingServiceInterface;

/**
 * Stand-in for the scheduling service (see README): the scheduling servers are the ServerComponents
 * of the scheduling class identifier in the metadata repository stand-in; flows are kept in memory,
 * a flow saved to a server it does not name is refused.
 */
public class SchedulingService implements SchedulingServiceInterface {

	public static final String CLASS_IDENTIFIER = "5A1B2C3D-0000-4000-8000-00000000A003";

	private final Map<String, FlowInfo> flows = new LinkedHashMap<String, FlowInfo>();
	private int ids = 0;

	public List<SchedulerServerInfo> getSchedulerServers() {
		List<SchedulerServerInfo> list = new ArrayList<SchedulerServerInfo>();
		for (StoredObject s : MetadataStore.getInstance().find("ServerComponent", "ClassIdentifier", CLASS_IDENTIFIER)) {
			SchedulerServerInfo info = new SchedulerServerInfo();
			info.setId(s.getId());
			info.setName(s.getName());
			info.setDescription(s.getAttribute("Desc"));
			list.add(info);
		}
		return list;
	}

	public synchronized List<FlowInfo> getFlows() {
		return new ArrayList<FlowInfo>(flows.values());
	}

	public synchronized FlowInfo getFlow(String id) {
		return flows.get(id);
	}

	/** Keeps the flow, giving it an id when new. */
	public synchronized FlowInfo saveFlow(FlowInfo flow) {
		boolean known = false;
		for (SchedulerServerInfo s : getSchedulerServers())
			known |= s.getName().equals(flow.getSchedulerServer());
		if (!known)
			throw new IllegalArgumentException("No scheduling server " + flow.getSchedulerServer());
		if (flow.getId() == null)
			flow.setId("flow" + ++ids);
		flows.put(flow.getId(), flow);
		return flow;
	}

	public synchronized boolean deleteFlow(String id) {
		return flows.remove(id) != null;
	}
}
