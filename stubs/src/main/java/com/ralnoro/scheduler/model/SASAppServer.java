/* Stand-in for the outside platform API (see README): an application server context. */
package com.ralnoro.scheduler.model;

public class SASAppServer extends DisplayInfo {

	private String context;

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}
}
