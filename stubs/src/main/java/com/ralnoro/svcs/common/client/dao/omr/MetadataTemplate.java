/* Stand-in for the outside platform API (see README): metadata access in the user's name. */
package com.ralnoro.svcs.common.client.dao.omr;

import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.svcs.authentication.helper.UserSessionFactory;

public class MetadataTemplate {

	private UserSessionFactory userSessionFactory;

	public void setUserSessionFactory(UserSessionFactory userSessionFactory) {
		this.userSessionFactory = userSessionFactory;
	}

	public UserContextInterface getUserContext() {
		return userSessionFactory.getLocalUser();
	}
}
