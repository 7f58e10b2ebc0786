/* Stand-in for the outside platform API (see README): a batch server that runs jobs. */
package com.ralnoro.scheduler.model;

public class BatchServerInfo extends DisplayInfo {

	private String command;

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}
}
