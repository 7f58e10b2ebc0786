/* Stand-in for the outside platform API (see README): gives the user context of the current
 * request's session, which the sign-in stand-in (com.ralnoro.standin.signin) put there. */
package com.ralnoro.svcs.authentication.helper;

import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.standin.signin.SignInFilter;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

public class UserSessionFactory {

	public UserContextInterface getLocalUser() {
		return (UserContextInterface) RequestContextHolder.currentRequestAttributes()
				.getAttribute(SignInFilter.USER_CONTEXT_KEYS[0], RequestAttributes.SCOPE_SESSION);
	}
}
