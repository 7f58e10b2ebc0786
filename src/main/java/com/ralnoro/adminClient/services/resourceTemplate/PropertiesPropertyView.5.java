package com.ralnoro.adminClient.services.resourceTemplate;

import com.ralnoro.adminClient.services.ServiceUtil;
import com.ralnoro.metadata.remote.AbstractProperty;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.AssociationProperty;
import com.ralnoro.metadata.remote.AttributeProperty;
import com.ralnoro.metadata.remote.Extension;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.Group;
import com.ralnoro.metadata.remote.Login;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertyGroup;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASPassword;
import com.ralnoro.metadata.remote.Transformation;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A property tab that copies UI values onto a metadata Root: plain attributes, required
 * properties, associations, a SAS password and an XML library file. When m_primaryCustomView is
 * set, that view does the work in place of this one.
 */
public class PropertiesPropertyView extends WAPropertyTab{

  protected Root			m_root;
  
  // property group
  protected PropertyGroup	m_group;
  
  // these are only used when a custom class is applied specifically to a
  // single group of properties, in the case where one object has different
  // property views for different groups of properties
  
  // this refers to the primary view when there is no grouping of properties
  protected WAPropertyTab	m_primaryCustomView;

  // need to know which properties belong with this one
  protected List			m_pairList;
  
  // a list of all the objects which contain the property views
  protected List			m_propertiesViewList; 
  
  // Each pane has its own set of custom views
  protected List			m_simpleCustomViewList;
  
  protected List			m_assocPropertyCompList;
  protected Hashtable		m_hashtable;
  protected Prototype		m_prototype;

  protected boolean			m_bHasSASPassword = false;
  protected String			m_strSASPasswordAssociationName = "";
  protected String			m_strSASPasswordValue = "";
  private MdObjectStore		m_sasPasswordStore;

  protected boolean			m_bHasXMLLibraryFile = false;
  protected String			m_strXMLLibraryFileValue = "";
  private MdObjectStore		m_xmlLibraryFileStore;

  private Login				m_currentLogin;
  private Login				m_selectedLogin;
  
  /**
   * When a primary custom view exists it handles saving and cleanup alone. Otherwise every simple
   * custom view is saved and both object stores are disposed.
   */
  @Override
  public void saveSettingsAndCleanUp() {
	try {
	  if (m_primaryCustomView != null) {
		m_primaryCustomView.saveSettingsAndCleanUp();
		return;
	  }
	  for (int scvIndex = 0; scvIndex < m_simpleCustomViewList.size(); scvIndex++) {
		WAPropertyTab scView = (WAPropertyTab)m_simpleCustomViewList.get(scvIndex);
		scView.saveSettingsAndCleanUp();
	  }
	  if (m_sasPasswordStore != null) {
		m_sasPasswordStore.dispose();
		// Nulled after disposal so a repeated call does not dispose the same store twice.
		m_sasPasswordStore = null;
	  }
	  if (m_xmlLibraryFileStore != null) {
		m_xmlLibraryFileStore.dispose();
		m_xmlLibraryFileStore = null;
	  }
	  
	  // nothing more to do unless a different login was selected
	  if (m_selectedLogin == null || m_currentLogin == m_selectedLogin) {
		return;
	  }
	  // The prefix stays empty for roots other than these types. A Group check comes last, so it
	  // would win over the Transformation roles.
	  String strMRUPrefix = "";
	  if (m_root instanceof Transformation
		  && ((Transformation)m_root).getTransformRole().equalsIgnoreCase("Initialization")) {
		strMRUPrefix = "SpawnerOperatorLogin.MRU.";
	  }
	  if (m_root instanceof Transformation
		  && ((Transformation)m_root).getTransformRole().equalsIgnoreCase("Load Balancing")) {
		strMRUPrefix = "LogicalServerLogin.MRU.";
	  }
	  if (m_root instanceof Group) {
		strMRUPrefix = "PuddleLogin.MRU.";
	  }
	  TODO();
	}
	catch (java.rmi.RemoteException ex) {
	  ex.printStackTrace();
	}
  }
  
  /**
   * Always returns the same fixed value.
   */
  public static double getVersion() {
    return 9.3;
  }

