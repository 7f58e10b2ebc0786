package com.ralnoro.adminClient.services.remoteObjects.server.grid;

/**
 * This is a container used for obtaining important grid field value for a selected grid component
 */
public class GridActionInfoVo {
	/**
	 * The fields are public and also reachable through accessors, so both paths change the same
	 * state.
	 */
	public String name; // name of the selected grid item
	public String toolTip; // description of the selected grid item
	public int actionID;
	
	/**
	 * Leaves both strings null and actionID at 0.
	 */
	public GridActionInfoVo(){};
	
	public GridActionInfoVo(String name, String toolTip, int actionID) {
		this.name = name;
		this.toolTip = toolTip;
		this.actionID = actionID;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getToolTip() {
		return this.toolTip;
	}
	
	public int getActionID() {
		return this.actionID;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setToolTip(String toolTip) {
		this.toolTip = toolTip;
	}
	
	public void setActionID(int actID) {
		this.actionID = actID;
	}		
}
