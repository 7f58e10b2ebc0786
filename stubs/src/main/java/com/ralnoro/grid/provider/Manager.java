/* Stand-in for the grid middleware API (see README): a grid object (host, queue or job) with its
 * properties, and the actions of its kind that its status allows; an action changes the status. */
package com.ralnoro.grid.provider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class Manager {

	public static final String STATUS = "Status";

	private final String[] columns;
	/** Each {id, name, tool tip, statuses it applies to ("|" between), new status, time property set to now or ""}. */
	private final List<String[]> actions;
	protected final Map<String, Object> properties;

	protected Manager(String[] columns, List<String[]> actions, Map<String, Object> properties) {
		this.columns = columns;
		this.actions = actions;
		this.properties = properties;
	}

	public String[] getDefaultColumnLabels(Locale locale) {
		return columns.clone();
	}

	public synchronized Map<String, Object> getProperties(Locale locale) {
		return new LinkedHashMap<String, Object>(properties);
	}

	/** The actions the current status allows; null when there are none. */
	public synchronized GridActionInfo[] getActions(Locale locale) {
		List<GridActionInfo> list = new ArrayList<GridActionInfo>();
		for (String[] a : applicable())
			list.add(new GridActionInfo(a[1], a[2], Integer.parseInt(a[0])));
		return list.isEmpty() ? null : list.toArray(new GridActionInfo[0]);
	}

	public synchronized void performAction(GridActionInfo action) throws GridActionException {
		for (String[] a : applicable()) {
			if (Integer.parseInt(a[0]) == action.getActionID()) {
				properties.put(STATUS, a[4]);
				if (!a[5].isEmpty())
					properties.put(a[5], new GridTimeAbsolute(System.currentTimeMillis()));
				return;
			}
		}
		throw new GridActionException("Action " + action.getName() + " does not apply to status " + properties.get(STATUS));
	}

	private List<String[]> applicable() {
		List<String[]> list = new ArrayList<String[]>();
		for (String[] a : actions) {
			if (Arrays.asList(a[3].split("\\|")).contains(String.valueOf(properties.get(STATUS))))
				list.add(a);
		}
		return list;
	}
}
