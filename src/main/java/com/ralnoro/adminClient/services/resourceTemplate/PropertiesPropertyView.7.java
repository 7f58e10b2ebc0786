package com.ralnoro.adminClient.services.resourceTemplate;
import com.ralnoro.metadata.remote.AbstractProperty;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.AssociationProperty;
import com.ralnoro.metadata.remote.ConfiguredComponent;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.Extension;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertyGroup;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PropertiesPropertyView extends WAPropertyTab {
	protected MetadataInterface m_miroot;
	protected Root m_root;
	protected PropertyGroup m_group; // the PropertyGroup that defines this view
	/**
	 * Static, so every instance of this view shares one value.
	 */
	protected static int m_type;
	protected int m_mode;

    /**
     * Links a stored enumeration value to the label shown for it, so a chosen label can be mapped
     * back to the value of its property.
     */
    protected class PropertyNameValueTriplet {
		public AbstractProperty m_property;
		public String m_strDisplayName;
		public String m_strValue;

		public PropertyNameValueTriplet(
			AbstractProperty property,
			String strDisplayName,
			String strValue) {
			m_property = property;
			m_strDisplayName = strDisplayName;
			m_strValue = strValue;
		}
	}
    
	/**
	 * Stored in m_mapButtonPropertyGroup under a button ID; onOptionsCommand only acts on IDs
	 * found there.
	 */
	protected class PropertyGroupOption {
		public PropertyGroup m_group;
		public int m_mode;
        
        public PropertyGroupOption(PropertyGroup group, int mode) {
            m_group = group;
            m_mode = mode;
        }
	}
    
    protected List m_pairList, m_toggleButtonsList, m_propertiesViewList, m_simpleCustomViewList;
    protected List m_advancedCustomViewList;
    protected Hashtable m_visitedGroupViewTable;
    protected List m_assocPropertyCompList;
    protected List m_propertyNameValueList;
    protected List m_advancedGroupsList, m_optionsGroupsList;
	/**
	 * Static, so the list of customizer class identifiers is shared by all views;
	 * didCustomizerLoadFail reads it.
	 */
	protected static List m_unfoundCustomizersList = new ArrayList();
	protected HashMap<String, PropertyGroupOption> m_mapButtonPropertyGroup;
	protected List<AssociatedComponentGroup> m_associatedComponents;
	protected Hashtable m_propertiesTable;
	protected Prototype m_prototype;
	protected List m_loginList;
		
	/**
	 * One advanced page: its XML description and the components that description refers to.
	 */
	public class RTUI {
		public String _xmlUI;
		public WAComponent.UIObject[] _components;
	}
    
    /**
     * Reads the Enumeration, DefaultValues and MetadataRequest sections of a property's XML. An
     * empty string gives an empty list, and null comes back only on an outer RemoteException.
     * Enumeration entries are also appended to m_propertyNameValueList, so _layoutWidgets must
     * have created that list first.
     */
    protected List _getValuesFromXML(String strXML, AbstractProperty property, Root parentRoot)
	{
		try
		{
			List returnValues = new Vector();
			if (strXML.equals(""))
				return returnValues;
		
			if (strXML.indexOf("Enumeration") != -1)
			{
				String strStart = "<Enumeration>";
				String strEnd = "</Enumeration>";
				// Needs both "<Enumeration>" and "</Enumeration>" present in that order. strXML is
				// reassigned here, so the later DefaultValues and MetadataRequest checks only
				// search this fragment.
				strXML = strXML.substring(strXML.indexOf(strStart), strXML.indexOf(strEnd) + strEnd.length());
				Document doc = null;
				try
				{
					doc = ((MdObjectStore) PropertiesPropertyView.getObjectStore()).getFactory().getOMIUtil().parseXML(strXML);
				}
				catch (MdException exc)
				{
					exc.printStackTrace();
					return returnValues;
				}
				catch (RemoteException re)
				{
					// A RemoteException leaves doc null, so this section is skipped and parsing
					// goes on. An MdException instead returns whatever was gathered so far.
					re.printStackTrace();
				}
				if (doc != null)
				{
					Node node = doc.getFirstChild();
					NodeList nodeList = node.getChildNodes();
					for (int i = 0; i < nodeList.getLength(); i ++)
					{
						Node childNode = nodeList.item(i);
						if (childNode.getNodeName().equals("Value"))
						{
							// get the name
							NamedNodeMap childNodeMap = nodeList.item(i).getAttributes();
							// Each Value element must carry a "name" attribute; that name is the
							// stored value and the default label.
							String strValue = childNodeMap.getNamedItem("name").getNodeValue();
							// get the display name
							String strDisplayName = strValue;
							// try to localize the display name, if applicable
							NodeList childNodesList = childNode.getChildNodes();
							Node firstChildNode = childNodesList.item(0);
							if (firstChildNode != null)
							{
								if (firstChildNode.getNodeType() == Node.TEXT_NODE)
								{
									strDisplayName = firstChildNode.getNodeValue();
								}
								// An element child supplies the base label. Later "Text" siblings
								// can override it for the default locale.
								if (firstChildNode.getNodeType() == Node.ELEMENT_NODE)
								{
									Node elementChildNode = firstChildNode.getFirstChild();
									if (elementChildNode != null && elementChildNode.getNodeType() == Node.TEXT_NODE)
									{
										strDisplayName = elementChildNode.getNodeValue();
									}
									if (childNodesList.getLength() > 1)
									{
										Locale locale = Locale.getDefault();
										for (int childIndex = 1; childIndex < childNodesList.getLength(); childIndex++)
										{
											Node localizedNode = childNodesList.item(childIndex);
											if (localizedNode.getNodeName().equals("Text"))
											{
												NamedNodeMap localizedNodeMap = childNodesList.item(childIndex).getAttributes();
												String nodeLocaleValue = localizedNodeMap.getNamedItem("xml:lang").getNodeValue();
												// Only the language part is compared; a default
												// locale of fr_CA matches xml:lang "fr". The first
												// matching Text ends the search, even when it has no
												// text.
												if (locale.getLanguage().equals(new Locale(nodeLocaleValue, "", "").getLanguage()))
												{
													Node localizedChildNode = localizedNode.getFirstChild();
													if (localizedChildNode != null && localizedChildNode.getNodeType() == Node.TEXT_NODE)
													{
														strDisplayName = localizedChildNode.getNodeValue();
													}
                                                    break;
												}
											}
										}
									}
								}
							}
							
							// returnValues holds labels, not stored values; the triplet keeps the
							// mapping between them.
							m_propertyNameValueList.add(new PropertyNameValueTriplet(property, strDisplayName, strValue));
		                    returnValues.add(strDisplayName);
						}
					}
				}
			}
			
			if (strXML.indexOf("DefaultValues") != -1)
			{
				String strStart = "<DefaultValues>";
				String strEnd = "</DefaultValues>";
				strXML = strXML.substring(strXML.indexOf(strStart), strXML.indexOf(strEnd) + strEnd.length());
				Document doc = null;
				try
				{
					doc = ((MdObjectStore) PropertiesPropertyView.getObjectStore()).getFactory().getOMIUtil().parseXML(strXML);
				}
				catch (MdException exc)
				{
					exc.printStackTrace();
					return returnValues;
				}
				catch (RemoteException re)
				{
					re.printStackTrace();
				}
				if (doc != null)
				{
					Node node = doc.getFirstChild();
					NodeList nodeList = node.getChildNodes();
					for (int i = 0; i < nodeList.getLength(); i ++)
					{
						Node childNode = nodeList.item(i);
						if (childNode.getNodeName().equals("Value"))
						{
							// get the name 
							NamedNodeMap childNodeMap = nodeList.item(i).getAttributes();
							String strName = childNodeMap.getNamedItem("name").getNodeValue();
							// get the object
							if (property instanceof AssociationProperty)
							{
								AssociationProperty assocProperty = (AssociationProperty)property;
								// The getter name is pluralised unless it already ends in "s",
								// e.g. association "Owner" calls getOwners().
								String strMethod = "get" + assocProperty.getAssociationName();
								if (!strMethod.endsWith("s"))
								{
									strMethod = strMethod + "s";
								}
								Class[] classArray = new Class[0];
								Object[] parmArray = new Object[0];
								try
								{
									Method method = parentRoot.getClass().getMethod(strMethod, classArray);
									try
									{
										Object result = method.invoke(parentRoot, parmArray);
										// Only list results are searched. The first object whose
										// name equals the value is used.
										if (result instanceof AssociationList)
										{
											AssociationList assocList = (AssociationList)result;
											boolean bObjectFound = false;
											for (int assocIndex = 0; assocIndex < assocList.size(); assocIndex++)
											{
												Root assocRoot = (Root)assocList.get(assocIndex);
												if (assocRoot.getName().equals(strName))
												{
													bObjectFound = true;
													returnValues.add(assocRoot);
													break;
												}
											}
											if (!bObjectFound)
											{
												// When no associated object has that name, a new
												// object of the property's metadata type is created
												// in the parent's store and repository.
												Root valueRoot = (Root)PropertiesPropertyView.getObjectStore().getFactory().createComplexMetadataObject(
													(MdObjectStore)parentRoot.getObjectStore(),
													null,
													strName,
													((AssociationProperty)property).getMetadataType(),
													parentRoot.getRepositoryID());
												returnValues.add(valueRoot);
											}
										}
									}
									catch (InvocationTargetException exc)
									{
										exc.printStackTrace();
									}
									catch (IllegalAccessException exc)
									{
										exc.printStackTrace();
									}
									catch (IllegalArgumentException exc)
									{
										exc.printStackTrace();
									}
								}
								catch (NoSuchMethodException exc)
								{
									exc.printStackTrace();
								}
							}
						}
					}
				}
			}
			
			// Without a MetadataRequest section, the enumeration and default values are the whole
			// result.
			if (strXML.indexOf("MetadataRequest") == -1)
				return returnValues;
			
			String strXMLRequest = (String)Server.getXMLTagStringValue(strXML, "MetadataRequest").trim();
			if (strXMLRequest.startsWith("<GetMetadataObjects>"))
			{
				// Assumes any property with a GetMetadataObjects request is an
				// AssociationProperty; any other type throws here.
				AssociationProperty assocProperty = (AssociationProperty)property;
				// Login associations get no "None" value
				if (!assocProperty.getMetadataType().equals("Login"))
				{
					// Append "None" to the list
					if (assocProperty.getMaximum() == 1 && assocProperty.getIsRequired() == 0) // only show None for single associations where the property is not required
					{
						// The None entry is a message key, not a label, and it always comes first
						// in the list.
						returnValues.add(new String("Common.Property.Value.None.xmlKey.txt"));
					}
					
					// do only an Omi call to get the list
					String strReposid = Server.getXMLTagStringValue(strXMLRequest, "Reposid");
					// replace the repository placeholder with the parent's repository
					String strReposIdentifier = "_ReposID_";
					// Reposid must contain "_ReposID_", or the substring calls throw. For a parent
					// repository ID "X", "_ReposID_" becomes "A0000001.X".
					int reposIndex = strReposid.indexOf(strReposIdentifier);
					strReposid = strReposid.substring(0, reposIndex) + "A0000001." + parentRoot.getRepositoryID() + 
					strReposid.substring(reposIndex + strReposIdentifier.length());
					String strType = Server.getXMLTagStringValue(strXMLRequest, "Type");
					String strFlags = Server.getXMLTagStringValue(strXMLRequest, "Flags");
					String strOptions = Server.getXMLTagStringValue(strXMLRequest, "Options");
	
					String strRootIdentifier = "_RootID_";
					// "_RootID_" is optional and takes this view's root, not parentRoot.
					int rootIndex = strOptions.indexOf(strRootIdentifier);
					if (rootIndex != -1)
						strOptions = strOptions.substring(0, rootIndex) + m_root.getFQID() + 
									 strOptions.substring(rootIndex + strRootIdentifier.length());
					try
					{
						// Flags must be integer text; a NumberFormatException is not caught by
						// this method.
						List valuesList = (List)((MdObjectStore) PropertiesPropertyView.getObjectStore()).getFactory().getOMIUtil().getMetadataObjectsSubset(
							parentRoot.getObjectStore(),
							strReposid,
							strType,
							Integer.parseInt(strFlags),
							strOptions);
						
						returnValues.addAll(valuesList);
					}
					catch (MdException exc)
					{
						exc.printStackTrace();
					}
					catch (RemoteException re)
					{
						re.printStackTrace();
					}
					// also add the objects already associated with the parent
					String strMethod = "get" + assocProperty.getAssociationName();
					Class[] classArray = new Class[0];
					Object[] parmArray = new Object[0];
					try
					{
						Method method = parentRoot.getClass().getMethod(strMethod, classArray);
						try
						{
							Object obj = method.invoke(parentRoot, parmArray);
							if (obj instanceof Root)
							{
								Root assocRoot = (Root)obj;
								// Only objects of the requested Type are added, and never twice.
								if (assocRoot.getCMetadataType().equals(strType))
								{
									if (!returnValues.contains(assocRoot))
									{
										returnValues.add(assocRoot);
									}
								}
							}
							if (obj instanceof AssociationList)
							{
								AssociationList list = (AssociationList)obj;
								
								for (int objIndex = 0; objIndex < list.size(); objIndex++)
								{
									Root assocRoot = (Root)list.get(objIndex);
									if (assocRoot.getCMetadataType().equals(strType))
									{	                            
										if (!returnValues.contains(assocRoot))
										{
											boolean isReal = false;
											// Non-File objects always qualify; Files must pass
											// _isAssociationPropertyForXMLFile.
											if (!assocRoot.getCMetadataType().equals("File"))
											{
												isReal = true;
											}
											else
											{
												// check if the file is ready for the association property; if it is ready, then add it to the XML select
												isReal = _isAssociationPropertyForXMLFile(assocProperty, (File)assocRoot);
											}
											
											if (isReal)
											{
												returnValues.add(assocRoot);
											}
										}
									}
								}
							}
						}
						catch (IllegalAccessException e)
						{
						}
						catch (IllegalArgumentException e)
						{
						}
						catch (InvocationTargetException e)
						{
						}
					}
					catch (NoSuchMethodException e)
					{
					}
					//	check the object store for any changed coll objects
					if (strXMLRequest.indexOf("XMLSelect") == -1)
					{
						// Adds unsaved objects of the property's type from the parent's store, so
						// new objects can be picked before saving. This view's own root is
						// excluded.
						List changeList = parentRoot.getObjectStore().getChangedObjects();
						for (int changeIndex = 0; changeIndex < changeList.size(); changeIndex++)
						{
							Root changeRoot = (Root)changeList.get(changeIndex);
							if (assocProperty.getMetadataType().equals(changeRoot.getCMetadataType()))
							{	                            
								if (!returnValues.contains(changeRoot) && changeRoot != m_root)
								{
									returnValues.add(changeRoot);
								}
							}
						}
					}
					// if 'this' is a SAS library and we are assigning a directory as a package,
					// remove any root folder
					if (m_root instanceof SASLibrary &&
						assocProperty.getAssociationName().equals("UsingPackages") &&
						assocProperty.getMetadataType().equals("Directory"))
					{
						// remove(Object) drops the first equal element, so the index is stepped
						// back to avoid skipping the next entry.
						for (int valueIndex=0; valueIndex<returnValues.size(); valueIndex++)
						{
							Object valueObj = returnValues.get(valueIndex);
							if (valueObj instanceof Directory)
							{
								Directory valueDir = (Directory) valueObj;
								try
								{
									List dirPropertyList = valueDir.getProperties();
									for (int dirPropIndex=0; dirPropIndex<dirPropertyList.size(); dirPropIndex++)
									{
										Property dirProp = (Property) dirPropertyList.get(dirPropIndex);
										if (dirProp.getPropertyName().equals("HttpServerBasePath"))
										{
											// root path directory is removed from the list
											returnValues.remove(valueDir);
											valueIndex--;  // to compensate the removal
											break; // we found the prop !
										}
									}
								}
								catch (MdException exc)
								{
									exc.printStackTrace();
								}
								catch (RemoteException re)
								{
									re.printStackTrace();
								}
							}
						}
					}					
				}
			}
			
			return returnValues;
		}
		catch (RemoteException ex)
		{
			ex.printStackTrace();
		}
		// Callers must tell this null apart from an empty list.
		return null;
	}
    
    /**
     * Without a stored configuration only XMLLibraryFile files qualify; with one, only
     * XMLLibraryMap files. Roles are compared ignoring case. An exception gives false.
     */
    private boolean _isAssociationPropertyForXMLFile(AssociationProperty property, File file)
	{
		boolean returnValue = false;
		try
		{
			if (property.getStoredConfiguration() == null &&					 // no stored configuration
			    file.getTextRole().equalsIgnoreCase("XMLLibraryFile"))		// is marked as a XMLLibraryFile
			    returnValue = true;			
			
			if (property.getStoredConfiguration() != null &&					// has a stored configuration
			    file.getTextRole().equalsIgnoreCase("XMLLibraryMap"))			// and is marked as a XMLLibraryMap
			    returnValue = true;			
		}
		catch (MdException exc)
		{
			exc.printStackTrace();
		}
		catch (RemoteException re)
		{
		    re.printStackTrace();
		}
		
		return returnValue;
	}

	protected void onMoreLogins(ItemEvent evt) {
		TODO();
	}
	
	private List populateLogins(JComboBox choice)
	{
		List returnValues = new Vector();
		// TODO: populate the list and the combo box
		TODO();
		return returnValues;
	}

	/**
	 * Only the first customizer's class identifier is checked. A group with no customizers never
	 * counts as failed.
	 */
	private boolean didCustomizerLoadFail(PropertyGroup group) throws MdException, RemoteException {
		if (group.getCustomizers().size() > 0)
			return m_unfoundCustomizersList.contains(((ConfiguredComponent)group.getCustomizers().get(0)).getClassIdentifier());
		else
			return false;
	}
	
    protected void _initialize() {
    }

	/**
	 * Recreates every working list, discarding values from an earlier layout. Falls back to the
	 * plain property layout when the customizer failed to load or none exists; otherwise the
	 * customizer view is used.
	 */
	protected void _layoutWidgets() {
        // Initialize data structs
		m_pairList = new Vector();
        m_assocPropertyCompList = new Vector();
		m_toggleButtonsList = new Vector();
        m_optionsGroupsList = new Vector();
		m_propertiesViewList = new Vector();
		m_simpleCustomViewList = new Vector();
		m_advancedCustomViewList = new Vector();
		m_visitedGroupViewTable = new Hashtable();
		m_propertyNameValueList = new Vector();
        m_loginList = new Vector();
		m_advancedGroupsList = new Vector();
		m_mapButtonPropertyGroup = new HashMap<String, PropertyGroupOption>();
		m_associatedComponents = new Vector<AssociatedComponentGroup>();
		// Layout the widgets
		WAPanel panel     = new WAPanel();
		GridBagLayout gridBagLayout = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		int gridy = 0;
		try {
			boolean bLoadFailed = didCustomizerLoadFail(m_group);
			if (bLoadFailed || !PrototypeUtil.containsCustomizer(m_group))
			{
				String groupDesc = null;
                if (m_type == 0 && !LibraryUtil.isStringEmpty(groupDesc)){
					gridy++;
				}
				_layoutPropertiesInGroup(m_group, panel, gridBagLayout, gbc, gridy);
			}
			else
			{
				// use the customizer view if a customizer exists for the group
                WAPropertyTab view = _getGroupView(m_group, getTopLevelAncestor(), m_mode);
                if (view != null)
                {
                    panel.add(view);
                    gridy++;
                }
                else
                {
					gridy++;
                }
			}
		} catch (MdException exc) {
            exc.printStackTrace();
		} catch (RemoteException re) {
            re.printStackTrace();
		} catch (ServiceException e) {
			e.printStackTrace();
		}
		
		this.add(panel);
	}
	
	WAPropertyTab[] array = null;
	
	/**
	 * Fills the array field so that array[i] is the view for groupList.get(i). Views get a null
	 * parent and mode 1.
	 */
	private void onAdvanced(List groupList){
		Object dialog = null;
		array = new WAPropertyTab[groupList.size()];
		for (int i = 0; i < groupList.size(); i++) {
			PropertyGroup group = (PropertyGroup)groupList.get(i);
			WAPropertyTab view = _getGroupView(group, dialog, 1);
	        // Identify the helptopic for the page from the Extension
			try {
			List extensionList = group.getExtensions(); // from group
			for (int extIndex = 0; extIndex < extensionList.size(); extIndex++) {
				Extension extension = (Extension)extensionList.get(extIndex);
				if (extension.getName().equalsIgnoreCase(
					"HelpTopicAdvanced")) {
					extension.getValue();
					break;
				}
			}
			view.populateStore();
			view.moveDataToModel();
			} catch (MdException exc) {
	            exc.printStackTrace();
			} catch (RemoteException re) {
	            re.printStackTrace();
			}
			array[i] = view;
		}
	}

	/**
	 * Views with a negative ID and views with an empty description produce no page. Returns an
	 * empty array, never null, when there are no advanced groups.
	 */
	public RTUI[] onAdvanced() {
		ArrayList<RTUI> pages = new ArrayList<RTUI>();
		if (null != m_advancedGroupsList)
		{
			onAdvanced(m_advancedGroupsList);
			if (null != array
					&& array.length > 0) {
				for (int i = 0; i < array.length; i++) {
					WAPropertyTab tab = array[i];
					int viewID = tab.getID();
					if (viewID >= 0) {
						tab.setLabel(tab.getName());
						ArrayList<WAComponent.UIObject> objects = new ArrayList<WAComponent.UIObject>();
						StringBuilder sb = new StringBuilder();
						tab.getDescString(sb, objects);
						String viewInfo = sb.toString();
						if (!LibraryUtil.isStringEmpty(viewInfo)){
							RTUI rtui = new RTUI();
							rtui._xmlUI = viewInfo;
							rtui._components = ((WAComponent.UIObject[]) objects.toArray(new WAComponent.UIObject[0]));
							pages.add(rtui);
						}
					}
				}
			}
		}
		return ((RTUI[]) pages.toArray(new RTUI[0]));
	}
	
	/**
	 * Requires onAdvanced to have filled array first. Property views are dropped only when this
	 * view's hashtable is empty; customizer views are always dropped.
	 */
	public void onAdvancedOptionsDialogCanceled() {
		for (int i = 0; i < array.length; i++) {
			WAPropertyTab view = array[i];
			if (view instanceof PropertiesPropertyView) {
				if (getHashtable() != null){
					if (getHashtable().size() == 0 ) {
						m_propertiesViewList.remove(view);
					}
				}
			}
			else {
				m_advancedCustomViewList.remove(view);
			}
		}
	}

    /**
     * The view is kept in _optionsView for onOptionsCommand to use.
     */
    public void onOptions(PropertyGroup group, int mode){
    	Object dialog = null;
    	_optionsView = _getGroupView(group, dialog, mode);
    }
    
    /**
     * Unknown button IDs are ignored, and only CMD_CANCEL has an effect.
     */
    public void onOptionsCommand(String buttonID, int command)
	{
		PropertyGroupOption subgroup = (PropertyGroupOption)m_mapButtonPropertyGroup.get(buttonID);
		if (null == subgroup)
		{
			return;
		}
		WAPropertyTab view = _optionsView;

		switch (command)
		{
			case CMD_CANCEL:
				if (view instanceof PropertiesPropertyView) {
					if (getHashtable() != null){
						if (getHashtable().size() == 0 ) {
							m_propertiesViewList.remove(view);
						}
					}
				}
				else {
					m_advancedCustomViewList.remove(view);
				}
			break;
		}
	}
	
    private WAPropertyTab _optionsView = null;
	private static final int CMD_CANCEL = 0;
	private static final int CMD_OK = 1;
	/**
	 * Any exception is printed and gives null, so callers must check the result.
	 */
	private WAPropertyTab _getGroupView(PropertyGroup group, Object parent, int mode){
		WAPropertyTab view = null;
		try {
			List customizerList = group.getCustomizers(); // from group
			boolean bLoadFailed = didCustomizerLoadFail(group);
			if (bLoadFailed || customizerList.size() <= 0)
			{
				if (PrototypeUtil.newCustomizerFormatExists(group)){
			        Property propCustomizer = null;
			        double dVersion          = 0;

                    // Add all of the properties within the group
                    List lstProperties = group.getProperties();

			        for (int propIndex=0; propIndex < lstProperties.size(); propIndex++)
			        {
                        Property property = (Property)lstProperties.get(propIndex);
                        // Picks the Customizer property whose version equals getVersion().
                        // Otherwise it takes the highest version above 0: with versions 1.0 and
                        // 2.5 and a current version of 3.0, 2.5 is chosen.
                        if (property.getPropertyName().equalsIgnoreCase("Customizer"))
			            {
			                // The default value must parse as a double. An unparsable value leads
			                // to a null view through the catch below.
			                double dPropVersion = Double.valueOf(((Property)property).getDefaultValue()).doubleValue();

			                // First check to see if this is the current version
			                if (dPropVersion == PropertiesPropertyView.getVersion()) // default to return value of current version
                            {
                                propCustomizer = property;
					            break;
                            }
                            else if (dPropVersion > dVersion) // else if, remember the most recent version
                            {
			                    propCustomizer = property; 
			                    dVersion = dPropVersion;
                            }
			            }
			        }
			        view =_getCustomizerView(group, parent, mode, propCustomizer.getCustomizers(), propCustomizer.getProperties());
			        return view;
				}
				// Plain property view, built with type 1 and sharing this view's properties table
				// and prototype.
				view = new PropertiesPropertyView(m_miroot, group, 1, mode, m_propertiesTable, m_prototype);
			}
			else {
				view =_getCustomizerView(group, parent, mode, customizerList, group.getProperties());
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	public static final String SASMC_CUSTOMIZER_ROOT = "com.ralnoro.workspace.mgmt.visuals.customizers";
	public static final String FAC_CUSTOMIZER_ROOT = "com.ralnoro.adminClient.services.resourceTemplate.customizers";
}
