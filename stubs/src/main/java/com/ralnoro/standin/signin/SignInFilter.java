package com.ralnoro.standin.signin;

import com.ralnoro.standin.metadata.MetadataStore;

import java.io.IOException;
import java.util.Collections;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Stand-in for the sign-in service: signs each new session in as the user named by the system
 * property signin.user (default: adminuser, an administrator of the sample repository), puts the
 * user's context into the session under each key the project's code reads, and sets Spring
 * Security's context and the metadata store's session for the request.
 */
public class SignInFilter implements Filter {

	public static final String USER_PROPERTY = "signin.user";
	public static final String DEFAULT_USER = "adminuser";
	public static final String[] USER_CONTEXT_KEYS = { "sasUserContext_s", "sas.framework.UserContext", "sasRemote.UserContext_s" };

	public static final String SESSION_CONTEXT_KEY = "com.ralnoro.services.session.SessionContextInterface";

	public void init(FilterConfig config) {
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		HttpSession session = ((HttpServletRequest) request).getSession();
		SignedInUser user = (SignedInUser) session.getAttribute(USER_CONTEXT_KEYS[0]);
		if (user == null) {
			try {
				user = new SignedInUser(MetadataStore.getInstance(), System.getProperty(USER_PROPERTY, DEFAULT_USER));
			} catch (IllegalArgumentException e) {
				throw new ServletException(e.getMessage(), e);
			}
			for (String key : USER_CONTEXT_KEYS)
				session.setAttribute(key, user);
			session.setAttribute(SignedInSessions.SESSION_CONTEXT_KEY, SignedInSessions.signIn(user, false));
		}
		SecurityContextHolder.getContext().setAuthentication(
				new UsernamePasswordAuthenticationToken(user.getName(), null, Collections.emptyList()));
		MetadataStore.setSession(session.getId());
		try {
			chain.doFilter(request, response);
		} finally {
			SecurityContextHolder.clearContext();
			MetadataStore.setSession(null);
		}
	}

	public void destroy() {
	}
}
