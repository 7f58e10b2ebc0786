/*
 * Reads map services from the metadata server. getServerComponentList gathers server components
 * from every repository that is not a PROJECT repository and drops those with no service types.
 * The map service methods then walk each server's data packages and each package's table
 * collections, and build one MapServiceItem per collection. From these items they return DTOs, the
 * items themselves, or the matching package file. Every failure in those walks is wrapped in an
 * MTException, logged and rethrown. The class also caches one metadata object store and can find
 * or create a document-only server component in the first repository.
 */
package com.ralnoro.adminClient.services.ESRIMap.util;

import com.ralnoro.adminClient.services.ESRIMap.DTO.EsriMapServiceDTO;
import com.ralnoro.adminClient.services.ESRIMap.MapServiceItem;
import com.ralnoro.adminClient.services.ServiceUtil;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.COMConnection;
import com.ralnoro.metadata.remote.Connection;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdOMIUtil;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.TableCollection;
import com.ralnoro.services.ServiceException;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.WsRepositoryUtil;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 *	This class provides the implementations of the map requests. It is
 * 	implemented as a singleton.
 */
public class MapServerUtils 
{
	// Static Member Variables
    private static final Logger logger = Logger.getLogger(MapServerUtils.class);
    /**
     * Strings such as the file server name and version are read from the bundle that is keyed to
     * MessageResource.
     */
    private static final WAdminResource bundle = WAdminResource.getBundle(MessageResource.class);
    /**
     * Set on the first call to getSingletonInstance and reused after that.
     */
    private static MapServerUtils _instance = null;

    // Static Constants
    private static final String m_searchByClassIdOpts="<XMLSELECT Search=\"@ClassIdentifier='" + Utils.SERVERCLASSID + "'\"/>";
    /**
     * Matches on the Name attribute. Only getDocumentOnlyServerInstance uses it, to find an
     * existing document-only server.
     */
    private static final String m_searchByNameOpts   = "<XMLSELECT Search=\"@Name='ESRI Network Service'\"/>";

    /**
     * Created lazily by getObjectStore and released by disposeObjectStore. Between those calls,
     * every getObjectStore call returns this same store.
     */
    private MdObjectStore m_objectStore;

    /**
     * Synchronized so that callers racing on the first call all receive one instance.
     */
    public static synchronized MapServerUtils getSingletonInstance() 
    {
		if (null == _instance) 
		{
			_instance = new MapServerUtils();
		}
		return _instance;
    }
    
    /**
     * This method will create a new object store if one has not been created
     * already.
     * 
     * @return MdObjectStore The newly created object store.
     */
    public MdObjectStore getObjectStore() 
    {
		try 
		{
		    if (m_objectStore == null)          
		    {
		    	m_objectStore = ServiceUtil.getMetadataServer().getMdFactory().createObjectStore();
		    }
		    return m_objectStore;
		} 
		catch (RemoteException ex) 
		{
		} 
		catch (ServiceException e) 
		{
		    logger.error("Error reseting MD Object Store", e);
		}
		// Reached when creating the store fails. A RemoteException is swallowed without logging,
		// while a ServiceException is logged; both cases return null.
		return null;
    }//end getObjectStore()

    /**
     * Dispose of any object store currently held.  Note that once this method is called,
     * a subsequent call to getObjectStore() will create a new one.
     */
    public void disposeObjectStore() 
    {
		try
		{
		    if (m_objectStore != null) 
		    {
		    	m_objectStore.dispose();
				// The field is cleared only after dispose returns. If dispose throws a
				// RemoteException, the old store stays cached and is handed out again.
				m_objectStore = null;
		    }
		}
		catch (RemoteException re)
		{
		}
    }//end disposeObjectStore()
 
