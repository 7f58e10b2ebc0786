package com.ralnoro.adminClient.services.resourceTemplate;
import com.ralnoro.metadata.remote.AbstractProperty;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.AssociationProperty;
import com.ralnoro.metadata.remote.AttributeProperty;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertyGroup;
import com.ralnoro.metadata.remote.Root;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * This class implements an UI that provides property-name/property-value entry.
 */
public class PropertiesPropertyView extends WAPropertyTab
{
    /**
     * The Root object that the UI is displaying values for.
     */
    protected Root m_root;

    /**
     * The top level group that contains the properties that 
     * we want to display.
     */
    protected PropertyGroup m_group;

    /**
     * The display mode. In mode 0, expert properties that the user
     * gave no value for are kept on the Root object.
     */
    protected int m_mode;

    /**
     * The list contains all the PropertyComponentPair objects that belong
     * to a particular panel.
     * @see PropertyComponentPair
     */
    protected List m_pairList;
    
    
    /**
     * The list of JToggleButton that belong to a particular panel.
     * @see ToggleButtonPropertyPair
     */
    protected List m_toggleButtonsList;


    
    /**
     * The list of PropertiesPropertyView objects, one per property group panel.
     */
    protected List m_propertiesViewList;
    
    /**
     * The list of AssocPropertyComponentPair objects that belong
     * to a particular panel.
     * @see AssocPropertyComponentPair
     */
    protected List m_assocPropertyCompList;
    
    /**
     * The list contains the property name/value string triplets.
     * Each triplet is stored in a PropertyNameValueTriplet object. 
     * @see PropertyNameValueTriplet
     */
    protected List m_propertyNameValueList;

    /**
     * The property values kept in a hashtable with key = AbstractProperty
     * and value = property value.
     * @see _getPropertyValues()
     */
    protected Hashtable m_hashtable;

    /**
     * Holds the value entered for the SASPassword property, which is
     * not stored in the hashtable.
     */
    protected String m_strSASPasswordValue = "";

    /**
     * Holds the value entered for the XMLLibraryFile property, which is
     * not stored in the hashtable.
     */
    protected String m_strXMLLibraryFileValue = "";
    

    /**
     * Holds the PropertyComponent pairs. The pair is to assist in
     * the extraction of the property values out of the components.
     */
    protected class PropertyComponentPair
    {
        public AbstractProperty m_property;
        public WAComponent      m_component;

        public PropertyComponentPair ( AbstractProperty property )
        {
            this(property,null);
        }
        public PropertyComponentPair ( AbstractProperty property, WAComponent component )
        {
            m_property = property;
            m_component = component;


            try
            {
                if ( ( m_component != null ) && ( property != null ) )
                        m_component.setIsRequired( ( 1 == property.getIsRequired() ) );
            }
            catch ( RemoteException ignore )
            {}
        }
    }


    /**
     * Holds the ToggleButton + Property/PropertyGroup pairs. It is used
     * to dynamically hide/show panels associated to a ToggleButton.
     */    
    protected class ToggleButtonPropertyPair
    {
        public JToggleButton    m_toggleButton;
        public AbstractProperty m_property;
        public PropertyGroup    m_pairgroup;

        public ToggleButtonPropertyPair ( JToggleButton toggleButton, AbstractProperty property )
        {
            m_toggleButton = toggleButton;
            m_property     = property;
        }
        public ToggleButtonPropertyPair ( JToggleButton toggleButton, PropertyGroup group )
        {
            m_toggleButton = toggleButton;
            m_pairgroup    = group;
        }
    }
    
    /**
     * Holds a property, its display name and its actual value.
     */
    protected class PropertyNameValueTriplet
    {
        public AbstractProperty m_property;
        public String m_strDisplayName;
        public String m_strValue;

        public PropertyNameValueTriplet ( AbstractProperty property, String strDisplayName, String strValue )
        {
            m_property = property;
            m_strDisplayName = strDisplayName;
            m_strValue = strValue;
        }
    }
    
    /**
     * Pairs an association property with its display component
     * until the final store phase.
     */
    protected class AssocPropertyComponentPair
    {
        public AssociationProperty m_property;
        public WAComponent m_component;

        public AssocPropertyComponentPair (AssociationProperty property, WAComponent component)
        {
            m_property = property;
            m_component = component;
        }
    }    
    
