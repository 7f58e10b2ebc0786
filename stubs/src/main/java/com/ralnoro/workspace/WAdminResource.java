/* Stand-in for the outside platform API (see README): the admin tools' message bundles, one per
 * class, loaded from the properties file named like the class (com/x/Name.properties). */
package com.ralnoro.workspace;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class WAdminResource {

	protected ResourceBundle m_bundle;
	protected String m_strResourceFileName;
	protected ClassLoader m_classLoader;
	protected boolean m_bResourceFileMissing;

	protected WAdminResource(Class c) {
		m_strResourceFileName = c.getName();
	}

	public static WAdminResource getBundle(Class c) {
		return new WAdminResource(c);
	}

	/** The text of the key, or "Missing resource KEY". */
	public String getString(String key) {
		try {
			if (m_bundle == null)
				m_bundle = ResourceBundle.getBundle(m_strResourceFileName, Locale.getDefault(), getClass().getClassLoader());
			return m_bundle.getString(key);
		} catch (MissingResourceException e) {
			m_bResourceFileMissing = m_bundle == null;
			return "Missing resource " + key;
		}
	}
}
