/*
 * Serves a client UI that creates, loads, edits and saves libraries, servers and their connections
 * in a metadata repository, and turns repository objects into plain result objects (MdObject,
 * EditObject and its subclasses) for the client. Loaded objects live as RootItem instances in
 * LibraryUtil's registry, keyed by a UID that the client passes back to later calls. Instance
 * lists carry state between calls: getResourceTemplatesTree fills the prototype list that
 * createNewLibrary and createNewServer search, and loading a library fills the server list that
 * server assignment, source table listing and the SASApp fallback read. Table listing and
 * registration go through a lazily built DesignerService bound to a logical workspace server name.
 */
package com.ralnoro.adminClient.services;

import com.ralnoro.adminClient.services.remoteObjects.library.DesignerService;
import com.ralnoro.adminClient.services.remoteObjects.library.SASTableDTO;
import com.ralnoro.adminClient.services.resourceTemplate.LBException;
import com.ralnoro.adminClient.services.resourceTemplate.Library;
import com.ralnoro.adminClient.services.resourceTemplate.LibraryUtil;
import com.ralnoro.adminClient.services.resourceTemplate.RootItem;
import com.ralnoro.adminClient.services.resourceTemplate.Server;
import com.ralnoro.adminClient.services.resourceTemplate.WAComponent;
import com.ralnoro.adminClient.services.resourceTemplate.WAPropertyTab;
import com.ralnoro.adminClient.services.resourceTemplate.Workspace;
import com.ralnoro.adminClient.services.resourceTemplate.customizers.SASLibraryPanel;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.AssociationProperty;
import com.ralnoro.metadata.remote.AuthenticationDomain;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.Connection;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.Login;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASClientConnection;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.metadata.remote.ServiceType;
import com.ralnoro.metadata.remote.Tree;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.InternalLoginUserInfo;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.UserFolderType;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.COMConnectionInterface;
import com.ralnoro.services.information.metadata.ConnectionInterface;
import com.ralnoro.services.information.metadata.DatabaseSchemaInterface;
import com.ralnoro.services.information.metadata.ExtensionInterface;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.services.information.metadata.PrototypeInterface;
import com.ralnoro.services.information.metadata.SASClientConnectionInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.services.information.metadata.ServerComponentInterface;
import com.ralnoro.services.information.metadata.ServerContextInterface;
import com.ralnoro.services.information.metadata.ServerInterface;
import com.ralnoro.services.information.metadata.TCPIPConnectionInterface;
import com.ralnoro.services.util.Names;
import com.ralnoro.svcs.authentication.client.MissingIdentityForDomainException;
import com.ralnoro.svcs.content.objecttype.client.ObjectType;
import com.ralnoro.svcs.content.objecttype.client.ObjectTypeService;
import com.ralnoro.svcs.workspace.client.ConnectionExceptionHolder;
import com.ralnoro.svcs.workspace.client.GeneralServiceExceptionHolder;
import com.ralnoro.svcs.workspace.client.IllegalArgumentExceptionHolder;
import com.ralnoro.svcs.workspace.client.WorkspaceFactoryServiceInterface;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.mgmt.visuals.PropertiesPropertyView;

import flex.messaging.MessageException;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** This class provides services for creating and editing libraries and servers.
 *
 * It serves as a means to provide needed services for the libary and server
 * management tasks while keeping those concerns separate from those related to
 * the general GUI presentation.
 */

public class LibraryService {
	
	/**
	 * Created lazily by prepareDesignerService or registerTables and then reused;
	 * getSourceTableList tears it down after each listing but keeps the instance.
	 */
	private DesignerService _DesignerService = null;
	/**
	 * Optional; when it is set, getLibraryObject replaces the caller's object type code with the
	 * id registered for the object's public type.
	 */
	private ObjectTypeService objectTypeService;
	/**
	 * Handed to every DesignerService this class creates, so it must be set before the first table
	 * listing or registration.
	 */
	private WorkspaceFactoryServiceInterface _workspaceFactory;
	/**
	 * Static, so calling the setter on any instance changes the service that all instances and the
	 * static getter see.
	 */
	private static InformationServiceInterface informationService;

	/**
	 * Resource bundle that supplies search templates, select clauses, category labels and
	 * placeholder names for new objects.
	 */
	protected static final WAdminResource bundle =
		new WAdminResource(PropertiesPropertyView.class);	

	/**
	 * Prototypes shown by the last getResourceTemplatesTree call; the create methods look the
	 * chosen prototype up here, so that call must come first.
	 */
	protected List m_displayedPrototypeList;
	/**
	 * Servers offering the Data Service type, filled by getLibraryAssignedServers; getSASApp,
	 * getSourceTableList and setLibraryAssignedServers read it, and getSourceTableList returns
	 * null while it is still null.
	 */
	protected List m_serversList;
	/**
	 * Result of the most recent connection search in getServerConnections, overwritten on each
	 * call.
	 */
	protected List m_connectionsList;	
	
	public void setWorkspaceFactory(WorkspaceFactoryServiceInterface workspaceFactory) {
		_workspaceFactory = workspaceFactory;
	}

	public void setObjectTypeService(ObjectTypeService objectTypeService) {
		this.objectTypeService = objectTypeService;
	}

	public void setInformationService(InformationServiceInterface _informationService) {
		LibraryService.informationService = _informationService;
	}

	public static InformationServiceInterface getInformationService() {
		return informationService;
	}
			

	/**
	 * Returns the physical tables registered for a library (or for its database schema,
	 * if the library uses one).
	 *
	 * @param _libFQID - the library fully qualified ID.
	 * @return the tables with name, FQID, description and location.
	 */
    public static SASTableDTO[] getTablesByLibraryFQID(String _libFQID) throws RemoteException, ServiceException {
    	// Returned value
    	ArrayList<SASTableDTO>	tables = new ArrayList();

		// Keeps the first 17 characters, cutting a typed id down to its bare repository id; an
		// input shorter than 17 characters throws StringIndexOutOfBoundsException.
		String 					  libFQID = _libFQID.substring(0, 17);

		try {
			SASLibraryInterface lib = (SASLibraryInterface) ServiceUtil.getObject(libFQID, "SASLibrary");
			libFQID = lib.getIdentifier();
			// When the library's first using package is a database schema, tables are searched
			// under the schema's id instead of the library's, because the tables then belong to
			// the schema.
			List upkgs = lib.getUsingPackages();
			if (!upkgs.isEmpty()) {
				Object obj = upkgs.get(0);
				if (obj instanceof DatabaseSchemaInterface) {
					DatabaseSchemaInterface dbSchema = (DatabaseSchemaInterface) obj;
					libFQID = dbSchema.getIdentifier();					
				}
			}

			// Launch a context based browse for ALL PhysicalTables documents belonging to this library FQID
			String select = "", template = "";  // At this level, OMR does not filter anything
			int flags = 2436;
			String type = "PhysicalTable";  // All documents of this type

			// the context based browse
			template = "<XMLSelect search=\"*[TablePackage/*[@id ? '" + libFQID + "'] ]\"/>";			
			// Browses every PhysicalTable whose TablePackage carries the chosen id; an empty
			// result gives an empty array.
			List mainList = ServiceUtil.doLightweightMetadataBrowse(select, template, flags, type);			
			
			// Fill in the return object with the minimally needed information (name, fqid, description, location)
			for (int i = 0; i < mainList.size(); i++) {
				BrowseMetadataInterface bmiObj = (BrowseMetadataInterface) mainList.get(i);
				SASTableDTO lo = new SASTableDTO();
				lo.setName(bmiObj.getName());
				// Appends the type suffix to the raw Id so the FQID is in the typed form the
				// client passes around, e.g. id X becomes X/PhysicalTable; that typed id then
				// feeds getPath to build the location.
				lo.setFQID(((String) bmiObj.get("Id")) + "/PhysicalTable");
				lo.setDescription(bmiObj.getDescription());
				lo.setLocation(ServiceUtil.getPath(lo.getFQID(), bmiObj.getISEntityKey()));

				tables.add(lo);
			}
		} catch (RemoteException e) {
			throw e;
		} catch (ServiceException e) {
			throw e;
		}
		
		// return the found tables
		return tables.toArray(new SASTableDTO[0]);
     }
	   
	
	/**
	 * Get the server named "SASApp" from the list of known servers.
	 *      
	 * @return ServerInterface - the "SASApp" server, or null if it is not found.
	 * @throws RemoteException 
	 */	
	private ServerInterface getSASApp()  throws RemoteException{
		// Returns null both when the server list was never loaded and when no server has the name;
		// callers treat the two cases alike.
		if( null != this.m_serversList )
		{
			for( int i = 0; i< this.m_serversList.size(); i++)
			{
				ServerInterface sci = (ServerInterface) this.m_serversList.get(i);
	            
	            if( LibraryUtil.isStringEqual(sci.getName(), "SASApp") )
	            	return  sci;
			}
		}
		
		return null;		
	}	


	/**
	 * Returns the logicalWorkspaceServerName associated with this library.
	 * 
	 * @param libFQID - the library fully qualified ID.
	 * @return logicalWorkspaceServerName as a string.
	 * @throws RemoteException, ServiceException, MdException, LBException
	 */
	private String getLogicalWorkspaceServerName(String libFQID)
	throws RemoteException, ServiceException, MdException, LBException {

		String logicalWorkspaceServerName = null;

		// Loads the library to read its deployed components, which are the servers the library is
		// assigned to.
		SASLibraryInterface mi = (SASLibraryInterface) ServiceUtil.getObject(
				libFQID, "SASLibrary");
		SASLibrary saslibrary = (SASLibrary) mi.getRepositoryEntity();
		List assignedServers = saslibrary.getDeployedComponents();
		if (null != assignedServers && assignedServers.size() > 0) {
			for (int i = 0; i < assignedServers.size(); i++) {
				DeployedComponent dc = (DeployedComponent) assignedServers.get(i);			

				// A SAS/SHARE assignment anywhere in the list aborts the lookup with
				// ERR_SHAREDSERVER before any workspace server is considered.
				if (LibraryUtil.isStringEqual(dc.getClassIdentifier(), "SHARE"))
					throw new LBException(
							"Tables cannot be registered because library is associated with a SAS/SHARE server.",
							"ERR_SHAREDSERVER");
			}

			// iServer stays null and done stays false, so the search below visits every logical
			// server, and only whether any match was found decides the result.
			ServerContext iServer = null;
			Vector lIOMServers = new Vector();
			Vector logicServerNames = new Vector();
			boolean done = false;

			for (int i=0;i<assignedServers.size();i++) {
				// Each assigned component is cast to ServerContext; its using components are read
				// as its logical servers.
				ServerContext iSCx = (ServerContext) assignedServers.get(i);
				AssociationList lLogicals = iSCx.getUsingComponents();				
				for (int j=0;j<lLogicals.size() && !done;j++) {
					LogicalServer iLs = (LogicalServer) lLogicals.get(j);
					// A logical server counts only if its class identifier equals the uppercased
					// constant exactly; the comparison is case-sensitive.
					if (iLs.getClassIdentifier().compareTo("440196d4-90f0-11d0-9f41-00a024bb830c".toUpperCase())==0) {
						lIOMServers.add(iSCx);
						logicServerNames.add(iLs.getName());
					}
				}
			}	

			if (lIOMServers.size()>0 && iServer==null) {
				// The first match wins: for contexts A and B that each hold one matching logical
				// server, the name from A is returned.
				logicalWorkspaceServerName = (String) logicServerNames.get(0);
			}
		}	

		// Fallback when no assigned server matched: take the first dependent component of type
		// LogicalServer.Workspace from the server named SASApp in the loaded server list.
		if (LibraryUtil.isStringEmpty(logicalWorkspaceServerName)){
			ServerInterface appServer = getSASApp();
			if( null != appServer )
			{
			    List logicalServers =  appServer.getDependentComponents(); 
			    if( null != logicalServers )
			    {
					for( int i = 0; i< logicalServers.size(); i++)
					{
						Object obj =  logicalServers.get(i);
						if( obj instanceof ServerInterface )
						{
							ServerInterface ls = (ServerInterface) logicalServers.get(i);
							if( LibraryUtil.isStringEqual(ls.getType(), "LogicalServer.Workspace") )
							{
								logicalWorkspaceServerName = ls.getName();
								break;
							}
						}
					}
			    }
			}
		}
		
		return logicalWorkspaceServerName;

	}
	
	
	/**
	 * Lists source table names for a library through the DesignerService of its logical workspace
	 * server. The library must have been loaded through getLibraryObject first so that the server
	 * list exists; otherwise null is returned. A missing workspace server name throws LBException
	 * ERR_APP_EMPTY, and failures of the lookup or the listing pass to the caller.
	 */
	public String[] getSourceTableList(String _libFQID, int Case, int SpecChar) throws Exception{
		
		// The typed id is reduced with LibraryUtil.getFQID before use; the null check below tests
		// the original argument.
		String libFQID = LibraryUtil.getFQID(_libFQID);
		if(null == _libFQID)
			return null;
		
		if(null == this.m_serversList)
			return null;
		
		String logicalWorkspaceServerName = null;
		try
		{
			logicalWorkspaceServerName = getLogicalWorkspaceServerName(libFQID);
		}
		catch( LBException lbe )
		{
			// Pass the exception to the client to handle
			throw lbe;
		}

		if( LibraryUtil.isStringEmpty(logicalWorkspaceServerName)){
			throw new LBException(null, "ERR_APP_EMPTY" );
		}
		
		// At this point, prepare the Designer Service
		prepareDesignerService(logicalWorkspaceServerName);
		 

	    // The following API call is using the library FQID 			
		String[] tables = null;
		 
		// The designer service was set up for the workspace server just before; the finally block
		// tears it down whether or not the listing succeeds, so each call starts a new session.
		try
		{
			tables = _DesignerService.getSourceTableList(libFQID, Case, SpecChar);
		}
		catch( Exception e )
		{
			throw e;
		}
		finally
		{
			if( null != _DesignerService )
				_DesignerService.tearDown();				
		}
		 
		// return the source table names
		return tables;
	}			
						

