/*
 * Administers one OLAP server for a client. It finds the logical server in the metadata
 * repository, starting from a cube, a shared dimension, a model object or a logical server. It
 * then opens a platform connection to that server and offers status, session, cube, command and
 * query operations over it. Construction resolves and caches the metadata objects: logical server,
 * schema, server contexts and server component. Most remote calls need a successful connect first,
 * because they throw while the connection field is null. In most operations a NO_PERMISSION error
 * clears the administer flag, and a COMM_FAILURE calls disconnect, so later calls see the server
 * as unconnected.
 */
package com.ralnoro.adminClient.services.olapcube;

import com.ralnoro.adminClient.services.resourceTemplate.ResourceBundleHelper;
import com.ralnoro.iom.SASIOMCommon.IFilteredList;
import com.ralnoro.iom.SASIOMCommon.IServerAdministration;
import com.ralnoro.iom.SASIOMCommon.IServerAdministrationHelper;
import com.ralnoro.iom.SASIOMCommon.IServerInformation;
import com.ralnoro.iom.SASIOMCommon.IServerInformationHelper;
import com.ralnoro.iom.SASIOMCommon.IServerStatus;
import com.ralnoro.iom.SASIOMCommon.IServerStatusHelper;
import com.ralnoro.iom.SASIOMDefs.AnySeqHolder;
import com.ralnoro.iom.SASIOMDefs.BooleanSeqHolder;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.LongSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.iom.SASIOMDefs.UUID;
import com.ralnoro.iom.SASIOMDefs.UUIDSeqHolder;
import com.ralnoro.iom.SASMDX.CommandFlag;
import com.ralnoro.iom.SASMDX.IMDXAdmin;
import com.ralnoro.iom.SASMDX.IMDXAdminHelper;
import com.ralnoro.iom.SASMDX.IMDXAdmin_1_1;
import com.ralnoro.iom.SASMDX.IMDXAdmin_1_1Helper;
import com.ralnoro.iom.SASMDX.IMDXServer;
import com.ralnoro.iom.SASMDX.IMDXServerHelper;
import com.ralnoro.iom.SASMDX.ISession;
import com.ralnoro.meta.SASOMI.IOMI;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.Cube;
import com.ralnoro.metadata.remote.DeployedDataPackage;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdOMRConnection;
import com.ralnoro.metadata.remote.OLAPSchema;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.metadata.remote.SharedDimension;
import com.ralnoro.metadata.remote.TCPIPConnection;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.olapadmin.designer.model.AbstractOLAPModel;
import com.ralnoro.olapadmin.designer.model.ModelUtilities;
import com.ralnoro.olapadmin.designer.model.OLAPCube;
import com.ralnoro.olapadmin.designer.model.OLAPException;
import com.ralnoro.olapadmin.designer.model.OLAPSharedDimension;
import com.ralnoro.olapadmin.designer.model.Session;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.connection.Cluster;
import com.ralnoro.services.connection.ConnectionFactoryConfiguration;
import com.ralnoro.services.connection.ConnectionFactoryException;
import com.ralnoro.services.connection.ConnectionInterface;
import com.ralnoro.services.connection.ManualConnectionFactoryConfiguration;
import com.ralnoro.services.connection.Server;
import com.ralnoro.services.connection.omr.OMRConnectionFactoryConfiguration;
import com.ralnoro.services.connection.omr.RemoteUtil;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryInterface;
import com.ralnoro.services.connection.platform.PlatformConnectionFactoryManager;
import com.ralnoro.services.information.OMIServer;
import com.ralnoro.services.information.OMIServerRepository;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.storage.olap.sasmdx.Metadata;
import com.ralnoro.storage.olap.sasmdx.OLAPDataSet;
import com.ralnoro.workspace.Workspace;

import java.net.PasswordAuthentication;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.omg.CORBA.Any;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.NO_PERMISSION;

public class OlapServer {
	
	/**
	 * These are the exact state strings that getState must return for isPaused or isRunning to
	 * report true; any other state makes both false.
	 */
	private static final String PAUSED = "Paused"; //$NON-NLS-1$
	private static final String RUNNING = "Running";  //$NON-NLS-1$
	/**
	 * Shared by all instances; supplies the localized texts used as OLAPException messages.
	 */
	private static ResourceBundleHelper bundle = new ResourceBundleHelper(OlapServer.class);
	/**
	 * Read only by getCredentials, together with password.
	 */
	private String userId;
	private String password;
	/**
	 * Every metadata lookup starts from this logical server. It can stay null when a schema maps
	 * to no OLAP logical server, and connect then retries the lookup from schema.
	 */
	private LogicalServer logicalServer;
	private OLAPSchema schema;
	/**
	 * Cached first using component of the logical server; getServerComponent refreshes it, and it
	 * supplies the host name and port.
	 */
	private ServerComponent serverComponent;
	/**
	 * Non-null exactly while connected. isConnected tests only this field, and disconnect and stop
	 * set it back to null.
	 */
	private ConnectionInterface connection;
	
	//	Class identifier of OLAP logical servers
	private static final String OLAP_CLASS_ID = "f3f46472-1e31-11d5-87c2-00c04f38f9f6"; //$NON-NLS-1$
	
	/**
	 * Holds the components the schema is deployed to when built from a schema, or the used-by
	 * components of the logical server when set through setMetadataObject.
	 */
	private AssociationList serverContexts;
	/**
	 * Last dataset returned by getOLAPDataSet; disconnect closes it when present.
	 */
	private OLAPDataSet olapData;
	/**
	 * Starts false and becomes true only when connect succeeds. A NO_PERMISSION error sets it back
	 * to false, and getCubes and getSessions return no data unless it is true.
	 */
	private boolean administer;
	/**
	 * First server context found; getOLAPSchema fills it lazily when it is still null.
	 */
	private ServerContext serverContext;
	
