/* Stand-in for the outside platform API (see README): desktop console client library, the message
 * bundle of a class: the resource bundle named by the class's full name. */
package com.ralnoro.workspace;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class WAdminResource {

	private final ResourceBundle bundle;

	public WAdminResource(Class<?> owner) {
		ResourceBundle b = null;
		try {
			b = ResourceBundle.getBundle(owner.getName());
		} catch (MissingResourceException e) {
		}
		bundle = b;
	}

	public static WAdminResource getBundle(Class<?> owner) {
		return new WAdminResource(owner);
	}

	/** The text of the key; a key the bundle lacks gives the key itself. */
	public String getString(String key) {
		try {
			return bundle != null ? bundle.getString(key) : key;
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
