/*
 * Keeps open metadata-server connections in a static map keyed by random session strings, so any
 * instance can serve any session. createSession opens a connection, either reusing the server's
 * own connection when the password is empty or logging in with the given credentials, and returns
 * its key. The query methods look the key up, run a template query and stylesheet through
 * OMIHTTPQuery, then read the response held by the connection. logout drops the key and closes the
 * connection.
 */
package com.ralnoro.adminClient.services;

import com.ralnoro.adminClient.services.omiService.OMIHTTPQuery;
import com.ralnoro.adminClient.services.omiService.OMITemplateQuery;
import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.services.information.OMIServer;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.logging.Level;

public class OMIService {
    /**
     * Shared by all instances; every read and write is made while holding a lock on this map.
     */
    static HashMap ConnectionsHash = new HashMap();
    static int ConnectionsCount = 0;
    private static final SecureRandom sessionRandom = new SecureRandom();
    
    public String getOMRTypesAvailable(String sessionString, String properties){
        OMITemplateQuery omiclient = getConnection(sessionString);
        OMIHTTPQuery handler = new OMIHTTPQuery();
 
        handler.requestStr(properties,omiclient,"xml/getTypes.xml","styles/flextypelist.xsl");
        return omiclient.getResponse();
    }
    
    private OMITemplateQuery getConnection(String sessionString) {
        // a session never given is not connected, as after logout
        OMITemplateQuery connection;
        synchronized (ConnectionsHash) {
            connection = (OMITemplateQuery)ConnectionsHash.get(sessionString);
        }
        // Returns a new query object instead of null, so callers proceed on an unopened connection
        // rather than failing on the lookup.
        return connection != null ? connection : new OMITemplateQuery();
    }
    private String getNextSessionString() {
        ConnectionsCount++;
        String sessionString;
        do {
            // 160 random bits written in base 36 give up to 31 characters after the prefix; the
            // loop retries on the unlikely collision with an existing key.
            sessionString = "ServiceSession" + new BigInteger(160, sessionRandom).toString(36);
        } while (ConnectionsHash.containsKey(sessionString));
        return sessionString;
    }
    
    public String createSession(String server, int port, String UID, String PWD) {
        OMITemplateQuery omiclient = null;
        boolean status = false;
        try {
            // An empty password selects the server's already open metadata connection instead of a
            // login, and server, port and UID are then unused.
            if ("".equals(PWD)) {
                System.out.println("Attempting to get omiserver from WIP");                
                OMIServer omiserver = ServiceUtil.getMetadataServer();
                IOMI iomi = omiserver.getMdFactory().getConnection().getCMRHandle();
                System.out.println("SUCCESS!  iomi is " + iomi);
                omiclient = new OMITemplateQuery(iomi);
                omiclient.setConnected(true);
                status = true;     
            }
            else
            {
                System.out.println("Attempting to create new connection");            
                omiclient = new OMITemplateQuery();
                omiclient.setOMIserver(server);
                omiclient.setOMIport(port);
                omiclient.setDebug(true);
                omiclient.setMessageLevel(Level.ALL);
                omiclient.setDebug(true);
                omiclient.setMessageLevel(Level.ALL);
                omiclient.open(UID, PWD);
                status = omiclient.getConnected();
            }
        } catch (Exception e) {
            System.out.println("Exception during connection: " +e.getMessage());
            status = false;
        }
        if (!status)
        {
            System.out.println("Failed or invalid login.");
            // Failure, including any exception while connecting, is reported as an empty string
            // instead of a session key.
            return "";
        }
        else
        {
            // Key generation and insertion share one lock, so the uniqueness check in
            // getNextSessionString still holds when the key is stored.
            synchronized (ConnectionsHash) {
                String sessionString =  getNextSessionString();
                ConnectionsHash.put(sessionString,omiclient);
                return sessionString;
            }
        }
    }
    public void logout(String sessionString){
       OMITemplateQuery currentConnection = getConnection(sessionString);
       synchronized (ConnectionsHash) {
           ConnectionsHash.remove(sessionString);
       }
       try {
            // Exceptions from closing are printed and swallowed, so logout does not throw once the
            // key is removed.
            currentConnection.doClose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public String request(String sessionString, String parms, String queryFile, String transformFile){
        OMITemplateQuery omiclient = getConnection(sessionString);
        OMIHTTPQuery handler = new OMIHTTPQuery();
        
        handler.requestStr(parms, omiclient, queryFile, transformFile);
        return omiclient.getResponse();
    }
    
    public String getRepositories(String sessionString){
        OMITemplateQuery omiclient = getConnection(sessionString);
        OMIHTTPQuery handler = new OMIHTTPQuery();
        
        // Same flow as request, with a fixed empty parameters element and fixed query and
        // stylesheet files.
        handler.requestStr("<parameters />", omiclient, "xml/GetRepositories.xml", "styles/flexrepselector.xsl");
        return omiclient.getResponse();
    }
    
    
}
