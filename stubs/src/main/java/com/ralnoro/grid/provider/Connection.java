/* Stand-in for the grid middleware API (see README): a user's connection to the grid, giving
 * its current hosts, queues and jobs. */
package com.ralnoro.grid.provider;

import com.ralnoro.standin.grid.Grid;

public class Connection {

	private final Grid grid;

	public Connection(Grid grid) {
		this.grid = grid;
	}

	public Host[] getHosts() {
		return grid.getHosts().toArray(new Host[0]);
	}

	public Queue[] getQueues() {
		return grid.getQueues().toArray(new Queue[0]);
	}

	public JobSubmission[] getSubmittedJobs() {
		return grid.getJobs().toArray(new JobSubmission[0]);
	}
}
