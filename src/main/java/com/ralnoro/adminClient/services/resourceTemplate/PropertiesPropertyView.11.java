package com.ralnoro.adminClient.services.resourceTemplate;

import com.ralnoro.metadata.remote.AbstractProperty;
import com.ralnoro.metadata.remote.AssociationProperty;
import com.ralnoro.metadata.remote.AttributeProperty;
import com.ralnoro.metadata.remote.MdEvent;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectFactoryListener;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertyGroup;
import com.ralnoro.metadata.remote.PropertyType;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PropertyGroupInterface;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class PropertiesPropertyView extends WAPropertyTab
{
    protected PropertyGroup m_group;
    /**
     * Compared against each property's getIsExpert() value to choose which required properties are
     * collected.
     */
    protected int m_mode;
    protected List m_pairList;
    protected List m_toggleButtonsList;
    protected List m_paintedGroupsList;
    protected List m_propertyNameValueList;
    protected List m_advancedGroupsList;
    protected List m_optionsGroupsList;
    protected List<AssociatedComponentGroup> m_associatedComponents;

	/**
	 * Exactly one of m_property or m_pairgroup is set, depending on the constructor, and the other
	 * stays null. Lookups rely on this by matching on one field only.
	 */
	protected class ToggleButtonPropertyPair extends Object
    {
        public JToggleButton m_toggleButton;
        public AbstractProperty m_property;
        public PropertyGroup m_pairgroup;
        
        public ToggleButtonPropertyPair(JToggleButton toggleButton, AbstractProperty property)
        {
            super();
            m_toggleButton = toggleButton;
            m_property = property;
        }
        
        public ToggleButtonPropertyPair(JToggleButton toggleButton, PropertyGroup group)
        {
            super();
            m_toggleButton = toggleButton;
            m_pairgroup = group;
        }
    }
    
    protected class PropertyComponentPair extends Object
    {      
        public AbstractProperty m_property;
        public WAComponent m_component;
        
        public PropertyComponentPair(AbstractProperty property)
        {
            this(property, null);
        }
		/**
		 * Method PropertyComponentPair
		 * Creates an object (pair) containing both a property 
		 * of classtype AbstractProperty and a WAComponent.
		 * @param property
		 * @param component
		 * 
		 */
        public PropertyComponentPair(AbstractProperty property, WAComponent component)
        {
            super();
            m_property = property;
            m_component = component;
            // mark the component required when the property is required
            try{
            	// The required flag is set only when a component is given and getIsRequired()
            	// returns 1. A RemoteException leaves the component's required state unchanged.
            	if(null!=m_component && null!=property)
            		m_component.setIsRequired(1==property.getIsRequired());
            }catch(RemoteException e){/*Don't care*/}
        }   
    } 
    
    // Pairs an association property with its component.
    protected class AssocPropertyComponentPair extends Object
    {
        public AssociationProperty m_property;
        public WAComponent m_component;

        public AssocPropertyComponentPair(AssociationProperty property, WAComponent component)
        {
            super();
            m_property = property;
            m_component = component;
        }   
    }    
    
    /**
     * A holder that marks a parameter as a primitive int when the customizer string is built.
     */
    protected static class IntObject extends Object
    {
        private int m_value;
        public IntObject(int value)
        {
            super();
            m_value = value;
        }
        public int getValue()
        {
            return m_value;
        }
    }	
    
	protected static class BooleanObject extends Object {
		protected boolean m_bState = false;

		public BooleanObject(boolean bState) {
			super();
			m_bState = bState;
		}

		public boolean getValue() {
			return m_bState;
		}

		public void setValue(boolean bState) {
			m_bState = bState;
		}
	}

	protected class ViewListener implements MdObjectFactoryListener
    {
        protected WAComponent m_component;
        protected AssociationProperty m_property;
        protected String m_strXML;
        protected Root m_parentRoot;

        
        public ViewListener(WAComponent component, AssociationProperty property, String strXML, Root parentRoot)
        {
            m_component = component;
            m_property = property;
            m_strXML = strXML;
            m_parentRoot = parentRoot;
        }
            
        /**
         * A single ID is wrapped in a one-element list so that single and bulk creation both go
         * through _onCreate.
         */
        public void MdObjectCreated(MdEvent event, String strID)
        {
            List list = new ArrayList(1);
            list.add(strID);
            _onCreate(list);
        }   
        
        public void MdObjectsCreated(MdEvent event, List idList)
        {
            _onCreate(idList);
        }
        
        public void MdObjectDeleted(MdEvent event, String strID)
        {
            // do nothing
        }
        
        protected void _onCreate(List idList)
        {
            TODO();
        }            
    }


    /**
     * Returns "" for a null component. The checks are separate ifs, so a later match overwrites an
     * earlier one. Check boxes and radio buttons give "1" or "0", while their own _value holds
     * "true" or "false".
     */
    public static String getComponentValue(WAComponent component)
    {
    	String strComponentValue = "";
    	if (null == component) {
			return strComponentValue;
		}
    	if (component instanceof PropertiesPropertyView.JCheckBox) {
    		PropertiesPropertyView.JCheckBox checkBox = (PropertiesPropertyView.JCheckBox) component;
    		strComponentValue = checkBox.isSelected() ? "1" : "0";    		
    	}
    	if (component instanceof PropertiesPropertyView.JRadioButton) {
    		PropertiesPropertyView.JRadioButton radio = (PropertiesPropertyView.JRadioButton) component;
    		strComponentValue = radio.isSelected() ? "1" : "0";    		
    	}
    	if (component instanceof PropertiesPropertyView.JComboBox) {
    		PropertiesPropertyView.JComboBox comboBox = (PropertiesPropertyView.JComboBox) component;
    		strComponentValue = (String) comboBox.getSelectedItem();
    	}
    	// Only the first entry of the target list is used; an empty list or a null first entry
    	// gives "".
    	if (component instanceof DualListSelector) {
			DualListSelector list = (DualListSelector) component;
		
			List targetListModel = list.getTargetModel();
			if (targetListModel.size() > 0) {
				strComponentValue = (String) targetListModel.get(0);
			}
			if (strComponentValue == null) {
				strComponentValue = "";
			}    		
    	}
		if (component instanceof PropertiesPropertyView.JTextField) {
			PropertiesPropertyView.JTextField text = (PropertiesPropertyView.JTextField) component;
			strComponentValue = text._value;
		}
    	return strComponentValue;
    }
    /**
     * Scans the triplets in order and returns the display name of the first one whose property
     * name and value both match. If none matches, strValue comes back unchanged. Association
     * properties are never matched, and a RemoteException on one triplet is logged and the scan
     * goes on.
     */
    public String findDisplayValue(String strPropertyName, String strValue)
    {
        int pnvIndex = 0;

        for(pnvIndex = 0; pnvIndex < m_propertyNameValueList.size(); pnvIndex++)
        {
            PropertyNameValueTriplet triplet = (PropertyNameValueTriplet) m_propertyNameValueList.get(pnvIndex);
            AbstractProperty property = triplet.m_property;
            
            String strTripletPropertyName = null;
            
            if(property instanceof AssociationProperty)
            {
                continue;
            }
            
            try
            {
                if(property instanceof AttributeProperty)
                {
                    strTripletPropertyName = ( (AttributeProperty) property).getPropertyName();
                }
                // This check runs second, so its name wins when a property is both an
                // AttributeProperty and a Property.
                if(property instanceof Property)
                {
                    strTripletPropertyName = ( (Property) property).getPropertyName();
                }
                
                if(strTripletPropertyName.equals(strPropertyName))
                {
                    // if we find the property by name, we return the display value
                    String strTripletValue = triplet.m_strValue;
                    if(strTripletValue.equals(strValue))
                    {
                        strValue = triplet.m_strDisplayName;
                        break;
                    }
                }
            }
            catch(RemoteException e)
            {
                e.printStackTrace();
            }           
        }
        return strValue;
    }
    


    protected class PropertyNameValueTriplet extends Object
    {      
        public AbstractProperty m_property;
        public String m_strDisplayName;
        public String m_strValue;
        
        public PropertyNameValueTriplet(AbstractProperty property, String strDisplayName, String strValue)
        {
            super();
            m_property = property;
            m_strDisplayName = strDisplayName;
            m_strValue = strValue;
        }   
        
    } 
    
    /**
     * Returns -1 when both minimum and maximum are 0, or when reading them throws; otherwise
     * returns how many toggles are selected among the group's subgroups and grouped properties. An
     * MdException or RemoteException while counting returns the count reached so far, not -1.
     */
    protected int _getSelectedEnumeratedPropertiesCount(PropertyGroup group)
    {
        try
        {
            int count = -1;
            if(group.getMinimum() == 0 && group.getMaximum() == 0)
            {
                return count;
            }
            count = 0;
            try
            {
                boolean bRequiresToggleButtons = _isRadioGroupRequired(group) || _isCheckedPropertiesRequired(group);
                List subgroupList = group.getSubpropertyGroups();
                
                for(int i = 0; i < subgroupList.size(); i++)
                {
                    PropertyGroup subgroup = (PropertyGroup) subgroupList.get(i);
                    // Only the first toggle pair whose group is this subgroup is checked, and the
                    // loop then stops whether or not it is selected. Pairs built from a property
                    // have a null group and never match here.
                    for(int j = 0; j < m_toggleButtonsList.size(); j++)
                    {
                        ToggleButtonPropertyPair pair = (ToggleButtonPropertyPair) m_toggleButtonsList.get(j);
                        if(subgroup != pair.m_pairgroup)
                        {
                            continue;
                        }
                        JToggleButton toggle = pair.m_toggleButton;
                        if(toggle.isSelected())
                        {
                            count++;
                        }

                        break;
                    }
                }
                
                List propertyList = group.getGroupedProperties();
                for(int i = 0; i < propertyList.size(); i++)
                {
                    AbstractProperty property = (AbstractProperty) propertyList.get(i);
                    PropertyType type = null;         
                    // Starts as "" rather than null so the name comparison below never runs on
                    // null; a property that is neither kind then matches no pair, since the pair
                    // name stays null.
                    String strPropertyName = "";
                    if ( property instanceof AttributeProperty ) {
                        AttributeProperty ap = (AttributeProperty) property;
                        type = ap.getOwningType();
                        strPropertyName = ap.getPropertyName();
                    }
                    if ( property instanceof Property ) {
                        Property p = (Property) property;
                        type = p.getOwningType();
                        strPropertyName = p.getPropertyName();        
                    }
                    if(null != type && type.getSQLType() == -7) 
                    {                        
                        for(int j=0; j < m_pairList.size(); j++)
                        {
                             PropertyComponentPair pair = (PropertyComponentPair) m_pairList.get(j);
                             
                             String strPairPropertyName = null;
                             if ( pair.m_property instanceof AttributeProperty ) {
                                 strPairPropertyName = ((AttributeProperty)pair.m_property).getPropertyName();
                             }
                             if ( pair.m_property instanceof Property ) {
                                 strPairPropertyName = ((Property)pair.m_property).getPropertyName(); 
                             }
                             
                             if(strPropertyName.equals(strPairPropertyName))
                             {
                                 TODO();
                                 break;
                             }
                        }
                        
                        
                    }
                    
                    // Grouped properties are counted only when the group needs radio buttons or
                    // check boxes; otherwise only subgroups add to the count.
                    if(bRequiresToggleButtons)
                    {
                        for(int j = 0; j < m_toggleButtonsList.size(); j++)
                        {
                            ToggleButtonPropertyPair pair = (ToggleButtonPropertyPair) m_toggleButtonsList.get(j);
                            
                            if(property != pair.m_property)
                            {
                                continue;
                            }
                            
                             JToggleButton toggle = pair.m_toggleButton;
                             if(toggle.isSelected())
                             {
                                 count++;
                             }
                
                             break;
                        }    
                    }    
                }
            } 
            catch(MdException exc)
            {
                exc.printStackTrace();
            }
            catch(RemoteException re)
            {
                re.printStackTrace();
            }            
            return count;      
        
        }
        catch(RemoteException ex) 
        {
            ex.printStackTrace();
        }           
        
        return -1;
    } 
    
    protected class PropertiesObject extends Object
    {
    	public int m_gridy;
    	public boolean m_bIsExpert;
    	public boolean m_bIsAllExpert;
    	
    	public PropertiesObject(int gridy, boolean bIsExpert, boolean bIsAllExpert)
    	{
    		super();
    		m_gridy = gridy;
    		m_bIsExpert = bIsExpert;
    		m_bIsAllExpert = bIsAllExpert;
    	}
    }
    
    /**
     * Collects the properties of selected group toggles that are required (getIsRequired() == 1),
     * have a non-empty default value and whose expert flag equals m_mode. Association properties
     * are skipped. On an exception, whatever was collected so far is returned.
     */
    protected List _getAllSelectedToggleGroupRequiredProperties()
    {
        List selectedToggleGroupRequiredPropertiesList = new Vector();
                 
        try 
        {
            for(int toggleIndex = 0; toggleIndex < m_toggleButtonsList.size(); toggleIndex++)
            {
                ToggleButtonPropertyPair tpPair = (ToggleButtonPropertyPair) m_toggleButtonsList.get(toggleIndex);
               
                // Pairs built from a single property have no group and are skipped.
                if( tpPair.m_pairgroup != null )
                {
                    if(tpPair.m_toggleButton.isSelected())
                    {
                        List groupPropertyList = tpPair.m_pairgroup.getGroupedProperties();
           
                        for(int gpIndex = 0; gpIndex < groupPropertyList.size(); gpIndex++)
                        {
                            AbstractProperty groupProperty = (AbstractProperty) groupPropertyList.get(gpIndex);

                            if(groupProperty instanceof AssociationProperty)
                            {
                                continue;                                
                            }
                    
                            String strDefaultValue = "";
                            if(groupProperty instanceof AttributeProperty)
                            {
                                strDefaultValue = ((AttributeProperty) groupProperty).getDefaultValue();
                            }
                            if(groupProperty instanceof Property)
                            {
                                strDefaultValue = ((Property) groupProperty).getDefaultValue();
                            }
                            if(groupProperty.getIsRequired() == 1 && strDefaultValue.length() > 0)
                            { 
                                if(groupProperty.getIsExpert() == m_mode)
                                {
                                    selectedToggleGroupRequiredPropertiesList.add(groupProperty);
                                }
                            }
                        }            
                    }
                }          
             }
        } 
        
        catch(MdException exc)
        {
            exc.printStackTrace();
        }
        catch(RemoteException re)
        {
            re.printStackTrace();
        }     

        return selectedToggleGroupRequiredPropertiesList;  
    }
    
    // create a paint groups array list once, then return 
    protected List _getPaintedGroupsList()
    {
        if(m_paintedGroupsList != null)
        {
            return m_paintedGroupsList;
        } 
        
        List groupList = new Vector();
        groupList.add(m_group);
        
        try
        {
            // The list starts as m_group plus all its descendants. The loops below then drop
            // groups owned by other views, advanced groups and options groups, each together with
            // their descendants.
            groupList.addAll(PrototypeUtil.getAllGroupsRecursive(m_group));
          
            List viewsList = getPropertiesViewsList();
            
            for(int viewIndex = 0; viewIndex < viewsList.size(); viewIndex++)
            {
                PropertiesPropertyView view = (PropertiesPropertyView) viewsList.get(viewIndex);
                
                PropertyGroup viewGroup = view.getGroup();
                
                // remove drops only the first equal entry, while removeAll drops every entry equal
                // to any of the subgroups.
                groupList.remove(viewGroup);
                List viewSubGroupsList = PrototypeUtil.getAllGroupsRecursive(viewGroup);
                
                groupList.removeAll(viewSubGroupsList);
            }
            
            for(int advIndex = 0; advIndex < m_advancedGroupsList.size(); advIndex++)
            {
                PropertyGroup advGroup = (PropertyGroup) m_advancedGroupsList.get(advIndex);
                groupList.remove(advGroup);
                List viewGroupsList = PrototypeUtil.getAllGroupsRecursive(advGroup);
                groupList.removeAll(viewGroupsList);
            }
            
            for(int optIndex = 0; optIndex < m_optionsGroupsList.size(); optIndex++)
            {
                PropertyGroup optGroup = (PropertyGroup) m_optionsGroupsList.get(optIndex);
                groupList.remove(optGroup);
                List viewGroupsList = PrototypeUtil.getAllGroupsRecursive(optGroup);
                groupList.removeAll(viewGroupsList);
            }    
        }
        catch(MdException exc)
        {
            exc.printStackTrace();
        }
        catch(RemoteException re)
        {
            re.printStackTrace();
        }
        
        
        for(int groupIndex = 0; groupIndex < groupList.size(); groupIndex++)
        {
            PropertyGroup group = (PropertyGroup) groupList.get(groupIndex);
            
            try
            {
                if(PrototypeUtil.isPrimaryCustomViewGroup(group) || PrototypeUtil.isSimpleCustomViewGroup(group) || PrototypeUtil.isAdvancedCustomViewGroup(group))
                {
                    // Removing shifts every later element one slot left, so the index steps back
                    // to re-examine the element that moved into this slot; without it, the group
                    // right after a removed one would be skipped.
                    groupList.remove(group);
                    groupIndex--;
                }
            }
            catch(MdException exc)
            {
                exc.printStackTrace();
            }
            catch(RemoteException re)
            {
                re.printStackTrace();
            }
        }

        
        m_paintedGroupsList = groupList;
        return m_paintedGroupsList;
    }
    
    protected boolean _isRadioGroupRequired(PropertyGroup group)
    {
        try
        {
            boolean retValue = false;
            
            // A bound counts only when its state flag is non-zero; otherwise it is treated as -1.
            // The group needs radio buttons only when both bounds are set and equal 1. For
            // example, flags set with min 1 and max 1 gives true, while min 0 and max 1 gives
            // false.
            int minValue = (group.getMinimumState() != 0)?(group.getMinimum()):(-1);
            int maxValue = (group.getMaximumState() != 0)?(group.getMaximum()):(-1);

            if(minValue == 1 && maxValue == 1)
            {
                retValue = true;
            }
            return retValue;
        }
        catch(RemoteException ex)
        {
            ex.printStackTrace();
        }
        return false;
    }    
    
    /**
     * This overload always returns false, so the PropertyGroupInterface form of the check-box test
     * reduces to the toggle-button test alone.
     */
    protected boolean _isRadioGroupRequired(PropertyGroupInterface group)
    {
    	return false;
    }
    /**
     * Check boxes are used when some bound is non-zero but the group is not a radio group. For
     * example, min 0 and max 3 gives check boxes, min 1 and max 1 gives radio buttons, and 0 and 0
     * gives neither.
     */
    protected boolean _isCheckedPropertiesRequired(PropertyGroup group)
    {
        return !_isRadioGroupRequired(group) && _isToggleButtonsRequired(group);
    }
    
    protected boolean _isCheckedPropertiesRequired(PropertyGroupInterface group)
    {
        return !_isRadioGroupRequired(group) && _isToggleButtonsRequired(group);
    }
    
    /**
     * Unlike the radio test, this ignores the state flags and looks only at the raw bounds. A
     * RemoteException yields false.
     */
    protected boolean _isToggleButtonsRequired(PropertyGroup group)
    {
        try
        {
            int minValue = group.getMinimum();
            int maxValue = group.getMaximum();
            
            return minValue != 0 || maxValue != 0;
        }
        catch(RemoteException ex)
        {
            ex.printStackTrace();
        }
        return false;    
    }

    /**
     * Both RemoteException and ServiceException make this return false.
     */
    protected boolean _isToggleButtonsRequired(PropertyGroupInterface group)
    {
        try
        {
            int minValue = group.getMinimum();
            int maxValue = group.getMaximum();
            
            return minValue != 0 || maxValue != 0;
        }
        catch(RemoteException ex)
        {
        	return false;
        } catch (ServiceException e) {
        	return false;
		}    
    }

    /**
     * Each call adds another entry to m_associatedComponents, even for a pair already recorded.
     * The list must be non-null before this runs.
     */
    protected void _enableComponent(JToggleButton source, WAComponent target)
    {
        source.setEnableComponent(target);
        m_associatedComponents.add(new AssociatedComponentGroup(source, target));
    }
    
	protected class AssociatedComponentGroup extends Object
	{
		public JToggleButton _toggleButton;
		public WAComponent _associatedComponent;
		
		public AssociatedComponentGroup(JToggleButton toggleButton, WAComponent associatedComponent)
		{
			_toggleButton = toggleButton;
			_associatedComponent = associatedComponent;
		}
	}    
           

    private static WAPropertyTab createCustomizerString(String customizerName,
            List classParmList)
    {
    	String view;
        List classArrayList = new Vector();
        List parmArrayList = new Vector();
        
        // Build up the class array and the parameter values
        view = customizerName;
        
        for(int cpIndex = 0; cpIndex < classParmList.size(); cpIndex++)
        {
            Object parm = classParmList.get(cpIndex);
            
            if(parm instanceof Root)
            {
                if(parm instanceof Prototype)
                {
                    classArrayList.add(Prototype.class.getName());            
                }
                else
                {
                    try
                    {
                        // A non-Prototype Root is named by its metadata type, so a type Foo yields
                        // com.ralnoro.metadata.remote.impl.FooImpl.
                        classArrayList.add("com.ralnoro.metadata.remote.impl." +
                            ((Root)parm).getCMetadataType() + "Impl");
                    }
                    catch(RemoteException ex)
                    {
                        ex.printStackTrace();
                    }            
                }
                try
                {
                    // A Root is passed by its FQID. If that lookup fails, the fallback below adds
                    // the Root object itself.
                    parmArrayList.add(((Root)parm).getFQID());
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            if(parm instanceof List)
            {
                classArrayList.add(List.class.getName());            
            }
            if(parm instanceof MdObjectStore)
            {
                classArrayList.add(MdObjectStore.class.getName());            
            }
            if(parm instanceof String[])
            {
                classArrayList.add(String[].class.getName());            
            }
            if(parm instanceof Hashtable)
            {
                classArrayList.add(Hashtable.class.getName());            
            }
            if(parm instanceof String)
            {
                classArrayList.add(String.class.getName());            
                parmArrayList.add((String)parm);
            }
            if(parm instanceof IntObject)
            {
                // An IntObject is reported as the primitive int type with its decimal text, so 5
                // becomes "int" and "5".
                classArrayList.add(Integer.TYPE.getName());            
                int iValue = ((IntObject)parm).getValue();
                parmArrayList.add(Integer.toString(iValue));            
            }
            
            // If no value was added for the latest class entry,
            // add the current parm as is.
            if((classArrayList.size() - 1) == parmArrayList.size())
            {
                parmArrayList.add(parm);
            }            
        }
    
        // Append the class array and string parms to the view string.
        for(int cpIndex = 0; cpIndex < parmArrayList.size(); cpIndex++)
        {
            String type = (String)classArrayList.get(cpIndex);
            String value = (String)parmArrayList.get(cpIndex);
            
            // Each pair is appended as "|||type|||value". For example, name C and one String "a"
            // give C|||java.lang.String|||a.
            view += "|||";
            view += type;
            view += "|||";
            view += value;
        }
        
        return null;
    }
    
    protected abstract class JToggleButton extends WAComponent
    {
        public ButtonGroup _bg;
        protected WAComponent _target;
        
        /**
         * Method JRadio/CheckBox
         * Constructor method. JToggleButton is a wrapper class for JRadioButton and JCheckBox components.
         * @param label
         * @param desc
         * 
         */
        public JToggleButton(String label, String desc)
        {
        	super(label, desc);
        }
		/**
		 * Method isSelected
		 * tests whether the button is selected
		 * @return true if the value of the JToggleButton is "true", false otherwise.
		 * 
		 */
        public boolean isSelected()
        {
        	// Only the exact string "true" counts as selected. A null, empty or any other value,
        	// such as "TRUE", reads as false.
        	if(LibraryUtil.isStringEmpty(_value))
        		return false;
        	return _value.equals("true");
        }
        
        /**
		 * Method setSelected
		 * sets the (selected) state of the JToggleButton to the new boolean value.
		 * @param selected
		 * 
		 */
        public void setSelected(boolean selected)
        {
        	if(selected)
        		_value = "true";
        	else
        		_value = "false";
        }
        
        /**
		 * Method setGroup
		 * Sets the ButtonGroup this button belongs to.
		 * @param bg
		 * @see ButtonGroup
		 * 
		 */
        public void setGroup(ButtonGroup bg)
        {
        	_bg = bg;
        }
        /**
		 * Method setEnableComponent
		 * @param target
		 * 
		 */
        public void setEnableComponent(WAComponent target)
        {
        	_target = target;
        }
    }

    public static String formatLabel = "<component id='%d' type=\"Label\"/>";
    
    protected class JLabel extends WAComponent
    {
    	protected WAComponent _target;
		/**
		 * Method JLabel
		 * This component is a simple wrapper for description tree model parity.
		 * @param label
		 * 
		 */
        public JLabel(String label)
        {
        	super(label, null);
        }
		/**
		 * Method setLabelFor
		 * used for descriptive spec reasons to convey purpose of label association.
		 * this method does not change enabled/disabled for the target.
		 * @param target
		 * 
		 */
        void setLabelFor(WAComponent target)
        {
        	_target = target;
        }
        public void getDescString(StringBuilder sbXML, ArrayList<UIObject> objects)
        {
        	String xmlStr = String.format(formatLabel, getID());
        	UIObject uiObject = new UIObject(this);
        	// _associate is true only after setLabelFor was given a non-null target.
        	uiObject._associate = null != _target;
        	objects.add(uiObject);
			sbXML.append(xmlStr);
        }
    }
    
    public static String formatTitledSeparator = "<component id='%d' type=\"TitledSeparator\"/>";
    
    protected class TitledSeparator extends WAComponent
    {
    	public TitledSeparator(String label)
    	{
    		super(label, null);
    	}

        public TitledSeparator(String label, String desc)
        {
        	super(label, desc);
        }
        public void getDescString(StringBuilder sbXML, ArrayList<UIObject> objects)
        {
        	String xmlStr = String.format(formatTitledSeparator, getID());
        	UIObject uiObject = new UIObject(this);
        	objects.add(uiObject);
			sbXML.append(xmlStr);
        }
    }
    
    public static String formatButton = "<component id='%d' type=\"Button\"/>";
    
    protected class JButton extends WAComponent
    {
        public JButton(String label)
        {
        	super(label, null);
        }
        
        public JButton(String label, String desc)
        {
        	super(label, desc);
        }
   
        public void getDescString(StringBuilder sbXML, ArrayList<UIObject> objects)
        {
        	String xmlStr = String.format(formatButton, getID());
        	UIObject uiObject = new UIObject(this);
        	objects.add(uiObject);
			sbXML.append(xmlStr);
        }
    }

    protected class JTextField extends WAComponent 
    {
        /**
         * Method JTextField
         * Wrapper class for text field component
         */
        public JTextField()
        {
        	super();
        }
       

        /** 
         * Method setText
         * Wrapper method sets the text in the field to the specified string
         * @param text
         */
        public void setText(String text)
        {
        	setValue(text);
        }

        /** Method getText
         * Wrapper method to get the text from the field
         * @return 
         *  A string containing the text
         */
        public String getText() 
        {
        	return _value;
        }

        /** Method setMaxCharacters
         * Wrapper method set the maximum number of chars the user can enter
         * @param maxLength
         *   An int indicating the maximum number of chars the field will hold.
         * @see #getMaxCharacters
         */
        public void setMaxCharacters(int maxLength) {
        	_maxLength = maxLength;
        }
        
        public int getMaxCharacters() { return _maxLength; }
        	
        
        public void setType(int type) {
        	_type = type;
        }

        public void getDescString(StringBuilder sbXML, ArrayList<UIObject> objects)
        {
        	String strTextField = String.format(formatEditBox, super.getID());
        	UIObject uiObject = new UIObject(this);
        	uiObject._maxLength = _maxLength;
        	uiObject._type = _type;
        	objects.add(uiObject);
			sbXML.append(strTextField);
        }
        
        /**
         * -1 marks a limit or type that was never set. Both values are copied into the UIObject as
         * they are.
         */
        private int _maxLength = -1;
        private int _type = -1;
    }  
    
 

    
    protected class JRadioButton extends JToggleButton 
    {

        public JRadioButton(String label)
        {
        	this(label, null);
        }
        
        /**
         * Method JRadio/CheckBox
         * Constructor method. JToggleButton is a wrapper class for JRadioButton and JCheckBox components.
         * @param label
         * @param desc
         * 
         */
        public JRadioButton(String label, String desc)
        {
        	super(label, desc);
        }
      
        
        /**
		 * Method setSelected
		 * @param selected
		 * @see PropertiesPropertyView.JToggleButton#setSelected(boolean)
		 * Selecting this button deselects all other members of its button group.
		 * 
		 */
        public void setSelected(boolean selected)
        {
        	super.setSelected(selected);
        	// Selecting this button clears every other member of its group. Deselecting leaves the
        	// others alone, so the calls to setSelected(false) do not cascade. Every member of the
        	// group is cast to JRadioButton.
        	if(selected && null!=_bg)
	        {
	        	for(int i=0; i<_bg._components.size(); ++i)
	        	{
	        		JRadioButton rb = (JRadioButton)_bg._components.get(i);
	        		if(rb!= this)
	        			rb.setSelected(false);
	        	}
	        }
        }
        
        /**
		 * Method getDescString
		 * gets an xml description for this JRadioButton, including its button group and associated component.
		 * @param sbXML
		 * @param objects
		 * 
		 */
        public void getDescString(StringBuilder sbXML, ArrayList<UIObject> objects)
        {
	        	// Group is -1 when the button has no ButtonGroup, and associatedID is "" when it
	        	// has no target. For example, id 7, group 3 and target 12 give id='7'
	        	// associatedID="12" group="3".
	        	int group = -1;
	        	if(null!=_bg)
	        		group=_bg.m_componentID;
        		String associatedID = "";
	        	WAComponent comp = _target;
	        	if(null!=comp)
	        	{
	        		int id = comp.getID();
	         		associatedID = String.valueOf(id);
	        	}
	        	
	        	String _formatRadioBox = "<component id='%d' type=\"RadioBox\" associatedID=\"%s\" group=\"%d\"/>";
	        	String groupRadio = String.format(_formatRadioBox, super.getID(), associatedID, group);
	        	UIObject uiObject = new UIObject(this);
	        	uiObject._associate = null != _target;
	        	objects.add(uiObject);
				sbXML.append(groupRadio);
        }
    }  
   
    
	/**
	 * Check box toggle button.
	 * @see PropertiesPropertyView.JToggleButton
	 * 
	 */
    protected class JCheckBox extends JToggleButton 
    {      
        public JCheckBox(String label)
    	{
        	this(label, null);
    	}
        
        public JCheckBox(String label, String desc)
        {
        	super(label, desc);
        }
	    /**
   		 * Method getDescString
   		 * gets an xml description for this JCheckBox
   		 * @param sbXML
   		 * @param objects
   		 * 
   		 */
        public void getDescString(StringBuilder sbXML, ArrayList<UIObject> objects)
        {
			String groupRadio = String.format(formatCheckBox, super.getID());
			UIObject uiObject = new UIObject(this);
			objects.add(uiObject);
			sbXML.append(groupRadio);
        }

    }  
    
    
    protected class WAStandardDialog {
    }
}
