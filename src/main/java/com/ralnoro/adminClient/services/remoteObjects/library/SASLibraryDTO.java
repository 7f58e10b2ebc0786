/*
 * Holds the settings of one library (engine, libref, path, schema, XML map and two 0/1 flags) for
 * the admin client. Fields start as empty strings or zero, and the three constructors either keep
 * those defaults or fill them from a remote library stub. The stub constructor finds the path and
 * schema by looking at the library's using packages: usually only the first package, but for an
 * XML engine it scans all of them for files and directories. After construction the plain getters
 * and setters read and replace the values.
 */
package com.ralnoro.adminClient.services.remoteObjects.library;

import com.ralnoro.adminClient.services.ServiceUtil;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.OMRDatabaseSchema_Stub;
import com.ralnoro.services.information.metadata.OMRDirectory_Stub;
import com.ralnoro.services.information.metadata.OMRFile_Stub;
import com.ralnoro.services.information.metadata.OMRSASLibrary_Stub;

import java.rmi.RemoteException;
import java.rmi.server.RemoteStub;
import java.util.List;

/*
 *   This class is used to represent OMRSASLibrary
 *
 */
public class SASLibraryDTO {
	
	protected String Engine = "";
	protected String Libref = "";
	protected String path = "";
	/**
	 * Stored as 1 or 0 rather than a boolean; the stub constructor maps true to 1 and false to 0,
	 * and the same holds for IsPreassigned.
	 */
	protected int IsDBMSLibname = 0;
	protected int IsPreassigned = 0;
	protected String Schema = "";
	protected String sXMLmap = "";
	 
	
	public SASLibraryDTO() {
		super();
		Libref=path="";
		Engine="";
		IsDBMSLibname=0;
		Libref="";
		IsPreassigned=0;
	}
	
	/**
	 * None of the arguments are stored: the library fields end up as empty strings or 0, and
	 * Schema and sXMLmap keep their empty initial values.
	 */
	public SASLibraryDTO(String name, String fqid, String type,
			String metadataType, String description, String metadataCreated,
			String metadataUpdated, String location, String displayName,
			String responsibleParties, String[] keywords) {
		super();
		Engine=path="";
		IsDBMSLibname=0;
		Libref="";
		IsPreassigned=0;
	}
	
	/**
	 * Engine, flags and libref are read before the try block, so remote failures there reach the
	 * caller. Failures while resolving the path are only printed, and path then keeps its empty
	 * initial value.
	 */
	public SASLibraryDTO(OMRSASLibrary_Stub miObj) throws RemoteException, ServiceException{
		super();
		Engine=miObj.getEngine();
		IsDBMSLibname=miObj.isDBMSLibname()? 1 : 0;
		Libref=miObj.getLibref();
		IsPreassigned=miObj.isPreassigned()? 1 : 0;
		
		try {
			// The first using package decides where the path comes from. An empty list leaves the
			// path computed by ServiceUtil.getPath.
			List dBasesList=miObj.getUsingPackages();
			RemoteStub cl;
			String sPath=ServiceUtil.getPath(miObj.getIdentifier(), miObj.getEntityKey());
			if (! dBasesList.isEmpty()) {
				cl=(RemoteStub) dBasesList.get(0);
				// For a database schema only Schema is filled in, and sPath keeps the ServiceUtil
				// value.
				if(cl instanceof OMRDatabaseSchema_Stub)
   				{
   					OMRDatabaseSchema_Stub dbStub=(OMRDatabaseSchema_Stub) cl;
   					
   					Schema=dbStub.getSchemaName();
   					
   				}
				else if (cl instanceof OMRSASLibrary_Stub) {
					OMRSASLibrary_Stub libstub=(OMRSASLibrary_Stub) cl;
					
					sPath=libstub.getName();
				}
				else if (cl instanceof OMRDirectory_Stub) {
					OMRDirectory_Stub dirstub=(OMRDirectory_Stub) cl;
					sPath=dirstub.getFilePath();
    		    	// When the directory's file path is empty, the absolute path is used instead.
    		    	if (sPath.length()<1 )
    		    	{
    		    		sPath=dirstub.getAbsolutePath();
    		    	}
				}
				else if (miObj.getEngine().equalsIgnoreCase("XML")) {
					for (int i=0;i<dBasesList.size();i++)
					{
						cl=(RemoteStub) dBasesList.get(i);
						if(cl instanceof OMRFile_Stub) 
	    		    	{
	    		    		OMRFile_Stub of=(OMRFile_Stub) cl;
	    		    		if ( of.getTextRole().equalsIgnoreCase("XMLLibraryFile")) {
	    		    			sPath=of.getFileName();
	    		    		}
	    		    		else if ( of.getTextRole().equalsIgnoreCase("XMLLibraryMap")) {
	    		    			sXMLmap=of.getFileName();
	    		    		}
	    		    		
	    		    	}
						else if ( cl instanceof Directory) {
    		    			sPath=((Directory) cl).getDirectoryName();
    		    	    	
    		    		}
					}
		   		}
			}
			// Assigned only after every remote call in the block has succeeded.
			path=sPath;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		
	}

	public void setEngine(String engine) {
		Engine = engine;
		
	}

	public String getEngine() {
		
		return Engine;
	}

	public void setLibref(String libref) {
		Libref = libref;
	}

	public String getLibref() {
		
		return Libref;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getIsDBMSLibname() {
		return IsDBMSLibname;
	}

	public void setIsDBMSLibname(int isDBMSLibname) {
		IsDBMSLibname = isDBMSLibname;
	}

	public int getIsPreassigned() {
		return IsPreassigned;
	}

	public void setIsPreassigned(int isPreassigned) {
		IsPreassigned = isPreassigned;
	}

	public String getSchema() {
		return Schema;
	}

	public void setSchema(String schema) {
		Schema = schema;
	}

	public String getsXMLmap() {
		return sXMLmap;
	}

	public void setsXMLmap(String map) {
		sXMLmap = map;
	}

}
