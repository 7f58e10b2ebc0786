/* Stand-in for the outside platform API (see README): a class's message bundle, the properties
 * file named as the class (its package's path and simple name). */
package com.ralnoro.workspace;

import java.util.ResourceBundle;

public class WAdminResource {

	private final ResourceBundle bundle;

	private WAdminResource(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	public static WAdminResource getBundle(Class<?> owner) {
		return new WAdminResource(ResourceBundle.getBundle(owner.getName(), java.util.Locale.getDefault(), owner.getClassLoader()));
	}

	public String getString(String key) {
		return bundle.getString(key);
	}
}