  /**
   * Returns strValue unchanged when parsing fails or no Value element carries that name.
   */
  protected String getDisplayName(String strXML,String strValue) {
	String strDisplayName = strValue;
	try
	{
	  Document doc = getObjectStore().getFactory().getOMIUtil().parseXML(strXML);
	  Hashtable table = new Hashtable();
	  _buildDisplayNameData(doc,table,m_prototype);
	  if (table.get(strValue) != null) {
	    strDisplayName = (String)table.get(strValue);	
	  }
	}
	catch (MdException exc) {
	  exc.printStackTrace();
	}
	catch (java.rmi.RemoteException re) {
	  re.printStackTrace();
	}
	return strDisplayName;
  }
  
  /**
   * Walks the DOM and, for each Value element, maps its name attribute to its text. Value elements
   * are not descended into, and node types other than document and element are ignored. A repeated
   * name keeps the last mapping.
   */
  private static void _buildDisplayNameData(Node node, Hashtable table,Prototype m_prototype) {
	int nodeType = node.getNodeType();

	switch (nodeType) {
	  case Node.DOCUMENT_NODE: {
		
		// recurse on each child
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
		  _buildDisplayNameData(children.item(i),table,m_prototype);
		}
		break;
	  }

	  case Node.ELEMENT_NODE: {
		
		// go through the content of this node and find intresting attributes
		
		if (node.getNodeName().equalsIgnoreCase("Value")) {

		  NamedNodeMap childNodeMap = node.getAttributes();
		  String strValue = null;
		  if(childNodeMap.getNamedItem("Name") != null)
			strValue = childNodeMap.getNamedItem("Name").getNodeValue();

		  // A lowercase "name" attribute wins over "Name" when both are present.
		  if (childNodeMap.getNamedItem("name") != null)
		  {
			strValue = childNodeMap.getNamedItem("name").getNodeValue();
		  }

		  String strDisplayName = null;

		  NodeList children = node.getChildNodes();
		  if (children != null) {

			// With several text children, the last one becomes the display name.
			for (int i=0;i<children.getLength();i++) {
			  Node childNode = children.item(i);

			  if (childNode.getNodeType() == Node.TEXT_NODE) {
				strDisplayName = childNode.getNodeValue();
			  }
			}
		  }

		  if (strValue != null && strDisplayName != null) {
			table.put(strValue,strDisplayName);	  
		  }
		  
		} 
		
		else {
		  // recurse on each child
		  NodeList children = node.getChildNodes();
		  if (children != null) {
			for (int i=0;i<children.getLength();i++) {
			 _buildDisplayNameData(children.item(i),table,m_prototype); 
			}
		  }
		}

		break;
	  }
	}
  }
  
  /**
   * A class which allows us to match up components with the same properties.
   */
  protected class AssocPropertyComponentPair {

  	public AssociationProperty		m_property;
  	public WAComponent 			m_component;
  	
    public AssocPropertyComponentPair(AssociationProperty property, WAComponent component) {
	  m_property = property;
	  m_component = component;
    }
  }
  
  public Root getMetadataObject() {
	return m_root;
  }
  
  /**
   * Returns null when the repository id cannot be read.
   */
  protected String _getContext() {
	try {
	  return "A0000001." + m_root.getRepositoryID();
	}
	catch (java.rmi.RemoteException ex) {
	  ex.printStackTrace();
	  return null;
	}
  }

  public PropertyGroup getGroup() {
	return m_group;
  }
  
  /**
   * Returns a list of {@link Pair#m_attribute attribute} and {@link Pair#m_component component} pairs.
   */
  public List getPairList() {
	return m_pairList;
  }
  
  protected Hashtable getHashtable() {
	return m_hashtable;
  }
  
  /**
   * Returns a list of {@link PropertiesPropertyView PropertiesPropertyView} objects.
   */
  public List getPropertiesViewsList() {
	return m_propertiesViewList;
  }
  
  /**
   * This set the attribute values of the ViewObject.  The values come from the
   * matching UI components.  For example a text field called color would
   * get its values from the color matching UI text field. 
   */
   public void setViewProperties()
     throws MdException, RemoteException {

 	 // get a hash table populated with property names and values from the ui
     Hashtable hashtable = _getPropertyValues();
 
 	 // then add the properties to the bean
 	 _setProperties(hashtable);
 	
 	 _setSelectedToggleGroupRequiredProperties();
 	 
 	 _setExpertRequiredProperties();
 	 
 	 _setAssocProperties();
   }
   
   protected void _setSelectedToggleGroupRequiredProperties() {
   	 List selectedToggleGroupRequiredPropertiesList = _getAllSelectedToggleGroupRequiredProperties();
   	 _setRequiredProperties(selectedToggleGroupRequiredPropertiesList);
   }
   
   protected void _setExpertRequiredProperties() 
   throws MdException, RemoteException {
	 
     List expertRequiredPropertiesList = PrototypeUtil.getAllExpertRequiredPropertiesRecursive(m_group);
     _setRequiredProperties(expertRequiredPropertiesList);
   }   
  
   /**
    * For each required property, fill in values the root lacks. Association properties are
    * ignored. An AttributeProperty and a Property each get their own independent branch.
    */
   protected void _setRequiredProperties(List requiredPropertiesList) {
 	 // set any required properties that haven't been setup if object is new
     try {
 	   List propertiesList = null;
 	   try {
 	     propertiesList = m_root.getProperties();
 	   }
 	   catch (MdException exc) {
 	   	 exc.printStackTrace();
 	   }
 	   catch (java.rmi.RemoteException re) {
 	   	 re.printStackTrace();
 	   }
 	    
       List propertiesToAddList = new Vector();
 	    
 	   for (int rPropIndex=0; rPropIndex <requiredPropertiesList.size(); rPropIndex++) {
 		 AbstractProperty rProperty = (AbstractProperty)requiredPropertiesList.get(rPropIndex);
 		 if (!(rProperty instanceof AssociationProperty)) {
 		   
 		   if (rProperty instanceof AttributeProperty) {
 		 	 AttributeProperty rap = (AttributeProperty)rProperty;
 		
 		 	 try {
 		 	   int valueState = 0;
 		 	   String strRootValue = "";
 		 
 		 	   // Integral attributes count "0" as empty. An integral attribute reading 0 with
 		 	   // state 0 gets its default; one reading 5 keeps its value.
 		 	   boolean bIsIntegralType = PrototypeUtil.isIntegralType(rap);
 		 	   if (bIsIntegralType) {
 		 	     strRootValue = "0";
 		 	   }
 		 	    
 		 	   // get the value for this item
 		 	   String strGetMethod = "get" + rap.getPropertyName();
 		 
 		 	   Object[] getArgs = new Object[0];
 		 	   Class[] getClasses = new Class[0];
 		
 		 	   // The getter, get<Name>State and set<Name>(String, int) are found by reflection. If
 		 	   // any is missing or fails, that attribute is silently left as it is.
 		 	   Method getMethod = m_root.getClass().getMethod(strGetMethod,getClasses);
 		 	   try {
 		 	     Object obj = getMethod.invoke(m_root,getArgs);
 		 	     if (obj == null) {
 		 	   	   strRootValue = "";
 		 	     }
 		 	     else if (obj instanceof String) {
 		 	   	   strRootValue = (String)obj;
 		 	     }
 		 	     else if (obj instanceof Integer) {
 		 	   	   strRootValue = String.valueOf(((Integer)obj).intValue());
 		 	     }
 		 	     else if (obj.getClass() == Integer.TYPE) {
 		 	   	   strRootValue = String.valueOf(obj);	 
 		 	     }
 		
 				 String strStateMethod = "get" + rap.getPropertyName() + "State";
 				 Object[] stateArgs = new Object[0];
 				 Class[] stateClasses = new Class[0];
 				 Method stateMethod = m_root.getClass().getMethod(strStateMethod, stateClasses);
 				 Object stateObj = stateMethod.invoke(m_root,stateArgs);
 				 if (stateObj instanceof Integer) {
 				   valueState = ((Integer)stateObj).intValue();
 				 }
 		 
 		 	     String strMethod = "set" + rap.getPropertyName();
 		 
 		 	     Object[] args = {rap.getDefaultValue(),new Integer(1)};
 		 	     Class[] classes = {String.class, Integer.TYPE};
 		
 		 	     Method method = m_root.getClass().getMethod(strMethod, classes);
 		 	     
 		 	     if ((!bIsIntegralType && valueState == 0 && strRootValue.equals("")) ||
 		 	   	     (bIsIntegralType && valueState == 0 && strRootValue.equals("0"))) {
 				   method.invoke(m_root,args);
 			     }
 		 	   }
 		 	   catch (java.lang.reflect.InvocationTargetException exc) {
 		 	   }
 		 	   catch (IllegalAccessException exc) {
 		 	   }
 		 	   catch (IllegalArgumentException exc) {
 		 	   }
 		     }
 		     catch (MdException exc) {
 		     	TODO();
 		     }
 		     catch (NoSuchMethodException e) {
 		     }
 		   }
 		   
 		   if (rProperty instanceof Property) {
 		 
 		 	 Property rp = (Property)rProperty;
 		     // check if it exists in the list
 		     boolean bPropertyExists = false;
 		   
 		     // Names are compared case-sensitively. If getProperties failed, propertiesList is
 		     // null and nothing is added.
 		     for (int propIndex = 0;propertiesList != null && propIndex<propertiesList.size();propIndex++) {
 		
 		 	   Property property = (Property)propertiesList.get(propIndex);
 		 	   if (property.getPropertyName().equals(rp.getPropertyName())) {
 				 bPropertyExists = true;
 				 break;
 		 	   }
 		     }
 		   
 		     if (!bPropertyExists) {
 		 	   try {
 				 Property property = PrototypeUtil.createProperty(rp,(MdObjectStore)m_root.getObjectStore(),_getContext());
 				 propertiesToAddList.add(property);
 		 	   }
 		 	   catch (MdException exc) {
 		 	   	 exc.printStackTrace();
 		 	   }
 		     }
 		   }
 		 }
 	    }  
        // New properties are collected first and appended only after the scan, so the list is not
        // changed while it is being searched.
        if (propertiesList != null && propertiesToAddList.size() > 0) {
          propertiesList.addAll(propertiesToAddList);
        }
     } 
     catch (java.rmi.RemoteException ex) {
     	ex.printStackTrace();
     }
   }
   
   /**
    * Places rootProperty in the Group named "UIGroup." plus the value of the prototype group's
    * UIGroup extension. The extension name and the group name are matched ignoring case. Without
    * that extension nothing happens.
    */
   protected void _setUIGroup(Property prototypeProperty, Property rootProperty) {

     boolean bRequiresUIGroup = false;
     String strGroupValue = null;

     try {

       PropertyGroup propertyGroup = prototypeProperty.getAssociatedPropertyGroup();
       List extensionsList = propertyGroup.getExtensions();
       for (int extIndex=0;extIndex<extensionsList.size();extIndex++) {

         Extension extension = (Extension)extensionsList.get(extIndex);
         if (extension.getName().equalsIgnoreCase("UIGroup")) {
	     strGroupValue = "UIGroup." + extension.getValue();
           bRequiresUIGroup = true;
           break;
         }
       }

       if (!bRequiresUIGroup) {
         return; 
       }
   
       Group group = null;

       // see if the group exists
       List groupList = m_root.getGroups();
       for (int groupIndex=0;groupIndex<groupList.size();groupIndex++) {
   
         Group g = (Group)groupList.get(groupIndex);
         if (g.getName().equalsIgnoreCase(strGroupValue)) {
           group = g;
           break;
         }
       }

       // if the group wasn't found delete any groups that start with UIGroup since
       // here should only be one.  This is needed when the group name was changed.
       if (group == null) {
         for (int groupIndex=0;groupIndex<groupList.size();groupIndex++) {
 
           Group g = (Group)groupList.get(groupIndex);
           if (g.getName().startsWith("UIGroup")) {
             getObjectStore().getFactory().deleteMetadataObject(g);
             groupIndex--;
           }
         }
       }
       

       // A newly created group gets the root itself as its first member, then the property.
       if (group == null) {
         group = (Group)getObjectStore().getFactory().createComplexMetadataObject((MdObjectStore)m_root.getObjectStore(),null,"UIGroup","Group",_getContext().substring(9));
         group.setName(strGroupValue,1);
         group.getMembers().add(m_root);
       }
   
       group.getMembers().add(rootProperty);
     }
     catch (MdException exc) {
       exc.printStackTrace();
     }
     catch (java.rmi.RemoteException re) {
       re.printStackTrace();
     }
   }
   
   /**
    * Runs through each association/component pair. A JComboBox supplies one Root; a
    * DualListSelector supplies a list. Pairs whose association already matches the selection are
    * skipped, so unchanged associations are never rewritten.
    */
   protected void _setAssocProperties() {

   	 try {
      for (int i=0;i<m_assocPropertyCompList.size();i++) {
	    
	    AssocPropertyComponentPair pair = (AssocPropertyComponentPair)m_assocPropertyCompList.get(i);
	    AssociationProperty property = pair.m_property;
	    String strAssociationName = property.getAssociationName();
	    
	    Root root = null;
	    Vector objectsList = null;
	    
	    // can be singular or plural.  Most likely if the type isn't abstract
	    // it is singular.  If it is abstract i.e. Group then it is plural
		
	    if (pair.m_component instanceof JComboBox) {
	 	  JComboBox choice = (JComboBox)pair.m_component;
	 	  if (choice.getSelectedItem() instanceof Root) {
		    root = (Root)choice.getSelectedItem();
	      }
	 	  if (root instanceof Login) {
	 	  	m_selectedLogin = (Login)root;
	 	  }
	    }

	    if (pair.m_component instanceof DualListSelector) {
	 	  DualListSelector list = (DualListSelector)pair.m_component;
	 	  objectsList = new Vector();
	 	  
	 	  // objects can't be removed by combo box or list, so simply set the new 
	 	  // roots for this component
	 	  List targetListModel = list.getTargetModel();
	 	  for (int j=0;j<targetListModel.size();j++) {
	 	    Root valueRoot = (Root)targetListModel.get(j);
	 	    objectsList.add(valueRoot);
	 	  }
	 	  
	    }
	    
        String strMetadataType = property.getMetadataType();
		
        try {
		  // just check based on the first method
	      String strGetMethod = "get" + strAssociationName;
		  // Association getters are plural, so an "s" is appended when it is missing. For example,
		  // "Group" looks up getGroups, while "Groups" stays getGroups.
		  if (!strGetMethod.endsWith("s")) {
		    strGetMethod = strGetMethod + "s";
		  }
			
          Object[] getArgs = new Object[0];
          Class[] getClasses = new Class[0];

          Method getMethod = m_root.getClass().getMethod(strGetMethod,getClasses);
          try {
		    Object result = getMethod.invoke(m_root,getArgs);
		    if (result instanceof AssociationList) {
		      AssociationList assocList = (AssociationList)result;
		      // Skip when the association already holds exactly this root (compared by identity),
		      // when it equals the chosen list, or when nothing is chosen and it is already empty.
		      if ((root != null && assocList.size() == 1 && assocList.get(0) == root) ||
		          (objectsList != null && objectsList.equals(assocList)) ||
		          (root == null && objectsList == null && assocList.size() == 0)) {
		        continue;
		      }
		    }
          }
          catch (java.lang.reflect.InvocationTargetException exc) {
          }
          catch (IllegalAccessException exc) {
          }
          catch (IllegalArgumentException exc) {
          }
  	  
  	  
  	      String strMethod = "set" + strAssociationName;

		  Class[] classArray = new Class[0];
		  Object[] parmArray = new Object[0];
	 	    
		  if (root != null) {
			try {
			  classArray = new Class[]{Class.forName("com.ralnoro.metadata.remote." + strMetadataType)};
			}
			catch (ClassNotFoundException exc) {
			  exc.printStackTrace();
			}
					
		    parmArray = new Object[]{root};
		  }
		  // Until these checks run, a single root would go through set<Name>(root). A name ending
		  // in "s" is treated as a list association and goes through the getter with a one-element
		  // list. Any list, or an empty selection, also goes through the plural getter. With an
		  // empty selection, the removal loop below clears the entries of that type and adds
		  // nothing.
		  if (root != null && strMethod.endsWith("s")) {
			strMethod = "get" + strAssociationName;
			objectsList = new Vector();
			objectsList.add(root);
		  }
          if (objectsList != null) {
			strMethod = "get" + strAssociationName;
			classArray = new Class[0];
			parmArray = new Object[0];				
          }
          if (root == null && objectsList == null) {
  	  	    strMethod = "get" + strAssociationName;
  	  	    if (!strMethod.endsWith("s")) {
  	  	      strMethod = strMethod + "s";
  	  	    }
  	  	    classArray = new Class[0];
  	  	    parmArray = new Object[0];
	      }
  	    
    	  Method method = m_root.getClass().getMethod(strMethod, classArray);
		  try {
		    Object result = method.invoke(m_root,parmArray);
  	        // Only a returned AssociationList is edited in place. Any other return value leaves
  	        // this block untouched.
  	        if (result instanceof AssociationList) {
		      AssociationList assocList = (AssociationList)result;

	          boolean bContainsXMLLibraryFile = false;
	          boolean bContainsXMLLibraryMap = false;
			  try {
				if (property.getStoredConfiguration() == null) {
					bContainsXMLLibraryFile = true;
				}
				if (property.getStoredConfiguration() != null) {
					bContainsXMLLibraryMap = true;					
				}
			  }
			  catch (MdException exc) {
				  exc.printStackTrace();
			  }
			  catch (java.rmi.RemoteException re) {
				  re.printStackTrace();
			  }

		      // Entries of the property's metadata type are removed, except Files that another
		      // role owns. A File with role XMLLibraryFile is kept when the property has a stored
		      // configuration. A File with role XMLLibraryMap is kept when it has none. Entries of
		      // other types always stay.
		      for (int assocIndex=0;assocIndex<assocList.size();assocIndex++) {
		        Root assocRoot = (Root)assocList.get(assocIndex);
		        
		        // Remove any associations that match the component metadata
		        // type, but keep any association that doesn't match the 
		        // component that we want to replace, but are still attached
		        // to the parent object.  
		        
		        if (assocRoot.getCMetadataType().equals(property.getMetadataType())) {

					// Only the components of interest should be removed
					if ((!(assocRoot instanceof File)) ||
						((!((File)assocRoot).getTextRole().equalsIgnoreCase("XMLLibraryFile") || bContainsXMLLibraryFile) &&
						 (!((File)assocRoot).getTextRole().equalsIgnoreCase("XMLLibraryMap") || bContainsXMLLibraryMap))
					)
					{				
		              assocList.remove(assocRoot);
		              // Step back after a removal so the entry that slides into this index is not
		              // skipped.
		              assocIndex--;
					}
		        }
			  }
  			    
	 	      // New objects are added only after the old ones are removed, so the loop above never
	 	      // sees them.
	 	      if (objectsList != null) {
  	   		    assocList.addAll(objectsList);
	 	      }
			  assocList.setState(16);
			}
	      }
		  catch (java.lang.reflect.InvocationTargetException exc) {
		    exc.printStackTrace();
		  }
		  catch (IllegalAccessException exc) {
            exc.printStackTrace();
		  }
		  catch (IllegalArgumentException exc) {
            exc.printStackTrace();
          }

        }
        catch (NoSuchMethodException exc) {
          exc.printStackTrace();
		}

      }  
	  // Only the first SASPassword in the association is examined. An equal value changes nothing.
	  // A blank value is written and then the password object is deleted.
	  if (m_bHasSASPassword) {

		String strValue = m_strSASPasswordValue;
		String strMethod = "get" + m_strSASPasswordAssociationName;
  	    if (!strMethod.endsWith("s")) {
  	  	  strMethod = strMethod + "s";
  	    }
  	    Class[] classArray = new Class[0];
		Object[] parmArray = new Object[0];
		Method method;
		try {
			method = m_root.getClass().getMethod(strMethod, classArray);

	       	try {
	       	  Object result = method.invoke(m_root,parmArray);
   	          if (result instanceof AssociationList) {
	       	   AssociationList assocList = (AssociationList)result;
	       	   if (assocList.size() > 0) {
	       		 SASPassword password = (SASPassword)assocList.get(0);
	       		 if (!password.getPassword().equals(strValue)) {
	       		   password.setPassword(strValue,1);
	       		   if (strValue.length() == 0) {
	       		   	 password.delete();
	       		   }
	       		 }
	       	   }
	       	   else if (strValue.length() > 0) {
	       		 TODO();
	       	   }
   		     }
	       	}
	       	catch (java.lang.reflect.InvocationTargetException exc) {
	       	  exc.printStackTrace();
	       	}
	       	catch (IllegalAccessException exc) {
                exc.printStackTrace();
	       	}
	       	catch (IllegalArgumentException exc) {
                exc.printStackTrace();
              }
		}
        catch (NoSuchMethodException exc) {
          exc.printStackTrace();
		}
	  }
	  
	  if (m_bHasXMLLibraryFile) {

		String strValue = m_strXMLLibraryFileValue;
		String strMethod = "getUsingPackages";
  	    if (!strMethod.endsWith("s")) {
  	  	  strMethod = strMethod + "s";
  	    }
  	    Class[] classArray = new Class[0];
		Object[] parmArray = new Object[0];
		Method method;
		try {
			method = m_root.getClass().getMethod(strMethod, classArray);

	       	try {
	       	  Object result = method.invoke(m_root,parmArray);
   	          if (result instanceof AssociationList) {
	       	   AssociationList assocList = (AssociationList)result;
	       	   boolean bContainsXMLLibraryFile = false;
	       	   boolean bXMLLibraryFileValueChanged = false;
	       	   // Every entry of UsingPackages is cast to File. Only the first XMLLibraryFile
	       	   // counts, because of the break. A different file name, including a blank one,
	       	   // removes and deletes it.
	       	   for (int assocIndex=0;assocIndex<assocList.size();assocIndex++) {
	       	   	 File file = (File)assocList.get(assocIndex);
	       	   	 if (file.getTextRole().equals("XMLLibraryFile")) {
	       	   	   bContainsXMLLibraryFile = true;
	       	   	   if (!file.getFileName().equals(strValue)) {
	       	   		 // if its blank, then it must also be deleted
	       	   		 bXMLLibraryFileValueChanged = true;
				     assocList.remove(file);
				     assocIndex--;
					 try {
					   ServiceUtil.getMetadataServer().getMdFactory().deleteMetadataObject(file);
					 }
					 catch (MdException exc) {
					   exc.printStackTrace();
					 }
					 catch (java.rmi.RemoteException re) {
					   re.printStackTrace();
					 } catch (com.ralnoro.services.ServiceException e) {
						e.printStackTrace();
					}
	       	   	   }
	       	   	   break;
	       	   	 }
	       	   }
	       	   
	       	   // if we didn't already have a file, or it changed then add it
	       	   if (!bContainsXMLLibraryFile || bXMLLibraryFileValueChanged) {
	       		 if (strValue.length() > 0) {
					// _getContext() returns "A0000001." plus the repository id. That prefix is 9
					// characters, so substring(9) yields just the repository id.
					File file = (File)ServiceUtil.getMetadataServer().getMdFactory().createComplexMetadataObject((MdObjectStore)m_root.getObjectStore(),null,"XML File","File",_getContext().substring(9));
					file.setTextRole("XMLLibraryFile",1);
		       		file.setFileName(strValue,1);
					assocList.add(file);
					assocList.setState(4);
	       		 }
	       	   }
   		     }
	       	}
	       	catch (java.lang.reflect.InvocationTargetException exc) {
	       	  exc.printStackTrace();
	       	}
	       	catch (IllegalAccessException exc) {
                exc.printStackTrace();
	       	}
	       	catch (IllegalArgumentException exc) {
                exc.printStackTrace();
              } catch (com.ralnoro.services.ServiceException e) {
				e.printStackTrace();
			}
		}
        catch (NoSuchMethodException exc) {
          exc.printStackTrace();
		}
	  }

     }
     catch (java.rmi.RemoteException ex) {
     	ex.printStackTrace();
     }
   }
}