    /**
     * Accumulate the list of properties values collected from the
     * components. Properties of collapsed sub groups and unselected
     * toggle buttons are removed from the Root object and left out.
     * @returns a Hashtable, key is the property and element is the value (a String object)
     */
    protected Hashtable _getPropertyValues ()
        throws MdException, RemoteException
    {
        
        // This works on a copy, so the toggle handling below can drop pairs for this call only.
        // m_pairList keeps every pair, so a later call sees properties that have been re-selected.
        List workPairList = new Vector();
        workPairList.addAll(m_pairList);           
        
        
        
        List rootPropertyList = m_root.getProperties();
        // The table is rebuilt on every call. Values collected by an earlier call are discarded,
        // but the password and XMLLibraryFile fields keep their old values unless overwritten.
        m_hashtable = new Hashtable();

        // Look at dependents and record the list of properties that
        // are shown/hidden.
        List paintedGroupsList = _getPaintedGroupsList();

        // Iterate over the groups that are currently painted.
        for ( int index=0;index<paintedGroupsList.size();index++ )
        {
            PropertyGroup group = (PropertyGroup)paintedGroupsList.get( index );
            
            if (_isToggleButtonsRequired(group))
            {

                
                // First collect the names of Property entries in every expanded sub group. A
                // collapsed sub group may share a name with one of them, for example a checkbox
                // shown again in a radio group. That name must then survive the removal loop.
                List subgroupsList = group.getSubpropertyGroups();
                
                List propertyNamesInSelectedGroupList = new Vector();
                for ( int subgroupIndex=0; subgroupIndex<subgroupsList.size(); subgroupIndex++ )
                {
                    PropertyGroup subgroup = (PropertyGroup)subgroupsList.get( subgroupIndex );
                    for ( int tbIndex=0; tbIndex<m_toggleButtonsList.size(); tbIndex++ )
                    {
                        ToggleButtonPropertyPair tpPair = (ToggleButtonPropertyPair)m_toggleButtonsList.get( tbIndex );
                        // Matching is by identity, so the toggle pair must hold the same
                        // PropertyGroup instance that the group returns.
                        if ( subgroup == tpPair.m_pairgroup )
                        {
                            if ( tpPair.m_toggleButton.isSelected() ) // the sub group appears/is expanded
                            {
                                List subgroupPropertiesList = subgroup.getGroupedProperties();
                                for ( int sgpIndex=0; sgpIndex<subgroupPropertiesList.size(); sgpIndex++ )
                                {
                                    AbstractProperty ap = (AbstractProperty)subgroupPropertiesList.get( sgpIndex );
                                    if ( ap instanceof Property )
                                    {
                                        Property p = (Property)ap;
                                        propertyNamesInSelectedGroupList.add( p.getPropertyName() );
                                    }
                                }
                            }
                        }
                    }
                }                
                
                // This loop handles the case where a sub group other
                // than the selected will be collapsed, and therefore,
                // it is necessary to remove the properties belonging the
                // the sub group from both root's properties and view.
                for ( int i=0; i<subgroupsList.size(); i++ )
                {
                    PropertyGroup subgroup = (PropertyGroup)subgroupsList.get( i );
                    for ( int j=0; j<m_toggleButtonsList.size(); j++ )
                    {
                        ToggleButtonPropertyPair tpPair = (ToggleButtonPropertyPair)m_toggleButtonsList.get( j );
                        if ( subgroup == tpPair.m_pairgroup )
                        {
                            if ( !tpPair.m_toggleButton.isSelected() )
                            {
                                // It is necessary to remove the properties from the view
                                List subgroupPropertyList = subgroup.getGroupedProperties();
                                for ( int sgpIndex=0; sgpIndex<subgroupPropertyList.size(); sgpIndex++ )
                                {
                                    AbstractProperty subgroupProperty = (AbstractProperty)subgroupPropertyList.get( sgpIndex );
                                    // Attribute properties belong to the Root itself, so
                                    // collapsing a sub group never removes them.
                                    if ( subgroupProperty instanceof AttributeProperty )
                                    {
                                        // Attribute properties are left as they are.
                                    }
                                    else
                                        if ( subgroupProperty instanceof AssociationProperty )
                                        {
                                            // The getter name is built from the association name
                                            // plus a trailing "s". For example, "Connection" gives
                                            // "getConnections", while a name already ending in
                                            // "s", such as "Properties", gives "getProperties".
                                            String strMethod = "get"+((AssociationProperty)subgroupProperty).getAssociationName();
                                            if ( !strMethod.endsWith( "s" ) )
                                                strMethod+="s";
                                            Class[] classArray = new Class[0];
                                            Object[] parmArray = new Object[0];
                                            try
                                            {
                                                // Only public no-argument methods are found. If none
                                                // exists, the exception is swallowed and no targets
                                                // are flushed. The pairs below are still removed
                                                // from m_assocPropertyCompList.
                                                Method method = m_root.getClass().getMethod( strMethod,classArray );
                                                try
                                                {
                                                    Object obj = method.invoke( m_root,parmArray );
                                                    if ( obj != null )
                                                    {
                                                        if ( ( obj instanceof AssociationList ) )
                                                        {
                                                            // remove the target objects as well since they
                                                            // are no longer used
                                                            AssociationList assocList = (AssociationList)obj;
                                                            assocList.removeAllElements();
                                                            assocList.setState( 16 );
                                                        }
                                                    }
                                                }
                                                catch ( IllegalAccessException  exc )
                                                {}
                                                catch ( IllegalArgumentException  exc )
                                                {}
                                                catch ( java.lang.reflect.InvocationTargetException  exc )
                                                {}
                                            }
                                            catch ( NoSuchMethodException  exc )
                                            {}
                                            // remove whatever properties
                                            // that were added to the m_assocPropertyCompList
                                            for ( int apcIndex=0; apcIndex<m_assocPropertyCompList.size(); apcIndex++ )
                                            {
                                                AssocPropertyComponentPair apcPair = (AssocPropertyComponentPair)m_assocPropertyCompList.get( apcIndex );
                                                if ( apcPair.m_property == subgroupProperty )
                                                {
                                                    // The index is decremented after removal so that the
                                                    // next entry, now at the same index, is still
                                                    // checked.
                                                    m_assocPropertyCompList.remove( apcIndex );
                                                    // list is mutated, back up the index
                                                    apcIndex--;
                                                }
                                            }
                                        }
                                        else
                                        {                                                                            
	                                        // remove the properties in the case the group is collapsed,
	                                        // and the users changed their mind about entering data
	                                        for ( int rpIndex=0; rpIndex<rootPropertyList.size(); rpIndex++ )
	                                        {
	                                            // Every entry of the Root's property list is cast to
	                                            // Property. Any other element type throws a
	                                            // ClassCastException.
	                                            Property rootProperty = (Property)rootPropertyList.get( rpIndex );
	                                            // Entries here are neither attribute nor association
	                                            // properties, so they must be Property instances for
	                                            // this cast to hold.
	                                            if ( ( (Property)subgroupProperty ).getPropertyName().equals( rootProperty.getPropertyName() ) )
	                                            {
	                                            	// This check needs to handle the case where we have a radio button 
	                                            	// group that is displaying the same Property as a checkbox
	                                            	if ( !propertyNamesInSelectedGroupList.contains(rootProperty.getPropertyName() ))
	                                            	{                                                        
	                                            		// The removed entry is the one at rpIndex, so the
	                                            		// index steps back to avoid skipping its successor.
	                                            		rootPropertyList.remove( rootProperty );
	                                            		PrototypeUtil.deleteProperty( rootProperty );
	                                            		rpIndex--;
	                                            	}
	                                            }
	                                        }
                                        }
                                }

                                // This finds the view painting this sub group. If none matches,
                                // pairList stays null and the loop below does nothing.
                                List pairList = null;
                                for ( int k=0; k<m_propertiesViewList.size(); k++ )
                                {
                                    PropertiesPropertyView view = (PropertiesPropertyView)m_propertiesViewList.get( k );
                                    if ( subgroup == view.getGroup() )
                                    {
                                        pairList = view.getPairList();
                                        break;
                                    }
                                }
                                
                                List propertyList = subgroup.getGroupedProperties();
                                for ( int k=0; k<propertyList.size(); k++ )
                                {
                                    AbstractProperty property = (AbstractProperty)propertyList.get( k );
                                    // Pairs are matched by property name, not identity, so a pair
                                    // built from another instance of the same property is removed
                                    // too.
                                    for ( int l=0; ( ( pairList!=null ) && ( l < pairList.size() ) ); l++ )
                                    {
                                        PropertyComponentPair pcPair = (PropertyComponentPair)(pairList.get( l ));
                                        
                                        String propertyName = null;
                                        
                                        if ( property instanceof AttributeProperty )
                                            propertyName = ((AttributeProperty)property).getPropertyName();
                                        if ( property instanceof Property )
                                            propertyName = ((Property)property).getPropertyName();
                                        
                                        String strPairPropertyName = null;
                                        if ( pcPair.m_property instanceof AttributeProperty )
                                            strPairPropertyName = ((AttributeProperty)pcPair.m_property).getPropertyName();
                                        if ( pcPair.m_property instanceof Property )
                                            strPairPropertyName = ((Property)pcPair.m_property).getPropertyName();                                            
                                        if (propertyName != null)
                                        {                                            
    	                                        if ( strPairPropertyName.equals( propertyName ) )
    	                                        {
    	                                            // This removes the entry from the sub view's own
    	                                            // pair list, not from the work copy. That view loses
    	                                            // the pair for as long as it lives, not just for
    	                                            // this call.
    	                                            pairList.remove( pcPair );
    	                                            // back track the list index since the list was decremented
    	                                            l--;
    	                                        }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Record the name of the property whose toggle button is selected.
                String strSelectedPropertyName = "";
                for ( int i=0; i<m_toggleButtonsList.size(); i++ )
                {
                    ToggleButtonPropertyPair tpPair = (ToggleButtonPropertyPair)m_toggleButtonsList.get( i );
                    if ( (tpPair.m_property!=null) && ( tpPair.m_toggleButton.isSelected() ) && ( tpPair.m_property instanceof Property ) )
                        strSelectedPropertyName = ((Property)tpPair.m_property).getPropertyName();
                }
                
                // Loop over the properties of the group to handle the
                // radio button groups that have no sub groups.
                for ( int i=0; i<m_toggleButtonsList.size(); i++ )
                {
                    ToggleButtonPropertyPair tpPair = (ToggleButtonPropertyPair)m_toggleButtonsList.get( i );
                    // This is fetched again for every toggle button.
                    List propertiesList = group.getGroupedProperties();
                    for ( int j=0; j<propertiesList.size(); j++ )
                    {
                        
                        AbstractProperty property = (AbstractProperty)propertiesList.get( j );
                        // Each toggle button is matched by identity to at most one property of the
                        // group; the break below stops the search after that match.
                        if ( property == tpPair.m_property )
                        {
                            // Flush the target objects of an association property
                            // whose toggle button is not selected.
                            if ( ( property instanceof AssociationProperty ) && ( !tpPair.m_toggleButton.isSelected() ) )
                            {
                                String strMethod = "get"+((AssociationProperty)property).getAssociationName();
                                if ( !strMethod.endsWith( "s" ) )
                                    strMethod+="s";
                                Class[] classArray = new Class[0];
                                Object[] parmArray = new Object[0];
                                try
                                {
                                    Method method = m_root.getClass().getMethod( strMethod,classArray );
                                    try
                                    {
                                        Object obj = method.invoke( m_root,parmArray );
                                        if ( obj != null )
                                        {
                                            if ( ( obj instanceof AssociationList ) )
                                            {
                                                // remove the target objects as well since they
                                                // are no longer used
                                                AssociationList assocList = (AssociationList)obj;
                                                assocList.removeAllElements();
                                                assocList.setState( 16 );
                                            }
                                        }
                                    }
                                    catch ( IllegalAccessException  exc )
                                    {}
                                    catch ( IllegalArgumentException  exc )
                                    {}
                                    catch ( java.lang.reflect.InvocationTargetException  exc )
                                    {}
                                }
                                catch ( NoSuchMethodException  exc )
                                {}
                                // remove whatever properties
                                // that were added to the m_assocPropertyCompList
                                for ( int apcIndex=0; apcIndex<m_assocPropertyCompList.size(); apcIndex++ )
                                {
                                    AssocPropertyComponentPair apcPair = (AssocPropertyComponentPair)m_assocPropertyCompList.get( apcIndex );
                                    if ( apcPair.m_property == property )
                                    {
                                        m_assocPropertyCompList.remove( apcIndex );
                                        // list is mutated, back up the index
                                        apcIndex--;
                                    }
                                }
                            }
                            else
                            {
                                //
                                // remove the properties in the case the group is collapsed,
                                // and the users changed their mind about entering data
                            	    	if (!tpPair.m_toggleButton.isSelected() ){
    	                            for ( int rpIndex=0; rpIndex<rootPropertyList.size(); rpIndex++ )
    	                            {                                                    
    	                                Property rootProperty = (Property)rootPropertyList.get( rpIndex );
    	                                if ( ( (Property)property ).getPropertyName().equals( rootProperty.getPropertyName() ) )
    	                                {
    	                                	// This check needs to handle the case where we have a radio button 
    	                                	// group that is displaying the same Property as a checkbox, hence
    	                                	// the strSelectedPropertyName variable from above.
    	                                	if (!strSelectedPropertyName.equals(rootProperty.getPropertyName() ))
    	                                	{
    	                                		rootPropertyList.remove( rootProperty );
    	                                		PrototypeUtil.deleteProperty( rootProperty );
    	                                		rpIndex--;
    	                                	}
    	                                }
    	                            }
                            	}
                                
                                // This drops pairs from the work copy only, so unselected
                                // properties contribute no value to this call.
                                for ( int k=0; k<workPairList.size(); k++ )
                                {
                                    PropertyComponentPair pcPair = (PropertyComponentPair)(workPairList.get( k ));
                                    
                                    String propertyName = null;
                                    
                                    if ( property instanceof AttributeProperty )
                                        propertyName = ((AttributeProperty)property).getPropertyName();
                                    if ( property instanceof Property )
                                        propertyName = ((Property)property).getPropertyName();
                                    
                                    String strPairPropertyName = null;
                                    if ( pcPair.m_property instanceof AttributeProperty )
                                        strPairPropertyName = ((AttributeProperty)pcPair.m_property).getPropertyName();
                                    if ( pcPair.m_property instanceof Property )
                                        strPairPropertyName = ((Property)pcPair.m_property).getPropertyName();
                                    
                                    // Pairs stay when the button is selected, because the
                                    // unselected check is repeated here.
                                    if ( ( strPairPropertyName.equals( propertyName ) ) && ( !tpPair.m_toggleButton.isSelected() ) )
                                    {
                                        workPairList.remove( pcPair );
                                        // back track the list index since the list was decremented
                                        k--;
                                    }
                                }
                                // A toggle button owns one property, so there is no need to scan
                                // the rest of the group.
                                break;
                            }                       
                        }
                    }
                }                   
            }
        }

        // For each selected property, collect their value and store them in
        // the hashtable.
        for ( int i=0; i<workPairList.size(); i++ )
        {
            PropertyComponentPair pcPair = (PropertyComponentPair)(workPairList.get( i ));
            
            String strPairPropertyName = null;
            String strPairDefaultValue = null;
            
            if ( pcPair.m_property instanceof AttributeProperty )
            {
                AttributeProperty ap = (AttributeProperty)pcPair.m_property;
                strPairPropertyName = ap.getPropertyName();
                strPairDefaultValue = ap.getDefaultValue();
            }
            if ( pcPair.m_property instanceof Property )
            {
                Property p = (Property)pcPair.m_property;
                strPairPropertyName = p.getPropertyName();
                strPairDefaultValue = p.getDefaultValue();
            }

            String strKey = strPairPropertyName;

            String strComponentValue = "";

            // Boolean defaults are normalised to "1"/"0" before they are compared with the
            // component value. For example, "TRUE" becomes "1". A boolean property with a null
            // default throws a NullPointerException here.
            if ( PrototypeUtil.isBooleanType(pcPair.m_property ))
            {
                if ( strPairDefaultValue.equalsIgnoreCase( "true" ) )
                    strPairDefaultValue = "1";
                if ( strPairDefaultValue.equalsIgnoreCase( "false" ) )
                    strPairDefaultValue = "0";                
            }

            String strDefaultValue = strPairDefaultValue;
            boolean bIsAttributeProperty =  (pcPair.m_property instanceof AttributeProperty);
            boolean bIsRequired = (pcPair.m_property.getIsRequired() == 1);


            // Without a component, the component value stays "" and the stored value is the
            // default.
            if ( pcPair.m_component == null )
                strDefaultValue = strPairDefaultValue;
            else
            {
                // Get the comp value as String.
                WAComponent component = pcPair.m_component;
                strComponentValue =  getComponentValue( component );
            }

            // This maps the text shown in the component back to the stored value. For example, a
            // triplet ("Yes", "1") turns a component value "Yes" into "1". The first triplet
            // matching both the property name and the display name wins. Association triplets are
            // never consulted.
            for ( int pnvIndex=0; pnvIndex<m_propertyNameValueList.size(); pnvIndex++ )
            {
                PropertyNameValueTriplet triplet = (PropertyNameValueTriplet)m_propertyNameValueList.get( pnvIndex );
                AbstractProperty property = triplet.m_property;

                String strTripletPropertyName = null;

                if ( !( property instanceof AssociationProperty ) )
                {
                    if ( property instanceof AttributeProperty )
                        strTripletPropertyName = ((AttributeProperty)property).getPropertyName();
                    if ( property instanceof Property )
                        strTripletPropertyName = ((Property)property).getPropertyName();			 


                    if ( strTripletPropertyName.equals( strPairPropertyName ) )
                    {
                        // found a triplet, map the display name to the actual value
                        String strTripletName = triplet.m_strDisplayName;
                        if ( strTripletName.equals(strComponentValue) )
                        {
                            strComponentValue = triplet.m_strValue;
                            break;
                        }
                    }
                }
            }

            // for each value stored in the UI component, check to see 
            // if
            // a) the property is required
            // b) the property is an attribute property
            // c) the user has entered a value that is different from the default
            // SASPassword, SASPasswordVerification and XMLLibraryFile are
            // kept out of the hashtable.

            if ( ( bIsRequired ) ||
                    ( bIsAttributeProperty ) ||
                    ( !strComponentValue.equalsIgnoreCase( strDefaultValue ) ) )
            {
                // do not store the content of the SASPassword as
                // a user property, keep it in m_strSASPasswordValue.
                if ( ( !bIsAttributeProperty ) &&
                        ( ( ((Property)pcPair.m_property).getPropertyName().equals( "SASPassword" ) ) ||
                          ( ((Property)pcPair.m_property).getPropertyName().equals( "SASPasswordVerification" ) ) ) )
                {
                    if ( ((Property)pcPair.m_property).getPropertyName().equals( "SASPassword" ) )
                        m_strSASPasswordValue = strComponentValue;
                }
                else
                    if ( ( !bIsAttributeProperty ) && 
                         ( ((Property)pcPair.m_property).getPropertyName().equals( "XMLLibraryFile" ) ) )
                    {
                        if ( ((Property)pcPair.m_property).getPropertyName().equals( "XMLLibraryFile" ) )
                            m_strXMLLibraryFileValue = strComponentValue;                        	
                    }
                else
                {
                    // A property whose default is null never reaches the hashtable, even when its
                    // component holds a value. This happens because the comparison above is always
                    // true against a null default, but this guard then drops the entry.
                    if ((strKey != null) && (strDefaultValue != null))
                    {
                        // The stored value is the component's value. When there is no component,
                        // the default is stored instead.
                        m_hashtable.put( pcPair.m_property,
                                         pcPair.m_component==null?strDefaultValue:strComponentValue );
                    }
                }
            }
        }

        return m_hashtable;
    }

    
    /**
     * Remove and add property names for the wksp
     * @param hashtable As produced by _getPropertyValues.
     * @see #_getPropertyValues()
     */
    protected void _setProperties ( Hashtable hashtable )
    {
        // This is the second half of the store. Built-in attributes are set through the Root's
        // reflective setters. User properties are updated or created on the Root. Finally,
        // painted-group properties left without a value are removed.
        try
        {
            List propertyList = null;
            try
            {
                // If this fails, propertyList stays null. The lookup loop below then finds
                // nothing, and every hashtable property without a Root setter is created anew.
                propertyList =  m_root.getProperties();
            }
            catch ( MdException exc )
            {
                exc.printStackTrace();
            }
            catch ( RemoteException re )
            {
                re.printStackTrace();
            }

            // For each property of the hashtable, set the value through
            // the Root's setter, or else through a Property of the Root.
            Enumeration e = hashtable.keys();
            while ( e.hasMoreElements() )
            {
                Object key = null;
                String strPropertyName = "";

                String strValue = "";
                try
                {
                    key = e.nextElement();
                    strValue = (String)hashtable.get( key );
                    AbstractProperty property = (AbstractProperty)key;
                    if ( property instanceof AttributeProperty )
                        strPropertyName = ((AttributeProperty)property).getPropertyName();
                    if ( property instanceof Property )
                        strPropertyName = ((Property)property).getPropertyName();

                    // we will get the accessor method of the wksp server. If we do not
                    // catch a NoSuchMethodException, we know that is a built in property.
                    // if a property with same name exists, we will not
                    // attempt to create it again.
                                            
                        String strRootValue = "";
                        
                        // The getter is named "get" plus the property name; for example, "Port"
                        // gives "getPort". If either the getter or the setter is missing, control
                        // jumps to the NoSuchMethodException handler. There the value is treated
                        // as a user Property instead.
                        String strGetMethod = "get"+strPropertyName;

                        Object[] getArgs = new Object[0];
                        Class[] getClasses = new Class[0];

                        // If a NoSuchMethod exception is thrown, then we know 
                        // this is a new property...we can create a new property and
                        // add it to the list...
                        Method getMethod = m_root.getClass().getMethod( strGetMethod,getClasses );

                        try
                        {
                            // The current Root value is read as a String. A null value reads as
                            // "", and an Integer becomes its decimal text. Any other type leaves
                            // "", so the setter below is always called for a non-empty value.
                            Object obj                 = getMethod.invoke( m_root,getArgs );
                            if ( obj == null )
                            {
                                strRootValue=""; // binding property is null
                            }
                            else if ( obj instanceof String ) 
                            {
                                String objString = (String)obj;
                                strRootValue = objString; // ok, no conversion required
                            }
                            else if ( obj instanceof Integer ) 
                            {
                                Integer objInt = (Integer)obj;
                                strRootValue = String.valueOf(objInt.intValue());
                            } 
                            else if (obj.getClass() == Integer.TYPE)
                            {
                                    strRootValue = String.valueOf(obj);
                            }
                        }
                        catch ( java.lang.reflect.InvocationTargetException  exc )
                        {}
                        catch ( IllegalAccessException  exc )
                        {}
                        catch ( IllegalArgumentException  exc )
                        {}

                        
                        // if strValue!=strRootValue
                        // invoke the setter.
                        // Attempt to retrieve the method to set the property value through
                        // by using the name of the property.
                        String strMethod = "set"+strPropertyName;
                        // The setter takes (String, int). The 1 is passed as the second argument.
                        Object[] args = {strValue, new Integer( 1 )};// param 1 -> defer-save
                        Class[] classes = new Class[]{String.class,Integer.TYPE};

                        // A missing setter also leads to the Property path, even when the getter
                        // exists.
                        Method method = m_root.getClass().getMethod(strMethod, classes );

                        try
                        {
                            // The setter is skipped when the value equals the current one ignoring
                            // case. For example, "abc" and "ABC" count as equal.
                            if  (!strValue.equalsIgnoreCase(strRootValue))
                            {
                                  method.invoke( m_root,args );
                            }
                        }
                        catch ( java.lang.reflect.InvocationTargetException  exc )
                        {}
                        catch ( IllegalAccessException  exc )
                        {}
                        catch ( IllegalArgumentException  exc )
                        {}

                }
                catch ( NoSuchMethodException  exc )
                {
                    // If a Root property with the same name exists, it is updated rather than
                    // created again. Null entries and null names are skipped.
                    boolean bPropertyFound = false;

                    for ( int j=0; ( ( propertyList!=null ) && ( j < propertyList.size() ) );j++ )
                    {
                        Property rootProperty = ((Property)propertyList.get( j ));
                        // Just in-case....handle nulls                            
                        if (rootProperty != null)
                        {
                            if (rootProperty.getPropertyName() != null)
                            {
                                if ( rootProperty.getPropertyName().equals( strPropertyName ) )
                                {
                                    // Update the view with the entered value when it
                                    // differs from the default value.
                                    if ( ( ( strPropertyName.equalsIgnoreCase("Command") ) &&
                                           ( !strValue.equals( rootProperty.getDefaultValue() ) ) )
									||
										 ( ( strPropertyName.equalsIgnoreCase("CmdLine") ) &&
            		                           ( !strValue.equals( rootProperty.getDefaultValue() ) ) ) 
									||
										 ( ( strPropertyName.equalsIgnoreCase("MAPPATH") ) &&
		                                   ( !strValue.equals( rootProperty.getDefaultValue() ) ) )
									||
										 ( !strValue.equalsIgnoreCase( rootProperty.getDefaultValue() ) ) )
                                    {
                                        // The value is written with 1 as the second argument. Then
                                        // the UI group of the template property is linked to the
                                        // Root property.
                                        rootProperty.setDefaultValue( strValue,1 );
                                        _setUIGroup( (Property)key,rootProperty );
                                    }
                                    // The property counts as found even when its value is
                                    // unchanged, so no duplicate is created.
                                    bPropertyFound = true;
                                    break;
                                }
                            }
                        }
                    }
                    if ( !bPropertyFound )
                    {
                        try
                        {
                            // The new property is built from the template key in the Root's object
                            // store. It is added to the Root's list before its UI group is set.
                            Property property = PrototypeUtil.createProperty( (Property)key, (MdObjectStore)m_root.getObjectStore(), _getContext() );
                            property.setDefaultValue( strValue,1 );
                            m_root.getProperties().add( property );
                            _setUIGroup( (Property)key,property );
                        }
                        catch ( MdException mdexc )
                        {
                            // If creation fails, the property is simply not added. The remaining
                            // keys are still processed.
                            mdexc.printStackTrace();
                        }
                        catch ( RemoteException re )
                        {
                            re.printStackTrace();
                        }
                    }
                }
            }

            // Clean up the Root object so that the properties of the
            // painted groups that the user has no longer given a value for
            // are removed from the object.
            List groupsList = _getPaintedGroupsList();
            // The top-level group is always included, even when it is not reported as painted.
            if ( !groupsList.contains(m_group) )
                groupsList.add(m_group);
            
            // get all the parameters for the group
            List groupPropertiesList = new Vector();
            for ( int groupIndex=0; groupIndex<groupsList.size(); groupIndex++ )
            {
                PropertyGroup group = (PropertyGroup)groupsList.get( groupIndex );
                try
                {
                    // A group whose properties cannot be read contributes nothing. Root properties
                    // belonging only to it are therefore kept.
                    groupPropertiesList.addAll(group.getGroupedProperties());
                }
                catch ( MdException exc )
                {
                    exc.printStackTrace();
                }
                catch ( RemoteException re )
                {
                    re.printStackTrace();
                }
            }
            
            // look at all the root properties & check if they are part of the painted groups
            for ( int propIndex=0; propIndex<propertyList.size(); propIndex++ )
            {
                Property property = (Property)propertyList.get( propIndex );
                boolean bPropertyInGroup = false;
                
                for ( int groupPropIndex=0; groupPropIndex<groupPropertiesList.size(); groupPropIndex++ )
                {
                    AbstractProperty ap = (AbstractProperty)groupPropertiesList.get( groupPropIndex );
                    // Only Property entries can match Root properties by name.
                    if (  ( ap instanceof AttributeProperty) || ( ap instanceof AssociationProperty) )
                        continue;
                    
                    Property groupProperty = (Property)ap;
                    if ( groupProperty.getPropertyName().equals( property.getPropertyName() ) )
                    {
                        bPropertyInGroup = true;
                        break;
                    }
                }
                
                boolean bPropertyIsExpert = false;
                for (int groupPropIndex=0; groupPropIndex<groupPropertiesList.size(); groupPropIndex++ )
                {
                    AbstractProperty ap = (AbstractProperty)groupPropertiesList.get(groupPropIndex);
                    if (  ( ap instanceof AttributeProperty) || ( ap instanceof AssociationProperty) )
                        continue;
 
                    Property groupProperty = (Property)ap;
                    if ( groupProperty.getPropertyName().equals(property.getPropertyName())
                            && ( groupProperty.getIsExpert() == 1) )
                    {
                        bPropertyIsExpert = true;
                        break;
                    }
                }
                
                // Root properties outside every painted group are never removed here.
                if (!bPropertyInGroup)
                    continue; // property will not appear in UI
                
                // at this point, bPropertyInGroup = true
                boolean bContainsProperty = false;
                Enumeration e1 = hashtable.keys();
                while ( e1.hasMoreElements() )
                {
                    AbstractProperty ap = (AbstractProperty)e1.nextElement();
                    // Attribute keys are skipped. Every other key is treated as a Property.
                    if ( ap instanceof AttributeProperty )
                        continue;
                    Property hashProperty = (Property)ap;
                    if (hashProperty.getPropertyName().equals( property.getPropertyName() ) )
                    {
                        bContainsProperty = true;
                        break;
                    }
                }

                // remove the property if the user has not entered a value for it,
                // except for expert properties in mode 0
                if ( (!bContainsProperty) && ( (m_mode != 0) || (!bPropertyIsExpert) ) )
                {
                    propertyList.remove( property );
                    try
                    {
                        // The property has already left the list. If the delete fails, the error
                        // is only printed.
                        PrototypeUtil.deleteProperty( property );
                    }
                    catch ( MdException exc )
                    {
                        exc.printStackTrace();
                    }
                    
                    // The removed entry was at propIndex, so step back to check its successor.
                    propIndex--; // list was decremented by 1
                }              
            }
        }
        catch ( RemoteException ex )
        {
            ex.printStackTrace();
        }
    }    
}
