/* Stand-in for the outside platform API (see README): the options of a web analytics import. */
package com.ralnoro.bicommon.admin.services.client;

public class GAOptions {

	private String accessToken;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
