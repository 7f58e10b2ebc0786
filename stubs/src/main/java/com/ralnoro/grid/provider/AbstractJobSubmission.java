/* Stand-in for the grid middleware API (see README): a submitted job; its properties "Job Name",
 * "Execution Host" (none while pending) and the absolute times "Submit Time", "Start Time" and
 * "End Time" (0 or missing: not yet). */
package com.ralnoro.grid.provider;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class AbstractJobSubmission extends Manager {

	protected AbstractJobSubmission(String[] columns, List<String[]> actions, Map<String, Object> properties) {
		super(columns, actions, properties);
	}

	public synchronized String getUniqueJobName() {
		return String.valueOf(properties.get("Job Name"));
	}

	public synchronized Object getStatus() {
		return properties.get(STATUS);
	}

	public synchronized String getExecutionHost() throws AuthenticationException, GridIOException, UnknownException {
		Object host = properties.get("Execution Host");
		if (host == null || host.toString().isEmpty())
			throw new GridIOException("Job " + getUniqueJobName() + " has no execution host yet");
		return host.toString();
	}

	public Date getSubmitTime(Locale locale) {
		return time("Submit Time");
	}

	public Date getStartTime(Locale locale) {
		return time("Start Time");
	}

	public Date getEndTime(Locale locale) {
		return time("End Time");
	}

	private synchronized Date time(String name) {
		Object t = properties.get(name);
		return t instanceof GridTimeAbsolute ? (Date) t : new GridTimeAbsolute(0);
	}
}