	/** This method fills the library object with the available servers and
	 *  the servers already assigned to the library.
	 * 	 
	 * @param library
	 * @param libraryObject
	 * @throws RemoteException
	 */
	private void getLibraryAssignedServers(Library library, SASLibraryObject libraryObject)
	throws RemoteException
	{
		// A library with no deployed data package gets nothing filled, and the two server arrays
		// of the result keep their defaults.
		SASLibrary saslibrary = (SASLibrary) library.getDeployedDataPackage();
		if( null == saslibrary )
			return;
		
		List assignedList = new Vector(1);
		List availableList = new Vector();
		
		List alreadyAssignedServers = new Vector(1);

		boolean bIsRemoteLibrary = false;
	 
	    try
	    {
	        
	        // search for all serverComponents on the metadata server
	        
 	    	int flags = 8604;
 	    	String strType = "ServerComponent";
 	    	String reposid = getRepositoryID();
 	    	
 	         // get servers providing the Data Service type
 	         String strOptions = "<TEMPLATES><ServerContext><UsingComponents/><UsingPrototype/><ServiceTypes/></ServerContext><LogicalServer><UsingComponents/><UsingPrototype/><InitProcesses/><ServiceTypes/></LogicalServer><ServerComponent><AssociatedMachine/><SourceConnections/>" + 
	         				   "<UsingPrototype/><InitProcesses/><ServiceTypes/>" + 	         				   
	         				   "</ServerComponent><Prototype/><ServiceType/><Machine/><TCPIPConnection><Domain/><Properties/></TCPIPConnection><SASClientConnection><Domain/><Properties/></SASClientConnection><COMConnection><Domain/><Properties/></COMConnection><OpenClientConnection><Domain/><Properties/></OpenClientConnection ><Connection><Domain/><Properties/></Connection><Prototype/><Transformation><TransformationSources/><Properties/></Transformation><AuthenticationDomain/><Property/></TEMPLATES>";
	         // Only server components whose service types include one named Data Service are
	         // returned; the select clause is appended after the templates.
	         String strSelect ="<XMLSELECT search=\"*[ServiceTypes/*[@Name='Data Service']]\"/>";
	         strOptions += strSelect;
	 	    	
	 	    	Filter filter = new Filter();
	 	    	filter.setOMRRepository(reposid);
	 	    	filter.setType(strType);
	 	    	filter.setOMRFlags(flags);
	 	    	filter.setOMRTemplate(strOptions);
	 	    	MetadataServerInterface server = ServiceUtil.getMetadataServer();
	 	    	// Replaces the shared server list, which later assignment, table listing and the
	 	    	// SASApp fallback read.
	 	    	m_serversList=server.search(filter);

	 	    	// drop server contexts whose only logical server has this class identifier
	 	    	for( int i = 0; i < m_serversList.size(); i++)
	 	    	{
	 	    		Object obj = m_serversList.get(i);
	 	    		// Objects that are server contexts but not server component interfaces are the
	 	    		// candidates for removal.
	 	    		if( !(obj instanceof ServerComponentInterface) && obj instanceof ServerContextInterface )
	 	    		{
	 	    			ServerContext serverCont = (ServerContext) ((ServerContextInterface) obj).getRepositoryEntity();
	 	    			AssociationList logicalServerList = serverCont.getUsingComponents();
	 	    			String CLSID = "0217e202-b560-11db-ad91-001083ff6836";
	 	    			// A context is dropped only when it has exactly one logical server and
	 	    			// that server's class identifier matches the constant ignoring case; a
	 	    			// context with two logical servers stays even if one of them matches.
	 	    			if( logicalServerList.size() == 1
	 	    					&& ((LogicalServer) logicalServerList.get(0)).getClassIdentifier().equalsIgnoreCase(CLSID) )
	 	    			{
	 	    				m_serversList.remove(obj);
	 	    				// Steps the index back so the element that moved into the removed slot
	 	    				// is not skipped.
	 	    				i--;
	 	    			}
	 	    		}
	 	    	}
	    	
			alreadyAssignedServers = saslibrary.getDeployedComponents();
	    	
			bIsRemoteLibrary = false;
			// An engine name starting with REMOTE marks a remote library, which cannot use
			// SAS/SHARE servers.
			if(saslibrary.getEngine().startsWith("REMOTE")) {    		
	    		bIsRemoteLibrary = true;
	    	}

	    	for( int i = 0; i < m_serversList.size(); i++)
	    	{
	    		ServerInterface si = (ServerInterface) m_serversList.get(i);

		    	// remote libraries cannot be assigned to SAS/Share servers
    			DeployedComponent deployedComponent = (DeployedComponent) si.getRepositoryEntity();
    			if( bIsRemoteLibrary && deployedComponent.getClassIdentifier().equalsIgnoreCase("SHARE") )
    				continue;

	    		// Every remaining server is offered as available, including those already
	    		// assigned.
	    		availableList.add(new MdObject(deployedComponent));
	            
	    		// An assigned server is listed only if it is also among the searched servers, and
	    		// only once even when the library lists it twice.
	    		if( null != alreadyAssignedServers )
		            for( int j= 0; j < alreadyAssignedServers.size(); j++)
	    			{
	    				DeployedComponent assignedServer = (DeployedComponent) alreadyAssignedServers.get(j);
	    				if( LibraryUtil.isStringEqual(assignedServer.getFQID(), deployedComponent.getFQID()) )
	    				{
	    					boolean found = false;
	        				String fqid = assignedServer.getFQID();
	        				for( int k = 0; k < assignedList.size(); k++)
	        				{
	        					MdObject selected = (MdObject) assignedList.get(k);
	        					if( LibraryUtil.isStringEqual(selected._fqid, fqid) )
	        					{
	        						found = true;
	        						break;
	        					}
	        				}

	        				if( false == found ){
                                assignedList.add(new MdObject(assignedServer));
	        				}
	    					break;	    			
	    				}
	    			}

	    	}
	    }
	    catch(Exception e)
	    {
	    	// Errors are printed and swallowed; whatever was collected before the failure is still
	    	// stored in the arrays below.
	    	e.printStackTrace();
	    }
	 
	    
	    libraryObject._availableServers = (MdObject[]) availableList.toArray(new MdObject[0]);
	    libraryObject._assignedServers = (MdObject[]) assignedList.toArray(new MdObject[0]);
	}
	
	
	/**
	 * Replaces the library's assigned servers with the servers whose repository keys are given.
	 * Each id is matched against the server list loaded by getLibraryAssignedServers; empty or
	 * unknown ids are ignored, and SAS/SHARE servers are skipped for remote libraries. All
	 * requested servers are checked before anything changes, so an LBException ERR_INVALIDNAME for
	 * a duplicate library name leaves the current assignment as it was. The returned array is
	 * always empty; repository and service errors are printed and end the update.
	 */
	public String[] setLibraryAssignedServers(String objectUID, String[] assignedServers)
	throws LBException
	{

		ArrayList<String> servers = new ArrayList();
		Library library = (Library) getLibraryInstance(objectUID);
		if( null == library )
			return servers.toArray(new String[0]);

		if( null == assignedServers )
			return servers.toArray(new String[0]);
		
		try   
		{
			
			SASLibrary saslibrary = (SASLibrary) library.getDeployedDataPackage();
			if( null == saslibrary )
				return servers.toArray(new String[0]);
			
			String libName = saslibrary.getName();

			boolean bIsRemoteLibrary = false;
			if(saslibrary.getEngine().startsWith("REMOTE")) {    		
	    		bIsRemoteLibrary = true;
	    	}

	    	ArrayList serverList = new ArrayList();
			for( int i = 0; i < assignedServers.length; i++)
			{
				String serverFQID = assignedServers[i];
				if( LibraryUtil.isStringEmpty(serverFQID) )
					continue;
				for( int j = 0;  j < this.m_serversList.size(); j++)
				{
		    		ServerInterface srv = (ServerInterface) this.m_serversList.get(j);
		    		if( bIsRemoteLibrary && srv.getClassIdentifier().equalsIgnoreCase("SHARE") )
		    			continue;		    		
		    		
		    		// The match is on the server's repository key, so the client must send the key
		    		// form it received.
		    		if( serverFQID.equals(srv.getReposKey()) )
		    		{
		    			serverList.add(srv);

		    			// Make sure the library name is unique on the server.
		    			DeployedComponent deployedComponent = (DeployedComponent) srv.getRepositoryEntity();
		    			List dps = deployedComponent.getDataPackages(true);
		    			if( null != dps )
		    			{
		    				for( int k = 0; k < dps.size(); k++)
		    				{
		    					Object obj = dps.get(k);
		    					if( obj instanceof SASLibrary )
		    					{
		    						SASLibrary sasLib = (SASLibrary) obj;
		    						// Another library with the same name on this server is a
		    						// conflict; the library itself, recognised by its FQID, is
		    						// not.
		    						if( LibraryUtil.isStringEqual(sasLib.getName(), libName)
		    								&& !LibraryUtil.isStringEqual(sasLib.getFQID(), saslibrary.getFQID()))
		    						{
		    							throw new LBException(libName, srv.getName(),
		    									"ERR_INVALIDNAME");
		    						}
		    					}	    					
		    				}	    				
		    			}
		    		}
				}
			}
			
			// First, remove all associated servers
			saslibrary.getDeployedComponents().removeAllElements();
			
			// Then, add the required servers
			SASLibraryInterface saslibraryInterface = (SASLibraryInterface) library.getRoot();
			// Servers are added through the library interface after the raw list was cleared, so a
			// request whose ids are all empty or unknown leaves the library with no servers.
			for( int i = 0; i < serverList.size(); i++)
			{
				ServerInterface deployedComponent = (ServerInterface) serverList.get(i);
				saslibraryInterface.addServer(deployedComponent);
			}
		}
		catch( RemoteException re)
		{
			re.printStackTrace();
		}
		catch( MdException me)
		{
			me.printStackTrace();
		}
		catch( ServiceException e)
		{
			e.printStackTrace();
		}
		
		return servers.toArray(new String[0]);
		
	}

	/**
	 * Registers the given tables of a library in the repository, using the
	 * logical workspace server associated with the library.
	 *
	 * @param _libFQID - the library id.
	 * @param tables - table names to be registered
	 * @param folder - the folder the tables are registered in
	 * @param Case
	 * @param SpecChar
	 * 
	 * @return the result returned by the designer service, or null if no
	 *         logical workspace server was found.
	 */
    public String[] registerTables(String _libFQID, String[] tables, String folder, int Case, int SpecChar) 
    throws RemoteException, ServiceException, MdException, LBException, GeneralServiceExceptionHolder, IllegalArgumentExceptionHolder, MissingIdentityForDomainException, ConnectionExceptionHolder
    {
		// The typed id is reduced to the bare FQID used for both the workspace lookup and the
		// registration.
		String libFQID = LibraryUtil.getFQID(_libFQID);		
	 	
		// Throws LBException ERR_SHAREDSERVER for a library on a SAS/SHARE server; a missing
		// workspace server instead gives null below.
		String logicalWorkspaceServerName = getLogicalWorkspaceServerName(libFQID);
		
		if( LibraryUtil.isStringEmpty(logicalWorkspaceServerName)){
			return null;			
		}
    	String[] SASTableInfoArray;
    	
		// registerTables sets the designer service up itself, but it may not be made yet
		if (_DesignerService == null)
		{
			// Unlike getSourceTableList, no setUp call happens here; the designer service's
			// registerTables receives the server name itself.
			_DesignerService = new DesignerService();
			_DesignerService.setWorkspaceFactory(_workspaceFactory);
		}

		try
		{
			SASTableInfoArray = _DesignerService.registerTables(logicalWorkspaceServerName, libFQID, tables, folder, Case, SpecChar);
		}
		catch( RemoteException re )
		{
			// Pass the exception to the client to handle.
			throw re;
		}
		catch( ServiceException se )
		{
			// Pass the exception to the client to handle.
			throw se;
		}
	  
		return SASTableInfoArray;
	}

	// **************************************************************************************
	// prepareDesignerService
	
	private synchronized boolean prepareDesignerService(String logicalWorkspaceServerName) throws Exception
	{
		// Builds the designer service on first use; the method is synchronized on this instance.
		// Returns true on success, and any setUp failure is rethrown unchanged.
		if (_DesignerService == null)
		{
			_DesignerService = new DesignerService();
			_DesignerService.setWorkspaceFactory(_workspaceFactory);
		}

		try
		{
			_DesignerService.setUp(logicalWorkspaceServerName);
			return true;
		}
		catch (Exception ex)
		{
			throw ex;
		}
	}


		
	/**
	 * Describes one prototype for the client's template tree: name and description keys, prototype
	 * FQID, the category chosen by the caller and the prototype's UITreeCategory value as
	 * subcategory.
	 */
	public class Template
	{
		public String _keyName, _keyDesc, _fqid, _category, _subCategory;
	}
	
