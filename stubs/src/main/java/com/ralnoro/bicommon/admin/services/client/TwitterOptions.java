/* Stand-in for the outside platform API (see README): the options of a Twitter import. */
package com.ralnoro.bicommon.admin.services.client;

public class TwitterOptions {

	private String accessToken;
	private String accessTokenSecret;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccessTokenSecret() {
		return accessTokenSecret;
	}

	public void setAccessTokenSecret(String accessTokenSecret) {
		this.accessTokenSecret = accessTokenSecret;
	}
}
