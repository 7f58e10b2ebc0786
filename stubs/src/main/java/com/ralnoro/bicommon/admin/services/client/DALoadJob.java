/* Stand-in for the outside platform API (see README): a job loading a table into a LASR server. */
package com.ralnoro.bicommon.admin.services.client;

public class DALoadJob extends DAJob {

	private LoadOptions options;

	public LoadOptions getOptions() {
		return options;
	}

	public void setOptions(LoadOptions options) {
		this.options = options;
	}
}