	/**
     * This method gets the list of available templates given the object type.
     * Returns the array of resource templates
     * 
     * @param type:       String with the type as Library, Server or Schema.    
     * @return the resource templates for the type, or null for an unknown type.
     */	
	public Template[] getResourceTemplatesTree(String type) 
	{
		ArrayList<Template> _templates = new ArrayList();
		
		// An empty type gives null, as does any type other than Library, Server or Schema.
		if(LibraryUtil.isStringEmpty(type))
			return null;
		
		try 
		{	
		    // Reset before the type is checked, so even an unknown type empties the list that
		    // createNewLibrary and createNewServer search.
		    m_displayedPrototypeList = new Vector();
		    List m_prototypeList;

		    String strTemplate = bundle.getString("Prototype.Template.Extensions.notrans");
		    String strSelect = "";
		    String strCategory = "";
		    
    	    if( type.equals("Library") )
    	    {
    	    	strSelect = bundle.getString("Prototype.Select.SASLibrary.notrans");
    	    	strCategory = bundle.getString("PrototypeSelector.Category.Libraries.txt");
    	    }	    
    	    else if( type.equals("Server") ) // for other server types
    	    {
    	    	strSelect = bundle.getString("Prototype.Select.ServerComponent.notrans");
    	    	strCategory = bundle.getString("PrototypeSelector.Category.Servers.txt");
    	    }
    	    else if( type.equals("Schema") )
    	    {
    	    	strSelect = bundle.getString("Prototype.Select.Schema.notrans");   
    	    	strCategory = bundle.getString("PrototypeSelector.Category.Schemas.txt");
    	    }
    	    else
    	    	return null;

    	    // Search options are the shared extension template followed by the type-specific
    	    // select clause.
    	    String strOptions = strTemplate + strSelect;

		    int flags = 8588;
	    	String strType = "Prototype";
	    	String reposid = getRepositoryID();
	    	
	    	Filter filter = new Filter();
	    	filter.setOMRRepository(reposid);
	    	filter.setType(strType);
	    	filter.setOMRFlags(flags);
	    	filter.setOMRTemplate(strOptions);
	    	MetadataServerInterface server = ServiceUtil.getMetadataServer();
	    	// Prototypes from the search are filtered by Locale below; only those kept reach the
	    	// displayed list.
	    	m_prototypeList=server.search(filter);
		    
		    List defaultPrototypesList = new Vector();
		    
		    // only prototypes with a "Generic" locale are displayed
		    for( int i = 0; i < m_prototypeList.size(); i++)
		    {
		        boolean bPrototypeFound = false;
		        PrototypeInterface prototype = (PrototypeInterface) m_prototypeList.get(i);
	            
	            List extensionList = prototype.getExtensions();

	            // Only the first Locale extension counts: either it is Generic and the prototype
	            // is kept, or the loop stops there.
	            int extIndex=0;
	            for( ;extIndex < extensionList.size(); extIndex++ )
	            {
	                ExtensionInterface extension = (ExtensionInterface) extensionList.get(extIndex);

	                if( !extension.getName().equals("Locale") )
	                	continue;
	                
	                String localeValue = extension.getValue();
	                if( localeValue.equalsIgnoreCase("Generic") )
	                {
	                	defaultPrototypesList.add(prototype);
	                    bPrototypeFound = true;
	                    break;
	                }
                    break;

	            }

	            // Repeats the same first-Locale test; a prototype with no Locale extension, or
	            // with a non-Generic first one, is skipped.
	            if( !bPrototypeFound )
	            {
		            for( int extIndex1=0; extIndex1 < extensionList.size(); extIndex1++)
		            {
		                ExtensionInterface extension = (ExtensionInterface) extensionList.get(extIndex1);
		                if( extension.getName().equals("Locale") )
		                {
		                    String localeValue = extension.getValue();		                    
		                    if( localeValue.equalsIgnoreCase("Generic") )
		                        bPrototypeFound = true;
		                    break;
		                }
		            }		            	
	            }
	            
	            if( !bPrototypeFound )
	                continue;
	            
			    // Added to the displayed list before the category filter, so a prototype filtered
			    // out of the result can still be chosen in a create call.
			    m_displayedPrototypeList.add(prototype);
			    Template tmpl = _addPrototypeToTree(prototype, strCategory, _templates);
			    // For Server only templates in the DBMS UITreeCategory are returned; for Library
			    // and Schema every template except the Information and SASEXML library prototypes.
			    // A null template from _addPrototypeToTree throws here, and the catch ends the
			    // loop with the templates gathered so far.
			    if (type.equals("Server") ? LibraryUtil.isStringEqual(tmpl._subCategory, "Server.DBMS.UITreeCategory.Name.xmlKey.txt") : !LibraryUtil.isStringEqual(tmpl._keyName, "Library.Information.Prototype.Name.xmlKey.txt") &&
					  !LibraryUtil.isStringEqual(tmpl._keyName, "Library.SASEXML.Prototype.Name.xmlKey.txt"))
			    	_templates.add(tmpl);
		    }
		}
		catch (Exception e) 
		{
		    e.printStackTrace();
		}
		return _templates.toArray(new Template[0]);
	}
	
	/**
	 * This method parses the prototype extension value of "UITreeCategory"
	 * and creates the template describing the prototype.
	 * @param prototype - The prototype the template is created for.
	 * @return the template, or null if the prototype could not be read.
	 */
	protected Template 	_addPrototypeToTree(PrototypeInterface prototype, String strCategory, ArrayList<Template> _templates)
	{

		// The subcategory stays empty when no UITreeCategory extension exists or the extensions
		// cannot be read; only a failure reading the name, description or identifier makes the
		// method return null.
		Template tmpl;		
	    String strSubCategory = "";

	    // Parse the prototype extension for the "uiTreeCategory" value
	    try
	    {
	        List extensionsList = prototype.getExtensions();
	        for( int j = 0; j < extensionsList.size(); j++)
	        {
	            ExtensionInterface extension = (ExtensionInterface) extensionsList.get(j);
	            // The extension name is matched ignoring case, and the first match is taken.
	            if( extension.getName().equalsIgnoreCase("UITreeCategory") )
	            {
	                strSubCategory = extension.getValue();
	            	break;
	            }
	            
	        }	        
	    }
	    catch( ServiceException se)
	    {
	    	se.printStackTrace();
	    }
	    catch( RemoteException exc)
	    {
	        exc.printStackTrace();
	        
	    }

	    try
	    {
    		String strName = prototype.getName();
    		String strDesc = prototype.getDescription();
    		String strFQID = prototype.getIdentifier();  
    		tmpl = new Template();
            tmpl._category = strCategory;
            tmpl._subCategory = strSubCategory;
            tmpl._keyName = strName;
            tmpl._keyDesc = strDesc;
            tmpl._fqid = strFQID;
            return tmpl;
		} 
        catch (RemoteException exc) 
        {
            exc.printStackTrace();		    
		} 
        catch (ServiceException se) 
        {
            se.printStackTrace();
        }

	    return null;	    
	}	
	
	/**
     * This method gets the advanced tabs of the library or server.
     * 
     * @param   _libFQID: the library or server instance id.
     * @return the advanced tabs, or an empty array if the object is not loaded.
     */
	public com.ralnoro.adminClient.services.resourceTemplate.PropertiesPropertyView.RTUI[] getLibraryAdvancedTabs(String _libFQID) 
	{
	    ArrayList<com.ralnoro.adminClient.services.resourceTemplate.PropertiesPropertyView.RTUI> tabs = new ArrayList();
		//an advanced tab has to be returned (maybe null).
		RootItem library = getLibraryInstance(_libFQID);
		if( null == library )
			return tabs.toArray(new com.ralnoro.adminClient.services.resourceTemplate.PropertiesPropertyView.RTUI[0]);

		// Delegates to the loaded item; an id that is not loaded gets an empty array instead of
		// null.
		return library.getLibraryAdvancedTabs();
	}

	/**
	 * Opens the options of the given view.
	 *
	 * @param _libFQID
	 * @param _viewID
	 * @param buttonID
	 */
	public com.ralnoro.adminClient.services.resourceTemplate.PropertiesPropertyView.RTUI PropertiesPropertyView_onOptions(String _libFQID, String _viewID, String buttonID) 
	{
	    // find the parter that started the options dialog
		RootItem library = getLibraryInstance(_libFQID);
		if( null == library )
			return null;
		
		// The view id arrives as a string; a non-numeric id throws NumberFormatException to the
		// caller.
		int viewID = Integer.parseInt(_viewID);
		WAPropertyTab tab = library.findViewByID(viewID);

		// Only property views handle option buttons; any other kind of tab gives null.
		if( tab instanceof com.ralnoro.adminClient.services.resourceTemplate.PropertiesPropertyView)
		{
		    com.ralnoro.adminClient.services.resourceTemplate.PropertiesPropertyView view = (com.ralnoro.adminClient.services.resourceTemplate.PropertiesPropertyView) tab;
			return  view.onOptions(buttonID);
		}
		
		return null;
	}

	/**
	 * Returns the options page of the library or server.
	 *
	 * @param _libFQID
	 */
	public com.ralnoro.adminClient.services.resourceTemplate.PropertiesPropertyView.RTUI getLibraryOptionsPage(String _libFQID) 
	{
		RootItem library = getLibraryInstance(_libFQID);
		if( null == library )
			return null;
		
    	com.ralnoro.adminClient.services.resourceTemplate.PropertiesPropertyView pv = library.getView();
		// The view appends its XML description to the builder and collects its component objects;
		// both are packed into an RTUI of that view.
		com.ralnoro.adminClient.services.resourceTemplate.PropertiesPropertyView.RTUI rtui =  pv.new RTUI();
		ArrayList<WAComponent.UIObject> objects = new ArrayList();
	    StringBuilder sbXML = new StringBuilder();
	    pv.getDescString(sbXML, objects);
	    rtui._xmlUI = sbXML.toString();
	    rtui._components = objects.toArray(new WAComponent.UIObject[0]);
	    return rtui;
    }

	// **************************************************************************************
	// getDBMSLibnamePage
	//			

	private DBMSServerData getDBMSServerList(Library library) throws RemoteException, ServiceException
    {
		if( null == library )
			return null;
		
		DBMSServerData _DBMSServerData =  new DBMSServerData();
	    String strType = "ServerComponent";
	    String strTemplate = "<TEMPLATES><ServerComponent Name=\"\"><SourceConnections/><DataPackages/></ServerComponent><SASClientConnection><Domain/></SASClientConnection><AuthenticationDomain Name=\"\"><Logins/></AuthenticationDomain><Login Name=\"\" UserID=\"\" /><DatabaseSchema Name=\"\" /></TEMPLATES>";
	    // Also called for its side effects: it resets and sets the library's SHARE and SPD flags,
	    // which are read right below.
	    String strClassID = _getClassID(library, true);
	    // get the classidentifier if classid is REMOTE* then it is remote share server
	    String	strClassIdentifier = strClassID;
	    if( library.m_bShareServer )
	         strClassIdentifier = "SHARE";
	    
	    // Example: a library whose engine starts with REMOTE gets class id SHARE, so the search
	    // keeps only servers whose ClassIdentifier is SHARE.
	    String strSelect = "<XMLSELECT search=\"*[@ClassIdentifier='" + strClassIdentifier + "']\"/>";
	    String strOptions = strTemplate + strSelect;
	    
        int flags = 8588;        
        List _serversList = new ArrayList();
        try {
            String reposid = getRepositoryID();

            Filter filter = new Filter();
            filter.setOMRRepository(reposid);
            filter.setType(strType);
            filter.setOMRFlags(flags);
            filter.setOMRTemplate(strOptions);
            MetadataServerInterface server = ServiceUtil.getMetadataServer();
            // On a search failure the list stays the empty one created above, and the method
            // returns data with an empty server list and nothing selected.
            _serversList=server.search(filter);            
        } catch (RemoteException exc) {
            exc.printStackTrace();
        } catch (ServiceException exc) {
            exc.printStackTrace();
        }
      
        if (null != _serversList) 
        {
            List<MdObject> serverList = new ArrayList();

            for (int i = 0; i < _serversList.size(); i++) 
            {
                MetadataInterface mdObj = (MetadataInterface) _serversList.get(i);
                serverList.add(new MdObject(mdObj));
            }
            _DBMSServerData._serverList  = serverList.toArray(new MdObject[0]);
        }
          
        DeployedComponent m_selectedServer = null;
        
        // The first found server is the default choice; the library's connection, when present,
        // replaces it with the server that is the connection's source.
        if( _serversList.size() > 0 )
        {
            MetadataInterface firstServerObj = (MetadataInterface) _serversList.get(0);
            if( firstServerObj instanceof ServerComponentInterface )
            {
	        	ServerComponentInterface svr = (ServerComponentInterface) firstServerObj;
	            try 
	            {
    	        	m_selectedServer = (DeployedComponent) svr.getRepositoryEntity();
                    SASLibrary saslibrary = (SASLibrary) library.getDeployedDataPackage();
	                
	                SASClientConnection libraryConnection = saslibrary.getLibraryConnection();
	                if (libraryConnection != null) 
	                {
	                	// the selected server is the source of the library connection
	                	DeployedComponent libraryServer = libraryConnection.getSource();
	                	m_selectedServer = libraryServer;	                	
	                	_DBMSServerData._connection = new MdObject(libraryConnection);
	                } 
	                if( null != m_selectedServer )
	                {
	                	_DBMSServerData._selectedServer = new MdObject(m_selectedServer);	                	
	                	_DBMSServerData._productName = m_selectedServer.getProductName();		               
                    }
	                // get the database schema only for non-SHARE libraries.
	                if( !library.m_bShareServer )
	                {
		                // Only the first using package is read, and it is cast to DatabaseSchema.
		                List schemaList = saslibrary.getUsingPackages();
		            	if( schemaList.size() > 0 )
		            	{
			            	DatabaseSchema schema = (DatabaseSchema) saslibrary.getUsingPackages().get(0);
			            	_DBMSServerData._schema = new MdObject(schema);	               
		            	}
	                }
	                
                    // The library's default login, when set, is reported whichever server was
                    // chosen.
                    Login login = saslibrary.getDefaultLogin();
                    if( null != login )
                    	_DBMSServerData._login = new MdObject(login);                    
	            } 
	            catch (RemoteException re) 
	            {
	            	re.printStackTrace();
	            }
	            catch (MdException me) 
	            {
	            	me.printStackTrace();
	            }
	        } // end of firstserver        
        
            // get the data for the currently selected server
            try 
            {
            	// Prefers the server chosen above; otherwise falls back to the first found object.
            	String serverFQID = null;
            	if( null != m_selectedServer)
            	{
                	serverFQID = LibraryUtil.getTypedFQID(m_selectedServer);	            	
            	}
            	else
            	{
                	serverFQID = LibraryUtil.getTypedFQID(firstServerObj);
            	}
            	
                // Adds the connections and, for SAS/SHARE libraries, the shared libraries of that
                // server, so the client gets the selected server's details in the first response.
                DBMSServerObj connections = DBMSLibraryOnServerChanged(library, serverFQID);
                if( null != connections )
                	_DBMSServerData._selectedServerData = connections;
             	
            }
            catch (RemoteException re) 
            {
            	re.printStackTrace();
            } 
            catch (ServiceException re) 
            {
            	re.printStackTrace();
            } 
            catch (MdException e) 
            {	
				e.printStackTrace();
			}
        
        } // end of has Servers
        
        return _DBMSServerData;
    }

	/**
	 * Same as the two-argument form called with false.
	 */
	protected String _getClassID(Library library) {
		return _getClassID(library, false);
	}
	
