package com.ralnoro.adminClient.services.resourceTemplate;
import com.ralnoro.adminClient.services.resourceTemplate.customizers.preassigned.AdvancedPreAssignedLibraryTypePanel;
import com.ralnoro.metadata.remote.AbstractProperty;
import com.ralnoro.metadata.remote.AssociationProperty;
import com.ralnoro.metadata.remote.ConfiguredComponent;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertyGroup;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.metadata.remote.impl.PrototypeImpl;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.OMRPrototype;
import com.ralnoro.workspace.WAdminResource;
import java.awt.event.ItemEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PropertiesPropertyView extends WAPropertyTab
 {

	// The OM Repository root to which the property belongs
    protected MetadataInterface m_miroot;
    
	// The type of view, passed to customizers as "_ViewType_".
	protected static int m_type;
	
	// The main simple custom view.
	protected WAPropertyTab m_primaryCustomView;
	
	// The list with other simple custom views besides
	// the main simple custom view, if any.
	protected List m_simpleCustomViewList;
	
	// The list with advanced custom views, if any.
	protected List m_advancedCustomViewList;
	
	// The already visited groups and their corresponding views.
	protected Hashtable m_visitedGroupViewTable;
	
	// The unfound customizers.
	protected static List m_unfoundCustomizersList = new ArrayList();
	
    // The resource bundles
    protected static final WAdminResource bundle = new WAdminResource(com.ralnoro.workspace.mgmt.visuals.PropertiesPropertyView.class);
  
	// The class to allocate a variable of primitive type int by reference
	protected static class IntObject
	{
        
		// The wrapped value.
		private int m_value;
		
		
		/**
		 * Create a new integer object with the given value.
		 *
		 * @param value the integer value.
		 */
		public IntObject(int value)
		{
			m_value = value;
		}
		
		
		/**
		 * @return the value contained in the object.
		 */
		public int getValue()
		{
			return m_value;
		}
	}
    
	// A mutable boolean passed by reference.
	protected static class BooleanObject
	{

		// The state 
		protected boolean m_bState = false;

		public BooleanObject( boolean bState)
		{
			m_bState = bState;
		}
		
		public boolean getValue()
		{
			return m_bState;
		}
		
		public void setValue( boolean bState)
		{
			m_bState = bState;
		}
	}
	
        // a generic button
    protected class JButton extends WAComponent
    {
        public JButton( String label)
        {
            super( label, null);
        }
        
        public JButton( String label, String desc)
        {
            super( label, desc);
        }
        
        public void getDescString( StringBuilder sbXML, ArrayList<UIObject> objects)
        {
            // getID() fills formatButton, and this button is added to objects alongside the XML
            // fragment it produces.
            String xmlStr = String.format( formatButton, getID());
            UIObject uiObject = new UIObject( this);
            objects.add( uiObject);
            sbXML.append( xmlStr);
        }
    }
    
        // Base standard dialog
    protected class WAStandardDialog
    {
    }
    /**
		 * Get the right customizer to display.
		 *
		 * @param group the group containing the properties.
		 * @param parent the parent component.
		 * @param mode the view mode.
		 * @param customizers the custommizers applicable.
		 * @param properties the properties to be displayed.
		 * @return the customizer panel.
		 * @throws MdException
		 * @throws RemoteException
		 * @throws ServiceException
		 */
	private WAPropertyTab _getCustomizerView(PropertyGroup group, Object parent, int mode, List customizers, List properties) throws MdException, RemoteException, ServiceException
	{
		WAPropertyTab view = null;
		
			// Find the right customizer to display
		List customizerList = customizers;
	
		// With no customizers, nothing is parsed and null is returned.
		if (customizerList.size() > 0)
		{
			String strConfigXML = "";
			List propertiesList = properties;
			// Only the first property named "ClassParameters" supplies the XML. Without one, the
			// string stays empty.
			for (int propIndex = 0; propIndex < propertiesList.size(); propIndex++)
			{
				Property property = (Property) propertiesList.get(propIndex);
				if (property.getPropertyName().equals("ClassParameters"))
				{
					TextStore text = (TextStore) property.getStoredConfiguration();
				    strConfigXML = text.getStoredText();
				    break;
				}
			}
			
			Document doc = getObjectStore().getFactory().getOMIUtil().parseXML(strConfigXML);
			
			List classParmList = new Vector();
            // The argument list is built once and reused for every customizer, so each one is
            // offered the same constructor signature.
            _buildData(doc, classParmList, group, parent, null, m_miroot, new BooleanObject(false));

			// Customizers are tried in list order, and the first one that instantiates wins, since
			// each branch below breaks out. If none does, view stays null and null is returned.
			for (int cIndex = 0; cIndex < customizerList.size(); cIndex++)
			{
				ConfiguredComponent cc = (ConfiguredComponent) customizerList.get(cIndex);
				
				view = (WAPropertyTab) _getClassParmInstance(cc, classParmList);

                    // If customer custom view is found, deal with it
                if ( null != view)
                {
                    /*
                     * A group may be visited more than once, hence as to
                     * avoid duplication, we remove any previously created
                     * advanced view for it.
                     */
                    WAPropertyTab visitedView = (WAPropertyTab) m_visitedGroupViewTable.get(group);
                    // Only the advanced list is pruned. A previous view stored as primary or added
                    // to the simple list stays where it was.
                    if (null != visitedView)
                    {
                        m_advancedCustomViewList.remove(visitedView);
                    }

                        // Keep track of the visited view for fast reference
                    m_visitedGroupViewTable.put(group, view);

                    // Placement order: the primary group replaces m_primaryCustomView, a group
                    // that is not entirely expert goes to the simple list, and only an entirely
                    // expert group goes to the advanced list.
                    if ( PrototypeUtil.isPrimaryPropertyGroup(group))
                    {
                        m_primaryCustomView = view;
                        break;
                    }

                    if ( !PrototypeUtil.isGroupEntirelyExpert(group))
                    {
                        m_simpleCustomViewList.add( view);
                        break;
                    }

                    m_advancedCustomViewList.add( view);
                    break;
                }
			}
		    
		}
	
		return view;
	}

    // Hook for a customized "New" dialog; does nothing in this view.
    public void onNew(WAComponent component, AssociationProperty associationProp, String strPropXML, List associatedPrototypesList, Root repositoryRoot, WAPanel listPanel )
    {
    }

    // Hook for a customized "Edit" dialog; does nothing in this view.
    public void onEdit(WAComponent component, AssociationProperty associationProp, String strPropXML, List associatedPrototypesList, WAPanel listPanel )
    {
    }
    
    // Hook for a customized "Delete" dialog; does nothing in this view.
    public void onDelete(WAComponent component, WAPanel listPanel )
    {
    }

    // Hook for choice changes; does nothing in this view.
    public void onChoiceChanged(ItemEvent itemEvent, AbstractProperty dateProp)
    {
    }

    // Hook for list selection changes; does nothing in this view.
    public void onListSelectionChanged(WAComponent focusComboBox, JButton linkedButtonName, boolean evaluateHttpOrFtp, boolean disableOnMultiSelection)
    {
    }

    // Hook for a customized dialog; always returns null in this view.
    public WAStandardDialog showDialog(AssociationProperty associationProp, String strPropXML, List associatedPrototypesList, Root repositoryRoot, WAPanel listPanel, BooleanObject biObjectStore)
    {
        return null;
    }
    
    

	/**
	 * Replaces the name of a customizer with its
	 * equivalent in the FAC.
	 *
	 * @param className the namae of the customizer.
	 * @return the FAC customizer name.
	 */
	private String _getFACCustomizerName(String className)
	{
		if (LibraryUtil.isStringEmpty(className))
		{
			return null;
		}
		
		// Example: com.ralnoro.workspace.mgmt.visuals.customizers.X becomes
		// com.ralnoro.adminClient.services.resourceTemplate.customizers.X. A
		// .PreAssignedLibraryTypePanel segment also becomes .AdvancedPreAssignedLibraryTypePanel.
		// The test is a substring match, so the old package may appear anywhere in the name.
		if (-1 != className.indexOf("com.ralnoro.workspace.mgmt.visuals.customizers"))
		{
			className = className.replace("com.ralnoro.workspace.mgmt.visuals.customizers", "com.ralnoro.adminClient.services.resourceTemplate.customizers");
			className = className.replace(".PreAssignedLibraryTypePanel", ".AdvancedPreAssignedLibraryTypePanel");
		}
		else
		{
			className.lastIndexOf('.');
			// Any other name keeps only its simple name, dot included: a.b.Foo becomes ".Foo" and
			// then ...customizers.Foo. A name with no dot makes substring(-1) throw
			// StringIndexOutOfBoundsException.
			int index = className.lastIndexOf('.');
			className = className.substring(index);
			className = "com.ralnoro.adminClient.services.resourceTemplate.customizers" + className;
		}
		
		return className;
	}
	

	/*
	 * Instantiate the class described by the received parameters.
	 * @param sc the software component.
	 * @param classParmList the list with the parameters of the class instance to be created.
	 * @return the an instance of the class described by the parameters.
	 */
	private Object _getClassParmInstance(SoftwareComponent sc, List classParmList)
	{
		// Returns null when the class is not found, no constructor fits or construction fails; the
		// caller then tries its next customizer. Unfound identifiers go to the shared static list,
		// possibly more than once.
		try
		{
			Object objClassInstance = null;
			
			List classArrayList = new Vector();
			List parmArrayList = new Vector();
			_getClassParmArrays(classParmList, classArrayList, parmArrayList);
			
			Class[] classArray = new Class[classArrayList.size()];
			Object[] parmArray = new Object[parmArrayList.size()];
			classArray = (Class[]) classArrayList.toArray(classArray);
			parmArray = parmArrayList.toArray(parmArray);
			
			Class viewClass = null;
			Constructor viewConstructor = null;
			
			Class[] modifiedClassArray = new Class[classArray.length];
			Object[] modifiedParmArray = new Object[parmArray.length];
			try
			{
				for (int classIndex = 0; classIndex < classArray.length; classIndex++)
				{
					Class cls = classArray[classIndex];
					String strPrefix = "com.ralnoro.metadata.remote.impl.";
					String strSuffix = "Impl";
					if (cls.getName().startsWith(strPrefix))
					{
						// Maps an impl class to its remote interface by dropping the package
						// prefix and the last "Impl". For example,
						// com.ralnoro.metadata.remote.impl.TableImpl becomes
						// com.ralnoro.metadata.remote.Table. Constructors are then looked up on the
						// interface types, not the impl types.
						String strClassName = cls.getName().substring(strPrefix.length(), cls.getName().lastIndexOf(strSuffix));
						modifiedClassArray[classIndex] = Class.forName("com.ralnoro.metadata.remote." + strClassName);
					}
					else
					{
						modifiedClassArray[classIndex] = cls;
					}
				}

				for (int parmIndex = 0; parmIndex < parmArray.length; parmIndex++)
				{
					Object obj = parmArray[parmIndex];
					if (obj instanceof IntObject)
					{
						// Boxed because Constructor.newInstance takes Object arguments. The class
						// array holds int.class for this slot, so reflection unboxes the value.
						Integer integer = new Integer(((IntObject) obj).getValue());
						modifiedParmArray[parmIndex] = integer;
					}
					else
					{
						modifiedParmArray[parmIndex] = obj;
					}
				}
				
						// The identifier is kept from before the mapping, so an
						// AdvancedPreAssignedLibraryTypePanel instance can be given the name it
						// was configured with.
						String className = sc.getClassIdentifier();
						String smcName = new String(className);
						
						// Replace the name of the customizer with its equivalent in the FAC
		            className = _getFACCustomizerName(className);
					
						viewClass = Class.forName(className);
						// getConstructor finds only a public constructor whose declared parameter
						// types equal this array exactly. A constructor declared with a supertype
						// throws NoSuchMethodException, which leads to the retry below.
						viewConstructor = viewClass.getConstructor(modifiedClassArray);
						objClassInstance = viewConstructor.newInstance(modifiedParmArray);
						if (objClassInstance instanceof AdvancedPreAssignedLibraryTypePanel)
							((AdvancedPreAssignedLibraryTypePanel)objClassInstance).setSASMCCustomizerClassName(smcName);
						return objClassInstance;
			}
			catch (ClassNotFoundException exc)
			{
					// Keep track of unfound customizers
				m_unfoundCustomizersList.add(sc.getClassIdentifier());

				exc.printStackTrace();
			}
			catch (NoSuchMethodException exc)
			{
				// viewClass is already set here, because only getConstructor can throw
				// NoSuchMethodException in the block above. The retry starts from the unmapped
				// impl classes, not from the interface-mapped array.
				Class[] modifiedClassArray2 = new Class[classArray.length];
				
				for (int classIndex = 0; classIndex < classArray.length; classIndex++)
				{
					Class cls = classArray[classIndex];
					modifiedClassArray2[classIndex] = cls;
				}
					
				// Retry with the remote interfaces of the parameter superclasses
				for (int classIndex = 0; classIndex < classArray.length; classIndex++)
				{
					Class cls = classArray[classIndex];
					Class superClass = cls.getSuperclass();
					boolean bConstructorFound = false;
					// The check is on the parameter's own class, so a PrototypeImpl parameter is
					// never widened. The walk also ends at the first superclass outside the impl
					// package.
					while (superClass != null && !cls.equals(PrototypeImpl.class))
					{
						String strPrefix = "com.ralnoro.metadata.remote.impl.";
						String strSuffix = "Impl";
						if (superClass.getName().startsWith(strPrefix))
						{
							try
							{
								String strClassName = superClass.getName().substring(strPrefix.length(), superClass.getName().lastIndexOf(strSuffix));
								modifiedClassArray2[classIndex] = Class.forName("com.ralnoro.metadata.remote." + strClassName);
								viewConstructor = viewClass.getConstructor(modifiedClassArray2);
								objClassInstance = viewConstructor.newInstance(modifiedParmArray);
								bConstructorFound = true;
								break;
							}
							catch (ClassNotFoundException e)
							{
								// Keep track of unfound customizers
								m_unfoundCustomizersList.add(sc.getClassIdentifier());

								e.printStackTrace();
								// A missing interface class ends the whole retry and returns null,
								// since no constructor has been found yet.
								return objClassInstance;
							}
							catch (NoSuchMethodException e)
							{
							}
							catch (InvocationTargetException e)
							{
								// Failures while constructing are printed, and the walk moves on
								// to the next superclass.
								e.printStackTrace();
							}
							catch (IllegalAccessException e)
							{
								e.printStackTrace();
							}
							catch (InstantiationException e)
							{
								e.printStackTrace();
							}

							superClass = superClass.getSuperclass();
						}
						else
						{
							break;
						}
					}
							
					if (bConstructorFound)
					{
						break;
					}
				}
						
				return objClassInstance;
			}
			catch (InvocationTargetException exc)
			{
				exc.printStackTrace();
			}
			catch (IllegalAccessException exc)
			{
				exc.printStackTrace();
			}
			catch (InstantiationException exc)
			{
				exc.printStackTrace();
			}
			return objClassInstance;
		}
		catch (RemoteException ex)
		{
			ex.printStackTrace();
		}
		
		return null;
	}
	

	/**
	 * Build the arrays to be passed to the parameter version
	 * of the constructor of the properties panels or for
	 * reflection.
	 *
	 * @param classParmList the list of parameters
	 * @param classArrayList the array to be completed with the list of classes of the parameters.
	 * @param parmArrayList the array to be completed with the list of parameters.
	 */
	private static void _getClassParmArrays(List classParmList, List classArrayList, List parmArrayList)
	{
		for (int cpIndex = 0; cpIndex < classParmList.size(); cpIndex++)
		{
			Object parm = classParmList.get(cpIndex);

			if (parm instanceof MetadataInterface)
			{
				if (parm instanceof OMRPrototype)
				{
					classArrayList.add(OMRPrototype.class);
				}
				else
				{
					try
					{
						Root _root = (Root) ((MetadataInterface)parm).getRepositoryEntity();
						// The class name comes from the root's CMetadataType, so a root of type T
						// maps to com.ralnoro.services.information.metadata.OMRT.
						classArrayList.add(Class.forName("com.ralnoro.services.information.metadata.OMR" + _root.getCMetadataType()));
					}
					catch (ClassNotFoundException exc)
					{
						exc.printStackTrace();
					}
					catch (RemoteException ex)
					{
						ex.printStackTrace();
					}
				}
			}

			if (parm instanceof List)
			{
				classArrayList.add(List.class);
			}

			if (parm instanceof MdObjectStore)
			{
				classArrayList.add(MdObjectStore.class);
			}

			if (parm instanceof String[])
			{
				classArrayList.add(String[].class);
			}

			if (parm instanceof Hashtable)
			{
				classArrayList.add(Hashtable.class);
			}
	
			if (parm instanceof String)
			{
				classArrayList.add(String.class);
			}
			
			if (parm instanceof IntObject)
			{
				// IntObject maps to int.class, not Integer.class, so constructors that declare an
				// int parameter match.
				classArrayList.add(int.class);
			}
			
			// A parameter is kept only when exactly one class was added for it in this pass, so
			// both lists stay aligned index by index. Anything with no matching type is dropped
			// from both, including null or a root whose OMR class is not found. Example: [root,
			// "x", null] gives classes [OMR<type>, String] and parameters [root, "x"].
			if ((classArrayList.size() - 1) == parmArrayList.size())
			{
				parmArrayList.add(parm);
			}
		}
	}
	

	/**
	 * Build the data needed for the parameter constructors of the properties
	 * panels.
	 *
	 * @param node the DOM node to process.
	 * @param classParmList the list to be filled with the parameters needed by
	 * the constructor of the properties panels,
	 * @param group the group of properties.
	 * @param parent the parent component.
	 * @param property the AssociationProperty.
	 * @param parentRoot the parent root.
	 * @param bPersisted tells whether or not the data needs to be persisted.
	 * @throws ServiceException
	 */
    private static void _buildData(Node node, List classParmList, PropertyGroup group, Object parent, AssociationProperty property, MetadataInterface parentRoot, BooleanObject bPersisted) throws ServiceException
    {
		try
		{
	        int nodeType = node.getNodeType();
	
	        switch (nodeType)
			{
	            case Node.ELEMENT_NODE:
				{
					// Each "Parm" element adds one argument, in document order, which fixes the
					// order of the constructor's parameters. The element must carry a "Name"
					// attribute, since getNamedItem returns null otherwise. Other elements are
					// only descended into.
					if (node.getNodeName().equals("Parm"))
					{
						// Retrieve the node attributes
						NamedNodeMap childNodeMap = node.getAttributes();
						
						// Retrieve the "Name" attribute
						Object parm = childNodeMap.getNamedItem("Name").getNodeValue();
						
						// Detect the special tokens and replace them
						// with objects resulting form their analysis
						if (((String)parm).equals("_Root_"))
						{
							// A Name that matches none of these tokens is passed on as the literal
							// String.
							parm = parentRoot;
						}
						else if (((String)parm).equals("_GroupedProperties_"))
						{
							List groupPropertiesList = null;
							try
							{
								groupPropertiesList = group.getGroupedProperties();
								parm = groupPropertiesList;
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
						else if (((String)parm).equals("_ParentComponent_"))
						{
							parm = parent;
						}
						else if (((String)parm).equals("_ViewType_"))
						{
							parm = new IntObject(m_type);
						}
						else if (((String)parm).equals("_ObjectStore_"))
						{
								// Build a child object store of the root's store
								// that does not copy objects from its parent on creation
							Root _root = (Root)parentRoot.getRepositoryEntity();
							MdObjectStore miroot = getObjectStore().getFactory().createObjectStore(_root.getObjectStore());
							miroot.setIsObjectCopiedFromParentOnCreation(false);
							
							parm = miroot;
						}
						else if (((String)parm).equals("_ObjectStore_Persist_"))
						{
							// Build a new object store that does not copy
							// objects from its parent on creation
							MdObjectStore miroot = getObjectStore().getFactory().createObjectStore();
							miroot.setIsObjectCopiedFromParentOnCreation(false);

							parm = miroot;
							// The persist variant also sets the caller's flag, so the caller can
							// tell a persisting store was requested.
							bPersisted.setValue(true);
						}
						else if (((String)parm).equals("_ReposID_"))
						{
							parm = parentRoot.getReposId();
						}
						else if (((String)parm).equals("_Prototype_"))
						{
							Prototype parmPrototype = null;
							
							try
							{
								// property must be non-null here. Only the first associated
								// prototype whose metadata type equals the property's is loaded;
								// if none matches, the argument is null.
								List associatedPrototypesList = property.getAssociatedPrototypes();
								for (int j = 0; j < associatedPrototypesList.size(); j++)
								{
									Prototype prototype = (Prototype) associatedPrototypesList.get(j);
	
									if (prototype.getMetadataType().equals(property.getMetadataType()))
									{
										String strTemplate = bundle.getString("Prototype.Template.All.notrans");
										int flags = 268;
										prototype = (Prototype) getObjectStore().getFactory().getOMIUtil().getMetadataAllDepths( prototype, new Vector(), new Vector(), strTemplate, flags);
											
										parmPrototype = prototype;
										break;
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
							
							parm = parmPrototype;
						}
						else if (((String)parm).equals("_StringArray_"))
						{
							List stringArrayList = new Vector();
	
							Object[] objArray = stringArrayList.toArray();
							String[] stringArray = new String[objArray.length];
							for (int objIndex = 0; objIndex < objArray.length; objIndex++)
							{
								stringArray[objIndex] = (String) objArray[objIndex];
							}
							
							parm = stringArray;
						}
						else if (((String)parm).equals("_Properties_"))
						{
							Hashtable propertiesTable = new Hashtable();
	
							parm = propertiesTable;
						}
						
						// Replace parm by its translation if any
						// If the parm is a Prototype, look for a "displayName" prototype property entry
							NodeList childNodesList = node.getChildNodes();
							// Only the first child is checked. If it is text with non-blank
							// content, the parm is replaced by PrototypeUtil.getDisplayString of
							// that text, even when a token above had already resolved to an
							// object. A Prototype resolved from _Prototype_ is passed along for
							// the lookup.
							Node firstChildNode = childNodesList.item(0);
							if (null != firstChildNode
								&& firstChildNode.getNodeType() == Node.TEXT_NODE
								&& firstChildNode.getNodeValue().trim().length() > 0)
							{
								if (parm instanceof Prototype)
								{
									parm = PrototypeUtil.getDisplayString( firstChildNode.getNodeValue(), (Prototype) parm);
								}
								else
								{
									parm = PrototypeUtil.getDisplayString( firstChildNode.getNodeValue(), null);
								}
							}
						
						// Save parm in the list of constructor parameters
						classParmList.add(parm);
					}
					else
					{
		            	// Recurse on the children
		            	NodeList children = node.getChildNodes();
			            if (children != null)
			            {
			                for (int childIndex = 0; childIndex < children.getLength(); childIndex++)
			                {
			                	PropertiesPropertyView._buildData(children.item(childIndex), classParmList, group, parent, property, parentRoot, bPersisted);
			                }
			            }
					}
					break;
				}
	
	            case Node.DOCUMENT_NODE:
	            {
	            	// Recurse on the children
	            	NodeList children = node.getChildNodes();
		            for (int childIndex = 0; childIndex < children.getLength(); childIndex++)
		            {
		         		PropertiesPropertyView._buildData(children.item(childIndex), classParmList, group, parent, property, parentRoot, bPersisted);
		            }
		            break;
				}
			}
		}
		catch (RemoteException ex)
		{
			ex.printStackTrace();
		}
    }

	
	/**
	 * Build an array from a DOM node whose children
	 * are &lt;value&gt; nodes.
	 *
	 * @param node the DOM node to process.
	 * @param stringArrayList the list to be populated.
	 */
    private static void _buildStringArrayData(Node node, List stringArrayList)
    {
        int nodeType = node.getNodeType();

        switch (nodeType)
		{
            case Node.ELEMENT_NODE:
			{
				// Matching is case-sensitive on "Value". Each match adds its Name attribute, in
				// document order.
				if (node.getNodeName().equals("Value"))
				{
					// Retrieve the node attributes
					NamedNodeMap childNodeMap = node.getAttributes();

					// Retrieve the "Name" attribute of the value
					String item = (String) childNodeMap.getNamedItem("Name").getNodeValue();

					stringArrayList.add(item);
				}
				else
				{
	            	// Recurse on the children
	            	NodeList children = node.getChildNodes();
		            if (children != null)
		            {
		                for (int childIndex = 0; childIndex < children.getLength(); childIndex++)
		                {
		                	PropertiesPropertyView._buildStringArrayData(children.item(childIndex), stringArrayList);
		                }
		            }
				}
				break;
			}

            case Node.DOCUMENT_NODE:
            {
            	// Recurse on the children
            	NodeList children = node.getChildNodes();
	            for (int childIndex = 0; childIndex < children.getLength(); childIndex++)
	            {
	         		PropertiesPropertyView._buildStringArrayData(children.item(childIndex), stringArrayList);
	            }
	            break;
			}
		}
    }

	
	/**
	 * Build a Hashtable containing metadata types and their properties
	 * from a DOM node whose children are &lt;type&gt; nodes.
	 *
	 * @param node the DOM node to process.
	 * @param propertiesTable the table to be populated.
	 * @param parentRoot the parent root.
	 * @param classParmList the arraylist containing all the parameters
	 * of the constructor.
	 */
    private static void _buildPropertiesMetadataTypeData(Node node, Hashtable propertiesTable, Root parentRoot, List classParmList)
    {
		try
		{
			int nodeType = node.getNodeType();

	        switch (nodeType)
			{
	            case Node.ELEMENT_NODE:
				{
					if (node.getNodeName().equals("Type"))
					{
						// Retrieve the node attributes
						NamedNodeMap childNodeMap = node.getAttributes();

						// Retrieve the name of the metadata type
						String strMetadataType = (String) childNodeMap.getNamedItem("Name").getNodeValue();

						// The first MdObjectStore among the constructor arguments is used. With
						// none, objectStore stays null.
						MdObjectStore objectStore = null;
						for (int parmIndex = 0; parmIndex < classParmList.size(); parmIndex++)
						{
							Object obj = classParmList.get(parmIndex);
							if (obj instanceof MdObjectStore)
							{
								objectStore = (MdObjectStore) obj;
								break;
							}
						}
						Root root = (Root)getObjectStore().getFactory().createComplexMetadataObject(objectStore, null, strMetadataType, strMetadataType, parentRoot.getRepositoryID());

						Root propertiesTableRoot = null;

						// For a type matching the parent's type, ignoring case, the parent root
						// itself is the key; otherwise the newly created root is. The new root is
						// created in either case.
						if (strMetadataType.equalsIgnoreCase(parentRoot.getCMetadataType()))
						{
							propertiesTableRoot = parentRoot;
						}
						else
						{
							propertiesTableRoot = root;
						}
						
						List propertiesArrayList = new Vector();
						_buildPropertiesData(node, propertiesArrayList, propertiesTableRoot);

						Object[] propertiesTableArray = propertiesArrayList.toArray();
						Hashtable[] hashArray = new Hashtable[propertiesTableArray.length];
						for (int objIndex = 0; objIndex < propertiesTableArray.length; objIndex++)
						{
							hashArray[objIndex] = (Hashtable)propertiesTableArray[objIndex];
						}
						
						// Each key maps to an array with one Hashtable per property element, in
						// document order.
						propertiesTable.put(propertiesTableRoot, (Hashtable[])hashArray);
					}
					else
					{
		            	// Recurse on the children
		            	NodeList children = node.getChildNodes();
			            if (children != null)
			            {
			                for (int childIndex = 0; childIndex < children.getLength(); childIndex++)
			                {
			                	PropertiesPropertyView._buildPropertiesMetadataTypeData(children.item(childIndex), propertiesTable, parentRoot, classParmList);
			                }
			            }
					}
					break;
				}

	            case Node.DOCUMENT_NODE:
	            {
	            	// Recurse on the children
	            	NodeList children = node.getChildNodes();
		            for (int childIndex = 0; childIndex < children.getLength(); childIndex++)
		            {
		         		PropertiesPropertyView._buildPropertiesMetadataTypeData(children.item(childIndex), propertiesTable, parentRoot, classParmList);
		            }
		            break;
				}
			}
		}
		catch (RemoteException ex)
		{
			ex.printStackTrace();
		}
    }

	
	/**
	 * Build an array of properties from a &lt;type&gt; DOM node.
	 *
	 * @param node the DOM node to process.
	 * @param propertiesArrayList the array of properties to be populated recursively by adding new properties.
	 * @param parentRoot the parent root.
	 */
    private static void _buildPropertiesData(Node node, List propertiesArrayList, Root parentRoot)
    {
        int nodeType = node.getNodeType();

        switch (nodeType)
		{
            case Node.ELEMENT_NODE:
			{
				// Matched property elements are not searched for nested property elements; their
				// children go only to the default-value pass.
				if (node.getNodeName().equals("AssociationProperty")
				 || node.getNodeName().equals("AttributeProperty")
				 || node.getNodeName().equals("Property"))
				{
					// Retrieve the node attributes
					NamedNodeMap childNodeMap = node.getAttributes();

					// Build the "property" hashtable containing the name-value pairs corresponding to the attribute
					// values of the "Property" node
					Hashtable propertiesTable = new Hashtable();
					for (int nodeIndex = 0; nodeIndex < childNodeMap.getLength(); nodeIndex++)
					{
						Node childNode = childNodeMap.item(nodeIndex);
						// Every attribute of the element is copied as a name-to-value entry.
						propertiesTable.put(childNode.getNodeName(), childNode.getNodeValue());
					}
					
					// Process the current property node's children
					// and store its "DefaultValue" in the hashtable
					List defaultValueList = new Vector();
					_buildPropertiesDefaultValueData(node, propertiesTable, parentRoot, defaultValueList);
					
					// Only the first default value found is kept, and it overwrites an attribute
					// also named DefaultValue.
					if (defaultValueList.size() > 0)
					{
						propertiesTable.put("DefaultValue", defaultValueList.get(0));
					}
					
					// Add the Hashtable to the array
					propertiesArrayList.add(propertiesTable);
				}
				else
				{
	            	// Recurse on the children
	            	NodeList children = node.getChildNodes();
		            if (children != null)
		            {
		                for (int childIndex = 0; childIndex < children.getLength(); childIndex++)
		                {
		                	PropertiesPropertyView._buildPropertiesData(children.item(childIndex), propertiesArrayList, parentRoot);
		                }
		            }
				}
				break;
			}

            case Node.DOCUMENT_NODE:
            {
            	// Recurse on the children
            	NodeList children = node.getChildNodes();
	            for (int childIndex = 0; childIndex < children.getLength(); childIndex++)
	            {
	         		PropertiesPropertyView._buildPropertiesData(children.item(childIndex), propertiesArrayList, parentRoot);
	            }
	            break;
			}
		}
    }


}
