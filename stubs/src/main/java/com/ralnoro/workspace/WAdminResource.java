/* Stand-in for the platform's resource helper (see README): the texts of a package's bundle,
 * <package>.PropertyBundle, read with the class's loader and the default locale. A missing file or
 * key gives a placeholder text. */
package com.ralnoro.workspace;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class WAdminResource {

	protected ResourceBundle m_bundle;
	protected String m_strResourceFileName;
	protected ClassLoader m_classLoader;
	protected boolean m_bResourceFileMissing = false;

	protected WAdminResource(Class cls) {
		m_strResourceFileName = cls.getPackage().getName() + ".PropertyBundle";
		m_classLoader = cls.getClassLoader();
	}

	public static WAdminResource getBundle(Class cls) {
		return new WAdminResource(cls);
	}

	public String getString(String key) {
		try {
			if (m_bundle == null)
				m_bundle = ResourceBundle.getBundle(m_strResourceFileName, java.util.Locale.getDefault(), m_classLoader);
		} catch (MissingResourceException e) {
			m_bResourceFileMissing = true;
			return "Missing resources file";
		}
		try {
			return m_bundle.getString(key);
		} catch (MissingResourceException e) {
			return "Missing resource " + key;
		}
	}
}
