/* Stand-in for the grid middleware API (see README): a job submitted to the grid. */
package com.ralnoro.grid.provider;

import java.util.List;
import java.util.Map;

public class JobSubmission extends AbstractJobSubmission {

	public JobSubmission(String[] columns, List<String[]> actions, Map<String, Object> properties) {
		super(columns, actions, properties);
	}
}
