/* Stand-in for the outside platform API (see README): desktop console client library, the message
 * bundle of a class: the resource bundle named by the class's full name. */
package com.ralnoro.workspace;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class WAdminResource {

	protected ResourceBundle m_bundle;
	protected String m_strResourceFileName;
	protected ClassLoader m_classLoader;
	protected boolean m_bResourceFileMissing;

	public WAdminResource(Class<?> owner) {
		m_strResourceFileName = owner.getName();
		try {
			m_bundle = ResourceBundle.getBundle(owner.getName());
		} catch (MissingResourceException e) {
			m_bResourceFileMissing = true;
		}
	}

	public static WAdminResource getBundle(Class<?> owner) {
		return new WAdminResource(owner);
	}

	/** The text of the key; a key the bundle lacks gives the key itself. */
	public String getString(String key) {
		try {
			return m_bundle != null ? m_bundle.getString(key) : key;
		} catch (MissingResourceException e) {
			return key;
		}
	}
}
