/*
 * Wraps a metadata library item on top of RootItem and works out which prototype describes it.
 * getPrototype follows one of two paths. If m_Server is set, it asks that server for the
 * connection prototype of the underlying connection. Otherwise it takes the root's own
 * using-prototype. If there is none, it looks one up by the library's engine and stores the match
 * on the deployed data package so later calls find it directly. findViewByID only forwards to the
 * attached view.
 */
package com.ralnoro.adminClient.services.resourceTemplate;

import com.ralnoro.adminClient.services.ServiceUtil;
import com.ralnoro.metadata.remote.Connection;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.DeployedDataPackage;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PrototypeInterface;
import com.ralnoro.services.information.metadata.SASLibraryInterface;
import com.ralnoro.workspace.WAdminResource;

import java.rmi.RemoteException;

public class Library extends RootItem {
	protected DatabaseSchema m_dbSchema;
	protected Directory m_directory;

	public boolean m_bShareServer = false;
	public boolean m_bSPDServer = false;
	public Server m_Server;

    private static final WAdminResource bundle =
    	WAdminResource.getBundle(com.ralnoro.workspace.mgmt.visuals.Library.class);

	public Library(String strContext, MetadataInterface sasLibrary) {
		super(strContext, sasLibrary);
	}

	/**
	 * Report the deployed data package behind this library.
	 */
	public DeployedDataPackage getDeployedDataPackage() throws RemoteException {
		// The cast throws ClassCastException when the entity behind m_root is not a deployed data
		// package.
		return (DeployedDataPackage) (m_root.getRepositoryEntity());
	}

	public boolean setLibraryProperites(String[] sFQID) {
		if (null == m_view)
			return false;

		return true;
	}

	@Override
	public PrototypeInterface getPrototype() {
		PrototypeInterface prototype = null;
		try {
			if (null != m_Server) {
				// use the connection prototype for a library attached to a server
				Connection connection = (Connection) (m_root.getRepositoryEntity());
				Prototype _prototype = m_Server.getConnectionPrototype(connection, null);
				// When the server has no connection prototype, the result stays null.
				if (null != _prototype) {
					prototype = (PrototypeInterface)ServiceUtil.getObject(_prototype.getFQID(), "Prototype");
				}
			} else if( null != m_root ) {
				prototype = (PrototypeInterface) m_root.getUsingPrototype();
				// There is no stored prototype, so search for one that matches this library's
				// engine.
				if (prototype == null) {
					SASLibrary library = (SASLibrary) (getDeployedDataPackage());
					String strEngine = ((SASLibraryInterface)m_root).getEngine();

					Prototype _prototype = null;
					int parent  = 0;
					boolean bShowPrototypeSelector = false;

					// DB2 libraries are matched by the class identifier of their connection's
					// source server instead of by engine name; without a connection or class
					// identifier, _prototype stays null and nothing is stored.
					if (strEngine.equals("DB2")) {
						Connection libraryConnection = ((SASLibrary) (getDeployedDataPackage())).getLibraryConnection();
						String strClassID = null;
						if (libraryConnection != null) {
							strClassID = libraryConnection.getSource().getClassIdentifier();
						}
						if (strClassID != null) {
							_prototype = PrototypeUtil.getPrototype("Extensions", "ServerClassIdentifier", strClassID, getContext(), (MdObjectStore)library.getObjectStore(), parent, "SASLibrary", bShowPrototypeSelector);
						}
					} else {
						// The engine names V7, V701, V8 and V9, in any case, are all looked up as
						// BASE; for example, "v9" becomes "BASE" before the
						// PrototypeProperties/Engine lookup.
						if (strEngine.equalsIgnoreCase("V7") || strEngine.equalsIgnoreCase("V701") || strEngine.equalsIgnoreCase("V8") || strEngine.equalsIgnoreCase("V9")) {
							strEngine = "BASE";
						}
						_prototype = PrototypeUtil.getPrototype("PrototypeProperties", "Engine", strEngine, getContext(), (MdObjectStore)library.getObjectStore(), parent, "SASLibrary", bShowPrototypeSelector);
					}
					if (_prototype != null)
					{
						// store the found prototype on the library and read it back
						getDeployedDataPackage().setUsingPrototype(_prototype);
						prototype = (PrototypeInterface) m_root.getUsingPrototype();
					}
				}
			}
		} catch (ServiceException mde) {
			mde.printStackTrace();
		} catch (RemoteException re) {
			re.printStackTrace();
		} catch (MdException e) {
			e.printStackTrace();
		}
		return prototype;
	}
	
    @Override
    public WAPropertyTab findViewByID(int viewID)
    {
    	// A negative ID or a missing view gives null; otherwise the view's own lookup result is
    	// returned unchanged.
    	if (null == m_view || viewID < 0)
    		return null;
    	
    	WAPropertyTab tab = m_view.findViewByID( viewID);
    	if (null != tab)
    		return tab;
    	
    	return null;
    }

}