    /**
     * Returns one EsriMapServiceDTO per table collection, in server, then package, then collection
     * order. Each DTO has its item's layer list attached before it is added. An empty list comes
     * back when no servers qualify.
     */
    public List getMapServices() throws MTException 
	{
		Vector mapServices = new Vector();
		Vector mapDTOs = new Vector();
    	try 
		{
		    List results = new Vector();
		    // The server list already excludes PROJECT repositories and servers with no service
		    // types.
		    List serverComponents = MapServerUtils.getSingletonInstance().getServerComponentList();
		    
		    for (int scIndex = 0; scIndex < serverComponents.size(); scIndex++)
		    {
				ServerComponent serverComponent = (ServerComponent)serverComponents.get(scIndex);
				AssociationList dataPackages = serverComponent.getDataPackages(true);
				for (int dpIndex = 0; dpIndex < dataPackages.size(); dpIndex++) 
				{
				    File file = (File)dataPackages.get(dpIndex);
				    AssociationList al = file.getTableCollections();
				    for (int j =0; j < al.size(); j++)
				    {
						MapServiceItem item = new MapServiceItem(serverComponent, file, (TableCollection)al.get(j));
					    mapServices.add(item);		    				    
					    EsriMapServiceDTO mapdto = item.getM_mapdto();
					    
					    // copy the layer list 
					    mapdto.setMapLayers(item.getM_DTOlayers());
					    mapDTOs.add(mapdto);
					    
				    }
				  
				}
		    }
		    
		    // The MapServiceItem objects built along the way are not returned here.
		    // getMapServicesModel returns those instead.
		    return mapDTOs;
		}
		catch (MdException mde)
		{
	   	   	// All three handlers wrap with the same summary message. MTException takes its
	   	   	// message, type and stack trace from the deepest cause. The final catch also wraps
	   	   	// runtime failures, such as a ClassCastException from an unexpected list element.
	   	   	MTException exp = new MTException(MessageResource.Message_FailToGetMapServices, mde);
	   	   	exp.log();
	   	   	throw exp;	    		
		} 
		catch (RemoteException re) 
		{
			MTException exp = new MTException(MessageResource.Message_FailToGetMapServices, re);
			exp.log();
			throw exp;
		}
	    catch (Exception e)
	    {	
	    	MTException exp = new MTException(MessageResource.Message_FailToGetMapServices, e);
	    	exp.log();
	    	throw exp;
	    }
	}	
    /**
     * Returns the data-package file of the first item on the named server whose name equals
     * mapName, ignoring case, or null when none matches. A null mapName fails inside and is
     * rethrown as an MTException.
     */
    public File getMapFile(String mapName, String serverName) throws MTException 
	{
		Vector mapServices = new Vector();
		Vector mapDTOs = new Vector();
    	try 
		{
		    List results = new Vector();
		    List serverComponents = MapServerUtils.getSingletonInstance().getServerComponentList();
		    
		    for (int scIndex = 0; scIndex < serverComponents.size(); scIndex++)
		    {
				ServerComponent serverComponent = (ServerComponent)serverComponents.get(scIndex);
				AssociationList dataPackages = serverComponent.getDataPackages(true);
				for (int dpIndex = 0; dpIndex < dataPackages.size(); dpIndex++) 
				{
				    File file = (File)dataPackages.get(dpIndex);
				    AssociationList al = file.getTableCollections();
				    for (int j =0; j < al.size(); j++)
				    {
						MapServiceItem item = new MapServiceItem(serverComponent, file, (TableCollection)al.get(j));
						// The map name is compared ignoring case, but the server name is compared
						// exactly. The first match returns at once from all three loops.
						if(mapName.equalsIgnoreCase(item.getName()) && serverComponent.getName().equals(serverName))
							return file;
				    }
				}
		    }
		    
		    return null;
		}
		catch (MdException mde)
		{
	   	   	// Failures while searching are reported with the find-map-file message rather than the
	   	   	// list message.
	   	   	MTException exp = new MTException(MessageResource.Message_FailToFindThisMapFile, mde);
	   	   	exp.log();
	   	   	throw exp;	    		
		} 
		catch (RemoteException re) 
		{
			MTException exp = new MTException(MessageResource.Message_FailToFindThisMapFile, re);
			exp.log();
			throw exp;
		}
	    catch (Exception e)
	    {	
	    	MTException exp = new MTException(MessageResource.Message_FailToFindThisMapFile, e);
	    	exp.log();
	    	throw exp;
	    }
	}	
    
