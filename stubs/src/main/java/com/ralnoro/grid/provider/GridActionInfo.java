/* Stand-in for the grid middleware API (see README): an action a grid object offers. */
package com.ralnoro.grid.provider;

public class GridActionInfo {

	private final String name;
	private final String toolTip;
	private final int actionID;

	public GridActionInfo(String name, String toolTip, int actionID) {
		this.name = name;
		this.toolTip = toolTip;
		this.actionID = actionID;
	}

	public String getName() {
		return name;
	}

	public String getToolTip() {
		return toolTip;
	}

	public int getActionID() {
		return actionID;
	}
}
