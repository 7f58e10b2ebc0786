/*
 * Holds the user-facing message texts for the map tools. Each one is read from the resource bundle
 * tied to this class when the class is first loaded. MapServerUtils passes two of them as
 * summaries when it builds an MTException.
 */
package com.ralnoro.adminClient.services.ESRIMap.util;

import com.ralnoro.workspace.WAdminResource;

public class MessageResource {

	private static final WAdminResource bundle = WAdminResource.getBundle(MessageResource.class);

    /**
     * These fields are static but not final, so any code can replace a message after loading.
     */
    public static String Message_FailToGetMapServices = bundle.getString("Message.FailToGetMapServices.txt");
    public static String Message_FailToFindThisMapFile = bundle.getString("Message.FailToFindThisMapFile.txt");
    public static String  Message_NoSuchNameMap = bundle.getString("Message.NoSuchNameMap.txt");
    public static String  Message_FailToFindThisMap = bundle.getString("Message.FailToFindThisMap.txt");
    public static String  Message_SameMapName = bundle.getString("Message.SameMapName.txt");
    
    public static String Message_FailToSaveMap = bundle.getString("Message.FailToSaveMap.txt");
    public static String Message_FailToEditMap = bundle.getString("Message.FailToEditMap.txt");
    public static String Message_FailToDelMap = bundle.getString("Message.FailToDelMap.txt");
 
}