    /**
     * Performs the same walk as getMapServices, including attaching each item's layer list to its
     * DTO. It returns the MapServiceItem objects rather than their DTOs.
     */
    public List getMapServicesModel() throws MTException 
	{
		Vector mapServices = new Vector();
		Vector mapDTOs = new Vector();
    	try 
		{
		    List results = new Vector();
		    List serverComponents = MapServerUtils.getSingletonInstance().getServerComponentList();
		    
		    for (int scIndex = 0; scIndex < serverComponents.size(); scIndex++)
		    {
				ServerComponent serverComponent = (ServerComponent)serverComponents.get(scIndex);
				AssociationList dataPackages = serverComponent.getDataPackages(true);
				for (int dpIndex = 0; dpIndex < dataPackages.size(); dpIndex++) 
				{
				    File file = (File)dataPackages.get(dpIndex);
				    AssociationList al = file.getTableCollections();
				    for (int j =0; j < al.size(); j++)
				    {
						MapServiceItem item = new MapServiceItem(serverComponent, file, (TableCollection)al.get(j));
					    mapServices.add(item);		    				    
					    EsriMapServiceDTO mapdto = item.getM_mapdto();
					    
					    // copy the layer list 
					    mapdto.setMapLayers(item.getM_DTOlayers());
					    mapDTOs.add(mapdto);
					    
				    }
				  
				}
		    }
		    
		    return mapServices;
		}
		catch (MdException mde)
		{
	   	   	MTException exp = new MTException(MessageResource.Message_FailToGetMapServices, mde);
	   	   	exp.log();
	   	   	throw exp;	    		
		} 
		catch (RemoteException re) 
		{
			MTException exp = new MTException(MessageResource.Message_FailToGetMapServices, re);
			exp.log();
			throw exp;
		}
	    catch (Exception e)
	    {	
	    	MTException exp = new MTException(MessageResource.Message_FailToGetMapServices, e);
	    	exp.log();
	    	throw exp;
	    }
	}	


	/**
	 * Collects server components across repositories. An empty list is returned when no OMI
	 * utility is available. If a RemoteException or ServiceException is raised, it is logged, and
	 * the servers gathered from repositories already processed are still returned.
	 */
	public List getServerComponentList() throws MdException, RemoteException 
	{
		CMetadata repository = null;
		List retval = new Vector();
		try 
		{
		    MdOMIUtil util = ServiceUtil.getMetadataServer().getMdFactory().getOMIUtil();
		    if (util.getOMIUtility() == null)     // no OMI utility available
				return retval;
		    
		    List reposList = util.getRepositories();
		    for (int i = 0; i < reposList.size(); i++) 
		    {
		    	repository = (CMetadata) reposList.get(i);
		    	String reposType = WsRepositoryUtil.getRepositoryType(ServiceUtil.getMetadataServer().getMdFactory(), repository.getId());
		    	// Repositories whose type is PROJECT, in any letter case, are skipped entirely.
		    	if (!reposType.equalsIgnoreCase("PROJECT")) 
		    	{
		    		List servers = getServerComponentList(repository, m_searchByClassIdOpts);
				    // remove network servers from list
					for(int j=0; j<servers.size(); j++)
					{
						ServerComponent serverComponent = (ServerComponent)servers.get(j);
						if(isNetworkServer(serverComponent))
						{
							// Removing shifts later elements down one place, so stepping j back
							// makes the loop examine the same index again. For example, with [A,
							// N, B] and N at index 1: N is removed, j returns to 0, and the next
							// pass checks B at index 1.
							servers.remove(j);
							j--;
						}
					}
			    	if (servers.size() > 0) 
			    	{
					    retval.addAll(servers);
				    }
		    	}
		    }
		} 
		catch (RemoteException ex) 
		{
		    logger.error("Error reseting MD Object Store", ex);
		} 
		catch (ServiceException e) 
		{
		    logger.error("Error reseting MD Object Store", e);
		}
		return retval;
    }
	/**
	 * A server counts as a network server exactly when its list of service types is empty.
	 */
	public boolean isNetworkServer(ServerComponent serverComponent) throws MdException, RemoteException
	{
		return (serverComponent.getServiceTypes().isEmpty());
	}
  
