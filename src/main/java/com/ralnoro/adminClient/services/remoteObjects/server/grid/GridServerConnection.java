/*
 * Opens a session with a grid provider through Bridge, from settings given either as constructor
 * arguments or as key=value lines in a file. Both constructors fill the provider, host, port,
 * credential, module and option fields and then call connectTo3rdPartyGrid. That method
 * initializes the module, connects, and keeps the resulting ids and Connection. Callers read the
 * session through getConnection, which stays null when connecting fails.
 */
package com.ralnoro.adminClient.services.remoteObjects.server.grid;

import com.ralnoro.grid.provider.Connection;
import com.ralnoro.grid.provider.GridException;
import com.ralnoro.grid.provider.impl.Bridge;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * This is a class that establishes a bridge with a 3rd party 
 * GRID PROVIDER.
 */
public class GridServerConnection {

	// grid providers info
	private String provider = null;
	private String vendor = null;
	private String host = null;
	private String module = null;
	private int port = 0;
	private String options = null;
	
	private Connection gridConnection = null;
	
	private String refID = null;
	private String connID = null;

	boolean fromMainThread = true;

	private String gmServerUserID;
	private String gmServerPassword;
	
	FileInputStream fis = null;
    BufferedInputStream bis = null;
    DataInputStream dis = null;
    
	/**
	 * A missing file or read error is printed and swallowed before connectTo3rdPartyGrid runs, so
	 * getConnection then returns null.
	 */
	public GridServerConnection(String propertiesFile) {
		try {
			fis = new FileInputStream(propertiesFile);
			// Here BufferedInputStream is added for fast reading.
	        bis = new BufferedInputStream(fis);
	        dis = new DataInputStream(bis);
	        
	        // dis.available() returns 0 if the file does not have more lines.
	        while (dis.available() != 0) {
	             String line = dis.readLine();
	             // value starts after the '=' separator
	             int startIndex = line.indexOf("=") + 1;
         		// A line is assigned to the first key name it contains anywhere, tested in the
         		// order host, port, user, password, provider, module; any other line goes to
         		// options, and later lines overwrite earlier ones. For "port=8080" startIndex is 5
         		// and the value is "8080"; a line with no '=' gives startIndex 0 and the whole
         		// line as value.
         		if (line.contains("host")) {
         			this.host = line.substring(startIndex); 
         		} else if (line.contains("port")) {
         			// parseInt throws NumberFormatException for a non-numeric value, which the
         			// IOException handlers below do not catch.
         			this.port = Integer.parseInt(line.substring(startIndex)); 
         		} else if (line.contains("user")) {
         			this.gmServerUserID = line.substring(startIndex); 
         		} else if (line.contains("password")) {
         			this.gmServerPassword = line.substring(startIndex); 
         		} else if (line.contains("provider")) {
         			this.provider = line.substring(startIndex); 
         		} else if (line.contains("module")) {
         			this.module = line.substring(startIndex); 
         		} else {
         			this.options = line.substring(startIndex);
         		}         						
	        }
	        fis.close();
	        bis.close();
	        dis.close();
	        
	        connectTo3rdPartyGrid();	        
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}	
	
	public GridServerConnection(String host, int port, String userID, String password, String provider, 
			String vendor, String module, String options) {
		
		this.provider = provider;
		this.vendor = vendor;
		this.module = module;
		this.host = host;
		this.port = port;
		this.options = options;

		this.gmServerUserID = userID;
		this.gmServerPassword = password;
		
		connectTo3rdPartyGrid();
	}	
		
	public void connectTo3rdPartyGrid() {
		try {			
			// The current loader is saved so it can be put back after the connection is obtained.
			ClassLoader oldClassLoader = Thread.currentThread().getContextClassLoader();
			// use this class's loader as the context loader while connecting
			Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
						
			// The reference id from initialize must be passed to connect and getConnection; the
			// pair refID and connID names the session.
			this.refID = Bridge.initialize(module, provider);
			// 10 seconds timeout
			this.connID = Bridge.connect(refID, host, port, gmServerUserID, gmServerPassword,
					10000, options, true);
			// Establishing a connection
			gridConnection = Bridge.getConnection(refID, connID);							
			
			if (gridConnection != null) {
				this.setRefID(refID);
				this.setConnID(connID);
				this.setGridConnection(gridConnection);
				Thread.currentThread().setContextClassLoader(oldClassLoader);
			}

		} catch (GridException ge) {
			// On GridException the fields keep whatever was assigned before the failure, so refID
			// may be set while connID and gridConnection are not.
			ge.printStackTrace();
		}		
	}

	/**
	 * Closes the session named by the given ids, which need not be the ones this object holds; the
	 * stored fields are left as they were.
	 */
	public void disconnectFromGrid(String refID, String connID) {
		Bridge.close(refID, connID);	
	}
	
	public Connection getConnection() {
		return gridConnection;
	}

	public void setRefID(String refID) {
		this.refID = refID;	
	}
	
	public void setConnID(String connID) {
		this.connID = connID;
	}
	
	public void setGridConnection(Connection c) {
		this.gridConnection = c;
	}
}
