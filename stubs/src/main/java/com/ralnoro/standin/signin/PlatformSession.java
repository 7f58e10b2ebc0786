package com.ralnoro.standin.signin;

import com.ralnoro.services.session.SessionContextInterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the platform's session service: a signed-in user's session context, which keeps the attributes set on it. */
public class PlatformSession implements SessionContextInterface {

	private final Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();

	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}
}
