/* Stand-in for the preferences service (see README): each user's preferences, kept in memory. */
package com.ralnoro.svcs.prefs.client;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class SASPreferences {

	private static final Map<String, Map<String, String>> USERS = new ConcurrentHashMap<String, Map<String, String>>();

	/** The signed-in user's preferences; "" holds those set where nobody is signed in. */
	private static synchronized Map<String, String> mine() {
		Authentication a = SecurityContextHolder.getContext().getAuthentication();
		return USERS.computeIfAbsent(a == null ? "" : a.getName(), k -> new HashMap<String, String>());
	}

	public String getPreference(String name) {
		synchronized (SASPreferences.class) {
			return mine().get(name);
		}
	}

	public String getPreference(String name, String defaultValue) {
		String value = getPreference(name);
		return value != null ? value : defaultValue;
	}

	public void setPreference(String name, String value) {
		synchronized (SASPreferences.class) {
			if (value == null)
				mine().remove(name);
			else
				mine().put(name, value);
		}
	}

	public void setPreferences(Map<String, String> preferences) {
		for (Map.Entry<String, String> e : preferences.entrySet())
			setPreference(e.getKey(), e.getValue());
	}
}