	protected String _getClassID(Library library, boolean bShowPrototypeSelector) 
	{
	
	    try 
	    {	        
	        // get classid based on the engine.
		    library.m_bShareServer = false;
		    // Both flags are cleared first, so each call reflects only the library's current
		    // engine.
		    library.m_bSPDServer = false;
	        
	        SASLibrary saslibrary = (SASLibrary) library.getDeployedDataPackage();
	        
	        String strClassID = saslibrary.getEngine(); 	        

	        // An empty engine returns null and leaves both flags false.
	        if (LibraryUtil.isStringEmpty(strClassID))
	        	return null;
	        
	        // For DB2 libraries, the class identifier is taken from the
	        // prototype's "ServerClassIdentifier" extension.
	        if( strClassID.equalsIgnoreCase("DB2") )
	        {
	        	// For DB2 the prototype's ServerClassIdentifier extension replaces the engine
	        	// name; with no prototype the engine name is returned as read, without the later
	        	// mappings. A service error also returns the engine name, while a remote error is
	        	// printed and processing goes on with the value read so far.
	        	try
	        	{
			        PrototypeInterface prototype = library.getPrototype();
	                if( prototype == null )
	                	return strClassID;
			        
			        List extensionsList = prototype.getExtensions();
			        for( int i = 0; i < extensionsList.size(); i++)
			        {
			            ExtensionInterface extension = (ExtensionInterface) extensionsList.get(i);
			            if( extension.getName().equals("ServerClassIdentifier") )
			            {
			            	strClassID = extension.getValue();
				        	break;
			            }
			        }
	        	}
	        	catch( ServiceException exc)
	        	{
	        		exc.printStackTrace();
	        		return strClassID;
			    }
		        catch (RemoteException exc) 
		        {
		            exc.printStackTrace();
		        }
	        }
	        
	        // Example: an engine starting with REMOTE maps to SHARE and sets the SHARE flag; SHARE
	        // then passes the SASTS and SPD checks below unchanged.
	        if( strClassID.startsWith("REMOTE") ) // for remote libraries (SAS/Share libraries) the classdidentifier will be shareserver
	        {
	        	strClassID = "SHARE";
		        library.m_bShareServer = true;
	        }
		    
	        // The SASTS engine, matched ignoring case, is replaced by a fixed class identifier
	        // string.
	        if( strClassID.equalsIgnoreCase("SASTS"))
        		strClassID = "e803e04b-aaf0-4c74-86a6-f7008aa702dc";
		        
		    // SPD detection is a case-sensitive prefix test that leaves the returned id unchanged,
		    // e.g. engine SASSPDS returns SASSPDS with the SPD flag set.
		    if( strClassID.startsWith("SASSPDS") ) // SPD Server libraries
		    {
			    library.m_bSPDServer = true;
		    }
	    	return strClassID; 	        
		}
		catch( RemoteException exc)
        {
            exc.printStackTrace();  	        
        }
        return null;
    }
	    
	/**
     * This method gets the shared libraries and connections of the newly selected
     * server of a DBMS library.
     * 
     * @param    libFQID: the library instance id.
     * @param    serverFQID: the typed FQID of the selected server.
     * @return  the data for the selected server, or null if it cannot be determined.
     */
	public DBMSServerObj onDBMSLibraryOnServerChanged(String libFQID, String serverFQID) throws RemoteException, ServiceException, MdException
	{
		// Entry point for the client when the user picks another server; an id that is not loaded
		// gives null.
		Library library = (Library) getLibraryInstance(libFQID);
		if( null == library )
			return null;

		DBMSServerObj resultList = DBMSLibraryOnServerChanged(library, serverFQID);
		return resultList;
	}
	
	
	private DBMSServerObj DBMSLibraryOnServerChanged(Library library, String serverFQID) throws RemoteException, ServiceException, MdException
    {
		// Ids that are not in typed form or that contain a dollar sign return null without a
		// lookup.
		if( !LibraryUtil.isTypedFQID(serverFQID) ||  serverFQID.contains("$") )
			return null;

		DeployedComponent m_selectedServer = null;
		try{
		    // Lookup errors are printed and leave the server null, which the overload below turns
		    // into a null result.
		    MetadataInterface mi = ServiceUtil.getObject(serverFQID);
		    if( null != mi )
		    	m_selectedServer = (DeployedComponent) mi.getRepositoryEntity();
		}
		catch(Exception e)
		{
		    e.printStackTrace();
		}		
		
		return DBMSLibraryOnServerChanged(library, m_selectedServer);
    }
    
	private DBMSServerObj DBMSLibraryOnServerChanged(Library library, DeployedComponent selectedServer) throws RemoteException, ServiceException, MdException
    {

		if( null == selectedServer )
			return null;
		
		DBMSServerObj resultList = new DBMSServerObj();
	    // The SHARE flag must already be set, as _getClassID does when the library is loaded;
	    // otherwise only connections are collected.
	    if( library.m_bShareServer ) 
	    {
	        List m_remoteLibrariesList = null;
	        // get the list of remote libraries pointing to this server.
	        String strType = "SASLibrary";
	        // Finds libraries deployed to a server component with the selected server's name; the
	        // match is by name, not by id.
	        String strSelect = "<XMLSELECT search=\"*[DeployedComponents/ServerComponent[@Name='" + selectedServer.getName() + "']]\"/>";
	        String strOptions = strSelect;

	        int flags = 8584;

	        try {
	            String reposid = getRepositoryID();

	            Filter filter = new Filter();
	            filter.setOMRRepository(reposid);
	            filter.setType(strType);
	            filter.setOMRFlags(flags);
	            filter.setOMRTemplate(strOptions);
	            MetadataServerInterface server = ServiceUtil.getMetadataServer();
	            m_remoteLibrariesList=server.search(filter);            
	        } catch (RemoteException exc) {
	            exc.printStackTrace();
	        } catch (ServiceException exc) {
	            exc.printStackTrace();
	        }

            if( null != m_remoteLibrariesList )
            {
                List<MdObject> sharedLibraries = new ArrayList();

                for(int i = 0; i < m_remoteLibrariesList.size(); i++)
                {
                	SASLibraryInterface sharLib = (SASLibraryInterface) m_remoteLibrariesList.get(i);
                	// Libraries whose engine starts with REMOTE are left out, so only non-remote
                	// libraries are offered as shared libraries.
                	if(sharLib.getEngine().startsWith("REMOTE")) // we want to exclude the remote libraries from the list.
	            		continue; // skip that entry.
                	else
                		sharedLibraries.add(new MdObject(sharLib));
                }

            	resultList._sharedLibraries = sharedLibraries.toArray(new MdObject[0]);
            }
        			
	    	// The library's first using package is taken as its current remote library; it is
	    	// reported as selected only when the server's data packages are unknown or contain it,
	    	// and it is also among the searched libraries.
	    	SASLibrary saslibrary = (SASLibrary) library.getDeployedDataPackage();	        
			List sharelibList = saslibrary.getUsingPackages();
	        if( sharelibList.size() > 0 ) // the remote library currently used by this library
	        {
	        	
	            SASLibrary sharelib = (SASLibrary) saslibrary.getUsingPackages().get(0);

	        	List selectedServerDataPackages = selectedServer.getDataPackages();
	        	if( ( null == selectedServerDataPackages) || selectedServerDataPackages.contains(sharelib) )
		        {	
    	        	if( null != m_remoteLibrariesList )
    	        	{
        	        	String sharelibID = LibraryUtil.getTypedFQID(sharelib);
		        		for( int i= 0; i < m_remoteLibrariesList.size(); i++)
		        		{
		        			SASLibraryInterface remoteLib = (SASLibraryInterface) m_remoteLibrariesList.get(i);
		        			if( sharelibID.equals(LibraryUtil.getTypedFQID(remoteLib)))
		        			{
		        				resultList._selectedRemoteLibrary = sharelibID;
			        			break;
		        			}
		        		}
                    }
		        }
	        }	    

        }

        
        // get all the available connections on the selected server.
        ArrayList<ConnectionObject> connectionList = getServerConnections(selectedServer); 
        
        // The helper returns null only after a service error in its search; otherwise the
        // connections are set, possibly as an empty array.
        if( null != connectionList)
        {
            List<ConnectionObject> connectionObjects = new ArrayList();
            for(int i = 0; i < connectionList.size(); i++)
            {
            	connectionObjects.add(connectionList.get(i));
            }

            resultList._connectionObjects = connectionObjects.toArray(new ConnectionObject[0]);
        }
            
        return resultList;
	}
	
	/**
	 * This method gets the connections of the selected server.
	 * 
	 * @param:  serverFQID:  String with the typed fully qualified id of the server.
	 * @return: the connection objects of the server, or null if the server is not found.
	 */
	public ConnectionObject[] getServerConnections(String serverFQID)     
	{	        

		// Ids that are not in typed form or that contain a dollar sign return null without a
		// lookup.
		if( !LibraryUtil.isTypedFQID(serverFQID) ||  serverFQID.contains("$") )
			return null;
		
		DeployedComponent m_selectedServer = null;
		try{
		    MetadataInterface mi = ServiceUtil.getObject(serverFQID);
		    if( null != mi )
		    	m_selectedServer = (DeployedComponent) mi.getRepositoryEntity();
		}
		catch(Exception e)
		{
		    e.printStackTrace();
		}		
		
        if(null == m_selectedServer)
            return null; 	

        
        ArrayList<ConnectionObject> connectionList = getServerConnections(m_selectedServer);

        // A service error in the search gives null, which is passed on; an empty search gives an
        // empty array.
        if( null == connectionList )
        	return null;

        return connectionList.toArray(new ConnectionObject[0]);
    }


	private ArrayList<ConnectionObject> getServerConnections(DeployedComponent mdServer) 
	{
		// A null server, or an unexpected error, returns this empty list.
		ArrayList<ConnectionObject> connectionList = new ArrayList();
		
		try{
			
			if( null != mdServer )
			{
				// Finds client connections whose source is a server component named like this
				// server.
				String strSelect = "<XMLSELECT search=\"*[Source/ServerComponent[@Name='" + mdServer.getName() + "']]\"/>";
				String strOptions = strSelect;

			    int flags = 8584;
		    	String strType = "SASClientConnection";
		    	String reposid = getRepositoryID();
		    	
		    	Filter filter = new Filter();
		    	filter.setOMRRepository(reposid);
		    	filter.setType(strType);
		    	filter.setOMRFlags(flags);
		    	filter.setOMRTemplate(strOptions);
		    	MetadataServerInterface server;
				try {
					server = ServiceUtil.getMetadataServer();
			    	// Stored in the shared field, replacing the previous search result.
			    	m_connectionsList=server.search(filter);							
				} 
				catch (ServiceException exc) 
				{
					exc.printStackTrace();		            
					// A service error makes the whole method return null rather than an empty
					// list.
					return null;
				}
				catch (RemoteException exc) 
				{
					exc.printStackTrace();		            
				}

				if( null != m_connectionsList )
				{
	                for( int i = 0; i < m_connectionsList.size(); i++ )
	                {
	                	// Each result is cast to SASClientConnectionInterface and wrapped as a
	                	// ConnectionObject, which reads name, key, description, protocol, domain
	                	// and port.
	                	SASClientConnectionInterface conn = (SASClientConnectionInterface) m_connectionsList.get(i);
		                ConnectionObject connObj =  new ConnectionObject(conn);		                
		                connectionList.add(connObj);
	                }	                
					
		            return connectionList;
				}
			}
		}
		catch( Exception e)
		{
			e.printStackTrace();
		}	
		return connectionList;
	}

