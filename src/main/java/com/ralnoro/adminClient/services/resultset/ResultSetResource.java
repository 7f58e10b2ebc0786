package com.ralnoro.adminClient.services.resultset;

import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.Workspace;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This is the resource class for result set strings.
 * It looks up keyed resources for a given locale and caches the loaded
 * bundles per locale.
 * 
 */
public class ResultSetResource extends WAdminResource {

    /**
     * This class supplies the class loader used to load bundles.
     */
    private Class resourceClass = ResultSetResource.class;
    /**
     * Created on the first getBundle call and shared afterwards.
     */
    private static ResultSetResource rsInstance;

    /**
     * Loaded bundles, keyed by locale and then by bundle path.
     */
    protected static Hashtable<Locale, Hashtable<String, ResourceBundle>> m_localeBundleTableCache = null;
    
    /**
     * Constructor which use the resource filename
     */
    public ResultSetResource() {
		super(ResultSetResource.class);
		this.resourceClass = ResultSetResource.class;
    }

    /**
     * Singleton access to the result set resources.
     * 
     * @return the shared instance
     */
	public static ResultSetResource getBundle() {
		if (rsInstance == null) {
			rsInstance = new ResultSetResource();
		}
		return rsInstance;
	}

    /**
     * The entry point to get a keyed resource for the given locale.
     * 
     * @param sKey
     *            the key
     * @return String
     */
    public String getString(Locale locale, String sKey) {
    	// Reloads whenever the loaded bundle's locale differs from the requested one. A null
    	// locale never matches, so it resolves to the default locale. A request that falls back to
    	// a parent locale, such as fr_CA served by fr, misses here every call but is then served
    	// from the cache.
    	ResourceBundle bundle = m_bundle;
    	if (bundle == null || !bundle.getLocale().equals(locale)) {
    		bundle = _getBundle(locale, m_strResourceFileName);
    		m_bundle = bundle;
    	}
        // A missing bundle yields fixed text instead of an exception, and is logged with a stack
        // trace.
        if (bundle == null) {
            Workspace.getDefaultLogger().error("Missing resouces file",
                    new Throwable());
            return "Missing resources file";
        } else {
            try {
                return bundle.getString(sKey);
            } catch (MissingResourceException ex) {
                Workspace.getDefaultLogger().warn(
                        "Missing resource (" + sKey
                                + ") is called from the following:",
                        new Throwable());
                // A missing key yields the key in the text, for example "Missing resource
                // title.txt".
                return "Missing resource " + sKey;
            }
        }
    }

    /**
     * Produces a string by replacing {0} occurrences in the text keyed
     * by sKey, with the string value of o.
     * 
     * @param sKey
     *            Key to resource which will be formatted.
     * @param o
     *            An Object to be toStringed (if it's not a String) and
     *            substituted in place of the first pattern.
     * 
     * @return The formatted string.
     */
    public String formatString(Locale locale, String sKey, Object o) {
        return formatString(locale, sKey, new Object[] { o });
    }

	/**
	 * Produces a string by replacing {0} and {1} occurrences in the
	 * text keyed by sKey, with the string values of o and o1.
	 * 
	 * @param sKey
	 *            Key to resource which will be formatted.
	 * @param o
	 *            An Object to be toStringed (if it's not a String) and
	 *            substituted in place of the first pattern.
	 * @param o1
	 *            An Object to be toStringed (if it's not a String) and
	 *            substituted in place of the second pattern.
	 * 
	 * @return The formatted string.
	 */
    public String formatString(Locale locale, String sKey, Object o, Object o1) {
        return formatString(locale, sKey, new Object[] { o, o1 });
    }

    /**
     * Produces a string by replacing the numbered patterns in the text keyed
     * by sKey, with the string values of the given objects.
     * 
     * @param sKey
     *            Key to resource which will be formatted.
     * @param aToArr
     *            An Object array of values to be substituted according to
     *            their message format index.
     * 
     * @return The formatted string.
     */
    public String formatString(Locale locale, String sKey, Object[] aToArr) {
        // MessageFormat treats single quotes as quoting, so literal apostrophes in resources must
        // be doubled. Placeholder texts for missing resources are formatted too.
        return MessageFormat.format(getString(locale, sKey), aToArr);
    }

    /**
     * Returns the class loader of the given class, or the system class loader
     * when no class is given; the result is kept once found.
     * 
     * @return m_classLoader
     */
    private ClassLoader getClassLoader(Class o) {

        // The first lookup fixes the loader; later calls return it whatever class is passed.
        if (m_classLoader == null) {
            if (o == null) {
                m_classLoader = ClassLoader.getSystemClassLoader();
            } else {
                m_classLoader = o.getClassLoader();
            }
        }
        return m_classLoader;
    }

	/**
	 * Loads the bundle for the given locale, using the cache when possible.
	 * 
	 * @return the bundle, or <code>null</code> if it cannot be found
	 */
	protected ResourceBundle _getBundle(Locale locale, String strBundlePath) {
    	// Both the bundle and the cache use the resolved locale, so null and the default share one
    	// entry.
    	if (locale == null) {
    		locale = Locale.getDefault();
    	}

        ResourceBundle returnValue = getCachedBundle(locale, strBundlePath);
        if (returnValue != null) {
            return returnValue;
        }
        try {
            m_classLoader = getClassLoader(resourceClass);
            returnValue = ResourceBundle.getBundle(strBundlePath, locale, m_classLoader);
        } catch (MissingResourceException ex) {
            // A failed load is not cached, so each later call retries it.
            m_bResourceFileMissing = true;
            Workspace.getDefaultLogger().error(strBundlePath + " not found!");
            return null;
        }
        cacheBundle(locale, strBundlePath, returnValue);
        return returnValue;
	}

	protected void cacheBundle(Locale locale, String keyword, ResourceBundle bundle) {
		if (m_localeBundleTableCache == null) {
			// The cache is static, so all instances share it.
			m_localeBundleTableCache = new Hashtable();
		}
		Hashtable bundleCache = null;
		Object tempObj = m_localeBundleTableCache.get(locale);
		if (tempObj == null) {
			// need to setup cache for this locale
			bundleCache = new Hashtable();
			m_localeBundleTableCache.put(locale, bundleCache);
		} else {
			bundleCache = (Hashtable)tempObj;
		}
		bundleCache.put(keyword, bundle);
	}
	/**
	 * A miss still creates the empty per-locale table that cacheBundle later fills.
	 */
	protected ResourceBundle getCachedBundle(Locale locale, String keyword) {
		if (locale == null) {
			// default to default locale
			locale = Locale.getDefault();
		}
		Hashtable bundleCache = null;
		if (m_localeBundleTableCache == null) {
			m_localeBundleTableCache = new Hashtable();
		}
		Object tempObj = m_localeBundleTableCache.get(locale);
		if (tempObj == null) {
			// need to setup cache for this locale
			bundleCache = new Hashtable();
			m_localeBundleTableCache.put(locale, bundleCache);
		} else {
			bundleCache = (Hashtable)tempObj;
		}
		return (ResourceBundle)bundleCache.get(keyword);
	}
}
