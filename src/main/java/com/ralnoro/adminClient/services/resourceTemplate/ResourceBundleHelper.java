/*
 * Loads and reads one resource bundle by name, loading it lazily and caching it. The static
 * getBundle methods hand out one shared instance per package through s_mapBundles. The bundle name
 * is either given or built as package + ".PropertyBundle". The first call to getString,
 * getRawString, getInt or getKeys loads the bundle through _getBundle, which checks a static cache
 * keyed by bundle path before calling ResourceBundle.getBundle with the default locale. When a
 * bundle or key is missing, each accessor answers differently: a placeholder text, null or a
 * default number.
 */
package com.ralnoro.adminClient.services.resourceTemplate;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ResourceBundleHelper
{
   /**
    * Maps bundle path to loaded bundle; it is shared by every instance and created on first
    * lookup.
    */
   static protected Hashtable m_bundleCache;
   protected String m_strResourceFileName;
   protected ResourceBundle m_bundle;
   protected ClassLoader m_classLoader;
   protected static ResourceBundle   m_bundleMetadataTypeIcons;

   /**
    * Maps package name to helper; the Class and String getBundle variants share it, so both return
    * the same instance for one package.
    */
   private static Map s_mapBundles = new HashMap();
   
   public static ResourceBundleHelper getBundle( Class cls)
   {
	   String sPackage = cls.getPackage().getName();
	   ResourceBundleHelper bundle = (ResourceBundleHelper)s_mapBundles.get(sPackage); 
	   if ( bundle == null )
	   {
		   bundle = new ResourceBundleHelper(cls);
		   s_mapBundles.put(sPackage, bundle);
	   }
	   return bundle;
   }

   public static ResourceBundleHelper getBundle( String sPackage)
   {
	   ResourceBundleHelper bundle = (ResourceBundleHelper)s_mapBundles.get(sPackage); 
	   if ( bundle == null )
	   {
		   // The name becomes package + ".PropertyBundle", for example "a.b" gives
		   // "a.b.PropertyBundle"; this instance has no resource class, so loading falls back to
		   // the system class loader.
		   bundle = new ResourceBundleHelper(sPackage + ".PropertyBundle");
		   s_mapBundles.put(sPackage, bundle);
	   }
	   return bundle;
   }

   public ResourceBundleHelper(String inputResourceFileName, ClassLoader classLoader)
   {
      m_classLoader = classLoader;
      m_strResourceFileName = inputResourceFileName;
   }

   public ResourceBundleHelper(String inputResourceFileName)
   {
      m_strResourceFileName = inputResourceFileName;
   }
   
   private Class resourceClass;
   
   public ResourceBundleHelper( Class cls)
   {
      this(cls, "PropertyBundle");
   }
   
   public ResourceBundleHelper( Class cls, String strResourceFileName)
   {
      resourceClass = cls;
      String strClassName = cls.getName();
      // The resource sits beside the class; for example, class a.b.C with "PropertyBundle" gives
      // "a.b.PropertyBundle".
      String strPackageName = strClassName.substring(0, strClassName.lastIndexOf('.'));
      m_strResourceFileName = strPackageName + '.' + strResourceFileName;
   }
   
   private ResourceBundle getCachedBundle(String key)
   {
      if ( m_bundleCache == null )
      {
         m_bundleCache = new Hashtable();
      }
      return (ResourceBundle)m_bundleCache.get(key);
   }
   private void cacheBundle(String key, ResourceBundle bundle)
   {
      // Runs only after getCachedBundle, which ensures the table exists.
      m_bundleCache.put(key, bundle);
   }           
   private ResourceBundle _getBundle(String strBundlePath)
   {
      // A cache hit skips class-loader and locale lookup; because the cache is static, any
      // instance with the same path reuses the bundle.
      ResourceBundle returnValue = getCachedBundle(strBundlePath);
      if ( returnValue != null )
      {
         return returnValue;
      }
      // The locale is read only on a cache miss, so a later change of the default locale does not
      // affect bundles already cached.
      Locale locale = Locale.getDefault();
      try
      {
  		 // A loader passed to the constructor wins; otherwise the resource class's loader is used,
  		 // and otherwise the system loader.
  		 m_classLoader = getClassLoader(resourceClass);
         returnValue = ResourceBundle.getBundle(strBundlePath, locale, m_classLoader);
      }
      catch (MissingResourceException ex) 
      {
         // A missing bundle is logged and returned as null without caching, so each later call
         // tries again.
         Workspace.getDefaultLogger().error(strBundlePath + " not found!");
         return null;
      }
      cacheBundle(strBundlePath, returnValue);
      return returnValue;
   }           
   private ClassLoader getClassLoader(Class cls)
   { 	 
      if ( m_classLoader == null )
      {
         if (cls == null)
         {
            m_classLoader = ClassLoader.getSystemClassLoader();
         }
         else
         {
			m_classLoader = cls.getClassLoader();
         }
      }
      return m_classLoader;
   }
   /**
    * Never returns null: a missing bundle gives "Missing resources file" and a missing key gives
    * "Missing resource " + key, each logged with the caller's stack trace.
    */
   public String getString(String key)
   {
   	  if (m_bundle == null)
   	  {
   		  m_bundle = _getBundle(m_strResourceFileName);
   	  }
   	  if (m_bundle == null)
   	  {
   	     Workspace.getDefaultLogger().error("Missing resouces file", new Throwable());
   		 return "Missing resources file";
   	  }
      try
      {
         return m_bundle.getString(key);
      }
      catch (MissingResourceException ex)
      {
         Workspace.getDefaultLogger().warn("Missing resource (" + key + ") is called from the following:", new Throwable());
         return "Missing resource " + key;
      }
   }
   /**
    * Unlike getString, this returns null for a missing bundle or key and trims the value it finds.
    */
   public String getRawString(String key)
   {
   	  if (m_bundle == null)
      {
   		  m_bundle = _getBundle(m_strResourceFileName);
   	  }
      if (m_bundle != null)
      {
         try
         {
            return m_bundle.getString(key).trim();
         }
         catch( MissingResourceException e )
         {
            return null;
         }
      }
      return null;
   }
   public int getInt(String key)
   {
      return getInt(key, 0);
   }
   public int getInt(String key, int notFoundReturnValue)
   {
   	  if (m_bundle == null)
      {
      	  m_bundle = _getBundle(m_strResourceFileName);
   	  }
      try
      {
         if (m_bundle == null)
         {
            return notFoundReturnValue;
         }
         String strValue = m_bundle.getString(key);
         // The value must be integer text, such as "12" giving 12; non-numeric or padded text
         // throws NumberFormatException, which is not caught here.
         return new Integer(strValue).intValue();
      }
      catch (MissingResourceException ex)
      {
         return notFoundReturnValue;
      }			
   }
   
   public String formatString(String sKey, Object value1)
   {
      return formatString(sKey, new Object[]{value1});
   }
   public String formatString(String sKey, Object value1, Object value2)
   {
      return formatString(sKey, new Object[]{value1, value2});
   }
   public String formatString(String sKey, Object value1, Object value2, Object value3)
   {
      return formatString(sKey, new Object[]{value1, value2, value3});
   }
   public String formatString(String sKey, Object value1, Object value2, Object value3, Object value4)
   {
      return formatString(sKey, new Object[]{value1, value2, value3, value4});
   }
   public String formatString(String sKey, Object value1, Object value2, Object value3, Object value4, Object value5)
   {
      return formatString(sKey, new Object[]{value1, value2, value3, value4, value5});
   }
   public String formatString(String sKey, Object[] aParms)
   {
      // Placeholders such as {0} are filled from aParms; a missing key formats the "Missing
      // resource" text instead, and apostrophes follow MessageFormat quoting.
      return MessageFormat.format(getString(sKey), aParms);
   }			
   public Enumeration getKeys()
   {
      if (m_bundle == null)
      {
         m_bundle = _getBundle(m_strResourceFileName);
      }
      if (m_bundle == null)
      {
         // Without a bundle, an empty enumeration is returned instead of null.
         return new Hashtable().keys();
      }
      return m_bundle.getKeys();
   }
   
}
