package com.ralnoro.standin.signin;

import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.session.SessionServiceInterface;
import com.ralnoro.services.session.SummaryDataInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.StoredObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * Stand-in for the platform's session service: the signed-in sessions. SignInFilter signs each
 * new web session in; a session leaves when the web session ends. System users (the platform's
 * own accounts the monitor lists apart) are signed in once, as beans, by signInSystemUser.
 */
public class SignedInSessions implements SessionServiceInterface {

	/** The key under which the session context is in the web session. */
	public static final String SESSION_CONTEXT_KEY = "com.ralnoro.services.session.SessionContextInterface";
	public static final String SYSTEM_USER_ATTRIBUTE = "__sas__system__user__";

	private static final Map<String, Session> sessions = new LinkedHashMap<String, Session>();

	/** A signed-in session; it leaves the list when taken out of its web session. */
	public static class Session implements SessionContextInterface, SummaryDataInterface, HttpSessionBindingListener {

		private final String id = UUID.randomUUID().toString();
		private final SignedInUser user;
		private final boolean system;
		private final Map<String, Object> attributes = new java.util.concurrent.ConcurrentHashMap<String, Object>();

		Session(SignedInUser user, boolean system) {
			this.user = user;
			this.system = system;
		}

		public Object getAttribute(String name) {
			return SYSTEM_USER_ATTRIBUTE.equals(name) ? Boolean.valueOf(system) : attributes.get(name);
		}

		public void setAttribute(String name, Object value) {
			attributes.put(name, value);
		}

		public String getUniqueId() {
			return user.getUniqueId();
		}

		public String getSessionContextUniqueId() {
			return id;
		}

		public String getUsername() {
			return user.getName();
		}

		public List getEmailAddresses() {
			List<String> addresses = new ArrayList<String>();
			for (StoredObject email : user.getPerson().getAssociation("EmailAddresses"))
				addresses.add(email.getAttribute("Address"));
			return addresses;
		}

		public long getLoginTime() {
			return user.getLoginTime();
		}

		public void valueBound(HttpSessionBindingEvent event) {
		}

		public void valueUnbound(HttpSessionBindingEvent event) {
			synchronized (sessions) {
				sessions.remove(id);
			}
		}

		@Override
		public String toString() {
			return id;
		}
	}

	public static Session signIn(SignedInUser user, boolean system) {
		Session session = new Session(user, system);
		synchronized (sessions) {
			sessions.put(session.id, session);
		}
		return session;
	}

	/** Signs the Person of the name in as a system user. */
	public static SignedInUser signInSystemUser(String name) {
		SignedInUser user = new SignedInUser(MetadataStore.getInstance(), name);
		signIn(user, true);
		return user;
	}

	public SessionContextInterface getSessionContext(UserContextInterface user, String sessionId) {
		synchronized (sessions) {
			return sessions.get(sessionId);
		}
	}

	public List getSummaryData(UserContextInterface user) {
		synchronized (sessions) {
			return new ArrayList<Session>(sessions.values());
		}
	}
}
