/* Stand-in for the outside platform API (see README): a job starting a LASR server. */
package com.ralnoro.bicommon.admin.services.client;

public class DAStartJob extends DAJob {

	private ServerProcessOptions options;

	public ServerProcessOptions getOptions() {
		return options;
	}

	public void setOptions(ServerProcessOptions options) {
		this.options = options;
	}
}