	/**
     * This method saves the DBMS libname page: the connection, the default login,
     * and either the database schema or, for SAS/Share libraries, the remote library.
     * 
     * @param    objectUID: the library instance id
     * @param    _serverFQID: the selected server
     * @param    schemaName_or_libraryID: the DBMS schema name, or the remote library id for SAS/Share libraries
     * @param    _connectionFQID: the selected connection
     * @param    _loginFQID: the selected login
     */
	public void saveDBMSLibnamePage(String objectUID, String _serverFQID, String schemaName_or_libraryID,
			String _connectionFQID, String _loginFQID) 
	{
		Library library = (Library) getLibraryInstance(objectUID);
		if( null == library )
			return;

		// Nothing is saved when the library, the connection id or the server id cannot be
		// resolved; the login id is optional.
		String connectionFQID  = LibraryUtil.getFQID(_connectionFQID);
		if( null == connectionFQID)
			return;
		
		String loginFQID  = LibraryUtil.getFQID(_loginFQID);

		String serverFQID  = LibraryUtil.getFQID(_serverFQID);
		if( null == serverFQID)
			return;
       
		
		try {
		    SASLibrary saslibrary = (SASLibrary) library.getDeployedDataPackage();
		    // set the associated connection
	    	SASClientConnection connection = null;		    	
	    	try{
			    MetadataInterface mi = ServiceUtil.getObject(connectionFQID, "SASClientConnection");
			    if( null != mi )
			    	connection = (SASClientConnection) mi.getRepositoryEntity();
			}
			catch(Exception e)
			{
			    e.printStackTrace();
			}	        	
	    	
	    	// Set only when the connection resolved and differs by identity from the current one,
	    	// so an id that does not resolve keeps the existing connection.
	    	if( null != connection && ( saslibrary.getLibraryConnection() != connection ) )
	    	{
	    		saslibrary.setLibraryConnection(connection);
	    	}
	    	
	    	// associate the registered login from the metadata server.
	    	Login login = null;
	    	if( null != loginFQID )
	    	{
		    	try{
				    MetadataInterface mi = ServiceUtil.getObject(loginFQID, "Login");
				    if( null != mi )
				    	login = (Login) mi.getRepositoryEntity();
				}
				catch(Exception e)
				{
				    e.printStackTrace();
				}	        	
	    	}

	    	// When no login resolves, all default logins are removed, so an empty login id clears
	    	// the library's login.
	    	if( ( null == login ) && ( 0 < saslibrary.getDefaultLogins().size() ) )
	    	{
	    		saslibrary.getDefaultLogins().removeAllElements();
	    	}

	    	
        	if( null != login && ( saslibrary.getDefaultLogin() != login ) )
        	{
        		// now set the default login of the library
        		saslibrary.setDefaultLogin(login);	        		
        	}
	    	
		    DeployedComponent m_selectedServer = null;
		    
		    try{
			    MetadataInterface mi = ServiceUtil.getObject(serverFQID, "ServerComponent");
			    if( null != mi )
			    	m_selectedServer = (DeployedComponent) mi.getRepositoryEntity();
			}
			catch(Exception e)
			{
			    e.printStackTrace();
			}	        	
		    
		    // For a non-SHARE library the text argument is a database schema name; the SHARE
		    // branch after this block treats it as a remote library id.
		    if(!library.m_bShareServer)
		    {
		    	DatabaseSchema schema = null;
		    	if( saslibrary.getUsingPackages().size() > 0 )
		    	{
			    	// The first DatabaseSchema among the using packages is taken and renamed to
			    	// the library name if the two differ.
			    	for (int count=0; count<saslibrary.getUsingPackages().size(); count++) 
			        {
			    		Root root = (Root)saslibrary.getUsingPackages().get(count);
			        	if (root instanceof DatabaseSchema) 
			        	{
			        		schema = (DatabaseSchema) root;
			        		break;
			        	}
			    	}			    		
			    	
			    	if( ( null != schema ) && ( !schema.getName().equals(saslibrary.getName()) ) )
			    	{
			    		schema.setName(saslibrary.getName());
			    	}			    	
		    	}
	            
		        
		    	if( null == schema )
		    	{
	                try {
	                    // With no schema yet, a new one named after the library is created through
	                    // the library's own child server.
	                    MetadataInterface mi = library._childServer.newMetadata(getRepositoryID(), saslibrary.getName(),"DatabaseSchema");
	                    schema = (DatabaseSchema) mi.getRepositoryEntity();
	                } catch (Exception e) {
	        	        e.printStackTrace();
	                }
		    	}
	            
	            if( null != schema )
	            {
	    		    // The schema name is trimmed before comparing, so surrounding spaces alone do
	    		    // not count as a change.
	    		    schemaName_or_libraryID = schemaName_or_libraryID.trim();
	    		    if( !schema.getSchemaName().equals(schemaName_or_libraryID))
	    	        {
	    		    	schema.setSchemaName(schemaName_or_libraryID);
	    	        }
	    		    
	        		if( !saslibrary.getUsingPackages().contains(schema))
		            {
	        			saslibrary.getUsingPackages().add(schema);
		            }
	        			                	
	        		// When the selected server is not yet among the schema's deployed components,
	        		// that list is replaced by the single server, so the schema stays bound to one
	        		// server.
	        		if(  null != m_selectedServer && !schema.getDeployedComponents().contains(m_selectedServer) )
	        		{
	        			List schemaDeployedComponentsList = schema.getDeployedComponents();
	        			schemaDeployedComponentsList.clear();
	        			schemaDeployedComponentsList.add(m_selectedServer);
	        		}
	            }
	            return;
		    }

            // SAS/Share library: associate the remote library
            String remoteLibraryID = schemaName_or_libraryID;
            // An empty remote library id changes nothing; an id that does not resolve to a SAS
            // library removes all using packages.
            if( !LibraryUtil.isStringEmpty(remoteLibraryID) )
            {
	        	SASLibrary remoteLibrary = null;
	        	
			    MetadataInterface libmi = ServiceUtil.getObject(remoteLibraryID);
			    if( libmi instanceof SASLibraryInterface)
			    	remoteLibrary = (SASLibrary) libmi.getRepositoryEntity();		            	
            	
            	if( null == remoteLibrary )
            	{
                    if(saslibrary.getUsingPackages().size()>0)
                    	saslibrary.getUsingPackages().removeAllElements();
	
            	}

                if( null != remoteLibrary )
                {    
                	
                    if( !saslibrary.getUsingPackages().contains(remoteLibrary))
                    {    
	                    // The previous remote library is replaced, leaving the new one as the only
	                    // using package.
	                    saslibrary.getUsingPackages().removeAllElements();
                    	saslibrary.getUsingPackages().add(remoteLibrary);        

                        Workspace.getDefaultLogger().debug("Associated remote SASLibrary '" + remoteLibrary.getName() + "' to SAS/Share Library '" + saslibrary.getName() + "'");
                    }  
                    
                    if( null != remoteLibrary && ( null != m_selectedServer ) )
                    {
        		    	// The remote library is also added to the selected server's data packages;
        		    	// nothing is removed from the server.
        		    	if( !m_selectedServer.getDataPackages().contains(remoteLibrary) )
                		{
                			m_selectedServer.getDataPackages().add(remoteLibrary);
	    	                Workspace.getDefaultLogger().debug("Associated remote SASLibrary '" + remoteLibrary.getName() + "' to SAS/Share Server '" + m_selectedServer.getName() + "'");
                		}
                    }
                }	
            }		
	    }
	    catch (MdException exc)
	    {
	        exc.printStackTrace();
	    }
	    catch (RemoteException exc)
	    {
	        exc.printStackTrace();
	    }
	    catch (ServiceException e)
	    {
	        e.printStackTrace();
	    }		
	}	
	
    
	/**
	 * Called by the client to indicate that an Advanced Options Dialog was canceled
	 * by the user.
	 *
	 * View objects will take appropriate action based on this cancellation.
	 */
	public void onAdvancedOptionsDialogCanceled(String _libFQID, int command)
	{
		// Ignored for ids that are not loaded and for items without a view.
		RootItem library = getLibraryInstance(_libFQID);
		if( null == library )
			return;
		
		if( null != library.getView() )
			library.getView().onAdvancedOptionsDialogCanceled();
	}

    
	/**
	 * This method is called by the client to move data from the library model
	 * into the library's view object. 
	 * 
	 * @param objectUID
	 * @param _viewID
	 */
	public Object[] PropertiesPropertyView_moveDataToView(String objectUID, String _viewID)
	{

		RootItem library = getLibraryInstance(objectUID);
		if( null == library )
			return null;
		
        if( null != library.getView() )
		{
			try
			{
				// The view id is parsed inside the try, so a bad id is printed and null returned.
				int viewID = Integer.parseInt(_viewID);
				return library.getView().PropertiesPropertyView_moveDataToView(viewID);				
			}
			catch( Exception e)
			{
				e.printStackTrace();
			}
		}
        
        return null;
	}


