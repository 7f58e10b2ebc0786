/* Stand-in for the grid middleware API (see README): a host of the grid. */
package com.ralnoro.grid.provider;

import java.util.List;
import java.util.Map;

public class Host extends Manager {

	public Host(String[] columns, List<String[]> actions, Map<String, Object> properties) {
		super(columns, actions, properties);
	}
}
