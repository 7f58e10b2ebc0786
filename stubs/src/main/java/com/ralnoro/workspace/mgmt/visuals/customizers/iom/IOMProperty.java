/* Stand-in for the outside platform API (see README): desktop console client library, display strings of server properties. */
package com.ralnoro.workspace.mgmt.visuals.customizers.iom;

import com.ralnoro.workspace.WAdminResource;

public class IOMProperty {

	private static final WAdminResource bundle = new WAdminResource(IOMProperty.class);

	/** The text of the key in the property bundle; the kind is not needed for that. */
	public static String getDisplayString(int kind, String key) {
		return bundle.getString(key);
	}
}