	/**
	 * Validates the given values in the view.
	 *
	 * @param _libFQID
	 * @param _viewID
	 * @param valuePairs
	 * @return the validation messages, or null
	 */
	public String[]  PropertiesPropertyView_validate(String _libFQID, String _viewID, Object[] valuePairs)
	{
		RootItem library = getLibraryInstance(_libFQID);
		if( null == library )
			return null;

		WAPropertyTab view = (WAPropertyTab)library.getView();
		if( null != library.getView() )
		{
            // Unlike moveDataToView, the id is parsed outside the try, so a non-numeric id throws
            // NumberFormatException to the caller.
            int viewID = Integer.parseInt(_viewID);
			try
			{
			    view = view.findViewByID(viewID);
			    if( null == view )
			    	return null;

			    // A null result from the view's validator gives null; otherwise its messages are
			    // returned as an array.
			    ArrayList<String> bValidated= view.validate(valuePairs);
			    if( null == bValidated )
			    	return null;

			    return bValidated.toArray(new String[0]);
			}
			catch( Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return null;		
	}	
	
	
	/**
	 * This method is called by the client to move data from the library view
	 * into the store, and then moves the view on to its next step.
	 * 
	 * @param _libFQID
	 * @param _viewID
	 */
	public String PropertiesPropertyView_moveDataToStore(String _libFQID, String _viewID)
	{
		RootItem library = getLibraryInstance(_libFQID);
		if( null == library )
			return null;

		WAPropertyTab view = (WAPropertyTab)library.getView();
		if( null != library.getView() )
		{
			int viewID = Integer.parseInt(_viewID);
			try
			{
			    view = view.findViewByID(viewID);
			    if( null == view )
			    	return null;

			    view.moveDataToStore();
			}
			catch( Exception e)
			{
				e.printStackTrace();
			}
			// The view is advanced even when storing threw, since that exception was caught; null
			// is returned only when the view id is not found.
			PropertiesPropertyView_onNext(_libFQID, _viewID);
		}
		
		return "";
	}	

	/**
	 * This method is called by the client to move data from the library view
	 * into the model object held by the library.
	 *
	 * @param _libFQID
	 * @param _viewID
	 */
	public String PropertiesPropertyView_moveDataToModel(String _libFQID, String _viewID)
	{
		RootItem library = getLibraryInstance(_libFQID);
		if( null == library )
			return null;

		WAPropertyTab view = (WAPropertyTab)library.getView();
		if( null != library.getView() )
		{
			int viewID = Integer.parseInt(_viewID);
			try
			{
			    view = view.findViewByID(viewID);
			    if( null == view )
			    	return null;

			    view.moveDataToModel();
			}
			catch( Exception e)
			{
				e.printStackTrace();
			}		
		}
		// An empty string is returned whether or not the move threw; null only when the item is
		// not loaded or the view id is not found.
		return "";
	}	
	
	
	public EditObject doLibraryPersisting(int objectType, String _libFQID)
	throws Exception
	{
		RootItem rootItem = getLibraryInstance(_libFQID);
		if( null == rootItem )
			return null;

		// A new server must have a name that no other server component has, ignoring case; the
		// check runs before doPersisting, so a duplicate throws ERR_NAMEEXISTS and persisting is
		// not reached.
		if( rootItem instanceof Server) {
			MetadataInterface mi = rootItem.getRoot();
			String fqid = mi.getReposKey();
			if( LibraryUtil.isNewObject(fqid) ) {
				String serverName = mi.getName();
				if( !LibraryService.isServerUnique(serverName))
					throw new LBException(null, serverName, "ERR_NAMEEXISTS");
			}
		}

		EditObject editObj = null;
		// A fresh EditObject is built only when persisting reports success; otherwise null is
		// returned.
		if( rootItem.doPersisting() ) {
		editObj = getLibraryObject(objectType, rootItem);
		}
		
		return editObj;
	}

    
   	/**
   	 * Advances the view to its next step; errors are printed, and every path returns null.
   	 */
   	private String[] PropertiesPropertyView_onNext(String _libFQID, String _viewID)
	{
		RootItem library = getLibraryInstance(_libFQID);
		if( null == library )
			return null;

		WAPropertyTab view = (WAPropertyTab)library.getView();
		if( null != library.getView() )
		{
			int viewID = Integer.parseInt(_viewID);
			try
			{
			    view = view.findViewByID(viewID);
			    if( null == view )
			    	return null;

			    view.onNext();
			}
			catch( Exception e)
			{
				e.printStackTrace();
			}		
			
		}

		return null;
	}

	/**
     * This method unloads a library or server instance from memory.
     * 
     * @param objectUID: the instance id.
     */
	public void unloadLibraryObject(String objectUID)
	throws RemoteException, ServiceException
	{
		LibraryUtil.unloadLibraryObject(objectUID);
	}
	
	// **************************************************************************************
	// reloadLibraryObject
	//

	public EditObject reloadLibraryObject(int objectType, String objectID, String objectUID)
	throws RemoteException, ServiceException, MdException {
		
		if (LibraryUtil.isStringEmpty(objectUID))
			return null;

		// The cached instance is unloaded before the fetch, so the object is read again in a new
		// child transaction with no parent; objectID is the repository id and objectUID the cached
		// instance's key.
		LibraryUtil.unloadLibraryObject(objectUID);
		
		return getLibraryObject(objectType, objectID, null);
	}

	// **************************************************************************************
	// getLibraryObject - Beginning phase
	//
	
	public EditObject getLibraryObject(int objectType, String rootFQID, String parentUID)
	throws RemoteException, ServiceException, MdException {
		
		// Only typed ids of existing objects are accepted; ids of new objects return null.
		if(!LibraryUtil.isTypedFQID(rootFQID) || LibraryUtil.isNewObject(rootFQID))
			return null;
		
		RootItem root = null;
		
		ChildServerInterface childServer = null;
    	String strContext = LibraryUtil.getRepositoryID();

		// With a parent UID the object is a connection of a loaded server: a cached sub-object is
		// reused, otherwise it is fetched through the parent's child server, wrapped and added to
		// the parent's connection list rather than the global registry.
		if (!LibraryUtil.isStringEmpty(parentUID)) 
		{
			Server parentServer = (Server) getLibraryInstance(parentUID);
			if( null == parentServer )
				return null;
			
			root = parentServer.findSubObject(rootFQID);

			if( null == root )
			{
				childServer = parentServer._childServer;
				
				MetadataInterface mi = childServer.fetch(rootFQID, true);
				// A fetched object that is not a connection leaves root null, which gives a null
				// result.
				if( null != mi && mi instanceof ConnectionInterface )
				{
				    Library connection = new Library(strContext, mi);
				    connection.m_Server = parentServer;
				    connection._childServer = childServer;
				    root = connection;
				    root._layoutWidgets();
				    parentServer.m_connections.add((Library) root);	
				}		
			}
		}
		else {
	    	// A top-level object gets its own child server transaction, which is rolled back when
	    	// a server or library is rejected below.
	    	childServer = ServiceUtil.getMetadataServer().newChild(true);
			MetadataInterface mi = childServer.fetch(rootFQID, true);
			
					if( null != mi )
					{
					    if( mi instanceof ServerComponentInterface )
					    {
					    	Object server = mi.getRepositoryEntity();
					    	if ( server instanceof ServerComponent )
					    	{
					    		try {
					    			List serviceTypes = ((ServerComponent)server).getServiceTypes();
									// A server is accepted only when its first service type is
									// named DBMS Server; a server with no service types, or
									// another first type, is rejected.
									if (0 == serviceTypes.size()) {
										childServer.rollback();
										return null;
									}
					
									CMetadata serviceType = (CMetadata) serviceTypes.get(0);
									if (!LibraryUtil.isStringEqual("DBMS Server", serviceType.getName())) {
										childServer.rollback();
										return null;
									}					
									root = new Server(strContext, mi);
								} catch (MdException e) {
									e.printStackTrace();
								}
					    	}
				    	}
					    else if( mi instanceof SASLibraryInterface ) 
					    {
							root = new Library(strContext, mi);					    	
					    	PrototypeInterface prototype = ((Library)root).getPrototype();
					        // Libraries using the Information or SASEXML prototypes are rejected,
					        // the same prototypes left out of the library template list.
					        if(null != prototype && ( LibraryUtil.isStringEqual(prototype.getName(),"Library.Information.Prototype.Name.xmlKey.txt") ||
							      				  LibraryUtil.isStringEqual(prototype.getName(),"Library.SASEXML.Prototype.Name.xmlKey.txt")) ) 
							{
					        	childServer.rollback();
								return null;
							}
	
					    }
					}
				
			if( root != null )
			{
			    root._childServer = childServer;
				root._layoutWidgets();
			    // Registered in LibraryUtil's registry so later calls can find the item by its
			    // UID.
			    LibraryUtil.addRootInstance(root);
			}
		}
		
		return getLibraryObject(objectType, root);
	}
	
	
	private EditObject getLibraryObject(int objectType, RootItem library)
	throws RemoteException, ServiceException, MdException
	{
		if( null == library )
			return null;

		EditObject editObject = null;
		MetadataInterface root = library.getRoot();
		// The public type of the repository entity, when the object type service knows it,
		// replaces the caller's type code.
		String publicType = ((Root)root.getRepositoryEntity()).getCMetadataType();
		if( !LibraryUtil.isStringEmpty(publicType) && null != objectTypeService ){
		    ObjectType objectTypeObj = objectTypeService.getTypeByName(publicType);
		    if( null != objectTypeObj )
		        objectType = (int)objectTypeObj.getId();
		}
		// A Library item becomes a library or connection result depending on its root; any other
		// item becomes a server result when its root is a server, and anything else gives null.
		if (library instanceof Library) {
			if (root instanceof SASLibraryInterface) {
				editObject = getLibraryObject((Library)library);
			}
			else if (root instanceof ConnectionInterface) {
				editObject = new ConnectionObject((ConnectionInterface) root);
			}
		}
		else {
			if (root instanceof ServerInterface) {
				DeployedComponent server = (DeployedComponent) root.getRepositoryEntity();
				ServerObject serverObject = new ServerObject();

				ArrayList<ConnectionObject> connectionList = getServerConnections(server);
				serverObject._connections = connectionList.toArray(new ConnectionObject[0]);
				editObject = serverObject;
			}
		}
		
		if( null != editObject )
		{
			editObject._UID = library.getUID();
			editObject._displayName = root.getName();
			editObject._fqid = root.getReposKey();
			editObject._objectType = objectType;
		}

		return editObject;
	}
		

	private SASLibraryObject getLibraryObject(Library library)
	throws RemoteException, ServiceException, MdException
	
	{
		SASLibraryObject libraryObject = new SASLibraryObject();

		MetadataInterface root = library.getRoot();
		SASLibraryInterface saslibrary = (SASLibraryInterface)root;
		
		// SHARE and SPD flags are recomputed only for DBMS libnames whose engine is not SASIOIME;
		// _getClassID must run here, before the flags are copied below.
		if (saslibrary.isDBMSLibname() && !saslibrary.getEngine().equalsIgnoreCase("SASIOIME")) {
			libraryObject._isDBMSLibname = true;
		    _getClassID(library, true);	// sets the SHARE and SPD server flags of the library
		}

		libraryObject._engine = saslibrary.getEngine();
		libraryObject._bShareServer = library.m_bShareServer;
		libraryObject._bSPDServer = library.m_bSPDServer;
		libraryObject._isPreassigned = saslibrary.isPreassigned();
		// Preassigned libraries get no LIBNAME information; for the others a missing credential
		// fills the auth domain and prompt instead of the statement.
		if (!libraryObject._isPreassigned) {
			LibnameInfo libInfo = new LibnameInfo();
			try {
				libInfo._libname = genLibnameStatement(saslibrary);
			} catch (MissingCredentialsException e) {
				libInfo._authDomain  = e.getAuthDomain();
				libInfo._hostName = e.getPasswordPrompt();
			}
			libraryObject._libnameInfo = libInfo;
		}
		
		libraryObject._DBMSServerData = getDBMSServerList(library);	


		// Loading the assigned servers also replaces the shared server list that later assignment
		// and table calls read.
		getLibraryAssignedServers(library, libraryObject);

		return libraryObject;
	}
	
	
	/**
     * This method generates the LIBNAME statement of a loaded library.
     * 
     * @param libraryID: the library instance id.
     * @return the LIBNAME statement, or null.
     */	
	public String genLibnameStatement(String libraryID)
	throws RemoteException, MdException, ServiceException
	{
		//check to see if the library is still in the list of libraries
		Library library = (Library) getLibraryInstance(libraryID);
		if( null == library )
			return null;

		SASLibraryInterface saslibrary = (SASLibraryInterface)library.getRoot();
		return genLibnameStatement(saslibrary);
	}
	
	
	/**
	 * Either _libname holds the statement, or _authDomain and _hostName hold the domain and
	 * password prompt of the missing credentials.
	 */
	public class LibnameInfo {
		public String _libname;
		public String _hostName;
		public String _authDomain;
	}

	private String genLibnameStatement(SASLibraryInterface saslibrary)
	throws RemoteException, ServiceException 
	{
		if( null == saslibrary )
			return null;
		
		SASLibrary lib = (SASLibrary) saslibrary.getRepositoryEntity();
		// New, unsaved libraries and libraries without a repository entity get null.
		if( null != lib )
		{
			// A LIBNAME statement is only generated for existing libraries
			if( !lib.isNewObject() )
				return saslibrary.generateLibref();
		}
		
		return null;
	}

	
	public static boolean isNameUniqueInFolder(String sObjectName, Tree oTree, String sPublicType)
	{
	        // A child transaction on the authentication server is opened only for this check and
	        // destroyed in finally, with errors while destroying ignored.
	        com.ralnoro.services.information.ServerInterface transaction = null;
	        
	        try
	        {
	            com.ralnoro.services.information.ServerInterface server = ServiceUtil.getUserContext().getAuthServer();
	            transaction = server.newChild(true);
	            // get the ultimate metadata object
	            String key = oTree.getFQID() + "/" + oTree.getCMetadataType();
	            MetadataInterface mi = transaction.fetch(key, true);
	            // if possible, see if this name already exists
	            if ((mi instanceof FolderInterface))
	            {
	                // Only folders are checked; the name is unique when the folder reports no
	                // duplicate of that name and public type.
	                return !((FolderInterface)mi).hasDuplicate(sObjectName, sPublicType);
	            }
	        }
	        catch (ServiceException e) { /* try to continue */ }
	        catch (RemoteException e) { /* try to continue */ }
	        finally
	        {
	            if (transaction != null)
	                try { transaction.destroy(); } catch (RemoteException e) {
	               } catch (ServiceException e) {
	            }
	        }
	        // Any object other than a folder, and any service or remote error, counts as not
	        // unique, which makes createNewLibrary refuse the name.
	        return false;
	}
	
	
	private static boolean isServerUnique(String serverName)
	throws RemoteException, ServiceException 
	{
		String reposid, strType;
		List m_serverList = null;
	        	        
	    int flags = 8472;
	    strType = "ServerComponent";
	    reposid = LibraryUtil.getRepositoryID();            

		Filter filter = new Filter();
		filter.setOMRRepository(reposid);
		filter.setType(strType);
		filter.setOMRFlags(flags);
		MetadataServerInterface server = ServiceUtil.getMetadataServer();
		// Searches all server components in the repository, with no select clause.
		m_serverList=server.search(filter);
		
		// A null name counts as unique; otherwise the trimmed name is compared ignoring case, e.g.
		// " Srv1 " clashes with an existing "srv1".
		if (serverName != null) 
		{
			if( null != m_serverList )
			{
				serverName = serverName.trim();
				for (int i=0; i<m_serverList.size(); i++) 
				{
					ServerInterface existingServer = (ServerInterface)m_serverList.get(i);
					if (existingServer.getName().equalsIgnoreCase(serverName)) {
						return false;
					}
				}
			}
		}

		return true;
	}
		
		
	// **************************************************************************************
	// createNewLibrary
	//
    
    public EditObject createNewLibrary(String type, String name, String prototypeFQID, String locationFQID)
    throws LBException, ServiceException, RemoteException, MdException {
		
		//The name is mandatory also an initial prototypeFQID
		if (LibraryUtil.isStringEmpty(prototypeFQID)) {
			return null;
		}

		// The name is validated before the type is examined, so an invalid name throws even for an
		// unknown type.
		if (LibraryUtil.isStringEmpty(name) ||  !Names.validateOMRObjectName(name, true)) {
			throw new LBException(null, "ERR_INVALIDNAME");
		}
	    
	    // Library and Server map to fixed object type codes handed to the create methods; any
	    // other type returns null.
	    int objectType = 31;
	    if( 0 == type.compareToIgnoreCase("Library"))
	    {
			objectType = 31;
			return createNewLibrary(objectType, name, prototypeFQID, locationFQID);
	    }
	    else if( 0 == type.compareToIgnoreCase("Server"))
	    {
	    	objectType = 93;
			return createNewServer(objectType, name, prototypeFQID);
	    }
	    	
	    return null;		
    }
    
	public EditObject createNewLibrary(int objectType, String name, String prototypeFQID, String locationFQID)
	throws LBException {
		
		//The name is mandatory also an initial prototypeFQID
		if (LibraryUtil.isStringEmpty(prototypeFQID)) {
			return null;
		}

		// The new object is first created under a placeholder name from the bundle and renamed
		// right after.
		String strName = bundle.getString("Library.LibraryIdentifierName.Library.txt");
		
		// Determine what the metadata repository is via the current context
		String strContext = getRepositoryID();

		Tree defaultLocation = null;
		try {
			if (LibraryUtil.isStringEmpty(locationFQID)) {
				// Without a location, a default folder id is built from the repository id minus
				// its first nine characters plus a fixed suffix.
				locationFQID = strContext.substring(9)  + ".AJ000002";
			}
			Object obj = ServiceUtil.getObject(locationFQID + "/Tree");
			//determine the default location
			if (obj!=null) {
				obj = ((MetadataInterface)obj).getRepositoryEntity();
				defaultLocation = (Tree)obj;
			}
		
			// A name clash throws ERR_NAMEEXISTS; remote and service errors in this block are
			// ignored and creation goes on.
			if (!isNameUniqueInFolder(name, defaultLocation, "Library")) {
				throw new LBException(null, "ERR_NAMEEXISTS");
			}
		} catch (RemoteException e) {
		} catch (ServiceException e) {
		}

		RootItem library = null;
		try {
			// Retrieve the corresponding Prototype object from the list of
			// previously found prototypes. If we cannot find it, return null.
			PrototypeInterface _prototype = null;
			// The prototype must come from the list built by the last getResourceTemplatesTree
			// call; an id not in it returns null.
			for( int i= 0; i < m_displayedPrototypeList.size(); i++)
			{
				PrototypeInterface prototype = (PrototypeInterface) m_displayedPrototypeList.get(i);
			    String fqid = prototype.getIdentifier();
				if( prototypeFQID.equals(fqid))
				{
					_prototype = prototype;
					break;
				}
			}

			if( null == _prototype) {
				return null;
			}

			try {
				// extract the metadata type from the template
				String strType = _prototype.getMetadataType();
				ChildServerInterface childServer = ServiceUtil.getMetadataServer().newChild(true);
				MetadataInterface root = childServer.newMetadata(getRepositoryID(), strName, strType);
				root.setUsingPrototype(_prototype);
				root.setName(name);
				library = new Library(strContext, root);
				SASLibrary _root = (SASLibrary) root.getRepositoryEntity();
				// The library's folder associations are replaced by the single chosen location.
				_root.getTrees().removeAllElements();
				_root.getTrees().add(defaultLocation);
								
				library._childServer = childServer;
				library._layoutWidgets();
				LibraryUtil.addRootInstance(library);				

				return getLibraryObject(objectType, library);
			} catch (ServiceException se) {
				se.printStackTrace();
				return null;
				}
		} catch (Exception e) {
			e.printStackTrace();
			// Any other failure is printed and rethrown as a Flex MessageException carrying only
			// the original message.
			throw new MessageException(e.getMessage());
		}
	}

	
	// **************************************************************************************
	// createNewServer
	//
	
	public EditObject createNewServer(int objectType, String name, String prototypeFQID) 
	throws LBException, ServiceException, RemoteException, MdException
	{
		//The name is mandatory also an initial prototypeFQID
		if (LibraryUtil.isStringEmpty(prototypeFQID)) {
			return null;
		}

		String strName = bundle.getString("Server.ServerIdentifierName.Server.txt");
		
		// Determine what the metadata repository is via the current context
		String strContext = getRepositoryID();

		try {
			// Uniqueness across all server components is checked first; errors in the check are
			// printed and rethrown.
			if( !isServerUnique(name))
			{
				throw new LBException(null, "ERR_NAMEEXISTS");
			}
			
		} catch (RemoteException e) {
			e.printStackTrace();
			throw e;
		} catch (ServiceException e) {
			e.printStackTrace();
			throw e;
		}

		RootItem library = null;
		try {
			// Retrieve the corresponding Prototype object from the list of
			// previously found prototypes. If we cannot find it, return null.
			PrototypeInterface _prototype = null;
			for( int i= 0; i < m_displayedPrototypeList.size(); i++)
			{
				PrototypeInterface prototype = (PrototypeInterface) m_displayedPrototypeList.get(i);
			    String fqid = prototype.getIdentifier();
				if( prototypeFQID.equals(fqid))
				{
					_prototype = prototype;
					break;
				}
			}

			if( null == _prototype) {
				return null;
			}

			ChildServerInterface childServer = null;
			EditObject editObject = null;
			try {
				// extract the metadata type from the template
				String strType = _prototype.getMetadataType();
				childServer = ServiceUtil.getMetadataServer().newChild(true);
				MetadataInterface root = childServer.newMetadata(getRepositoryID(), strName, strType);
				root.setUsingPrototype(_prototype);
				root.setName(name);
				library = new Server(strContext, root);
				library._childServer = childServer;
				library._layoutWidgets();

				LibraryUtil.addRootInstance(library);				

				editObject = getLibraryObject(objectType, library);
				return editObject;
			} catch (ServiceException se) {
				se.printStackTrace();
				throw se;
			} 
			catch (RemoteException re) {
				re.printStackTrace();
			}
			catch (MdException mde) {
				mde.printStackTrace();
			}
			finally {
				// Rolls back the new transaction whenever no result object was produced, including
				// after a printed remote or repository error, in which case null is returned.
				if (null == editObject && null != childServer)
					childServer.rollback();
			}
		} catch (ServiceException e) {
			e.printStackTrace();
			throw e;
		}
		return null;
	}
	

	private com.ralnoro.adminClient.services.resourceTemplate.PropertiesPropertyView findPropertiesPropertyView(String rootFQID, String _viewID)
	{
		RootItem library = getLibraryInstance(rootFQID);
		if( null == library )
			return null;

		WAPropertyTab view = (WAPropertyTab)library.getView();

	      if( null != library.getView() )
	      {
	          // A non-numeric view id throws NumberFormatException to the caller; only property
	          // views are returned.
	          int viewID = Integer.parseInt(_viewID);
	          view = view.findViewByID(viewID);
	          if( null == view )
	              return null;
	          if( view instanceof com.ralnoro.adminClient.services.resourceTemplate.PropertiesPropertyView )
	              return (com.ralnoro.adminClient.services.resourceTemplate.PropertiesPropertyView) view;
	      }
	      return null;
	}
	
	public com.ralnoro.adminClient.services.resourceTemplate.PropertiesPropertyView.RTUI onOptions(String rootFQID, String _viewID, String buttonID)
	{
	  com.ralnoro.adminClient.services.resourceTemplate.PropertiesPropertyView optionView = findPropertiesPropertyView(rootFQID, _viewID);
	  if( null != optionView)
		  return optionView.onOptions(buttonID);
	  return null;
	}

	public ConnectionObject onCreateConnection(String serverID, String connectionName, String connectionDesc)
	{
	    // A connection name is required; a missing description becomes an empty string.
	    if( LibraryUtil.isStringEmpty(connectionName) )
	        return null; 

	    ConnectionObject connObj = null;
	    if( LibraryUtil.isStringEmpty(connectionDesc) )
	        connectionDesc = "";

		Server server = (Server) getLibraryInstance(serverID);
		if( null == server )
			return null;
		
	    MetadataInterface root = server.getRoot();
	    // Only loaded server items whose root is a server interface can get connections.
	    if( !(root instanceof ServerInterface ))
	        return null; 
	    
	    ServerInterface serverComponent = (ServerInterface) root;

	    // Get the prototype selected by the manager
		Object o = null;
	    SASClientConnectionInterface m_sasConnection = null;
	    TCPIPConnectionInterface  m_tcpConnection = null;
	    COMConnectionInterface  m_comConnection = null;

	    try
	    {
	        // The connection type comes from the server prototype's SourceConnections association.
	        Prototype _prototype =  (Prototype) server.getPrototype().getRepositoryEntity();            	        
	        List associationsList = _prototype.getAssociations();
	        for( int i = 0; i < associationsList.size();i++ )
	        {
	            AssociationProperty property = (AssociationProperty) associationsList.get(i);
	            if( property.getAssociationName().equals("SourceConnections") )
	            {
	                List assocPrototypesList = property.getAssociatedPrototypes();
	                // More than two associated prototypes return null without creating anything.
	                if( assocPrototypesList.size() > 2  )
	                    return connObj;

	                List connectionPrototypeList = new Vector();
	                for( int cpIndex = 0;cpIndex < assocPrototypesList.size(); cpIndex++ )
	                {
	                    Prototype connPrototype = (Prototype) assocPrototypesList.get(cpIndex);
	                    // The server's own prototype is left out, and the first remaining
	                    // prototype decides the connection type. Example: associated [server
	                    // prototype, client prototype] gives the client prototype; an empty
	                    // remainder throws, and the outer catch turns that into a null result.
	                    if( connPrototype  != _prototype )
	                        connectionPrototypeList.add(connPrototype);
	                }	                

	                Prototype connectionPrototype = (Prototype) connectionPrototypeList.get(0);ChildServerInterface childServer = server._childServer;
	                String metadataType = connectionPrototype.getMetadataType();	                
	                
	                // Only SASClientConnection, TCPIPConnection and COMConnection are created; any
	                // other type leaves o null and returns null. The three variables start null on
	                // each call, so a matching branch creates a new object each time.
	                if( metadataType.equals("SASClientConnection") )
	                {
	                    if( m_sasConnection  == null )
	                        m_sasConnection = (SASClientConnectionInterface) childServer.newMetadata(getRepositoryID(), "SASClientConnection", "SASClientConnection");
	                    o = m_sasConnection;
	                }	                

	                if( metadataType.equals("TCPIPConnection") )
	                {
	                    if( m_tcpConnection == null )
	                        m_tcpConnection = (TCPIPConnectionInterface) childServer.newMetadata(getRepositoryID(), "TCPIPConnection", "TCPIPConnection");
	                    o = m_tcpConnection;
	                }	                

	                if( metadataType.equals("COMConnection") )
	                {
	                    if( m_comConnection == null )
	                        m_comConnection = (COMConnectionInterface) childServer.newMetadata(getRepositoryID(), "COMConnection", "COMConnection");
	                    o = m_comConnection;
	                }	                
		            // The new connection is set to use the chosen connection prototype.
		            if( null != o )
		            	((Connection)((ConnectionInterface)o).getRepositoryEntity()).setUsingPrototype(connectionPrototype);

	                if( null == o )
	                    return null;
	                
	                ((ConnectionInterface)o).setName(connectionName);
	                ((ConnectionInterface)o).setDescription(connectionDesc);
                    
	                try {
	                    // Linking to the server is skipped when already present; errors here are
	                    // printed, and the connection is still wrapped and returned.
	                    List sourceConnectionsList = serverComponent.getSourceConnections();
	                    if( !sourceConnectionsList.contains(o) )
	                    {
	                    	serverComponent.addSourceConnection((ConnectionInterface)o);
	                    }
                    }
	                catch( Exception e)
	                {
	                    e.printStackTrace();
                    }
	                
	                String strContext = getRepositoryID();
	                // The connection is wrapped as a Library item sharing the server's child
	                // transaction and kept in the server's connection list, not the global
	                // registry, so later calls reach it through the server.
	                Library connection = new Library(strContext, (MetadataInterface)o);
	                connection.m_Server = server;
	                connection._childServer = childServer;
	                server.m_connections.add(connection);	       
	                connection._layoutWidgets();
	                
	                connObj = new ConnectionObject((ConnectionInterface)o);
	                // The returned object carries the wrapper's UID so the client can address the
	                // new connection.
	                connObj._UID = connection.getUID();
	            } // end of sourceconnections
	        } // end of associations loop
	        return connObj;
                  
	    }
        catch (Exception e) 
        {
          e.printStackTrace();
        }

	    return connObj;
	}
	

	/**
	 * 
	 * @param serverID String with server fqid
	 * @param connectionIDs String array with connection fqids 
	 * @return String array with the ids of the deleted connections
	 */
	public String[] deleteConnections(String serverID, String[] connectionIDs) 
	throws RemoteException
	{
	    ArrayList<String> removedIDs = new ArrayList();

	    // Null or empty input returns null; otherwise the result lists only the ids that were
	    // deleted.
	    if(null == connectionIDs || 0 == connectionIDs.length )
	    	return null;
	    
		// The server must be loaded; its deployed component supplies the current source
		// connections.
		Server server = (Server) getLibraryInstance(serverID);
	    ServerComponent serverComponent = (ServerComponent) server.getDeployedComponent();
	    if( null == serverComponent )
	        return null;

	    ArrayList<Connection> delConnections = new ArrayList();
	    try {
	        AssociationList connections = serverComponent.getSourceConnections();
	        if( null == connections || 0 == connections.size() )
	        	return null;
	        
	        for( int index = 0;index < connectionIDs.length; index++ )
	        {	    
	        	// Each requested id is reduced to its bare FQID and matched against the source
	        	// connections; ids that match nothing are ignored.
	        	String connFQID = LibraryUtil.getFQID(connectionIDs[index]);
	        	if( LibraryUtil.isStringEmpty(connFQID) )
	        		continue;
	        	
	            for( int i = 0; i < connections.size();i++ )
	            {
	                Connection element = (Connection) connections.get(i);
	                if( connFQID.equals(element.getFQID()) )
	                {
	                	delConnections.add(element);
	                	break;
	                }
	            }
	        }
        } catch (RemoteException re) {
    	   re.printStackTrace();
        } catch (MdException mde) {
       	   mde.printStackTrace();
        }
	    
	    for( int index = 0;index < delConnections.size(); index++)
	    {
	        Connection connection = delConnections.get(index);
	        try {
	        	// some IOM server and IOM spawner connections must not be deleted.
		        boolean bCanDelete = true;
		        // Deletion rules depend on the server: IOM Spawner by class identifier, IOM Server
		        // by service type name; when both apply, the spawner rule decides.
		        boolean bIsIOMSpawner = serverComponent.getClassIdentifier().equals("IOM Spawner");
		        boolean bIsIOMServer = false;
		        List serviceTypeList = serverComponent.getServiceTypes();
		        for( int typeIndex = 0; typeIndex < serviceTypeList.size(); typeIndex++ )
		        {
		        	ServiceType serviceType = (ServiceType) serviceTypeList.get(typeIndex);
			        if( serviceType.getName().equals("IOM Server") )
			        {
			        	bIsIOMServer = true;
		        		break;
			        }
		        }
		        
		        if( bIsIOMServer )
		        	bCanDelete = _canDeleteIOMServerConnection(serverComponent, connection);
		        if( bIsIOMSpawner )
		        	bCanDelete = _canDeleteIOMSpawnerConnection(serverComponent, connection);
		        
		        if( bCanDelete )
		        {
			        String connectionID = LibraryUtil.getTypedFQID(connection);
					// Deleted through the object store's factory; the typed id is taken before
					// deletion for the result.
					LibraryUtil.getObjectStore().getFactory().deleteMetadataObject(connection);					
					removedIDs.add(connectionID);
		        }		                    
	        }
	        catch( MdException exc)
	        {
	            exc.printStackTrace();
	        }
            catch (RemoteException re) {
         	   re.printStackTrace();
            } catch (ServiceException se) {
          	   se.printStackTrace();
            }
        } // end of delete loop
	    
	    // Deleted connections are also dropped from the server's cached connection items.
	    for( int i = 0; i < removedIDs.size(); i++)
	    {
	    	String fqid = removedIDs.get(i);
	    	RootItem connItem = server.findSubObject(fqid);
	    	server.m_connections.remove(connItem);
	    }
	    
	    return removedIDs.toArray(new String[0]);
	}
	
	
	protected boolean _canDeleteIOMServerConnection(ServerComponent serverComponent, Connection connection) 
	{
        try
        {
	        boolean bCanDelete = true;
	        String strAppProtocol = connection.getApplicationProtocol();
	        // Only Bridge connections are restricted: one cannot be deleted while any source
	        // connection of the server uses MultiBridge. A repository error during that scan
	        // leaves deletion allowed, while a remote error refuses it.
	        boolean bIsBridge = strAppProtocol.equals("Bridge");
	        if( bIsBridge )
            {
                try
                {
                	// A Bridge connection cannot be deleted while the server has a MultiBridge connection
                    List connectionsList = serverComponent.getSourceConnections();
                    boolean bContainsMultiBridge = false;
                    for( int connIndex = 0; connIndex < connectionsList.size(); connIndex++ )
                    {
                    	Connection conn = (Connection) connectionsList.get(connIndex);
                    	String strConnAppProtocol = conn.getApplicationProtocol();
                    	if( strConnAppProtocol.equals("MultiBridge") )
                    	{
                    		bContainsMultiBridge = true;
                    		break;
                    	}
                    }
                
                    if( bContainsMultiBridge )
                    	bCanDelete = false;
                }
                catch( MdException mdex)
                {
                }
            }	         
            return bCanDelete;
        }
        catch( RemoteException exc)
        {
        	return false;
        }
	}
	
	protected boolean _canDeleteIOMSpawnerConnection(ServerComponent serverComponent, Connection connection) 
	{
        // Operator connections of an IOM spawner must not be deleted.
        try
        {
	        boolean bCanDelete = true;
	        String strAppProtocol = connection.getApplicationProtocol();
	        // Every other protocol may be deleted; a remote error refuses deletion.
	        boolean bIsOperator = strAppProtocol.equals("Operator");
	        if( bIsOperator )
            {
                bCanDelete = false;
            }
            return bCanDelete;
        }
        catch( RemoteException exc)
        {
        	return false;
        }
	}
	
	public com.ralnoro.adminClient.services.resourceTemplate.PropertiesPropertyView.RTUI getConnectionOptionsPage(String serverID, String connectionID) 
	{
		Server server = (Server) getLibraryInstance(serverID);
		if( null == server )
			return null;

	    MetadataInterface root = server.getRoot();
	    // Requires a server component root, a narrower check than the server interface test in
	    // onCreateConnection.
	    if( !(root instanceof ServerComponentInterface ))
	        return null; 
	    
	    ServerComponentInterface serverComponent = (ServerComponentInterface) root;
	    Library connection = null;
    	String connFQID = LibraryUtil.getFQID(connectionID);            
	    try {		    

	    	// A cached connection item is reused; otherwise one is built from the server's source
	    	// connections and cached in the server's list.
	    	for( int index = 0; index < server.m_connections.size(); index++ )
	    	{
	    		Library element = server.m_connections.get(index);
	    		if( connFQID.equals(element.getFQID()) )
	    		{
	    			connection = element;
	    			break;
	    		}
	    	}     
	    	
	    	if( ( null == connection ) )
			{
		        List sourceConnectionsList = serverComponent.getSourceConnections();
				
				ConnectionInterface conn = null;
				for( int index = 0; index < sourceConnectionsList.size(); index++ )
				{
					ConnectionInterface element = (ConnectionInterface) sourceConnectionsList.get(index);						
					if( connFQID.equals(element.getIdentifier()) )
					{
						conn = element;
						break;
					}
				}	

	            String strContext = getRepositoryID();						            
	            connection = new Library(strContext, conn);
	            connection.m_Server = server;											
				// Set the Prototype for this connection.
				Prototype _connPrototype = server.getConnectionPrototype((Connection) conn.getRepositoryEntity(), null);
				PrototypeInterface connPrototype = (PrototypeInterface) ServiceUtil.getObject(_connPrototype.getFQID(), "Prototype");
				conn.setUsingPrototype(connPrototype);           	         					

			    server.m_connections.add(connection);
			    connection._layoutWidgets();
			}
	    	}
	    	catch( Exception e)
	    	{
	    		e.printStackTrace();
	    	}

	    if( null == connection )
	    	return null;

    	com.ralnoro.adminClient.services.resourceTemplate.PropertiesPropertyView pv = connection.getView();
		// The page is built the same way as getLibraryOptionsPage, from the connection item's
		// view.
		com.ralnoro.adminClient.services.resourceTemplate.PropertiesPropertyView.RTUI rtui =  pv.new RTUI();
	    StringBuilder sbXML = new StringBuilder();
	    ArrayList<WAComponent.UIObject> objects = new ArrayList();
	    pv.getDescString(sbXML, objects);
	    rtui._xmlUI = sbXML.toString();
	    rtui._components = objects.toArray(new WAComponent.UIObject[0]);
	    return rtui;
		
	}	
	   
	public void discardChanges(String objectUID) 
	throws RemoteException, ServiceException {
	}	

	/**
	 * This method is used to list the available library paths of the given view.
	 * 
	 * @param objectID - the library instance id
	 * @param viewID - the property tab holding the path list
	 * @param bWebDAV
	 * @param serverID
	 * 
	 * @return the list of paths, or null
	 */
	public String[] getSASLibraryPathList(String objectID, String viewID, boolean bWebDAV, String serverID)
	{
		Library library = (Library) getLibraryInstance(objectID);
		if( null == library )
			return null;
		
		int vid = Integer.parseInt(viewID);
		WAPropertyTab view = library.findViewByID(vid);
		// Path listing is offered only by SASLibraryPanel views; any other view gives null.
		if( null != view && view instanceof SASLibraryPanel )
		{
			String[] results = ((SASLibraryPanel)view).getSASLibraryPathList(bWebDAV,serverID);
			return results;
		}
		return null;
	}
				

	/**
	 * Get Logins associated to connection
	 * 
	 * @param connectionID Unique ID of the connection
	 * @param strUserIDOperator - "?" (Contains) or "=" (Exact Match); anything else matches all logins
	 * @param strUserID - User ID
	 * @return the matching logins, each named with its user ID and authentication domain
	 */
    public MdObject[] getLoginList(String connectionID, String strUserIDOperator, String strUserID)
	throws RemoteException, ServiceException, MdException
    {
        ArrayList<MdObject> logins = new ArrayList();
        
        // Requires a typed id that resolves to a connection; the logins come from the connection's
        // authentication domain.
        if (!LibraryUtil.isTypedFQID(connectionID))
        	return null;
        
	    MetadataInterface mi = ServiceUtil.getObject(connectionID);
	    if( null == mi || !( mi instanceof ConnectionInterface ))
	    	return null;

	    // Operator codes: ? means contains, = means exact match ignoring case, and anything else
	    // keeps every login.
	    int operator = -1;
	    if (LibraryUtil.isStringEqual(strUserIDOperator, "?")) {
	    	operator = 0;
	    }
	    else if (LibraryUtil.isStringEqual(strUserIDOperator, "=")) {
	    	operator = 1;
	    }
	    
        Connection conn = (Connection) mi.getRepositoryEntity();

        AuthenticationDomain domain = conn.getDomain();
        
        // Each display name is the user id followed by the domain name in parentheses, e.g. user1
        // in domain DefaultAuth shows as "user1 (DefaultAuth)".
        String domainName = " (" + domain.getName() + ")";
        
        List loginList = domain.getLogins();
        
        if( null != loginList )
        {
        	for( int index = 0; index < loginList.size(); index++ )
        	{
                Login login = (Login) loginList.get(index);
                String loginName = login.getUserID();
                
                boolean ok = true;
                if( 0 == operator )
                {
                	// The contains test is case-sensitive, unlike the exact test below.
                	if( -1 == loginName.indexOf(strUserID) )
                		ok = false;
                }
                else if( 1 == operator )
                {
                	if( !loginName.equalsIgnoreCase(strUserID) )
                		ok = false;
                }
                
                if( ok )
                {
	                MdObject mdObj = new MdObject(loginName + domainName, LibraryUtil.getTypedFQID(login));
	                logins.add(mdObj);
                }
            }                    
        }
        
        return logins.toArray(new MdObject[0]);
    }
	
	
	/**
	 * This method saves the basic properties of a library or server: name,
	 * description and, for libraries, the location folder.
	 * 
	 * @param objectID - the instance id
	 * @param name
	 * @param description
	 * @param locationFQID - the FQID of the location folder
	 */
	public void saveBasicProperties(String objectID, String name, String description, String locationFQID) 
	throws Exception
	{
		
		if (LibraryUtil.isStringEmpty(name)) {
			return;
		}
		
		// The item must be loaded; an empty name skips the whole save.
		RootItem root = getLibraryInstance(objectID);

		MetadataInterface miRoot = root.getRoot();
		try {
			// The name is set only when it differs ignoring case, so a change of letter case alone
			// is not saved.
			if (0 != name.compareToIgnoreCase(miRoot.getName())) {
				miRoot.setName(name);
			}

			// The description is written on every save, even when it is null.
			miRoot.setDescription(description);

			if (miRoot instanceof SASLibraryInterface
					&& !LibraryUtil.isStringEmpty(locationFQID)) {
				Tree defaultLocation = null;
				Object obj = ServiceUtil.getObject(locationFQID + "/Tree");
				// determine the default location
				if (obj != null) {
					obj = ((MetadataInterface) obj).getRepositoryEntity();
					defaultLocation = (Tree) obj;
				}

				SASLibrary library = (SASLibrary) miRoot.getRepositoryEntity();
				library.getTrees().removeAllElements();
				library.getTrees().add(defaultLocation);

			}
		} catch(Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
		
	/**
	 * This method is used to make a new directory under the selected directory.
	 * 
	 * @param objectID - Current selected node under which the new directory will be created
	 * @param viewID - the property tab holding the selected directory node
	 * @param newPath - The full directory path including the new directory name
	 * 
	 * @return str - MdObject representing the path of the new directory
	 * @throws RemoteException 
	 */
	
	public MdObject newDirectory(String objectID, String viewID, String newPath) 
	throws
	RemoteException 
	{
		if (LibraryUtil.isStringEmpty(newPath))
		{
			return null;
		}
		

		Library library = (Library) getLibraryInstance(objectID);
		if( null == library )
			return null;
		
		int vid = Integer.parseInt(viewID);
		WAPropertyTab view = library.findViewByID(vid);
		if( null != view && view instanceof SASLibraryPanel )
		{
			// The panel returns the new directory's FQID; an empty result gives null.
			String fqid = ((SASLibraryPanel)view).onNew(newPath);
			if( false == LibraryUtil.isStringEmpty(fqid) )
			{
				return new MdObject(newPath, fqid);
			}			
		}
		
		return null;
   	}

	/**
	 * Deletes the given directories through the library panel.
	 *
	 * @param objectID
	 * @param viewID
	 * @param directories
	 * @throws LBException
	 * @throws RemoteException
	 * @throws MdException
	 */
	public String[] deleteDirectories(String objectID, String viewID, String[] directories) 
	throws
	LBException, RemoteException, MdException
	{
		if( null == directories || 0 == directories.length)
			return null;

		Library library = (Library) getLibraryInstance(objectID);
		if( null == library )
			return null;
		
		int vid = Integer.parseInt(viewID);
		WAPropertyTab view = library.findViewByID(vid);
		if( null != view && view instanceof SASLibraryPanel )
		{
			// Delegates to the library panel and returns its result unchanged.
			return ((SASLibraryPanel)view).onDelete(directories);			
		}
		
		return null;
	}
		
	
	/**
	 * Checks whether the given directory can be edited.
	 *
	 * @param objectID
	 * @param viewID
	 * @param directoryID
	 * @throws LBException
	 * @throws MdException
	 * @throws RemoteException
	 */
	public boolean checkDirectoryEditability(String objectID, String viewID, String directoryID)  
	throws
	LBException, MdException, RemoteException 
	{
		if (LibraryUtil.isStringEmpty(directoryID))
			return false;
		
		Library library = (Library) getLibraryInstance(objectID);
		if( null == library )
			return false;
		
		int vid = Integer.parseInt(viewID);
		WAPropertyTab view = library.findViewByID(vid);
		if( null != view && view instanceof SASLibraryPanel )
		{
			return ((SASLibraryPanel)view).checkDirectoryEditability(directoryID);			
		}
		
		return false;
	}

	/**
	 * Renames the given directory.
	 *
	 * @param objectID
	 * @param viewID
	 * @param directoryID
	 * @param newName
	 * @throws LBException
	 * @throws RemoteException
	 * @throws MdException
	 */
	public MdObject editDirectory(String objectID, String viewID, String directoryID, String newName)
	throws
	LBException, RemoteException, MdException 
	{
		if (LibraryUtil.isStringEmpty(directoryID))
		{
			return null;
		}
		
		Library library = (Library) getLibraryInstance(objectID);
		if( null == library )
			return null;
		
		int vid = Integer.parseInt(viewID);
		WAPropertyTab view = library.findViewByID(vid);
		if( null != view && view instanceof SASLibraryPanel )
		{
			// The panel returns null on success; the directory then keeps its id and gets the new
			// name for display, while any returned text gives null.
			String result = ((SASLibraryPanel)view).onEdit(directoryID, newName);
			if( null == result )
			{
				return new MdObject(newName, directoryID);
			}			
		}
		
		return null;
   	}

   public String getCurrentUserHomeFolder()
   {
   	   // Stays null unless the person has no internal login and the home folder path is non-empty;
   	   // every error is swallowed.
   	   String home = null;
   	
	   try {
		      com.ralnoro.services.information.ServerInterface authServer = ServiceUtil.getUserContext().getAuthServer();
		      PersonInterface pi = authServer.getPerson();
		      InternalLoginUserInfo il = pi.getInternalAccountOptions();
		      if (!il.hasInternalLogin()) 
		      {
		    	  FolderInterface folder = authServer.getHomeFolder(null, UserFolderType.MYFOLDER, null);
		    	  PathUrl pu = folder.getPathUrl();
		    	  String path = pu.getAbsolutePath();
		    	  if( false == LibraryUtil.isStringEmpty(path))
		    	  {
		    		  home= "SBIP://METASERVER" + path ;
		    	  }
		      }
	   } catch (Exception e) {
	   }         
  	   
       return home; 
   }
   
	private RootItem getLibraryInstance(String objectUID)
	{
		return LibraryUtil.getLibraryInstance(objectUID);
	}
   
	private String getRepositoryID() 
	{
		return LibraryUtil.getRepositoryID();
	}
	
	/**** Classes to return the information to the client *******/
	
	// Utility class for id lookups
    public class MdObject
    {
        /**
         * Display name and typed FQID pair sent to the client for servers, logins, schemas,
         * connections and domains.
         */
        public String _displayName;
        public String _fqid;
        
        public MdObject(String displayName, String fqid)
        {
            _displayName = displayName;
            _fqid = fqid;
        }
        
        public MdObject(MetadataInterface mi)
        throws RemoteException, ServiceException
        {
        	// Both object constructors derive the name and the typed id through LibraryUtil, from
        	// a metadata interface or a raw repository object.
        	String displayName = LibraryUtil.getDisplayName(mi);
        	String fqid = LibraryUtil.getTypedFQID(mi);
        	
            _displayName = displayName;
            _fqid = fqid;
        }

        public MdObject(Root root)
        throws RemoteException, ServiceException
        {
        	String displayName = LibraryUtil.getDisplayName(root);
        	String fqid = LibraryUtil.getTypedFQID(root);
        	
            _displayName = displayName;
            _fqid = fqid;
        }
        
    }
	
	public class EditObject
	{
		/**
		 * Key of the loaded item in LibraryUtil's registry, which the client passes back as its
		 * UID.
		 */
		public int	    _UID;

		public String   _displayName;

		public String   _fqid;

		/**
		 * Type code from the caller, possibly replaced by the object type service's id.
		 */
		public int      _objectType;
	}
	
	
	/**
	 * Used to return a Library Object to the client
	 *
	 */
	
	public class SASLibraryObject extends EditObject
	{
		/**
		 * Engine name of the library as stored.
		 */
		public String             _engine;
		public boolean            _isDBMSLibname;
		/**
		 * Copied from the library after _getClassID ran for DBMS libnames.
		 */
		public boolean            _bShareServer;
		public boolean            _bSPDServer;
		public boolean            _isPreassigned;
		public LibnameInfo        _libnameInfo;               // Library Info object
		public MdObject[]         _availableServers;          // List of available servers available for assignment
		public MdObject[]         _assignedServers;           // List of servers already assigned
		public DBMSServerData     _DBMSServerData;            // Information pertaining to dbms servers associated with this library
	}
	
	/**
	 * Used to hold data for a DBMS server
	 *
	 */
	public class DBMSServerData
	{
		public MdObject[]    _serverList;          // array of servers eligible for selection
		public MdObject      _selectedServer;      // selcted server
		public DBMSServerObj _selectedServerData;  // data for selected server
		public MdObject      _connection;          // The associated SAS client connection
		public MdObject      _schema;              // Database schema
		public MdObject      _login;               // the login information
		public String        _productName;         // Product name of the selected server
	}
	
	/**
	 * Used for DBMS
	 *
	 */
	public class DBMSServerObj
	{
	   /**
	    * Typed id of the current remote library when it is among the shared libraries, otherwise
	    * null.
	    */
	   public String              _selectedRemoteLibrary;
	   public MdObject[]          _sharedLibraries;
	   public ConnectionObject[]  _connectionObjects;
	}

	/**
	 * Used to return a Connection to the client.  This Connection Object will be owned by a 
	 * Top Level object such as a library or server cell.
	 *
	 */
	public class ConnectionObject extends EditObject
	{
		public String   _protocol;	
		public String   _port;
		public String   _description;
		public MdObject _domain;
		
		public ConnectionObject(ConnectionInterface ci) 
		throws RemoteException, ServiceException, MdException
		{
			// A null interface leaves every field unset.
			if( null == ci)
				return;
			
			_displayName = LibraryUtil.getDisplayName(ci);
			_fqid = ci.getReposKey();
			_description = ci.getDescription();
			_protocol = ci.getApplicationProtocol();
			Connection conn = (Connection) ci.getRepositoryEntity();

			AuthenticationDomain authDomain = conn.getDomain();
			if( null != authDomain)
			    _domain = new MdObject(authDomain);
			
			if( ci instanceof SASClientConnectionInterface )
			{
				SASClientConnectionInterface scci = (SASClientConnectionInterface) ci;
			    // Only SAS client connections have a port; for other kinds it stays null.
			    _port = String.valueOf(scci.getPort());				
			}
		}
		
		@Override
		public String toString()
		{
			// Example: name Conn1 with key K gives connection|||Conn1|||K.
			StringBuilder sb = new StringBuilder();
			sb.append("connection");
			sb.append("|||");
			sb.append(_displayName);
			sb.append("|||");
			sb.append(_fqid);
			return sb.toString();
		}
	}

	
	/**
	 * Used to return a Transient Server Object
	 *
	 */
	public class ServerObject extends EditObject
	{
		/**
		 * Filled from getServerConnections for the server's deployed component.
		 */
		public ConnectionObject[]  _connections;
	}

}