	/**
	 * Searches only the first repository, matching by name. If no server is found, it creates one.
	 * Any failure returns null, including an empty repository list, where get(0) throws and the
	 * generic handler catches it.
	 */
	public synchronized ServerComponent getDocumentOnlyServerInstance() 
	{
		ServerComponent retval = null;
		try {
		    List results = null;
	
		    List reposList = ServiceUtil.getMetadataServer().getMdFactory().getOMIUtil().getRepositories();
		    CMetadata repository = (CMetadata) reposList.get(0);
		    
		    results = getServerComponentList(repository, m_searchByNameOpts);
		    
		    if (null != results && !results.isEmpty()) // server found.  We will use it.
		    {
		    	retval = (ServerComponent) results.get(0);
		    } 
		    else 
		    {
		    	// The creating method calls back into this synchronized method. Java monitors are
		    	// reentrant, so the lock already held here does not block that call.
		    	retval = createDocumentOnlyServerInstance();
		    }
		} 
		catch (MdException mde)
		{
		    mde.printStackTrace();
		}
		catch (RemoteException e)
		{
		// ignore.
		} 
		catch (Exception e) 
		{
		    e.printStackTrace();
		}
		return retval;
    }
    /**
     * Returns the first qualifying server whose name equals hostName exactly, with case counting.
     * It returns null when none matches or when the lookup fails.
     */
    public ServerComponent getServerByname(String hostName)
    {
    	ServerComponent retval = null;
		try {
		    ServerComponent serverComponent = null;
		    List servers = getServerComponentList();
		    for (int i = 0; i < servers.size(); i++) 
		    {
				serverComponent = (ServerComponent) servers.get(i);
				String name = serverComponent.getName();
				if (null != name && name.equals(hostName)) 
				{
				    retval = serverComponent;
				    break;
				}
		    }
		} 
		catch (MdException mde)
		{
		    mde.printStackTrace();
		}
		catch (RemoteException e)
		{
		    // ignore.
		} 
		catch (Exception e) 
		{
		    e.printStackTrace();
		}
		return retval;
    }
    /**
     * Returns the first qualifying server whose first source connection is a COM connection with a
     * host name that equals hostName, ignoring case. It returns null when none matches or when the
     * lookup fails.
     */
    public ServerComponent getServerComponentByHostname(String hostName) 
    {
    	ServerComponent retval = null;
		try 
		{
		    ServerComponent serverComponent = null;
		    AssociationList sourceConnections = null;
		    COMConnection comConnection = null;
		    Connection connection = null;
		    List servers = getServerComponentList();
		    
		    for (int i = 0; i < servers.size(); i++) 
		    {
				serverComponent = (ServerComponent) servers.get(i);
				sourceConnections = serverComponent.getSourceConnections();
				
				if(null != sourceConnections && !sourceConnections.isEmpty())
				{
					// only the first connection of a server is checked
					connection = (Connection)sourceConnections.get(0);
					comConnection = null;
					// A server whose first connection is not a COM connection is skipped, even if
					// a later connection would match.
					if(connection instanceof COMConnection)					
						comConnection = (COMConnection)sourceConnections.get(0);
					else
						continue;
					if(comConnection.getHostName().compareToIgnoreCase(hostName) == 0)
					{
					    retval = serverComponent;
					    break;
					}		    
				}

		    }
		} 
		catch (MdException mde)
		{
		    mde.printStackTrace();
		}
		catch (RemoteException e)
		{
		    // ignore.
		} 
		catch (Exception e) 
		{
		    e.printStackTrace();
		}
		return retval;
    }
    /**
     * Builds a new document-only server component in the first repository, using a temporary
     * object store, and saves it with updateMetadataAll. The store is then disposed and the server
     * is fetched again through getDocumentOnlyServerInstance. The object returned therefore comes
     * from that lookup, not from the object built here.
     */
    private ServerComponent createDocumentOnlyServerInstance() 
    {
		ServerComponent serverComponent = null;
		MdObjectStore store = null;
		try 
		{
		    List reposList = ServiceUtil.getMetadataServer().getMdFactory().getOMIUtil().getRepositories();
		    CMetadata repository = (CMetadata) reposList.get(0);
		    String reposFQID = repository.getFQID();
		    // Keeps the text after the first dot of the repository's FQID; for example,
		    // "A0000001.A5XYZ" gives "A5XYZ". With no dot, indexOf gives -1, so the whole FQID is
		    // kept.
		    String reposID = reposFQID.substring(reposFQID.indexOf('.') + 1, reposFQID.length());
		    store = ServiceUtil.getMetadataServer().getMdFactory().createObjectStore();
		    String name = bundle.getString("MapServer.fileServer.txt");
		    serverComponent = (ServerComponent) ServiceUtil.getMetadataServer().getMdFactory().createComplexMetadataObject(store, null, name, "ServerComponent", reposID);
		    serverComponent.setDesc(bundle.getString("MapServer.fileServer.desc.txt"));
		    // The same class identifier that getServerComponentList searches for is stamped here,
		    // so the new server appears in later server lists.
		    serverComponent.setClassIdentifier(Utils.SERVERCLASSID);
		    serverComponent.setVendor("ESRI");
		    serverComponent.setSoftwareVersion(bundle.getString("MapServer.version.txt"));
		    
		    serverComponent.updateMetadataAll();
		    // The store is disposed only on this success path and in the RemoteException handler.
		    store.dispose();
		    serverComponent = getDocumentOnlyServerInstance();
		} 
		catch (MdException mde)
		{
		    mde.printStackTrace();
		}
		catch (RemoteException e)
		{
		    // Only this handler logs the failure, resets the result to null and disposes the
		    // store. The other handlers print the stack trace and return whatever serverComponent
		    // held at the point of failure.
		    logger.error("Error creating document-only server", e);
		    serverComponent = null;
		    if (store != null)
		    {
		    	try
		    	{
		    		store.dispose();
		    	}
		    	catch (RemoteException re)
		    	{
		    	}
		    }
		} 
		catch (Exception e) 
		{
		    e.printStackTrace();
		}
		return serverComponent;
    }
    /**
     * Queries the ServerComponent objects in one repository, filtered by the given XMLSELECT
     * option string. A null repository is rejected at once with a NullPointerException.
     */
    private List getServerComponentList(CMetadata repository, String sOptions)
	    throws MdException, RemoteException
    {
		if (null == repository)
		{
		    throw new NullPointerException();
		}
	
		MdFactory mdfac = null;
		try 
		{
		    mdfac = ServiceUtil.getMetadataServer().getMdFactory();
		} 
		catch (ServiceException e) 
		{
		    // A ServiceException here is logged and leaves mdfac null, so the query below then
		    // throws a NullPointerException.
		    logger.error("Error reseting MD Object Store", e);
		}
	
		return mdfac.getOMIUtil().getMetadataObjectsSubset(null,
			repository.getFQID(), "ServerComponent", 128, sOptions);
    }
}
