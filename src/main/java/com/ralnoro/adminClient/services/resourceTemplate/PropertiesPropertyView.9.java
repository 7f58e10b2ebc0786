package com.ralnoro.adminClient.services.resourceTemplate;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.PropertyGroup;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.workspace.mgmt.MnemonicModel;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PropertiesPropertyView     extends WAPropertyTab
     { 	
	protected int           		   m_mode;
	protected List                     m_advancedGroupsList;
	protected List                     m_optionsGroupsList;

	private static final String OBJECT_STORE		= "_ObjectStore_";

	/**
	 * Carries the next free grid row and the expert flags back from _paintProperties, since Java
	 * cannot return several values.
	 */
	protected class PropertiesObject
		{
		public PropertiesObject(int gridy, boolean bIsExpert, boolean bIsAllExpert)
			{
			m_gridy = gridy;
			m_bIsExpert = bIsExpert;
			m_bIsAllExpert = bIsAllExpert;
			}
		
		public int               m_gridy;
		public boolean           m_bIsExpert;
		public boolean           m_bIsAllExpert;
		}
	
	
	/**
	 * Local class that shadows the Swing name inside this view; it builds button XML and does not
	 * create a Swing component.
	 */
	protected class JButton  extends WAComponent 
		{
		public JButton(String label)
			{
			super(label, null);
			}
		public JButton(String label, String desc)
			{
			super(label, desc);
			}

		@Override
		public void getDescString(StringBuilder sbXML, ArrayList<UIObject> objects)
			{
			// The UIObject is registered in objects in the same call that appends its XML, so each
			// button id in the text has a matching entry.
			String xmlStr = String.format(formatButton, getID());
			UIObject b = new UIObject(this);
            objects.add(b);
			sbXML.append(xmlStr);
			}
		}	
				
	/**
	 * Walks the DOM depth first and appends one value per readable Value element to
	 * defaultValueList, in document order.
	 */
	private static void _buildPropertiesDefaultValueData(Node node, Hashtable propertiesTable, Root parentRoot_, List defaultValueList)
		{
		int type = node.getNodeType();

		switch (type) 
			{
	    	case Node.ELEMENT_NODE: 
	    		{
	    		if (node.getNodeName().equals("Value")) 
	    			{
	    			NamedNodeMap childNodeMap = node.getAttributes();
	    			String strAttName = null;
	    			
					if (childNodeMap.getNamedItem("AssociationName") != null)
						strAttName = childNodeMap.getNamedItem("AssociationName").getNodeValue(); 
					// PropertyName is checked second, so it wins when a Value element carries both
					// attributes.
					if (childNodeMap.getNamedItem("PropertyName") != null)
						strAttName = childNodeMap.getNamedItem("PropertyName").getNodeValue(); 

					if (strAttName != null)
						{
						String strMethod = "get" + strAttName;
						
						// set "get" + "<AssociationName>" + "s" if is associated property
						if (childNodeMap.getNamedItem("AssociationName") != null && !strMethod.endsWith("s"))
							{
							strMethod = strMethod + "s";
							}
												
						// reflection to get value
						Class[] classArray = new Class[0];
						Object[] parmArray = new Object[0];
						try {
							// Only public no-argument getters are found; a missing or failing
							// getter adds nothing, so the list can be shorter than the number of
							// Value elements.
							Method method = parentRoot_.getClass().getMethod(strMethod, classArray);
							try {
								Object obj = method.invoke(parentRoot_, parmArray);
								defaultValueList.add(obj);
							} 
							catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) { }
						} catch (NoSuchMethodException e) { }
						}
	    			} 
	    		else 
	    			{
	    			// Value elements are not descended into; only their own attributes are read.
	    			NodeList children = node.getChildNodes();
	    			if (children != null) 
	    				{
		    			for (int i = 0; i < children.getLength(); i++) 
		    				{
		    				_buildPropertiesDefaultValueData(children.item(i), propertiesTable, parentRoot_, defaultValueList);
		    				}
	    				}
	    			}
	    		break;
	    		}		
	    		
	    	case Node.DOCUMENT_NODE: 
	    		{
	            NodeList children = node.getChildNodes();
	            for (int i = 0; i < children.getLength(); i++) 
	            	{
	            	_buildPropertiesDefaultValueData(children.item(i), propertiesTable, parentRoot_, defaultValueList);
	            	}
	        	break;
	    		}

        	default:
        		break;

			}
	    }
	

	/**
	 * Appends one Boolean true for every Parm named by OBJECT_STORE, so boolList's size is the
	 * count of those Parm elements.
	 */
	private void _buildNewParmData(Node node, List boolList)
		{
		int type = node.getNodeType();

		switch (type) {
	    	case Node.ELEMENT_NODE: 
	    		{
	    		if (node.getNodeName().equals("Parm")) 
	    			{
	    			NamedNodeMap childNodeMap = node.getAttributes();
	    			// Every Parm element needs a Name attribute, or getNamedItem returns null here
	    			// and the call throws.
	    			String name = childNodeMap.getNamedItem("Name").getNodeValue();
					if(name.equals(OBJECT_STORE))
						{
						Boolean boolObj = new Boolean(true);
						boolList.add(boolObj);	
						}
	    			} 
	    		else 
	    			{
	    			NodeList children = node.getChildNodes();
	    			if (children != null) 
	    				{
		    			for (int i = 0; i < children.getLength(); i++) 
		    				{
		    				_buildNewParmData(children.item(i), boolList);
		    				}
	    				}
	    			}
	    		break;
	    		}		
	    		
	    	case Node.DOCUMENT_NODE: 
	    		{
	            NodeList children = node.getChildNodes();
	            for (int i = 0; i < children.getLength(); i++) 
	            	{
	            	_buildNewParmData(children.item(i), boolList);
	            	}
	        	break;
	    		}

        	default:
        		break;

			}
	    }
		
	
	
	public void onFileBrowse(WAComponent c)
	    	{
	    	TODO();
	    	}
	
	
	public void onDirectoryBrowse(WAComponent c)
	    	{
			TODO();
	    	}
	 	
	
	public void setMinimumViewHeight(int h)
		{
		TODO();
		TODO();
		}

	public void setMaximumViewHeight(int h)
		{
		TODO();
		setPreferredViewHeight(h);
		}
	
	public void setPreferredViewHeight(int h)
		{
		TODO();
		TODO();
		}
	
  	
   	protected void _layoutPropertiesInGroup(PropertyGroup group, WAPanel panel, GridBagLayout gridBagLayout, GridBagConstraints gbc, int gridy ) 
   		throws MdException, RemoteException, ServiceException
   		{
    	PropertiesObject obj;
        boolean bIsExpert = false;                    // true if group has only optional properties
        boolean bIsAllExpert = false;                 // true if group has only advanced/experts properties

         obj = _paintProperties(group, bIsExpert, bIsAllExpert, false, panel, gridBagLayout, gridy);
         bIsExpert = obj.m_bIsExpert;
         bIsAllExpert = obj.m_bIsAllExpert;

 
         // The advanced list is rebuilt on each layout pass, so groups from an earlier pass do not
         // pile up.
         m_advancedGroupsList = new Vector();
         List subgroupsList = group.getSubpropertyGroups();
         // The toggle-button check is repeated before each subgroup; when it holds, no subgroup is
         // laid out.
         for (int i = 0; !_isToggleButtonsRequired(group) && i < subgroupsList.size(); i++)
             {
             PropertyGroup subgroup = (PropertyGroup)subgroupsList.get(i);
             GridBagLayout gbl = new GridBagLayout();
             WAPanel groupPanel = new WAPanel();
             int cgridy = 0;

		     boolean bIsSubgroupExpert = false;
		     boolean bIsSubgroupAllExpert = false;

 
             // paint subgroups
            
              obj = _paintProperties(subgroup, bIsSubgroupExpert, bIsSubgroupAllExpert, true, groupPanel, gbl, cgridy);
              cgridy = obj.m_gridy;
              bIsSubgroupExpert = obj.m_bIsExpert;
              bIsSubgroupAllExpert = obj.m_bIsAllExpert;
              
              if (bIsSubgroupAllExpert)
                  m_advancedGroupsList.add(subgroup);

              if (m_mode == 0 && bIsSubgroupExpert) // group has options
                  {
                  String optionsString = subgroup.getName();
                  JButton jb = new JButton(MnemonicModel.getLabelWithoutMnemonic(optionsString));

                  // m_optionsGroupsList must already exist in mode 0, because this method never
                  // creates it.
                  m_optionsGroupsList.add(subgroup);
                  
PropertyGroup ssgroup = subgroup;
                  }

              // A subgroup with only advanced properties is listed as advanced instead of getting
              // a panel.
              if (!bIsSubgroupAllExpert) // panel has properties that need to be visible
                  {
                  panel.add(groupPanel);
				  }
             }

         if (PrototypeUtil.hasAVisibleExpertPropertySpecified(group)) // group has options
             {
             // The parent group is added after its subgroups, so it is the last entry in the
             // advanced list.
             m_advancedGroupsList.add(group);
             }

         if (m_mode == 0 && m_advancedGroupsList.size() > 0)
             {
             }

   		}	

    }