	/**
	 * Get metadata server associated with the given user context,
	 * after checking that the foundation repository may be read.
	 * 
	 * @param ctx the user context
	 * @return the metadata server
	 * @throws ServiceException if reading the foundation repository is not authorized
	 */
	public static OMIServer getMetadataServer(
	    UserContextInterface ctx) throws ServiceException, RemoteException {
		
		// The auth server is cast to OMIServer on return, so a null auth server yields null. The
		// authorization check runs only when both the server and its foundation repository exist.
		ServerInterface sa = ctx.getAuthServer();	
		if (sa != null) {
			OMIServerRepository r = (OMIServerRepository)sa.getFoundationRepository();
			if (r != null) {
				// The resource id is "REPOSID:" followed by the eight characters at positions 9
				// through 16 of the default repository id, so that id must be at least 17
				// characters long or substring throws.
				String rfid = "REPOSID:" + r.getDefaultRepositoryId().substring(9, 17); //$NON-NLS-1$
				if (!sa.isAuthorized("", rfid, "ReadMetadata")) //$NON-NLS-1$ //$NON-NLS-2$
					throw new ServiceException("Not authorized to read Foundation Repository"); //$NON-NLS-1$
			} else {
				// A missing foundation repository is only printed to standard output, and the
				// server is still returned without an authorization check.
				System.out.println("Foundation Repository not found");			 //$NON-NLS-1$
			}
		}		
	    return (OMIServer)sa;	    
	}

	/**
	 * Gets the schema from the cube and the logical server from the schema's first deployed
	 * context. Metadata and remote failures surface as unchecked RuntimeException rather than
	 * OLAPException.
	 */
	public OlapServer(Cube inputCube) throws OLAPException {
		try {
			schema = inputCube.getAssociatedOLAPSchema();
			if (schema == null) {
				throw new RuntimeException("no schema for cube"); //$NON-NLS-1$
			}
		}
		catch (MdException me) {
			throw new RuntimeException(me);
		} catch(RemoteException re) {
			throw new RuntimeException(re);
		}
		// This call also fills serverContexts and serverContext as a side effect. Its result may
		// be null when no using component carries the OLAP class identifier.
		logicalServer = getLogicalServerFromOLAPSchema(schema);
	}

	/**
	 * Delegates to setMetadataObject, which caches the contexts, first server component and schema
	 * of the given logical server; a null argument leaves all of them null.
	 */
	public OlapServer(LogicalServer inputLogical) throws OLAPException {
		setMetadataObject(inputLogical);
	}

	/**
	 * The model must be an OLAPCube or an OLAPSharedDimension; any other type fails the second
	 * cast with ClassCastException.
	 */
	public OlapServer(AbstractOLAPModel object) throws OLAPException {
		if ((Object) object instanceof OLAPCube)
			schema = ((OLAPCube) (Object) object).getAssociatedOLAPSchema();
		else
			schema = ((OLAPSharedDimension) (Object) object).getAssociatedOLAPSchema();
		
		if (schema == null) {
			throw new RuntimeException("no schema for cube"); //$NON-NLS-1$
		}
		logicalServer = getLogicalServerFromOLAPSchema(schema);
	}

	/**
	 * Resolves the same way as the Cube constructor, but puts the dimension name in the
	 * missing-schema message.
	 */
	public OlapServer(SharedDimension sharedDimension) throws OLAPException {
		try {
			schema = sharedDimension.getAssociatedOLAPSchema();
			if (schema == null) {
				throw new RuntimeException("No schema for sharedDimension " + sharedDimension.getName()); //$NON-NLS-1$
			}
		}
		catch(MdException me) {
			throw new RuntimeException(me);
		} catch(RemoteException re) {
			throw new RuntimeException(re);
		}
		logicalServer = getLogicalServerFromOLAPSchema(schema);
	}
	
