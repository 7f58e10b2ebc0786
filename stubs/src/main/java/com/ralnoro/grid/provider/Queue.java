/* Stand-in for the grid middleware API (see README): a queue of the grid. */
package com.ralnoro.grid.provider;

import java.util.List;
import java.util.Map;

public class Queue extends Manager {

	public Queue(String[] columns, List<String[]> actions, Map<String, Object> properties) {
		super(columns, actions, properties);
	}
}
