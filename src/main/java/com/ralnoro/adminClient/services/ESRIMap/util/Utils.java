/*
 * Shared constants and helpers for the map utilities. They cover text separators and names, the
 * server class identifier, a lazily built collator for sorting wrappers and mappings, a file
 * extension helper, and a logger found through the discovery service.
 */
package com.ralnoro.adminClient.services.ESRIMap.util;

import com.ralnoro.services.discovery.DiscoveryService;
import com.ralnoro.services.discovery.ServiceTemplate;
import com.ralnoro.services.logging.LoggerInterface;
import com.ralnoro.services.logging.LoggingServiceInterface;

import java.io.File;
import java.text.Collator;

/**
 * General utils class 
 */
public class Utils
{
    public static String SPACE = " ";
    /**
     * Read from the running platform, so its value differs between operating systems.
     */
    public static String NEWLINE = System.getProperty("line.separator");
    public static String TAB = "    ";
    public static String DASH = " - ";
    public static String COMMA = ", "; 
    public static String FINISH = "FINISH";
    public static String NEXT = "NEXT";
    public static String UNDERSCORE="_";
    public static String LAYERS="Layers";
    public static String MAPSERVICEITEM="MapServiceItem";
    public static String MAPSERVER="MapServer";
    public static String SERVEROBJECT="ServerObject";
	/**
	 * MapServerUtils uses this both to search for server components by class identifier and to
	 * stamp the server component it creates.
	 */
	public static String SERVERCLASSID ="04C6FD00-8B79-48ad-8477-7C87E2C5A0E1";
	private static LoggerInterface m_logger;
	private static Collator m_collator;

	/**
	 * Built for the default locale on the first call and reused after that. Synchronized so that
	 * racing first callers share one instance.
	 */
	public static synchronized Collator getCollator()
	{
		if (null == m_collator)
		{
			m_collator = Collator.getInstance();
		}
		return m_collator;
	}
    
	
    /**
     * @param file
     * @return The extension of the given file
     */
    public static String getExtension(final File file)
    {
	    String ext = null;
	    final String s = file.getName();
	    final int i = s.lastIndexOf('.');
	    // Only a dot strictly inside the name counts. "map.MXD" gives "mxd", while ".hidden" (i =
	    // 0), "file." (i = length - 1) and a name with no dot (i = -1) all give null.
	    if (i > 0 &&  i < s.length() - 1) 
	    {
	    	ext = s.substring(i+1).toLowerCase();
	    }
	    return ext;
    }

    /**
     * Looks up the logging service through the default discovery instance. Any exception during
     * the lookup leaves the logger null and returns false, so getLogger returns null until a call
     * succeeds.
     */
    public static boolean startLogger()
    {
        try
        {
	    	LoggingServiceInterface loggingService = (LoggingServiceInterface) DiscoveryService.defaultInstance().findService(new ServiceTemplate(new Class[]{LoggingServiceInterface.class}));
	    	m_logger = loggingService.getLogger(Utils.class.getName());
	    	return true;
        }
        catch (Exception ex)
        {
	    	m_logger = null;
	    	return false;
        }
    }
    
    public static LoggerInterface getLogger()
    {
    	return m_logger;
    }
}
