/*
 * Holds two class-ID string constants and supplies the log4j logger named after this class.
 */
package com.ralnoro.adminClient.services.resourceTemplate;

import org.apache.log4j.Logger;

public class Workspace
{
	static public final String CLSID_TABLE = "e803e04b-aaf0-4c74-86a6-f7008aa702dc";
	static public final String CLSID_METADATA = "0217e202-b560-11db-ad91-001083ff6836";
		
	static public Logger getDefaultLogger()
	{		return Logger.getLogger((Workspace.class));	}

	
}
