/*
 * Wraps a deployed server component from the metadata repository and works out which prototype
 * describes it and each of its connections. Prototype lookup follows a fixed order. A prototype
 * already stored on the component is fully reloaded and kept only if its Locale extension fits the
 * JVM default locale. Otherwise the static getPrototype searches the store by class identifier and
 * metadata type, and failing that installs one through addPrototype, _buildData and
 * _getPrototypeID from the prototype index file. A found prototype is saved back as the using
 * prototype. The class also classifies components by service type and searches m_connections after
 * the base class's collection in findObject.
 */
package com.ralnoro.adminClient.services.resourceTemplate;

import com.ralnoro.adminClient.services.ServiceUtil;
import com.ralnoro.metadata.remote.AbstractProperty;
import com.ralnoro.metadata.remote.AssociationProperty;
import com.ralnoro.metadata.remote.AttributeProperty;
import com.ralnoro.metadata.remote.Connection;
import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.Extension;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PropertyType;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.metadata.remote.ServiceType;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PrototypeInterface;
import com.ralnoro.visuals.util.XMLUtility;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.mgmt.visuals.PrototypeNotAddedException;

import java.awt.Component;
import java.io.IOException;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Server extends RootItem {


	//Metadata class identifiers
	public static final String CLSID_SASCONNECT				= "028e4060-d545-11d5-880d-aa0004006d06";
	/**
	 * Within this class only CLSID_WORKSPACE and CLSID_STOREDPROCESS are read, in
	 * canTestConnection, where they are compared to the component's class identifier ignoring
	 * case.
	 */
	public static final String CLSID_WORKSPACE			    = "440196d4-90f0-11d0-9f41-00a024bb830c";
	public static final String CLSID_HTTP                   = "DAC0D7F0-10DA-11D6-8816-AA0004006D06";
	public static final String CLSID_FTP					= "CBA26437-1577-4FF8-93F6-9B68B4DD8D2E";
	public static final String CLSID_METADATA			    = "0217e202-b560-11db-ad91-001083ff6836";
	public static final String CLSID_OLAP				    = "f3f46472-1e31-11d5-87c2-00c04f38f9f6";
	public static final String CLSID_STOREDPROCESS			= "15931e31-667f-11d5-8804-00c04f35ac8c";
	public static final String CLSID_OSSCHEDULER			= "b379c9c1-89e0-4e72-ba43-6a416899b5dd";
	public static final String CLSID_MSMQ					= "MessageQueue.MSMQ";
	public static final String CLSID_WEBSPHEREMQ			= "MessageQueue.Websphere";
	public static final String CLSID_JAVABATCH				= "0069e914-b58c-4094-a686-a87df433ec4b";
	public static final String CLSID_GENERICBATCH			= "a1ff485f-9e44-4c82-90b5-062916cfa9b9";
	public static final String CLSID_DATASTEPBATCH		    = "e20e54b3-e5f4-47ed-b21d-03109bf9a4b8";
	public static final String CLSID_POOLEDWORKSPACE		= "620963ee-32bf-4128-bf5f-4b0df8ff90eb";
	public static final String CLSID_GRID					= "D7E796B4-654C-4ab3-B690-657EE79309FB";
	public static final String CLSID_TABLE					= "e803e04b-aaf0-4c74-86a6-f7008aa702dc";


	/**
	 * These three hold readable names rather than identifier strings; CLSID_OBJSPAWNER is matched
	 * against service type names in isObjectSpawner, not against a class identifier.
	 */
	public static final String CLSID_SASAPPLICATIONSERVER       = "SAS Application Server";
	public static final String CLSID_OBJSPAWNER			        = "IOM Spawner";
	public static final String CLSID_SASCONNECTSPAWNER	        = "Connect Spawner";

  // Real time product CLSIDs
  public static final String CLSID_REALTIME_ENGINE		  = "7BE029B7-95DF-41e6-A0C9-E05BC15D6704";
  public static final String CLSID_REALTIME_DECISION		= "5C498B69-E34F-4e89-9B6A-C4744DF115EC";

	/**
	 * Searched in index order by findSubObject, which returns the first element whose typed FQID
	 * equals the requested one.
	 */
	public ArrayList<Library> m_connections = new ArrayList<Library>();
	/**
	 * Only assigned by setLogicalServerPrototypes; nothing in this class reads it.
	 */
	protected List m_logicalServerPrototypesList;
	protected Component m_component;

	/**
	 * Supplies the prototype type name, the full-depth template and the index file location used
	 * by the lookups below, so those keys must exist in the bundle.
	 */
	protected static final WAdminResource bundle = new WAdminResource(com.ralnoro.workspace.mgmt.visuals.Server.class);


	/**
	 * Constructor for Server.
	 */
	public Server(String strContext, MetadataInterface deployedComponent) {
		super(strContext, deployedComponent);
	}

	/**
	 * Returns false when no view is attached, true otherwise.
	 */
	public boolean setLibraryProperites(String[] changes) {
		// The changes argument is never read; the result only tells whether a view is attached.
		if (null == m_view)
			return false;

		return true;
	}


	/**
	 * Get the prototype Object that corresponds to this repo item
	 */
	@Override
	public PrototypeInterface getPrototype() {
		PrototypeInterface prototype = null;
		try {
			// The repository entity must be a ServerComponent or the cast fails; getServerProtoype
			// may also create and attach a prototype as a side effect of this call.
			Prototype _prototype = this.getServerProtoype((com.ralnoro.metadata.remote.ServerComponent) m_root.getRepositoryEntity());
			if (null != _prototype) {
				// The prototype's FQID is resolved into a service-side "Prototype" object; any
				// metadata, remote or service failure is printed and the method returns null.
				prototype = (PrototypeInterface) ServiceUtil.getObject(_prototype.getFQID(),"Prototype");
			}
		}
		catch (MdException mde) {
			mde.printStackTrace();
		} catch (RemoteException re) {
			re.printStackTrace();
		} catch (ServiceException re) {
			re.printStackTrace();
		}
		return prototype;
	}


	/**
	 * get the UI panel used to edit the properties of this object
	 */
	@Override
	public WAPropertyTab findViewByID(int viewID) {
		// Negative ids and a missing view both give null without asking the view.
		if (null != m_view && viewID >= 0) {
			WAPropertyTab tab;
			tab = m_view.findViewByID(viewID);
			if (null != tab)
				return tab;
		}
		return null;
	}

	/**
	 * used to get the Metadata store instance
	 * @return
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	private MdObjectStore getStore() throws RemoteException, ServiceException {
		// Every store lookup in this class goes through the object store of the root's repository
		// entity, which must be a ServerComponent.
		ServerComponent sc = (ServerComponent) m_root.getRepositoryEntity();
		return (MdObjectStore)sc.getObjectStore();
	}

	/**
	 * private routein to get a the prototype template for this server type
	 * @param serverComponent
	 * @return the prototype for the server, null if it cannot be found
	 * @throws MdException
	 * @throws RemoteException
	 * @throws ServiceException
	 */
	private Prototype getServerProtoype(ServerComponent serverComponent)
	throws MdException, RemoteException, ServiceException
	{
	    if (null == serverComponent)
	        return null;
	    
		// A prototype already attached to the component short-circuits the search, so a result
		// saved at the end of an earlier call is reused.
		Prototype prototype = (Prototype)serverComponent.getUsingPrototype();


		if ( null != prototype)
			return prototype;


		String strClassID = serverComponent.getClassIdentifier();
		String strMetadataType = "ServerComponent";
		if (serverComponent instanceof LogicalServer)
			strMetadataType = "LogicalServer";
		// The ServerContext check comes last, so it wins over LogicalServer if an object passes
		// both instanceof tests; anything else is searched as ServerComponent.
		if (serverComponent instanceof ServerContext)
			strMetadataType = "ServerContext";
		
		boolean bShowPrototypeSelector = false;
		// The search is by the ClassIdentifier default value among PrototypeProperties, with the
		// prototype selector turned off.
		prototype = PrototypeUtil.getPrototype("PrototypeProperties","ClassIdentifier",strClassID,
				       this.getContext(),this.getStore(),0,strMetadataType,bShowPrototypeSelector);
		if (null != prototype)
			serverComponent.setUsingPrototype(prototype);
		return prototype;
	}

	/**
	 * get the XML DeployedComponent after it has been found
	 * @return the XML DeployedComponent assigned during construction
	 */
	public DeployedComponent getDeployedComponent() throws RemoteException {
		// The root entity is cast, so callers that need a DeployedComponent rely on the root
		// holding one.
		return (DeployedComponent)m_root.getRepositoryEntity();
	}

   /**
	 * Returns the stored parent component.
	 */
	public Component getParentComponent() {
		return m_component;
	}
	/**
	 * Stores the parent component.
	 */
	public void setParentComponent(Component component) {
		m_component = component;
	}


	/**
	 * Gets the Prototype of the DeployedComponent.
	 */

	public Prototype getDeployedComponentPrototype(Component parent )
	throws MdException, RemoteException, ServiceException
	{
	   // Delegates with the selector flag off, so the fallback search in the two-argument form
	   // runs without showing a chooser.
	   return getDeployedComponentPrototype(parent,false);
	}
	/**
	 * Gets the Prototype of the DeployedComponent.
	 */
	public Prototype getDeployedComponentPrototype(Component parent, boolean bShowPrototypeSelector )
	throws MdException, RemoteException, ServiceException
	{
		// A using prototype as first returned lacks its extensions, so it is reloaded at all
		// depths with the full template before its Locale extension can be read.
		Prototype prototype = (Prototype)getDeployedComponent().getUsingPrototype();
		if (null != prototype) {
			// It is already set.
			// have to get the prototype completely to get the extensions loaded up
			String strTemplate = bundle.getString("Prototype.Template.All.notrans");
			int flags = 268;
			prototype = (Prototype)this.getStore().getFactory().getOMIUtil().getMetadataAllDepths(prototype, new Vector(), new Vector(), strTemplate,flags);
		}

        /*
         * A prototype whose Locale extension is 'Generic' is locale
         * independent and is returned as it is.
         */
        if (null != prototype) {
            // The Locale extension is read from the parent prototype that PrototypeUtil resolves
            // for this context, not from the prototype itself; only the first Locale extension is
            // considered.
            List extensionList = PrototypeUtil.getParentPrototype(prototype,this.m_strContext).getExtensions();
            for (int extIndex = 0; extIndex<extensionList.size(); extIndex++) {
                Extension extension = (Extension)extensionList.get(extIndex);
                if (extension.getName().equals("Locale")) {
                    String localeValue = extension.getValue();
                    if (localeValue.equalsIgnoreCase("Generic"))
                        return prototype;
                    else
                        break;
                }
            }
        }
        /*
         * Eliminate prototypes that are not of the right Locale.
         */
        Locale locale = Locale.getDefault();
		if (null != prototype) {
			// Here the locale must equal the default exactly. For example, with a default of
			// fr_FR, a prototype whose Locale parses to a different locale is dropped and the
			// search below runs.
			List extensionList = PrototypeUtil.getParentPrototype(prototype,this.m_strContext).getExtensions();
			boolean bLocaleExtensionFound = false;
			for (int extIndex = 0; extIndex<extensionList.size(); extIndex++) {
				Extension extension = (Extension)extensionList.get(extIndex);
				if (extension.getName().equals("Locale")) {
					bLocaleExtensionFound = true;
					if (!PrototypeUtil.getLocale(extension.getValue()).equals(locale))
						prototype = null;
					break;
				}
			}
			// If there isn't a Locale extension then assume it's the English one we were looking for.
			if (!bLocaleExtensionFound  && !PrototypeUtil.getLocale("en_US").equals(locale))
				prototype = null;
		}

		if (null == prototype) {

		    // Reaching here means there was no using prototype or it was rejected for its locale;
		    // the replacement is found by class identifier and metadata type through the static
		    // getPrototype, with the caller's parent component and selector flag.
		    String strClassID = getDeployedComponent().getClassIdentifier();
			String strMetadataType = "ServerComponent";
			if (getDeployedComponent() instanceof LogicalServer)
				strMetadataType = "LogicalServer";
			if (getDeployedComponent() instanceof ServerContext)
				strMetadataType = "ServerContext";
			prototype = getPrototype("PrototypeProperties","ClassIdentifier",strClassID,
				this.getContext(),this.getStore(),parent,strMetadataType,bShowPrototypeSelector);
			// The new prototype replaces the old using prototype on the deployed component, so the
			// next call starts from it.
			if (null != prototype)
				getDeployedComponent().setUsingPrototype(prototype);
		}
		return prototype;
	}


	/**
	 * gets the prototypes of the source connections of this server
	 */
	public List getSourceConnectionPrototypes()
	throws MdException, RemoteException
	{
		// Yields one entry per source connection in the connections' order, holding whatever
		// getUsingPrototype returns; no lookup or locale filtering is done, so entries may be
		// null.
		List prototypesList = new Vector();
		List connectionsList = getDeployedComponent().getSourceConnections();


		for (int i = 0; i < connectionsList.size(); i++) {
			com.ralnoro.metadata.remote.Connection connection = (Connection) connectionsList.get(i);
			Prototype prototype = (Prototype)connection.getUsingPrototype();
			prototypesList.add(prototype);
		}
		return prototypesList;
	}

	/**
	 * gets the prototypes of the provider connections of this server
	 */
	public List getProviderConnectionPrototypes()
	throws MdException, RemoteException
	{
		List prototypesList = new Vector();
		// Same as getSourceConnectionPrototypes but over the provider connections.
		List connectionsList = getDeployedComponent().getProviderConnections();


		for (int i = 0; i < connectionsList.size(); i++) {
			com.ralnoro.metadata.remote.Connection connection = (Connection) connectionsList.get(i);
			Prototype prototype = (Prototype)connection.getUsingPrototype();
			prototypesList.add(prototype);
		}
		return prototypesList;
	}

	/**
	 * Gets the Prototype of the Connection.
	 */
	public Prototype getConnectionPrototype(Connection connection, Component parent)
	throws MdException, RemoteException, ServiceException
	{
	   // Delegates with the selector flag off, which is also passed to the deployed component
	   // lookup in the fallback.
	   return getConnectionPrototype(connection,parent,false);
	}
	/**
	 * Gets the Prototype of the Connection.
	 */
	public Prototype getConnectionPrototype(Connection connection, Component parent, boolean bShowPrototypeSelector)
	throws MdException, RemoteException, ServiceException
	{
		Prototype prototype = (Prototype)connection.getUsingPrototype();
		if (null != prototype) {
			// It is already set.
			// have to get the prototype completely to get the extensions loaded up
			String strTemplate = bundle.getString("Prototype.Template.All.notrans");
			int flags = 268;
			// Reloaded at all depths with the same template and flags as the deployed component
			// prototype, so its extensions can be checked.
			prototype = (Prototype)this.getStore().getFactory().getOMIUtil().getMetadataAllDepths(prototype, new Vector(), new Vector(), strTemplate,flags);
		}
        /*
         * A prototype whose Locale extension is 'Generic' is locale
         * independent and is returned as it is.
         */
        if (null != prototype) {
            List extensionList = PrototypeUtil.getParentPrototype(prototype,this.m_strContext).getExtensions();
            for (int extIndex = 0; extIndex<extensionList.size(); extIndex++) {
                Extension extension = (Extension)extensionList.get(extIndex);
                if (extension.getName().equals("Locale")) {
                    String localeValue = extension.getValue();
                    if (localeValue.equalsIgnoreCase("Generic"))
                        return prototype;
                    else
                        break;
                }
            }
        }
        /*
         * Eliminate prototypes that match neither the locale nor its language.
         */
        Locale locale = Locale.getDefault();
		if (null != prototype) {
			List extensionList = PrototypeUtil.getParentPrototype(prototype,this.m_strContext).getExtensions();
			boolean bLocaleExtensionFound = false;
			for (int extIndex = 0; extIndex<extensionList.size(); extIndex++) {
				Extension extension = (Extension)extensionList.get(extIndex);
				if (extension.getName().equals("Locale")) {
					bLocaleExtensionFound = true;
					// Unlike getDeployedComponentPrototype, a match on language alone also keeps
					// the prototype. For example, with both locales French and different
					// countries, the prototype survives; with different languages it is dropped.
					if (!PrototypeUtil.getLocale(extension.getValue()).equals(locale) && !PrototypeUtil.getLocale(extension.getValue()).getLanguage().equalsIgnoreCase(locale.getLanguage()))
						prototype = null;
					break;
				}
			}
			// If there isn't a Locale extension then assume it's the English one we were looking for.
			if (!bLocaleExtensionFound  && !PrototypeUtil.getLocale("en_US").equals(locale))
				prototype = null;
		}
		if (null == prototype) {
			/*
			 * Look through the source connection prototypes of the deployed
			 * component prototype for one whose application protocol, or one of
			 * its enumerated values, matches the connection.
			 */
			Prototype dcPrototype = this.getDeployedComponentPrototype(parent,bShowPrototypeSelector);

			if (null == dcPrototype)
				return prototype;

			List assocPropertyList = dcPrototype.getAssociations();
			for (int j = 0; j < assocPropertyList.size(); j++) {
				AssociationProperty ap = (AssociationProperty)assocPropertyList.get(j);
				// Only the SourceConnections association is searched, and the deployed component
				// prototype itself is skipped if it appears among its associated prototypes.
				if (ap.getAssociationName().equals("SourceConnections")) {
					List prototypeList = ap.getAssociatedPrototypes();
					for (int k = 0; k < prototypeList.size(); k++) {
						Prototype apPrototype = (Prototype)prototypeList.get(k);
						if (apPrototype != dcPrototype) {
							List propertyList = apPrototype.getPrototypeProperties();
							for (int l = 0; l < propertyList.size(); l++) {
								AbstractProperty property = (AbstractProperty)propertyList.get(l);
								if (property instanceof AttributeProperty) {
									AttributeProperty attribProperty = (AttributeProperty)property;
									if (attribProperty.getPropertyName().equals("ApplicationProtocol")) {
										String strAppProtocol = attribProperty.getDefaultValue();
										// A match on the ApplicationProtocol default value picks
										// the prototype and records it on the connection. For
										// example, a connection protocol BRIDGE matches a
										// candidate whose default is exactly BRIDGE; the
										// comparison is case-sensitive.
										if (strAppProtocol.equals(connection.getApplicationProtocol())) {
											prototype = apPrototype;
											// Save the using prototype
											connection.setUsingPrototype(apPrototype);
											// This break leaves only the property loop. Later
											// associated prototypes are still scanned, and a later
											// match replaces both the result and the saved using
											// prototype.
											break;
										}
										PropertyType propertyType = attribProperty.getOwningType();
										// If the default value does not match, the property's type
										// may hold a stored XML configuration listing allowed
										// values, which is parsed and checked next.
										TextStore textStore = (TextStore)propertyType.getStoredConfiguration();
										if (null != textStore) {
											String strStoredText = textStore.getStoredText();
											List valueList = new Vector();
											Document doc = this.getStore().getFactory().getOMIUtil().parseXML(strStoredText);
											// collect the name attributes of the Value nodes
											if (null != doc)
												_getEnumeratedValues(doc, "Value", "name", valueList );

											boolean bFound = false;
											for (int valueIndex = 0; valueIndex < valueList.size(); valueIndex++) {
												String strValue = (String)valueList.get(valueIndex);
												// Each collected Value name is compared
												// case-sensitively with the connection's protocol;
												// the first hit picks this prototype and stops the
												// property scan.
												if (strValue.equals(connection.getApplicationProtocol())) {
													prototype = apPrototype;
													// Save the using prototype
													connection.setUsingPrototype(apPrototype);
													bFound = true;
													break;
												}
											}
											if (bFound)
												break;
										}
									}
								}
							}
						}
					}
				}
			}
		}

		return prototype;
	}


	/**
	 * Get the value of an XML tag
	 *
	 * @param    strXML              a  XML string
	 * @param    strTag              a  tag to find
	 *
	 * @return
	 *
	 */
	public static String getXMLTagStringValue(String strXML, String strTag)
	{
		String strStart = "<" + strTag + ">";
		String strEnd = "</" + strTag + ">";

		// Uses the first occurrence of each tag and ignores attributes. For example,
		// "<a><Name>x</Name></a>" with "Name" yields "x": the start tag is at 3, so the text
		// begins at 9, and the end tag is at 10. Without both tags the result is an empty string.
		if (strXML.indexOf(strStart) != -1 && strXML.indexOf(strEnd) != -1)
			return strXML.substring(strXML.indexOf(strStart) + strStart.length(), strXML.indexOf(strEnd));

		return "";
	}

	/**
	 * Sets the list of logical server prototypes.
	 *
	 * @param list
	 */
	public void setLogicalServerPrototypes(List list)
	{
		// Stores the caller's list reference as given.
		m_logicalServerPrototypesList = list;
	}


	/**
	 * Traverse the document and collect the given attribute of every node
	 * with the given name.
	 */
	private void _getEnumeratedValues(Node node, String strNodeName, String strAttribute, List valueList )
	{
		int nodeType;
		// Only element and document nodes are handled; text, comment and other node types end the
		// recursion silently.
		nodeType = node.getNodeType();
		switch(nodeType){
		case Node.ELEMENT_NODE:
		{
			// Node names match ignoring case, and a matching element's children are not searched.
			// For example, <Enum><Value name="A"/><Value name="B"/></Enum> adds "A" then "B". A
			// matching element must carry the attribute, or getNamedItem returns null.
			if (node.getNodeName().equalsIgnoreCase(strNodeName)) {
				NamedNodeMap childNodeMap = node.getAttributes();
				String strValue = childNodeMap.getNamedItem(strAttribute).getNodeValue();
				valueList.add(strValue);
			} else {
				NodeList children = node.getChildNodes();
				if (children != null) {
					int childIndex=0;
					for ( childIndex=0; childIndex<children.getLength(); childIndex++ ) {
						_getEnumeratedValues(children.item(childIndex), strNodeName, strAttribute, valueList );
					}
				}
			}
		}
		break;

		case Node.DOCUMENT_NODE:
		{
			NodeList children = node.getChildNodes();
			int childIndex=0;
			for ( childIndex=0; childIndex<children.getLength(); childIndex++ )
				_getEnumeratedValues( children.item(childIndex), strNodeName, strAttribute, valueList);
		}

		break;}
		return;
	}


	/**
	 * get the service type to identify the IOM server
	 * @param dc
	 * @return
	 */
	public static boolean isIOMServer(DeployedComponent dc)
	{
		boolean bIsIOMServer = false;
		try {
			// Matches the service type name "IOM Server" ignoring case. A metadata failure is
			// swallowed and a remote failure is logged; both give false.
			java.util.List serviceTypesList = dc.getServiceTypes();
			for (int typeIndex = 0; typeIndex < serviceTypesList.size(); typeIndex++) {
				ServiceType type = (ServiceType) serviceTypesList.get(typeIndex);
				if (type.getName().equalsIgnoreCase("IOM Server")) {
					bIsIOMServer = true;
					break;
				}
			}
		} catch (MdException e) {
		} catch (RemoteException exc) {
			Workspace.getDefaultLogger().error(exc.getLocalizedMessage());
		}
		return bIsIOMServer;
	}

	/**
	 * get the service type to identify the object spawner
	 * @param dc
	 * @return
	 */
	public static boolean isObjectSpawner(DeployedComponent dc)
	{
		boolean bIsObjectSpawner = false;
		try {
			// Same scan as isIOMServer, but against the spawner name held in CLSID_OBJSPAWNER.
			java.util.List serviceTypesList = dc.getServiceTypes();
			for (int typeIndex = 0; typeIndex < serviceTypesList.size(); typeIndex++) {
				ServiceType type = (ServiceType) serviceTypesList.get(typeIndex);
				if (type.getName().equalsIgnoreCase(Server.CLSID_OBJSPAWNER)) {
					bIsObjectSpawner = true;
					break;
				}
			}
		} catch (MdException e) {
		} catch (RemoteException exc) {
			Workspace.getDefaultLogger().error(exc.getLocalizedMessage());
		}
		return bIsObjectSpawner;
	}
	


	private static final String APPPROTOCOL_BRIDGE = "BRIDGE";


	/**
	 * determine if the server connection properties can be tested
	 * TODO: make generic instead of using hard coded values
	 * @param prototype
	 * @return
	 */
	public boolean canTestConnection(Prototype prototype)
	{
		try {
			boolean bCanTest = false;
			com.ralnoro.metadata.remote.DeployedComponent _deployedComponent = getDeployedComponent();
			String strClassID = _deployedComponent.getClassIdentifier();
			String strAppProtocol = "";

			// Only the first ApplicationProtocol attribute property is read. Without one the
			// protocol stays empty and can never equal BRIDGE, so the answer is false.
			List propertiesList = prototype.getPrototypeProperties();
			for (int i = 0; i < propertiesList.size(); i++)
			{
				AbstractProperty property = (AbstractProperty)propertiesList.get(i);
				if (property instanceof AttributeProperty) {
					AttributeProperty ap = (AttributeProperty)property;
					if (ap.getPropertyName().equals("ApplicationProtocol")) {
						strAppProtocol = ap.getDefaultValue();
						break;
					}
				}
			}

			// Testing is allowed only for the workspace or stored process class identifiers
			// combined with a BRIDGE protocol, all compared ignoring case; any metadata or remote
			// failure also gives false.
			if (null != strClassID &&
					(strClassID.equalsIgnoreCase(Server.CLSID_WORKSPACE) ||
							strClassID.equalsIgnoreCase(Server.CLSID_STOREDPROCESS)) &&
							strAppProtocol.equalsIgnoreCase(Server.APPPROTOCOL_BRIDGE))
				bCanTest = true;

			return bCanTest;
		}
		catch (MdException exc) {
		} catch (RemoteException exc) {
		}
		return false;
	}

    /**
     * Panel that accepts any data without changes.
     */
	public static class SelectorPanel extends WAPanel {
	    /**
	     * Both overrides accept unconditionally, so the panel neither copies data nor blocks
	     * validation.
	     */
	    private static final long serialVersionUID = -4903459000762515445L;
	    public boolean doDataExchange(boolean bSaveToModel) {
			return true;
		}
		public boolean validateData() {
			return true;
		}
	}


	/**
	 * find the object instance - Library or Server in the PKID object collection
	 */
	@Override
	public RootItem findObject(String fqid) {
		// The base class's lookup takes precedence; this server's connections are searched only
		// when it finds nothing.
		RootItem root = super.findObject(fqid);
		if (null != root)
			return root;

		return findSubObject(fqid);
	}

	/**
	 * find the object instance among the connections of this server
	 */
	public RootItem findSubObject(String fqid) {
		// A null or empty id, as judged by LibraryUtil, returns null without touching the
		// connections.
		if (LibraryUtil.isStringEmpty(fqid))
			return null;

		RootItem root = null;
		for (int index = 0; index < m_connections.size(); index++) {
			RootItem element = m_connections.get(index);
			try {
				// A failure reading one element's FQID is printed and that element is skipped, so
				// the search goes on with the rest.
				if (fqid.equals(element.getTypedFQID())) {
					root = element;
					break;
				}
			}
			catch (RemoteException re) { re.printStackTrace(); }
			catch (ServiceException re) { re.printStackTrace(); }
		}

		return root;
	}


	   /**
		 * Looks up the prototype of the given metadata type whose association
		 * property has the given value, preferring one for the default locale,
		 * and adds it from the prototype index file if none is found.
		 */
	
  protected static Prototype getPrototype(String strAssociation,
          String strAttribute, String strValue, String strContext,
          MdObjectStore objectStore, java.awt.Component component,
          String strMetadataType, boolean bDisplayError)
  {
	    Prototype prototype = null;
	    Locale locale = java.util.Locale.getDefault();
	  	String strNameAttribute = "Name";
	  	String strValueAttribute = "Value";
	  	// Restrict the search to the requested metadata type
	  	String strStringentClause = "[@MetadataType='"+strMetadataType+"']";
		    if (strAssociation != null && strAssociation.equalsIgnoreCase("PrototypeProperties")) {
		    	// For PrototypeProperties the attribute names become PropertyName and
		    	// DefaultValue, because property entries carry those attributes rather than Name
		    	// and Value.
		    	strNameAttribute = "Property" + strNameAttribute;
		    	strValueAttribute = "Default" + strValueAttribute;
		    }

		    String strType = bundle.getString("Prototype.Type.notrans");
		    String strTemplate = "<TEMPLATES><Prototype><Extensions/></Prototype></TEMPLATES>";
		    String strSelect = "<XMLSELECT search=\"*" + strStringentClause + "["+strAssociation+"/*[@" + strNameAttribute + "='" + strAttribute + "' AND @" + strValueAttribute + "='" + strValue + "']]\"/>";
		    if (strAssociation == null) {
		    	strSelect = "<XMLSELECT search=\"@" + strAttribute + "='" + strValue + "'\"/>";
		    }
		    String strOptions = strTemplate + strSelect;
		    int flags = 8588;
		    try {
		      List prototypeList = ServiceUtil.getMetadataServer().getMdFactory().getOMIUtil().getMetadataObjectsSubset(objectStore, strContext, strType, flags, strOptions);
		      // First pass: candidates are taken in store order, and the first one carrying a
		      // Locale extension that is Generic, equal to the default locale or equal to en_US
		      // wins.
		      if (!prototypeList.isEmpty()) {
		    	  // Select the first prototype that is Generic, for the
		    	  // current locale or for English.
		      	for(int protIndex=0;protIndex<prototypeList.size();protIndex++) {
		      		Prototype prot = (Prototype)prototypeList.get(protIndex);
			      	List extensionList = prot.getExtensions();
			      	for (int extIndex = 0; extIndex<extensionList.size(); extIndex++) {
			      		Extension extension = (Extension)extensionList.get(extIndex);
				      	if (extension.getName().equals("Locale")) {
				      	    String localeValue = extension.getValue();
				            if (localeValue.equalsIgnoreCase("Generic")) {
					      		prototype = prot;
				            	break;
				            } else if ( PrototypeUtil.getLocale(localeValue).equals(locale)) {
					              	prototype = prot;
					              	break;
			                } else if (PrototypeUtil.getLocale(localeValue).equals(PrototypeUtil.getLocale("en_US"))) {
				              	prototype = prot;
				              	break;
			                 }
		                }
			      	}
				    if (null != prototype)
				    	break;
		      	}
		      	/*
		      	 * Otherwise look for a Prototype matching just the language
		      	 * and not the country.
		      	 */
		      	if (null == prototype) {
		         	// Second pass, only when the first found nothing: the first prototype whose
		         	// first Locale extension has the default locale's language wins, ignoring
		         	// country.
		         	for(int protIndex=0;protIndex<prototypeList.size();protIndex++) {
				     	Prototype prot = (Prototype)prototypeList.get(protIndex);
				      	List extensionList = prot.getExtensions();
				      	for (int extIndex = 0; extIndex<extensionList.size(); extIndex++) {
				      		Extension extension = (Extension)extensionList.get(extIndex);
					      	if (extension.getName().equals("Locale")) {
					              if (PrototypeUtil.getLocale(extension.getValue()).getLanguage().equals(locale.getLanguage())) {
						              	prototype = prot;
					              }
				            	break;
				            }
				      	}
					    if (null != prototype)
					    	break;
			      	}
		           	/* For English take the first one without a Locale extension. */
		           	if (PrototypeUtil.getLocale("en").getLanguage().equals(locale.getLanguage())) {
			         	for(int protIndex=0;protIndex<prototypeList.size();protIndex++) {
					     	Prototype prot = (Prototype)prototypeList.get(protIndex);
					      	List extensionList = prot.getExtensions();
					      	boolean bDoesNotContainLocaleExtension = true;
					      	for (int extIndex = 0; extIndex<extensionList.size(); extIndex++) {
					      		Extension extension = (Extension)extensionList.get(extIndex);
						      	if (extension.getName().equals("Locale")) {
						              	bDoesNotContainLocaleExtension = false;
					               }
					      	}
					      	if (bDoesNotContainLocaleExtension) {
					      		prototype = prot;
					      		break;
				      		}
				      	}
			      	}
		      	}
		      }
		      boolean bAddPrototype = true;
		      // bAddPrototype is true whenever this point is reached, so a missing prototype
		      // always triggers installation. The first attempt passes a null locale, which lets
		      // _buildData also use _Template.xml files.
		      if ((prototype == null) && (bAddPrototype == true)) {
		    	  List boolList = new Vector();
		    	  prototype = addPrototype(strAttribute, strValue, strContext, component, objectStore, null ,boolList);
		    	  if (null != prototype)
		    		  bAddPrototype = false;
		    	   	  
		      }
		      /*
		       * If none is found try to add it from the prototype index file,
		       * first for the default locale and then for English.
		       */
		      if ((prototype == null) && (bAddPrototype == true)) {
		    	  List boolList = new Vector();
		    	  // Runs only if the null-locale attempt gave nothing; this and the en_US attempt
		    	  // pass a locale, so template files are skipped by _buildData.
		    	  prototype = addPrototype(strAttribute, strValue, strContext, component, objectStore, java.util.Locale.getDefault(),boolList);
		      }
		      if ((prototype == null) && (bAddPrototype == true)) {
		    	  List boolList = new Vector();
		    	  prototype = addPrototype(strAttribute, strValue, strContext, component, objectStore,PrototypeUtil.getLocale("en_US") ,boolList);
		    	  if (null != prototype)
		    		  bAddPrototype = false;
		      }
		    }
		    
			catch (PrototypeNotAddedException exc) {
		          // A failed installation is logged and null returned; metadata failures are
		          // swallowed, remote failures logged and service failures printed, all leaving
		          // the result null unless already set.
		          Workspace.getDefaultLogger().error(exc.getLocalizedMessage());
		    } catch (MdException exc) {
			} catch (RemoteException exc) {
				Workspace.getDefaultLogger().error(exc.getLocalizedMessage());
			} catch (ServiceException e) {
				e.printStackTrace();
			}
		  return prototype;
	  }  


	   /**
		 *  Read an index file of prototypes and their location and metadata type
		 *  to get the prototypes from and add them as required.
		 *
		 */
	   protected static Prototype addPrototype(String strAttribute,
	             String strValue, String strContext, java.awt.Component component,
	             MdObjectStore mos, Locale locale ,List boolList )
	   throws PrototypeNotAddedException, ServiceException
	    {
	         Prototype prototype = null;
		    String strXML =  new String();
		    Document doc = null;
		    try {
		    	URL url = XMLUtility.urlFromFile(bundle
	                      .getString("Prototype.PrototypeIndexFile.notrans"));
	              try {
	            	  doc = ServiceUtil.getMetadataServer().getMdFactory().getOMIUtil().parseXML(url);
	                  
	                  } catch (MdException exc) {
	                      // A metadata failure while parsing the index gives null at once, whereas
	                      // a remote failure is logged and processing continues with a null
	                      // document.
	                      return prototype;
	                  } catch (RemoteException exc) {
	                      Workspace.getDefaultLogger().error(exc.getLocalizedMessage());
	                  }
			  
	              strXML = ServiceUtil.getMetadataServer().getMdFactory().getUtil().createStringForNode(doc);
		     
		    } catch (IOException exc) {
		    	exc.printStackTrace();
		    }
		    // If serializing the document produced no text, there is nothing to install and null
		    // is returned.
		    if (strXML.equals("")) {
		    	return prototype;
		    }
		    strXML = strXML.substring(strXML.indexOf("<Prototypes"), strXML.indexOf("</Configuration"));
		    if (null != doc) {
			    List idList = new Vector();
			    // _buildData installs each matching prototype file and collects the repository ids
			    // of the prototypes it created; only the first id is looked up below.
			    _buildData(doc, strAttribute, strValue, strContext, locale, boolList,idList);
				String strID;
				if (idList.size() > 0) {

					strID = (String) idList.get(0);
					
				      String strType = bundle
				              .getString("Prototype.Type.notrans");
				      String strTemplate = "<TEMPLATES><Prototype><Extensions/></Prototype></TEMPLATES>";
				      // The newly created prototype is fetched by exact Id, with the same template
				      // and flags as the search in getPrototype, so it comes back with its
				      // extensions.
				      String strSelect = "<XMLSELECT search=\"*[@Id='" + strID
				              + "']\" />";
				      String strOptions = strTemplate + strSelect;
				      int flags = 8588;
				      try {
				          List prototypeList = ServiceUtil.getMetadataServer()
				                  .getMdFactory().getOMIUtil()
				                  .getMetadataObjectsSubset(mos, strContext,
				                          strType, flags, strOptions);
				          if (prototypeList.size() > 0)
				          prototype = (Prototype)prototypeList.get(0);
				      } catch (MdException e) {
					      } catch (RemoteException exc) {
					          Workspace.getDefaultLogger().error(exc.getLocalizedMessage());
					      }
				}
		    }	     
			       
		    return prototype;
	    }

	   
	   /**
		 * Get the prototype File locations from the index file of the matching
		 * prototype and add the prototype to the repository.
		 *
		 * strAttribute attribute (PrototypeName or Id) being looked for in the
		 *            prototype index file
		 */
		private static void _buildData(Node node, String strAttribute,
		        String strValue, String strContext, Locale locale,List boolList,List idList)
		 throws PrototypeNotAddedException, ServiceException
		{
		    int nodeType;
		    nodeType = node.getNodeType();
		    switch (nodeType) {
		        case Node.ELEMENT_NODE: {
		            // Only Prototype elements are examined, and their children are not visited.
		            // Each must have the searched attribute, FileName and MetadataType, and its
		            // attribute value is compared with strValue ignoring case.
		            if (node.getNodeName().equals("Prototype")) {
		                NamedNodeMap childNodeMap = node.getAttributes();
		                String strPrototypeName = childNodeMap
		                        .getNamedItem(strAttribute).getNodeValue();
		                if (strPrototypeName.equalsIgnoreCase(strValue)) {
		                	String strFileName = childNodeMap
					                .getNamedItem("FileName").getNodeValue();
		                	String strMetadataType = childNodeMap
					                .getNamedItem("MetadataType").getNodeValue();
		                    try {
		                    	URL url = XMLUtility.urlFromFile(strFileName);
		                        if (locale != null) {
		                            /*
		                             * Template files are skipped when a locale is given
		                             */  
		                            if (url.getFile().endsWith("_Template.xml"))
		                                break;
		                        }
		                        Document doc = null;
			              		try {
			              			 doc = ServiceUtil.getMetadataServer().getMdFactory().getOMIUtil().parseXML(url);
				                  
				                  } catch (MdException exc) {
				                	  
				                      // A metadata failure while parsing a prototype file ends
				                      // only this call; the caller's loop goes on with later
				                      // siblings in the index.
				                      return;
				                  } catch (RemoteException exc) {
				                      Workspace.getDefaultLogger().error(exc.getLocalizedMessage());
				                  }
		                       // Put the repository id in place of the _ReposID_ marker
		                       String strContents = ServiceUtil.getMetadataServer().getMdFactory().getUtil().createStringForNode(doc);
		                       // Replaces the last _ReposID_ marker with the repository context; 9
		                       // is the marker's length. For example, "<R>_ReposID_</R>" with
		                       // context A1 becomes "<R>A1</R>".
		                       int reposIndex = strContents.lastIndexOf("_ReposID_");
		                       String strPrototypeXML = strContents
		                              .substring(0, reposIndex) + strContext
		                               + strContents.substring(reposIndex
		                              + 9);
		                       
		                       try {
		                    	    // The request creates the prototype in the repository. The
		                    	    // response is scanned for created Prototype elements of the
		                    	    // metadata type named in the index, and one TRUE is added to
		                    	    // boolList per successful request.
		                    	    Document outDoc = ServiceUtil.getMetadataServer().getMdFactory().getOMIUtil().DoRequest(strPrototypeXML);
			                  
			                 		_getPrototypeID(outDoc,strMetadataType,idList);
			                 		boolList.add(Boolean.TRUE);
			                  } catch (Exception exc) {
                            	
                            	   String strMessage = exc.getMessage();
                            	   // Only a metadata failure is turned into
                            	   // PrototypeNotAddedException, which stops the whole walk; other
                            	   // failures of the request are dropped and the walk continues.
                            	   if (exc instanceof MdException)
                            	   {
                            			 throw new PrototypeNotAddedException(exc);
                            	   }
			                      
			                  }
		                    } catch (IOException exc) {
						      exc.printStackTrace();
						    }
		                }
		            } else {
		                // Elements other than Prototype are descended into, so index entries may
		                // be nested at any depth.
		                NodeList children = node.getChildNodes();
		                if (children != null) {
		                    for (int childIndex = 0; childIndex < children
		                            .getLength(); childIndex++) {
		                        _buildData(children.item(childIndex),
		                                strAttribute, strValue, strContext,
		                                locale,boolList,idList);
		                    }
		                }
		            }
		        }
		        break;

		        case Node.DOCUMENT_NODE: {
		            // The document node only forwards to its children, which is how the walk
		            // reaches the root element.
		            NodeList children = node.getChildNodes();
		            for (int childIndex = 0; childIndex < children.getLength(); childIndex++)
		                _buildData(children.item(childIndex), strAttribute,
		                        strValue, strContext, locale,boolList,idList);
		        }

		    }
		}

		private static void _getPrototypeID(Node node,String strMetadataType ,List idList)
		 
		{
		    int nodeType;
		    nodeType = node.getNodeType();
		    switch (nodeType) {
		        case Node.ELEMENT_NODE: {
		            // Collects the Id of every Prototype element whose MetadataType equals the
		            // wanted type ignoring case, without descending into Prototype elements; both
		            // attributes must be present.
		            if (node.getNodeName().equals("Prototype")) {
		                NamedNodeMap childNodeMap = node.getAttributes();
		                String strType = childNodeMap
		                        .getNamedItem("MetadataType").getNodeValue();
		                if (strType.equalsIgnoreCase(strMetadataType)) {
		                	String strID = childNodeMap
			                		.getNamedItem("Id").getNodeValue();
		                	idList.add(strID);
			              }
		            } else {
		                NodeList children = node.getChildNodes();
		                if (children != null) {
		                    for (int childIndex = 0; childIndex < children
		                            .getLength(); childIndex++) {
		                    	_getPrototypeID(children.item(childIndex),
		                    			strMetadataType, idList);
		                    }
		                }
		            }
		        }
		        break;

		        case Node.DOCUMENT_NODE: {
		            // As in _buildData, the document node just forwards to its children, and node
		            // types other than element and document are ignored.
		            NodeList children = node.getChildNodes();
		            for (int childIndex = 0; childIndex < children.getLength(); childIndex++)
		            	_getPrototypeID(children.item(childIndex), strMetadataType,idList);
		        }

		    }
		}

	 

}
