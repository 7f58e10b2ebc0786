/* Stand-in for the outside platform API (see README): a job unloading a table from a LASR server. */
package com.ralnoro.bicommon.admin.services.client;

public class DAUnloadJob extends DAJob {

	private LoadOptions options;

	public LoadOptions getOptions() {
		return options;
	}

	public void setOptions(LoadOptions options) {
		this.options = options;
	}
}