	/**
	 * Opens the platform connection to the logical server through the repository's CMR handle. It
	 * refuses servers whose version starts with 9.00 or 9.01 by disconnecting and throwing. Every
	 * failure, including an OLAPException from getVersion, is rethrown as RuntimeException, and
	 * administer is set to true only on success.
	 */
	public void connect(
			UserContextInterface userContext) throws OLAPException {

		// Retries the schema-to-server lookup for objects built from a schema whose logical server
		// was not found. If it is still null, getName below throws and the error is wrapped.
		if (logicalServer == null) {
			if (schema != null) {
				logicalServer = getLogicalServerFromOLAPSchema(schema);
			}
		}

		String name = ""; //$NON-NLS-1$
		try {
			name = logicalServer.getName();
			// Throws ServiceException when the user may not read the foundation repository; like
			// every other failure here it becomes a RuntimeException.
			OMIServer mds = getMetadataServer(userContext);

			MdFactory mdf = mds.getMdFactory();
			mdf.setRemoveDependentObjects(true);
			MdOMRConnection mc = mdf.getConnection();
			
			IOMI iomiHandle = mc.getCMRHandle();
			
			// The connection is located by the logical server id inside the repository reached
			// through the CMR handle.
			ConnectionFactoryConfiguration cxfConfig = 
				new OMRConnectionFactoryConfiguration(iomiHandle, logicalServer.getId());
			
			PlatformConnectionFactoryInterface platformCxf = 
				PlatformConnectionFactoryManager.getPlatformConnectionFactory(cxfConfig);
			
			connection = platformCxf.getConnection(userContext);
			
			// getVersion needs connection to be set, which is why this check follows
			// getConnection.
			String version = getVersion();
			if (version.startsWith("9.01") || version.startsWith("9.00")) { //$NON-NLS-1$ //$NON-NLS-2$
				// Disconnecting first means a refused server leaves this object unconnected before
				// the exception is thrown.
				disconnect();
				throw new RuntimeException("OlapServer wrongversion info"); //$NON-NLS-1$
			}
		} catch(RemoteException re) {
			throw new RuntimeException(re);
		} catch (ConnectionFactoryException connectionError) {
			throw new RuntimeException(connectionError);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
		setAdminister(true);
	}

	/**
	 * Disables the named cube on every server of the logical server's clusters through
	 * enableDisableCube; no prior connect is needed.
	 */
	public void disableCube(String cubeName) throws OLAPException {
		enableDisableCube(cubeName, true);
	}

	/**
	 * The connection is closed and cleared in finally, so it is released even when closing the
	 * dataset throws; that dataset error is rethrown as OLAPException.
	 */
	public void disconnect() throws OLAPException {
		try {
			if (olapData != null) {
				olapData.close();
			}
		} catch(com.ralnoro.storage.olap.OLAPException olap) {
			throw new OLAPException(olap.getLocalizedMessage(), olap, 0);
		} finally {
			if (connection != null) {
				connection.close();
			}
			connection = null;
		}
	}

	/**
	 * Enables the named cube on every server of the logical server's clusters through
	 * enableDisableCube.
	 */
	public void enableCube(String cubeName) throws OLAPException {
		enableDisableCube(cubeName, false);
	}

	/**
	 * Does not use the main connection. It resolves the logical server to clusters and, for every
	 * server of every cluster, opens a manual connection, calls EnableCubes or DisableCubes with a
	 * one-element name array, and closes it. If the resolved object is not a Cluster array,
	 * nothing is done.
	 */
	private void enableDisableCube(String cubeName, boolean disable) throws OLAPException {
		String message = bundle.getString("OlapServer.GenericError.txt"); //$NON-NLS-1$

		ConnectionInterface cx = null;
		UserContextInterface userContext = null;
		try {
			Object resolve = RemoteUtil.resolve(logicalServer,  null);

			if (resolve instanceof Cluster[]) {
				Cluster[] clusterArr = (Cluster[]) resolve;
				for (int i = 0; i < clusterArr.length; i++) {
					Cluster cluster = clusterArr[i]; 
					Server[] serverArr = cluster.getServerArray();
					for (int j = 0; j < serverArr.length; j++) {
						Server server = serverArr[j];
						ManualConnectionFactoryConfiguration cxFactoryConfig = new ManualConnectionFactoryConfiguration(server, true);
						PlatformConnectionFactoryManager cxFactoryManager = new PlatformConnectionFactoryManager();
						PlatformConnectionFactoryInterface cxFactory = cxFactoryManager.getPlatformFactory(cxFactoryConfig);
						cx = cxFactory.getConnection(userContext);
						org.omg.CORBA.Object obj = cx.getObject();
						// Narrows to the 1.1 admin interface, which provides EnableCubes and
						// DisableCubes.
						IMDXAdmin_1_1 mdxAdmin = IMDXAdmin_1_1Helper.narrow(obj);
						String [] cubenames = new String [1];
						cubenames[0] = cubeName;
						if (disable)
							mdxAdmin.DisableCubes(cubenames);
						else
							mdxAdmin.EnableCubes(cubenames);
						// cx is reset after each close, so finally only closes a connection an
						// exception left open mid-loop. Servers after a failing one are not
						// visited.
						cx.close();
						cx = null;
					}
				}	
			}
		} catch(ConnectionFactoryException cfe) {
			throw new OLAPException(message, cfe, 0);
		} catch(Exception re) {			
			// A permission failure switches to the no-permission text and clears administer. A
			// COMM_FAILURE also disconnects the main connection.
			if (re instanceof NO_PERMISSION) {
				setAdminister(false);
				message = bundle.getString("OlapServer.NoPermission.txt"); //$NON-NLS-1$
			}
			if (re instanceof COMM_FAILURE) {
				disconnect();				
			}
			throw new OLAPException(message, re, 0);
		} finally {
			if (cx != null) {
				cx.close();
			}
		}
	}
	

	
	/**
	 * Runs one MDX command with flag 0 in a fresh session named by the default locale, for example
	 * en_US. The command's output is not read.
	 */
	public void executeCommand(String command) throws OLAPException {
		
		if (!isConnected()) {
			throw new OLAPException(bundle.getString("OlapServer.NoConnectionError.txt"), 0); //$NON-NLS-1$
		}

		ISession session = null;
		try {
			org.omg.CORBA.Object obj = connection.getObject();
			
			IMDXServer mdxServer = IMDXServerHelper.narrow(obj);
			CommandFlag cFlag = CommandFlag.from_int(0);
			session = mdxServer.CreateSession(Locale.getDefault().toString());
			session.MDXCommand(command, cFlag);			
		} catch(Exception e) {						
			String message = bundle.formatString("OlapServer.CommandError.fmt.txt", command); //$NON-NLS-1$
			
			if (e instanceof NO_PERMISSION) {
				setAdminister(false);
				message = bundle.formatString("OlapServer.NoPermission.Command.fmt.txt", command); //$NON-NLS-1$
			}
			if (e instanceof COMM_FAILURE) {
				disconnect();				
			}
			throw new OLAPException(message, e, 0);			
		} finally {
			try {
				// After a COMM_FAILURE, the disconnect above clears connection, so closing the
				// session is skipped. A GenericError from Close is rethrown as OLAPException.
				if (session != null && isConnected()) {
					session.Close();
				}
			} catch (GenericError ge) {
				throw new OLAPException(ge.getLocalizedMessage(), ge, 0);
			}
		}
	}

	public ConnectionInterface getConnection() {
		return connection;
	}
	
	/**
	 * Builds the credential from userId and password; password must be non-null because
	 * toCharArray is called on it.
	 */
	public PasswordAuthentication getCredentials() {
		PasswordAuthentication credential = new PasswordAuthentication(userId, this.password.toCharArray());
		return credential;
	}


	/**
	 * Wraps the current connection's MDX server in a Metadata object. It needs a connection and
	 * returns null when the remote object cannot be narrowed to IMDXServer.
	 */
	public Metadata getCubeMetadataSet() throws OLAPException {

		if (!isConnected()) {
			throw new OLAPException(bundle.getString("OlapServer.NoConnectionError.txt"), 0); //$NON-NLS-1$
		}

		Metadata metadataSet = null;
		
		try {
			org.omg.CORBA.Object obj = connection.getObject();
			
			IMDXServer mdxServer = IMDXServerHelper.narrow(obj);
			if (mdxServer != null) 
				metadataSet = new Metadata(mdxServer); 
		}
		catch (com.ralnoro.storage.olap.OLAPException ole) {
			throw new OLAPException(ole.getLocalizedMessage(), ole, 0);
		}
		return metadataSet;
	}
	
	/**
	 * Builds the same Metadata wrapper as getCubeMetadataSet over the current connection,
	 * returning null in the same way when narrowing fails.
	 */
	public Metadata getSharedDimensionMetadataSet() throws OLAPException {
		
		if (!isConnected()) {
			throw new OLAPException(bundle.getString("OlapServer.NoConnectionError.txt"), 0); //$NON-NLS-1$
		}

		Metadata metadataSet = null;
		
		try {
			org.omg.CORBA.Object obj = connection.getObject();
			
			IMDXServer mdxServer = IMDXServerHelper.narrow(obj);
			if (mdxServer != null) 
				metadataSet = new Metadata(mdxServer); 
		}
		catch (com.ralnoro.storage.olap.OLAPException ole) {
			throw new OLAPException(ole.getLocalizedMessage(), ole, 0);
		}
		return metadataSet;
	}


	/**
	 * Returns a map from cube name to a three-element list of name, Boolean enabled flag and
	 * Integer count. The map is empty, not null, when there is no connection, when administer is
	 * false, or when the server lacks the 1.1 admin interface.
	 */
	public Map getCubes() throws OLAPException {
		HashMap cubeInfo = new HashMap();
		try {
			if (isConnected() && isAdminister()) {
				org.omg.CORBA.Object obj = connection.getObject();
				IMDXAdmin_1_1 mdxAdminV11 = IMDXAdmin_1_1Helper.narrow(obj);
				if (mdxAdminV11 != null) {
					StringSeqHolder cubeHolder = new StringSeqHolder();
					LongSeqHolder countHolder = new LongSeqHolder();
					BooleanSeqHolder enabledHolder = new BooleanSeqHolder();
					// ListCubes fills three parallel arrays in which entry i of each array
					// describes the same cube, and the names array sets the loop bound.
					mdxAdminV11.ListCubes(cubeHolder, enabledHolder, countHolder);
					String [] listcubes = cubeHolder.value;
					boolean [] enabled = enabledHolder.value;
					int [] counts = countHolder.value;
					int size = listcubes.length;
					for (int i=0; i<size; i++) {
						// For example, an enabled cube Sales with count 3 maps Sales to [Sales,
						// true, 3]. A repeated name keeps only its later entry.
						ArrayList cubeEntry = new ArrayList();						
						cubeEntry.add(0, listcubes[i]);
						cubeEntry.add(1, Boolean.valueOf(enabled[i]));
						cubeEntry.add(2, new Integer(counts[i]));
						cubeInfo.put(listcubes[i], cubeEntry);
					}
				}
			}
		} catch(Exception e) {				
			String message = bundle.getString("OlapServer.GenericError.txt"); //$NON-NLS-1$
			if (e instanceof NO_PERMISSION) {
				setAdminister(false);
				message = bundle.getString("OlapServer.NoPermission.txt"); //$NON-NLS-1$
			}
			if (e instanceof COMM_FAILURE) {
				disconnect();				
			}
			throw new OLAPException(message, e, 0);
		}		
		return cubeInfo;
	}
	
	/**
	 * Refreshes the cached server component first, then returns its associated machine name. It
	 * returns an empty string when the logical server has no using component.
	 */
	public String getHostName() throws OLAPException {
		String hostName = ""; //$NON-NLS-1$
		try  {
			getServerComponent();
			if (serverComponent != null) {
				hostName = serverComponent.getAssociatedMachine().getName();
			}
		} catch (MdException me) {
			throw new OLAPException(bundle.getString("MdException.GenericError.txt"), me, 0); //$NON-NLS-1$
		} catch(RemoteException re) {
			throw new RuntimeException(re);
		}
		return hostName;
	}

	/**
	 * Takes the first context the schema is deployed to, stores it and the whole list in fields,
	 * and finds the OLAP logical server among that context's using components. Having no deployed
	 * context is an error. A RemoteException goes to Workspace.handleRemoteException, and null is
	 * returned.
	 */
	private LogicalServer getLogicalServerFromOLAPSchema (OLAPSchema olapSchema) throws OLAPException {
		
		LogicalServer logicalOLAPServer = null;
		try {
			// Get the server contexts the schema is deployed to and use the first one
			serverContext = null;			
			serverContexts = olapSchema.getDeployedComponents(true);
			if (serverContexts.size() < 1) {
				throw new OLAPException(bundle.getString("OlapServer.GenericError.txt"), 0);	//$NON-NLS-1$
			}
			serverContext = (ServerContext)serverContexts.get(0);
			if (serverContext != null) {
				logicalOLAPServer = getLogicalServerFromServerContext(serverContext);
			}			
		} 
		catch(MdException me) {							
			throw new OLAPException(bundle.getString("MdException.GenericError.txt"), me, 0);	//$NON-NLS-1$
		} catch(RemoteException re) {
			Workspace.handleRemoteException(re);
		}
		return logicalOLAPServer;
	}

	/**
	 * Scans the context's using components in order and returns the first whose class identifier
	 * equals OLAP_CLASS_ID. It returns null when none match or the context is null, and each
	 * element is cast to LogicalServer before the check.
	 */
	private LogicalServer getLogicalServerFromServerContext (ServerContext inputContext) throws OLAPException {

		LogicalServer logicalOLAPServer = null;
		try {			
			if (inputContext != null) {
				AssociationList logicalServers = inputContext.getUsingComponents(true);
				LogicalServer candidate;
				int size = logicalServers.size();
				for (int i=0; i<size && logicalOLAPServer == null; i++) {
					candidate = (LogicalServer) logicalServers.elementAt(i);
					if (candidate.getClassIdentifier().equals(OLAP_CLASS_ID)) {
						logicalOLAPServer = candidate;
					}
				}
			}
		} catch(MdException me) {							
			throw new OLAPException(bundle.getString("MdException.GenericError.txt"), me, 0);	//$NON-NLS-1$
		} catch(RemoteException re) {
			Workspace.handleRemoteException(re);
		}
		return logicalOLAPServer;
	}

	public CMetadata getMetadataObject() {
		return logicalServer;
	}

	/**
	 * Creates a dataset for the query over the current connection and keeps it in olapData, so
	 * that disconnect closes it.
	 */
	public OLAPDataSet getOLAPDataSet(String query) throws OLAPException {
		if (!isConnected()) {
			throw new OLAPException(bundle.getString("OlapServer.NoConnectionError.txt"), 0); //$NON-NLS-1$
		}

		try {
			org.omg.CORBA.Object obj = connection.getObject();
			
			IMDXServer mdxServer = IMDXServerHelper.narrow(obj);
			olapData = new OLAPDataSet(mdxServer, query);
		}
		catch (com.ralnoro.storage.olap.OLAPException ole) {
			throw new OLAPException(ole.getLocalizedMessage(), ole, 0);
		}		
		return olapData;
	}	
	
	/**
	 * If no context is cached, takes the first component that uses the logical server, then picks
	 * that context's first data package that is an OLAPSchema. When no logical server, context or
	 * OLAP schema is found, the previously stored schema is returned unchanged.
	 */
	public OLAPSchema getOLAPSchema () throws OLAPException {
		
		try {
			if (logicalServer != null) {

				if (serverContext == null) {
					AssociationList contexts = logicalServer.getUsedByComponents(true);
					if (contexts.size() > 0)
						serverContext = (ServerContext)contexts.get(0);
				}

				if (serverContext != null) {
					OLAPSchema newSchema = null;
					// Use the first OLAP schema among the context's data packages
					AssociationList dataPackages = serverContext.getDataPackages(true);
					
					DeployedDataPackage dataPackage;
					int size = dataPackages.size();
					for (int i=0; i<size && newSchema == null; i++) {
						dataPackage = (DeployedDataPackage) dataPackages.get(i);
						if (dataPackage instanceof OLAPSchema) {
							newSchema = (OLAPSchema) dataPackage;
						}
					}
					if (newSchema != null)
					   schema = newSchema;
				}
			}			
		} catch(MdException me) {						
			throw new OLAPException(bundle.getString("OlapServer.GetContextError.txt"), me, 0);			 //$NON-NLS-1$
		} catch(RemoteException re) {
			// A remote error is handed to Workspace.handleRemoteException, and the current schema
			// is still returned.
			Workspace.handleRemoteException(re);
		}
		return schema;
	}

	/**
	 * Returns the port of the server component's first source connection, or 0 when there is no
	 * component or no source connection. That first connection must be a TCPIPConnection, or the
	 * cast fails.
	 */
	public int getPort() throws OLAPException {
		int portNumber = 0;
		try {
			getServerComponent();			
			if (serverComponent != null) {
				AssociationList listOfSourceConnections = serverComponent.getSourceConnections(true);
	        	if (!listOfSourceConnections.isEmpty() ) {
	        		TCPIPConnection sourceConnection = (TCPIPConnection) listOfSourceConnections.get(0);
	        		portNumber = sourceConnection.getPort();
	        	}
			}
		} catch (MdException me) {
			throw new OLAPException(bundle.getString("MdException.GenericError.txt"), me, 0); //$NON-NLS-1$
		} catch(RemoteException re) {
			Workspace.handleRemoteException(re);
		}		
		return portNumber;
	}
	
	/**
	 * Throws when no logical server is set. The cached component is replaced only when the logical
	 * server has at least one using component; otherwise the previous cached value, possibly null,
	 * is returned.
	 */
	public ServerComponent getServerComponent() throws OLAPException{
		
		try {
			if (logicalServer == null) {
				throw new OLAPException(bundle.getString("OlapServer.NoServerSelected.txt"), 0);				 //$NON-NLS-1$
			}
			if (logicalServer != null) {
				AssociationList components = logicalServer.getUsingComponents(true);
				if (components.size() > 0)
					serverComponent = (ServerComponent)components.elementAt(0); // use the first server component
			}
		} catch (MdException me) {
			throw new OLAPException(bundle.getString("MdException.GenericError.txt"), me, 0);				 //$NON-NLS-1$
		} catch(RemoteException re) {
			Workspace.handleRemoteException(re);
		}		
		return serverComponent;
	}

	public AssociationList getServerContexts() {
		return serverContexts;
	}
	
	/**
	 * Lists MDX sessions through the 1.1 admin interface when it is available, which also reports
	 * each session's active cubes, and falls back to the older interface otherwise. Returns null,
	 * not an empty array, when there is no connection or administer is false.
	 */
	public Session[] getSessions() throws OLAPException {
		Session [] sessions = null;
		
		try {
			if (isConnected() && isAdminister()) {
				org.omg.CORBA.Object obj = connection.getObject();
				IMDXAdmin_1_1 mdxAdminV11 = IMDXAdmin_1_1Helper.narrow(obj);
				IMDXAdmin mdxAdmin = IMDXAdminHelper.narrow(obj);
				UUIDSeqHolder uidHolder = new UUIDSeqHolder();
				StringSeqHolder ownerHolder = new StringSeqHolder();
				StringSeqHolder nameHolder = new StringSeqHolder();			
				StringSeqHolder descriptionHolder = new StringSeqHolder();
				LongSeqHolder secondsInactiveHolder = new LongSeqHolder();
				LongSeqHolder openResultsHolder = new LongSeqHolder();
				LongSeqHolder numActiveCubesHolder = new LongSeqHolder();
				StringSeqHolder sessionCubesHolder = new StringSeqHolder();
				String userFilter = ""; //$NON-NLS-1$
				String cubeFilter = ""; //$NON-NLS-1$
				
				if (mdxAdminV11 == null) {
					mdxAdmin.ListMDXSessions(userFilter, uidHolder, ownerHolder, nameHolder, descriptionHolder, secondsInactiveHolder, openResultsHolder);				
				} else {
					mdxAdminV11.ListMDXSessions_2(userFilter, cubeFilter, uidHolder, ownerHolder, nameHolder, descriptionHolder, 
							secondsInactiveHolder, openResultsHolder, numActiveCubesHolder, sessionCubesHolder);				
				}

				UUID [] sessionids = uidHolder.value;				
				String[] owners = ownerHolder.value;
				String[] names = nameHolder.value;
				String[] descriptions = descriptionHolder.value;

				int [] secondsInactive = secondsInactiveHolder.value;
				int [] openResults = openResultsHolder.value;
				
				// The owners array sets the session count, and the other arrays are read at the
				// same index.
				int numSessions = owners.length;
				int [] numActiveCubes = numActiveCubesHolder.value;
				String[] sessionCubes = sessionCubesHolder.value;
				
				sessions = new Session [numSessions];
				// sessionCubes is one flat array of all sessions' cube names, and
				// numActiveCubes[i] tells how many belong to session i, so cubeCount is the
				// running offset into it. For counts {2, 0, 1} and cubes {A, B, C}, session 0 gets
				// "[A], [B]", session 1 an empty string and session 2 "[C]".
				int cubeCount = 0;
				for (int i=0; i<numSessions; i++) {
					String cubeString = ""; //$NON-NLS-1$
					// With an empty count array, every session keeps an empty cube string.
					if (numActiveCubes.length > 0) {						
						for (int j=cubeCount; j<cubeCount+numActiveCubes[i];j++) {
							if (!ModelUtilities.isBlank(cubeString)) {
								cubeString += ", "; //$NON-NLS-1$
							}
							cubeString = cubeString +  "[" + sessionCubes[j] + "]"; //$NON-NLS-1$ //$NON-NLS-2$
						}
						cubeCount += numActiveCubes[i];
					}
					sessions[i] = new Session(sessionids[i], owners[i], names[i], descriptions[i], secondsInactive[i], openResults[i]);
					sessions[i].setCubeNames(cubeString);
				}					
			}
		} catch(Exception e) {
			String message = bundle.getString("OlapServer.GenericError.txt"); //$NON-NLS-1$
			if (e instanceof NO_PERMISSION) {
				setAdminister(false);
				message = bundle.getString("OlapServer.NoPermission.txt"); //$NON-NLS-1$
			}			
			if (e instanceof COMM_FAILURE) {
				disconnect();				
			}
			throw new OLAPException(message, e, 0);
		}		
		return sessions;
	}
	
	/**
	 * Reads the IOM.ServerState attribute from the Information category and returns its first
	 * value as a string; throws when there is no connection.
	 */
	public String getState() throws OLAPException {
		String state = ""; //$NON-NLS-1$
		if (isConnected()) {
			try {
				org.omg.CORBA.Object obj = connection.getObject();

				IServerInformation serverInfo = IServerInformationHelper.narrow(obj);				
				IFilteredList list = serverInfo.UseCategory("Information", ""); //$NON-NLS-1$ //$NON-NLS-2$			
				AnySeqHolder attrs = new AnySeqHolder();
			    list.GetAttribute("IOM.ServerState", "value", attrs);
			    Any [] values = attrs.value;
			    state = values[0].extract_string();
			}
			catch (Exception e) {
				if (e instanceof COMM_FAILURE) {
					disconnect();				
				}
				throw new OLAPException(bundle.getString("OlapServer.GenericError.txt"), e, 0); //$NON-NLS-1$
			}
		} else {
			throw new OLAPException(bundle.getString("OlapServer.NoConnectionError.txt"), 0); //$NON-NLS-1$
		}
		return state;
	}

	/**
	 * Returns the server version reported by the connected server and throws when there is no
	 * connection. connect uses it to refuse 9.00 and 9.01 servers.
	 */
	public String getVersion() throws OLAPException{
		String version = ""; //$NON-NLS-1$
		if (isConnected()) {
			try {
				org.omg.CORBA.Object obj = connection.getObject();
				
				IServerInformation serverInfo = null;
				if (serverInfo != null) {
					IFilteredList list = serverInfo.UseCategory("Information", ""); //$NON-NLS-1$ //$NON-NLS-2$			
					AnySeqHolder attrs = new AnySeqHolder();
					list.GetAttribute("Server.Version", "value", attrs); //$NON-NLS-1$ //$NON-NLS-2$
					Any [] values = attrs.value;
					version = values[0].extract_string();
				}
				else {
					StringSeqHolder infoHolder = new StringSeqHolder(); 					
					IServerStatus serverStatus = IServerStatusHelper.narrow(obj);
					serverStatus.ServerStatusGetInfo(infoHolder);
					String [] info = infoHolder.value;
					// The version is taken from index 1 of the status info array, which must
					// therefore hold at least two entries.
					version = info[1];
				}
			}
			catch (Exception e) {
				if (e instanceof COMM_FAILURE) {
					disconnect();				
				}
				throw new OLAPException(bundle.getString("OlapServer.GenericError.txt"), e, 0); //$NON-NLS-1$
			} 
		} else {
			throw new OLAPException(bundle.getString("OlapServer.NoConnectionError.txt"), 0); //$NON-NLS-1$
		}
		return version;			
	}
	
	public boolean isAdminister() {
		return administer;
	}
	
	public boolean isConnected() {
		return connection != null;
	}
	
	/**
	 * True only when the logical server's first initialization process is a Transformation whose
	 * role equals Load Balancing, ignoring case. It is false when there is no logical server or no
	 * init process.
	 */
	public boolean isLoadBalanced() throws OLAPException {
		boolean isLoadBalanced = false;
		if (logicalServer != null) {
			try {
				AssociationList processes = logicalServer.getInitProcesses(true);
				if (processes != null && !processes.isEmpty()) {
					Object obj = processes.get(0);
					if (obj != null && obj instanceof Transformation) {
						Transformation transform = (Transformation) obj;					
						isLoadBalanced = "Load Balancing".equalsIgnoreCase(transform.getTransformRole()); //$NON-NLS-1$
					}
				}
			} catch (RemoteException re) {
				throw new OLAPException(bundle.getString("OlapServer.GenericError.txt"), re, 0); //$NON-NLS-1$
			} catch (MdException e) {
				throw new OLAPException(bundle.getString("OlapServer.GenericError.txt"), e, 0); //$NON-NLS-1$
			}  
		}
		return isLoadBalanced;
	}

	
    /**
     * Each call queries the server through getState, so it throws when there is no connection.
     */
    public boolean isPaused() throws OLAPException {
		return getState().equals(PAUSED);
	}
    
	public boolean isRunning() throws OLAPException {
		return getState().equals(RUNNING);
	}
	/**
	 * Pauses the server through the server administration interface. COMM_FAILURE is checked
	 * first, so a lost connection is dropped before permission handling.
	 */
	public void pause() throws OLAPException {
		if (!isConnected()) {
			throw new OLAPException(bundle.getString("OlapServer.NoConnectionError.txt"), 0); //$NON-NLS-1$
		}

		try {
			org.omg.CORBA.Object obj = connection.getObject();
			
			IServerAdministration srvAdministration = IServerAdministrationHelper.narrow(obj);
			srvAdministration.PauseServer();
		}
		catch (Exception e) {
			if (e instanceof COMM_FAILURE) {
				disconnect();				
			}
			if (e instanceof NO_PERMISSION) {
				setAdminister(false);
				throw new OLAPException(bundle.getString("OlapServer.NoPermission.txt"), e, 0); //$NON-NLS-1$
			}
			throw new OLAPException(bundle.getString("OlapServer.GenericError.txt"), e, 0); //$NON-NLS-1$
		}		
	}
	
	/**
	 * Requests a deferred stop through DeferredStopServer, with the same error handling as pause.
	 */
	public void quiesce() throws OLAPException {
		if (!isConnected()) {
			throw new OLAPException(bundle.getString("OlapServer.NoConnectionError.txt"), 0); //$NON-NLS-1$
		}
		
		try {
			org.omg.CORBA.Object obj = connection.getObject();
			
			IServerAdministration srvAdministration = IServerAdministrationHelper.narrow(obj);			
			srvAdministration.DeferredStopServer();
		}
		catch (Exception e) {
			if (e instanceof COMM_FAILURE) {
				disconnect();				
			}
			if (e instanceof NO_PERMISSION) {
				setAdminister(false);
				throw new OLAPException(bundle.getString("OlapServer.NoPermission.txt"), e, 0); //$NON-NLS-1$
			}
			throw new OLAPException(bundle.getString("OlapServer.GenericError.txt"), e, 0); //$NON-NLS-1$
		}		
	}

	/**
	 * Refreshes a cube on every server of the logical server's clusters. It first loads the
	 * logical server's metadata to depth 12 with the template below, before RemoteUtil.resolve
	 * turns the logical server into clusters. It then runs REFRESH CUBE in a new session on each
	 * server.
	 */
	public void refreshCube(String cubename) throws OLAPException {
		String message = bundle.getString("OlapServer.GenericError.txt"); //$NON-NLS-1$
		
		ConnectionInterface cx = null;
		try {
			UserContextInterface userContext = Workspace.getWorkspace().getUserContext();
	
		    Workspace.getMdFactory().getOMIUtil().getMetadataAllDepths(logicalServer, null, null, 
		    		"<Templates>" + //$NON-NLS-1$
		    		"<LogicalServer Name=\"\" ClassIdentifier=\"\" UsageVersion=\"\"><ServiceTypes/><InitProcesses/><SoftwareTrees/><UsingComponents/><Properties/></LogicalServer>" + //$NON-NLS-1$
		    		"<ServiceType Name=\"\"/>" + //$NON-NLS-1$
		    		"<Transformation TransformRole=\"\"><TransformationSources/></Transformation>" + //$NON-NLS-1$
		    		"<Tree TreeType=\"\"><Members/></Tree>" + //$NON-NLS-1$
		    		"<ServerComponent Name=\"\" PublicType=\"\"><AssociatedMachine/><ServiceTypes/><SoftwareTrees/><SourceConnections/><Properties/></ServerComponent>" + //$NON-NLS-1$
		    		"<Group><Members/><Properties/></Group>" + //$NON-NLS-1$ 
		    		"<Login Password=\"\" UserID=\"\"><Domain/><AssociatedIdentity/></Login>" + //$NON-NLS-1$
		    		"<AuthenticationDomain Name=\"\"/>" + //$NON-NLS-1$
		    		"<Identity><Logins/></Identity>" + //$NON-NLS-1$
		    		"<Person><Logins/></Person>" + //$NON-NLS-1$           
		    		"<IdentityGroup Name=\"\"><Logins/></IdentityGroup>" + //$NON-NLS-1$
		    		"<Property PropertyName=\"\" DefaultValue=\"\"/>" + //$NON-NLS-1$
		    		"<ServiceType Name=\"\"/>" + //$NON-NLS-1$
		    		"<TCPIPConnection Name=\"\" CommunicationProtocol=\"\" ApplicationProtocol=\"\" HostName=\"\" Port=\"\"><Properties/><Domain/></TCPIPConnection>" + //$NON-NLS-1$ 
		    		"<Machine Name=\"\"><Implementors/></Machine>" +    //$NON-NLS-1$
		    		"<Implementor PublicType=\"\"><SourceConnections/></Implementor>" +	//$NON-NLS-1$
		    		"</Templates>", 12); //$NON-NLS-1$
		    
			Object resolve = RemoteUtil.resolve(logicalServer,  null);

			if (resolve instanceof Cluster[]) {
				Cluster[] clusterArr = (Cluster[]) resolve;
				for (int i = 0; i < clusterArr.length; i++) {
					Cluster cluster = clusterArr[i]; 
					Server[] serverArr = cluster.getServerArray();
					for (int j = 0; j < serverArr.length; j++) {
						Server server = serverArr[j];
						ManualConnectionFactoryConfiguration cxFactoryConfig = new ManualConnectionFactoryConfiguration(server, true);
						PlatformConnectionFactoryManager cxFactoryManager = new PlatformConnectionFactoryManager();
						PlatformConnectionFactoryInterface cxFactory = cxFactoryManager.getPlatformFactory(cxFactoryConfig);
						cx = cxFactory.getConnection(userContext);
						org.omg.CORBA.Object obj = cx.getObject();
						// For cubename Sales the command is REFRESH CUBE [Sales]; the name is
						// inserted as given.
						String  command = "REFRESH CUBE [" + cubename + "]"; //$NON-NLS-1$ //$NON-NLS-2$
						IMDXServer mdxServer = IMDXServerHelper.narrow(obj);
						CommandFlag cFlag = CommandFlag.from_int(0);
						ISession session = mdxServer.CreateSession(Locale.getDefault().toString());
						session.MDXCommand(command, cFlag);
				        // Session and connection are closed after each server, and cx is cleared
				        // so that finally only closes a connection an exception left open.
				        session.Close();
						cx.close();
						cx = null;
					}
				}	
			}
		} catch(ConnectionFactoryException cfe) {
			throw new OLAPException(message, cfe, 0);
		} catch(RemoteException re) {
			throw new OLAPException(message, re, 0);
		}	catch(MdException e) {
			throw new OLAPException(message, e, 0);
		}catch(Exception re) {			
			if (re instanceof NO_PERMISSION) {
				setAdminister(false);
				message = bundle.getString("OlapServer.NoPermission.txt"); //$NON-NLS-1$
			}
			if (re instanceof COMM_FAILURE) {
				disconnect();				
			}
			throw new OLAPException(message, re, 0);
		} finally {
			if (cx != null) {
				cx.close();
			}
		}
	}

	/**
	 * Continues a paused server through ContinueServer; error handling matches pause.
	 */
	public void resume() throws OLAPException {
		if (!isConnected()) {
			throw new OLAPException(bundle.getString("OlapServer.NoConnectionError.txt"), 0); //$NON-NLS-1$
		}

		try {
			org.omg.CORBA.Object obj = connection.getObject();
			
			IServerAdministration srvAdministration = IServerAdministrationHelper.narrow(obj);
			srvAdministration.ContinueServer();
		}
		catch (Exception e) {
			if (e instanceof COMM_FAILURE) {
				disconnect();				
			}
			if (e instanceof NO_PERMISSION) {
				setAdminister(false);
				throw new OLAPException(bundle.getString("OlapServer.NoPermission.txt"), e, 0); //$NON-NLS-1$
			}
			throw new OLAPException(bundle.getString("OlapServer.GenericError.txt"), e, 0); //$NON-NLS-1$
		}		
	}

	public void setAdminister(boolean admin) {
		administer = admin;
	}

	/**
	 * After a successful StopServer, the connection and dataset references are dropped, so
	 * isConnected reports false; administer is left unchanged.
	 */
	public void stop() throws OLAPException {
		if (!isConnected()) {
			throw new OLAPException(bundle.getString("OlapServer.NoConnectionError.txt"), 0); //$NON-NLS-1$
		}
		
		try {
			org.omg.CORBA.Object obj = connection.getObject();
			
			IServerAdministration srvAdministration = IServerAdministrationHelper.narrow(obj);
			srvAdministration.StopServer();
			connection = null;
			olapData = null;
		}
		catch (Exception e) {
			if (e instanceof COMM_FAILURE) {
				disconnect();				
			}
			if (e instanceof NO_PERMISSION) {
				setAdminister(false);
				throw new OLAPException(bundle.getString("OlapServer.NoPermission.txt"), e, 0); //$NON-NLS-1$
			}
			throw new OLAPException(bundle.getString("OlapServer.GenericError.txt"), e, 0); //$NON-NLS-1$
		}		
	}
	
	/**
	 * Checks MDX by running it as a query in a temporary session. The axis count is discarded, and
	 * any failure is reported with the MDX text in the message. Returns without checking when the
	 * connection cannot be narrowed to IMDXServer.
	 */
	public void verifyMdx(String mdxString) throws OLAPException {
		if (!isConnected()) {
			throw new OLAPException(bundle.getString("OlapServer.NoConnectionError.txt"), 0); //$NON-NLS-1$
		}

		ISession session = null;
		try {
			org.omg.CORBA.Object obj = connection.getObject();
			IMDXServer mdxServer = IMDXServerHelper.narrow(obj);
			if (mdxServer != null) {				
				session = mdxServer.CreateSession(Locale.getDefault().toString());
				IntHolder numAxes = new IntHolder();
				session.MDXQuery(mdxString, numAxes);
			}
		} catch(Exception e) {						
			if (e instanceof COMM_FAILURE) {
				disconnect();				
			}
			throw new OLAPException(bundle.formatString("OlapServer.MdxVerifyError.fmt.txt", mdxString), e, 0); //$NON-NLS-1$
		} finally {
			try {
				if (session != null && isConnected()) {
					session.Close();
				}
			} catch (GenericError ge) {
				throw new OLAPException(ge.getLocalizedMessage(), ge, 0);
			}
		}
	}

	/**
	 * Replaces the logical server and rebuilds the cached metadata: the first used-by component
	 * becomes the server context and the first using component the server component. getOLAPSchema
	 * then derives schema from that context. A null argument clears all four cached fields, and
	 * metadata or remote errors become RuntimeException.
	 */
	public void setMetadataObject(LogicalServer obj) throws OLAPException {
		logicalServer = obj;		
		try {
			if (logicalServer != null) {
				serverContexts = logicalServer.getUsedByComponents();
				if (serverContexts.size() > 0) {
					serverContext = (ServerContext)serverContexts.get(0);
				}
				else {
					serverContext = null;
				}
				
				AssociationList components = logicalServer.getUsingComponents(true);
				// With no using component, the previous serverComponent is kept.
				if (components.size() > 0)
					serverComponent = (ServerComponent)components.elementAt(0); // use the first server component
				
				schema = getOLAPSchema();
			}
			else {
				serverContexts = null;
				serverContext = null;
				serverComponent = null;
				schema = null;			
			}
		} catch(MdException me) {
			throw new RuntimeException(me);
		} catch(RemoteException re) {
			throw new RuntimeException(re);
		}
	}
}
