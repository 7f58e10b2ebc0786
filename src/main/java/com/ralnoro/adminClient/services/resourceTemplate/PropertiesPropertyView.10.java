package com.ralnoro.adminClient.services.resourceTemplate;

import com.ralnoro.adminClient.services.ServiceUtil;
import com.ralnoro.metadata.remote.AbstractProperty;
import com.ralnoro.metadata.remote.AssociationProperty;
import com.ralnoro.metadata.remote.AttributeProperty;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertyGroup;
import com.ralnoro.metadata.remote.PropertyType;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.services.ServiceException;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.mgmt.MnemonicModel;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class PropertiesPropertyView extends WAPropertyTab {
	protected Root m_root;
	protected int m_mode;
	protected List m_pairList;
	protected List m_toggleButtonsList;
	protected List m_assocPropertyCompList;
    protected List m_propertyNameValueList;
    protected List m_optionsGroupsList;
    protected HashMap<String,PropertyGroupOption> m_mapButtonPropertyGroup;
    protected Prototype m_prototype;
    protected boolean m_bHasSASPassword = false;
    private MdObjectStore m_sasPasswordStore;
    protected boolean m_bHasXMLLibraryFile = false;
    private MdObjectStore m_xmlLibraryFileStore;
    protected static final WAdminResource bundle = new WAdminResource(com.ralnoro.workspace.mgmt.visuals.PropertiesPropertyView.class);

    protected class PropertyGroupOption
    {
        public PropertyGroup m_group;
        public int m_mode;
        public PropertyGroupOption(PropertyGroup pg, int mode)
        {
            m_group = pg;
            this.m_mode = mode;
        }
    }

    protected class PropertyComponentPair {
    	public AbstractProperty m_property;
        public WAComponent m_component;
        
        public PropertyComponentPair(AbstractProperty property) {
        	this(property, null);
        }
        
        /**
         * The component is marked required when the property's IsRequired is 1. A null property or
         * component leaves it untouched. A RemoteException still leaves a usable pairing whose
         * component is not marked required.
         */
        public PropertyComponentPair(AbstractProperty property, WAComponent component) {
        	m_property = property;
        	m_component = component;
        	try
        	{
        		if (null == m_component || null == property)
        			return;
        		m_component.setIsRequired(1 == property.getIsRequired());
        	}
        	catch (RemoteException e)
        	{
        		
        	}
        }
    }

        /**
         * Exactly one of m_property and m_pairgroup is set, depending on the constructor used; the
         * other stays null.
         */
        protected class ToggleButtonPropertyPair {
    	
        public JToggleButton m_toggleButton;
        public AbstractProperty m_property;
        public PropertyGroup m_pairgroup;

        public ToggleButtonPropertyPair(JToggleButton toggleButton, AbstractProperty property) {
            m_toggleButton = toggleButton;
            m_property = property;
        }

        public ToggleButtonPropertyPair(JToggleButton toggleButton, PropertyGroup group) {
            m_toggleButton = toggleButton;
            m_pairgroup = group;
        }
    }
    
    protected class PropertyNameValueTriplet {
    	
        public AbstractProperty m_property;
        public String m_strDisplayName;
        public String m_strValue;
        
        public PropertyNameValueTriplet(AbstractProperty property, String strDisplayName, String strValue) {
        	m_property = property;
            m_strDisplayName = strDisplayName;
            m_strValue = strValue;
        }
    }
    
    protected class AssocPropertyComponentPair {
        public AssociationProperty m_property;
        public WAComponent m_component;
        
        public AssocPropertyComponentPair(AssociationProperty property, WAComponent component) {
        	m_property = property;
        	m_component = component;
        }
    }

    /**
     * Carries the next free grid row and the expert flags back to the caller in a single return
     * value.
     */
    protected class PropertiesObject {
        public int m_gridy;
        public boolean m_bIsExpert;
        public boolean m_bIsAllExpert;
        public PropertiesObject(int gridy, boolean bIsExpert, boolean bIsAllExpert) {
            m_gridy = gridy;
            m_bIsExpert = bIsExpert;
            m_bIsAllExpert = bIsAllExpert;
        }
    }
    
    protected class JButton extends WAComponent
    {
        public JButton(String label)
        {
            super(label,null);
        }
        public JButton(String label,String desc)
        {
            super(label,desc);
        }
        /**
         * The markup fragment and its UIObject are added in the same call, so the order of objects
         * matches the order of fragments in sbXML.
         */
        public void getDescString(StringBuilder sbXML,ArrayList<UIObject> objects)
        {
       
            String xmlStr = String.format(formatButton, new Object[]{Integer.valueOf(this.getID())});
            
            UIObject uiObject = new UIObject(this);
            
            objects.add(uiObject);
            
            sbXML.append(xmlStr);
        }
   
        
    }
    protected class TitledSeparator extends WAComponent
    {
        public TitledSeparator(String label)
        {
            super(label,null);
        }
        public TitledSeparator(String label,String desc)
        {
            super(label,desc);
        }
        public void getDescString(StringBuilder sbXML,ArrayList<UIObject> objects)
        {
            String xmlStr = String.format(formatTitledSeparator, new Object[]{Integer.valueOf(this.getID())});
            
            UIObject uiObject = new UIObject(this);
            
            objects.add(uiObject);
            
            sbXML.append(xmlStr);
        }
    }
    protected class JLabel extends WAComponent
    {
        protected WAComponent _target;
        public JLabel(String label)
        {
            super(label,null);
        }
        void setLabelFor(WAComponent target)
        {
            this._target = target;
        }
        
        public void getDescString(StringBuilder sbXML,ArrayList<UIObject> objects)
        {
            String xmlStr = String.format(formatLabel, new Object[]{Integer.valueOf(this.getID())});
            
            UIObject uiObject = new UIObject(this);
            
            // A label is marked as associated only after setLabelFor has been given a target.
            uiObject._associate = null != _target;
            
            objects.add(uiObject);
            
            sbXML.append(xmlStr);
        }
    }

    /**
     * Adds the controls for one property group to panel and returns the next grid row with the
     * expert flags. m_mode 0 shows non-expert properties and 1 shows expert ones.
     */
    protected PropertiesObject _paintProperties(PropertyGroup group, boolean bIsExpert, boolean bIsAllExpert, boolean bIsSubgroup, WAPanel panel, GridBagLayout gridBagLayout, int gridy) throws MdException, RemoteException, ServiceException {
       Locale locale = Locale.getDefault();
       // The SASPassword flag is cleared on every call, so it reflects only the group painted
       // last.
       m_bHasSASPassword = false;

       GridBagConstraints gbc = new GridBagConstraints();

       // In mode 0, whether the group is entirely expert is recomputed from the group itself. In
       // other modes the caller's value is kept.
       if (m_mode == 0)
           bIsAllExpert = PrototypeUtil.isGroupEntirelyExpert(group);

       // A titled separator is added only for a subgroup that has some non-expert content.
       if (bIsSubgroup && !bIsAllExpert) {
            TitledSeparator titledSeparator = new TitledSeparator(PrototypeUtil.getDisplayString(group.getName(), m_prototype));
            panel.add(titledSeparator);
       }

       // A group with a customizer that loaded is shown only through the customizer's view, and
       // none of the generated controls below are built. gridy moves by one only when a view was
       // returned.
       boolean bLoadFailed = didCustomizerLoadFail(group);
       if (!bLoadFailed && PrototypeUtil.containsCustomizer(group)) {
            WAPropertyTab view = _getGroupView(group, this.getTopLevelAncestor(), m_mode);
            if (view != null)
            {
                panel.add(view);
                gridy++;
            }
            return new PropertiesObject(gridy, bIsExpert, bIsAllExpert);
        }

        // A single ButtonGroup is shared by the subgroup radios and the property radios built in
        // this call, so all of them are mutually exclusive.
        ButtonGroup buttonGroup = new ButtonGroup(""); 

        /*Radio/CheckBoxes+Action Buttons for Property Groups */
        if (_isToggleButtonsRequired(group)) {
            if (!group.getSubpropertyGroups().isEmpty()) {
                boolean bRequiresRadioGroup = _isRadioGroupRequired(group);
                boolean bRequiresCheckedGroups = _isCheckedPropertiesRequired(group);

                List subgroupList = group.getSubpropertyGroups();
                for (int i = 0; i < subgroupList.size(); i++) {
                    PropertyGroup subgroup = (PropertyGroup) subgroupList.get(i);
                    JRadioButton groupRadio = null;
                    JCheckBox groupCheck = null;

                    if (bRequiresRadioGroup) {
                        groupRadio = new JRadioButton(subgroup.getName());
                        buttonGroup.add(groupRadio);
                        panel.add(groupRadio);
                    }

                    if (bRequiresCheckedGroups) {
                        groupCheck = new JCheckBox(subgroup.getName());
                        groupCheck.setSelected(false);
                        panel.add(groupCheck); 
                    }

                    bundle.getString("Common.Options....txt");
                    JButton groupButton = new JButton("Common.Options....txt");
                    m_optionsGroupsList.add(subgroup);
                    
                    PropertyGroup finalSubgroup = subgroup;
                    int buttonID = groupButton.getID();
                	// The key is the Options button's ID in decimal, which ties the button back to
                	// its subgroup and to the mode in use when it was built.
                	m_mapButtonPropertyGroup.put (Integer.toString(buttonID), new PropertyGroupOption(finalSubgroup, m_mode));

                    if (groupRadio != null)
                    {
                        JRadioButton finalRadio = groupRadio;
                        JButton finalButton = groupButton;
                        _enableComponent(finalRadio, finalButton);
                    }

                    if (groupCheck != null)
                    {
                        JCheckBox finalCheck = groupCheck;
                        JButton finalButton = groupButton;
                        _enableComponent(finalCheck, finalButton);
                    }

                    JToggleButton groupToggleButton = null;
                    // When both a radio and a check box exist, the check box is the one recorded.
                    if(groupRadio!=null)
                        groupToggleButton = groupRadio;
                    if(groupCheck!=null)
                        groupToggleButton = groupCheck;
                    // A subgroup starts selected, with its Options button enabled, only when it
                    // has a property with a default value.
                    boolean bState = PrototypeUtil.hasADefaultValuePropertySpecified(subgroup);
                    
                   groupButton.setEnabled(bState);
                   groupToggleButton.setSelected(bState);

                    m_toggleButtonsList.add(new ToggleButtonPropertyPair(groupToggleButton, subgroup));

                    panel.add(groupButton);
                }
            }
        }

        /*Labels/Controls for Property Groups */
        if (!bIsAllExpert) {
            boolean bRequiresRadioGroupProperties = _isRadioGroupRequired(group);
            boolean bRequiresCheckedProperties = _isCheckedPropertiesRequired(group);
            List propertiesList = group.getGroupedProperties();

            // The loop iterates a copy of the grouped properties, while property itself may be
            // replaced inside the loop.
            List modifiedPropertiesList = new Vector();
            modifiedPropertiesList.addAll(propertiesList);

            for (int i = 0; i < modifiedPropertiesList.size(); i++) {
                AbstractProperty property = (AbstractProperty) modifiedPropertiesList.get(i);
                Hashtable[] propertyTableArray = null;

                // Metadata flags are integers; only 1 counts as true.
                boolean bIsVisible = property.getIsVisible() == 1;
                boolean bIsUpdateable = property.getIsUpdateable() == 1;
                // bIsExpert is overwritten for every property, even one later skipped with
                // continue, so the flag returned at the end belongs to the last property visited,
                // not to the group.
                bIsExpert = property.getIsExpert() == 1;
                boolean bIsRequired = false;

                String strPropertyName = "";
                String strDefaultValue = ""; 
                PropertyType owningType = null;
                TextStore text = null;

                if (property instanceof AssociationProperty) {
                    AssociationProperty ap = (AssociationProperty) property;

                    // An entry in a property table overrides the metadata flags; a missing key
                    // keeps the current flag. Values are parsed as integers, and only 1 means
                    // true. Only the first table whose name matches is applied.
                    for (int ptaIndex = 0; propertyTableArray != null && ptaIndex < propertyTableArray.length; ptaIndex++) {

                        Hashtable pTable = (Hashtable) propertyTableArray[ptaIndex];
                        String strKey = (String) pTable.get("AssociationName");

                        if (strKey != null && strKey.equals(ap.getAssociationName())) {
                            bIsVisible = (pTable.get("IsVisible") == null) ? bIsVisible : Integer.valueOf((String) pTable.get("IsVisible")).intValue() == 1;
                            bIsUpdateable = (pTable.get("IsUpdateable") == null) ? bIsUpdateable : Integer.valueOf((String) pTable.get("IsUpdateable")).intValue() == 1;
                            bIsExpert = (pTable.get("IsExpert") == null) ? bIsExpert : Integer.valueOf((String) pTable.get("IsExpert")).intValue() == 1;
                            bIsRequired = (pTable.get("IsRequired") == null) ? bIsRequired : Integer.valueOf((String) pTable.get("IsRequired")).intValue() == 1;
                            break;
                        }
                    }

                    text = (TextStore) ap.getStoredConfiguration();
                    if(text == null)
                    {
                    	if(ap.getMetadataType().equals("SASPassword"))
                    	{
                    		if (m_sasPasswordStore != null)
                    		{
                    			m_sasPasswordStore.dispose();
                    			m_sasPasswordStore = null;
                    		}
                    		TODO();
                    	}
                    	else if(ap.getMetadataType().equals("File"))
                    	{
                    		if (m_xmlLibraryFileStore != null)
                    		{
                    			m_xmlLibraryFileStore.dispose();
                    			m_xmlLibraryFileStore = null;
                    		}
                    		// The previous XML library file store is disposed before a new one is
                    		// created, so this view holds at most one such store at a time.
                    		m_xmlLibraryFileStore = ServiceUtil.getMetadataServer().getMdFactory().createObjectStore(ServiceUtil.getMetadataServer().getMdFactory().getStore(),
                    				"XML Library File");

                    		Property m2p = (Property) ServiceUtil.getMetadataServer().getMdFactory().
                    		createComplexMetadataObject(m_xmlLibraryFileStore, null, "Property", "Property", 
                    				_getContext().substring(9));

                    		// From here on the File association is handled as a plain Property, so
                    		// it takes the Property branch below and is treated as an ordinary
                    		// property rather than an association.
                    		property = m2p;
                    		property.setName(ap.getName(), 1);
                    		m2p.setPropertyName("XMLLibraryFile", 1);

                    		m2p.setIsRequired(ap.getIsRequired(), 1);
                    		m2p.setIsVisible(ap.getIsVisible(), 1);
                    		m2p.setIsExpert(ap.getIsExpert(), 1);

                    		PropertyType pt = (PropertyType) ServiceUtil.getMetadataServer().getMdFactory().createComplexMetadataObject(m_xmlLibraryFileStore, null,
                    				"PropertyType", "PropertyType", _getContext().substring(9));
                    		pt.setName("File", 1);
                    		// 12 is java.sql.Types.VARCHAR, so the File property is shown with a
                    		// text control rather than a boolean toggle or a list.
                    		pt.setSQLType(12, 1);
                    		((Property)property).setOwningType(pt);

                    		m_bHasXMLLibraryFile = true;
                    	}
                    	else
                    	{
                    		// association properties of other types without a stored configuration are skipped
                    		continue;
                    	}
                    }
		}
                
		if(property instanceof AttributeProperty) {
			AttributeProperty ap = (AttributeProperty) property;
			bIsRequired = ap.getIsRequired() == 1;
			strPropertyName = ap.getPropertyName();
			strDefaultValue = ap.getDefaultValue();
			owningType = ap.getOwningType();
		}

                

            if (property instanceof Property) {
                Property p = (Property) property;
                bIsRequired = p.getIsRequired() == 1;
                strPropertyName = p.getPropertyName();
                strDefaultValue = p.getDefaultValue();

                owningType = p.getOwningType();

            }

            if (property instanceof AttributeProperty || property instanceof Property) {
                for (int ptaIndex = 0; propertyTableArray != null && ptaIndex < propertyTableArray.length; ptaIndex++) {

                   Hashtable pTable = (Hashtable) propertyTableArray[ptaIndex];
                   String strKey = (String) pTable.get("PropertyName");

                   if (strKey != null && strKey.equals(strPropertyName)) {
                       bIsVisible = (pTable.get("IsVisible") == null) ? bIsVisible : Integer.valueOf((String) pTable.get("IsVisible")).intValue() == 1;
                       bIsUpdateable = (pTable.get("IsUpdateable") == null) ? bIsUpdateable : Integer.valueOf((String) pTable.get("IsUpdateable")).intValue() == 1;
                       bIsExpert = (pTable.get("IsExpert") == null) ? bIsExpert : Integer.valueOf((String) pTable.get("IsExpert")).intValue() == 1;
                       bIsRequired = (pTable.get("IsRequired") == null) ? bIsRequired : Integer.valueOf((String) pTable.get("IsRequired")).intValue() == 1;
                       break;
                   }
                }
            }

            // Invisible non-association properties get a pairing with a null component so they
            // still appear in m_pairList. Invisible associations fall through to the mode check
            // instead.
            if (!bIsVisible && (!(property instanceof AssociationProperty))) {
                m_pairList.add(new PropertyComponentPair(property, null));
            } else if ((!bIsExpert && m_mode == 0) || (bIsExpert && m_mode == 1)) {

		PropertyType propertyType = owningType;
                if (propertyType != null)
                	text = (TextStore) propertyType.getStoredConfiguration();

                // A property whose owning type has SQL type BIT is rendered as a single toggle
                // rather than as a label plus a control.
                boolean bIsBooleanProperty = (propertyType != null) ? (propertyType.getSQLType() == Types.BIT) : false;

                JToggleButton propertyToggleButton = null;
                JRadioButton propertyRadio = null;
                JCheckBox propertyCheck = null;
                JLabel propertyLabel = null;

                /*Create Radio/CheckBoxes for Properties */
                if (bRequiresRadioGroupProperties && bIsVisible) {
                    propertyRadio = new JRadioButton(property.getName());
                    if(property.getDesc().length()>0 && bIsBooleanProperty)
                        propertyRadio.setToolTipText(property.getDesc());
                    buttonGroup.add(propertyRadio);
                        if (!bIsBooleanProperty){
                            panel.add(propertyRadio);
                        }
                } else if (bRequiresCheckedProperties && bIsVisible) {
                    propertyCheck = new JCheckBox(property.getName()); 
                    if(property.getDesc().length()>0 && bIsBooleanProperty)
                        propertyCheck.setToolTipText(property.getDesc());
                    if (!bIsBooleanProperty)
                        panel.add(propertyCheck);
                }else if (!bIsBooleanProperty && bIsVisible)
                   { 
                        String propertyString = property.getName();
                        propertyLabel = new JLabel(MnemonicModel.getLabelWithoutMnemonic(propertyString));
                        panel.add(propertyLabel);
                   }

		// A boolean property becomes a stand-alone check box, unless the group uses radios or
		// check boxes; then it becomes a radio in the shared button group. It starts selected only
		// when the default is exactly 1.
		if (bIsBooleanProperty && bIsVisible) {
                    JToggleButton toggle = null;
                    if (!bRequiresRadioGroupProperties && !bRequiresCheckedProperties) {
                        toggle = new JCheckBox(property.getName());
                    } else {
                        toggle = new JRadioButton(property.getName());
                        buttonGroup.add(toggle);
                    }

                    m_pairList.add(new PropertyComponentPair(property, toggle));
                    toggle.setSelected(strDefaultValue.equals("1"));
                    toggle.setEnabled(bIsUpdateable);
                    panel.add(toggle);
                } else {
                    WAComponent choice = null;
                    String strStoredText = "";
                    boolean bNeedNewButton = false;
                    boolean bNeedEditButton = false;
                    boolean bNeedDeleteButton = false;
                    if (text != null) {
                        strStoredText = text.getStoredText();
                        /* Handle List Controls */
                        List items = _getValuesFromXML(strStoredText, property, m_root);
                            // A list control is single-valued, shown as a combo box, unless the
                            // type is ARRAY or an association allows more than one item; then a
                            // DualListSelector is used.
                            if ((propertyType != null && propertyType.getSQLType() != Types.ARRAY)
                                    || (property instanceof AssociationProperty && ((AssociationProperty) property).getMaximum() == 1)) {
                            JComboBox comboBox = new JComboBox();
                            choice = comboBox;

                            if (propertyLabel != null)
                                propertyLabel.setLabelFor(choice);
                                
                            if (property.getDesc().length() > 0)
                                    choice.setToolTipText(property.getDesc());

                            for (int j = 0; j < items.size(); j++) {
                                Object item = items.get(j);
                                if (item instanceof String)
                                    comboBox.addItem((String) item);
                                else if (item instanceof Root)
                                    comboBox.addItem((Root) item);
                            }
                            // The combo box is first selected with the prototype default. The
                            // value shown afterwards is the one found on m_root, mapped through
                            // findDisplayValue.
                            comboBox.setSelectedItem(strDefaultValue);
                            comboBox.setEnabled(bIsUpdateable);
                            try {
                                // Only the first property on m_root whose name matches is used.
                                // Any failure keeps the prototype default.
                                List _propertiesList = m_root.getProperties();
                                    for (int j = 0; j < _propertiesList.size(); j++) {
                                        Property _property = (Property) _propertiesList.get(j);
                                        if (_property.getPropertyName().equals(strPropertyName)) {
                                            strDefaultValue = _property.getDefaultValue();
                                            break;
                                        }
                                    }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String strDefaultValue2 = findDisplayValue(strPropertyName, strDefaultValue);
									String propertyDescription = property.getDesc();
									comboBox.setDesc(propertyDescription);
									comboBox.setValue(strDefaultValue2);

                        } else if ((propertyType != null && propertyType.getSQLType() == Types.ARRAY)
                            || (property instanceof AssociationProperty && ((AssociationProperty) property).getMaximum() != 1)) {
                            choice = new DualListSelector();
                            if (propertyLabel != null)
                                propertyLabel.setLabelFor(choice);
                            if (choice instanceof DualListSelector) {
                                    ((DualListSelector) choice).setSourceLabel(bundle.getString("PropertiesPropertyView.Label.AvailableItems.txt"));
                                    ((DualListSelector) choice).setTargetLabel(bundle.getString("PropertiesPropertyView.Label.SelectedItems.txt"));
                            }

                            if (property.getDesc().length() > 0)
                                choice.setToolTipText(property.getDesc());

                            Vector dataList = new Vector();
                                Vector sourceDataList = new Vector();
                                Vector targetDataList = new Vector();
                                int[] selectionIndicesArray = new int[items.size()];
                                
                            for (int j = 0; j < items.size(); j++) {
                                Object item = items.get(j);
                                if (item instanceof String) {
                                        dataList.add((String) item);
                                        sourceDataList.add((String) item);
                                } else {
                                    dataList.add(item);
                                    sourceDataList.add(item);
                                }

                                    selectionIndicesArray[j] = j;
                            }

                                // The default value is moved from the available side to the
                                // selected side. A triplet with the same property name and value
                                // supplies the display name; for example, with a triplet holding
                                // display name Alpha and value a, a default of a moves Alpha. With
                                // no matching triplet, the raw default string is moved.
                                if (strDefaultValue != null && strDefaultValue.length() > 0) {
                                    boolean bTripletPropertyFound = false;
                                    
                                    if (!(property instanceof AssociationProperty)) {
                                        for (int pnvIndex = 0; pnvIndex < m_propertyNameValueList.size(); pnvIndex++) {
                                            PropertyNameValueTriplet triplet = (PropertyNameValueTriplet) m_propertyNameValueList.get(pnvIndex);
                                            AbstractProperty absProperty = triplet.m_property;
                                            String strTripletPropertyName = null;
                                            
                                            if (absProperty instanceof AssociationProperty)
                                                ;
                                            else {
                                                if (absProperty instanceof AttributeProperty)
                                                    strTripletPropertyName = ((AttributeProperty) absProperty).getPropertyName();
                                                if (absProperty instanceof Property)
                                                    strTripletPropertyName = ((Property) absProperty).getPropertyName();
                                                    
                                                if (strTripletPropertyName.equals(strPropertyName)) {
                                                    String strTripletName = triplet.m_strValue;
                                                    if (strTripletName.equals(strDefaultValue)) {
                                                        String strComponentValue = triplet.m_strDisplayName;
                                                        targetDataList.add(strComponentValue);
                                                        sourceDataList.remove(strComponentValue);
                                                        bTripletPropertyFound = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    
                                    if (!bTripletPropertyFound) {
                                        targetDataList.add(strDefaultValue);
                                        sourceDataList.removeElement(strDefaultValue);
                                    }
                                }
                                
                                // An association whose stored configuration mentions DefaultValues
                                // starts with every item selected and nothing left available.
                                if (property instanceof AssociationProperty && strStoredText.indexOf("DefaultValues") != -1) {
                                    // select all available items when defaults are declared
                                    targetDataList.addAll(sourceDataList);
                                    sourceDataList.removeAllElements();
                                }
                                
                            choice.setEnabled(bIsUpdateable);
                                
                            if (choice instanceof DualListSelector) {
                                    // Only String entries from the available list are passed to
                                    // the model; Root items are left out.
                                    ArrayList<String> svpValues=new ArrayList<String>();
                                    for (int index=0;index<sourceDataList.size();++index){
                                        Object ele=sourceDataList.get(index);
                                        if(ele instanceof String){
                                            svpValues.add((String)ele);
                                        }
                                    }
                                    ((DualListSelector) choice).setModel(svpValues);
                                
                            }
                        }
                        /* end list controls */

                        if (!(property instanceof AssociationProperty))
                            m_pairList.add(new PropertyComponentPair(property, choice));
                        else
                            m_assocPropertyCompList.add(new AssocPropertyComponentPair((AssociationProperty) property, choice));

                        // An invisible association still gets a pairing in m_assocPropertyCompList
                        // but is never added to the panel. This continue also skips the gridy
                        // increment.
                        if (!bIsVisible)
                            continue;

                        // <ClassParameters> in the stored text asks for a New button.
                        // <EditClassParameters> asks for both Edit and Delete.
                        if (strStoredText.indexOf("<ClassParameters>") != -1) {
                            bNeedNewButton = true;
                        }
                        if (strStoredText.indexOf("<EditClassParameters>") != -1) {
                            bNeedEditButton = true;
                            bNeedDeleteButton = true;
                        }

                        /*updating field for propertyRadios*/
                        if(bIsUpdateable && propertyRadio!=null)
                        {
                            JRadioButton finalRadio = propertyRadio;
                            choice.setEnabled(false);
                            WAComponent finalChoice = choice;
                            _enableComponent(finalRadio, finalChoice);
                            if(!strDefaultValue.equals(""))
                                propertyRadio.setSelected(true);
                        }

                        /*updating field for propertyCheck*/
                        if(bIsUpdateable && propertyCheck!=null)
                        {
                            JCheckBox finalCheck = propertyCheck;
                            choice.setEnabled(false);
                            WAComponent finalChoice = choice;
                            _enableComponent(finalCheck, finalChoice);
                            if(!strDefaultValue.equals(""))
                                propertyCheck.setSelected(true);
                           
                        }     
                        panel.add(choice);
                     } else {
                            /* handle Default Generic Controls */
                                JTextField propertyText = new JTextField();
                                if(propertyLabel!=null)
                                {
                                    propertyLabel.setLabelFor(propertyText);
                                }
                                // The maximum length is read by reflection from a getter named get
                                // + PropertyName + MaxLength on m_root's class; property Name, for
                                // example, calls getNameMaxLength. If that getter is missing or
                                // the call fails, the field keeps its own limit. A result that is
                                // not an Integer leaves the limit at Integer.MAX_VALUE.
                                if (property instanceof AttributeProperty) {
                                    try {
                                        String strMethod = "get" + ((AttributeProperty) property).getPropertyName() + "MaxLength";
                                        Object[] args = new Object[0];
                                        Class[] classes = new Class[0];
                                        Method method = m_root.getClass().getMethod(strMethod, classes);
                                    try {
                                        int maxLength = Integer.MAX_VALUE;
                                        Object obj = method.invoke(m_root,args);
                                        if (obj instanceof Integer)
                                                maxLength = ((Integer) obj).intValue();
                                        else if (obj.getClass() == Integer.TYPE)  {
                                                maxLength = Integer.valueOf(String.valueOf(obj)).intValue();
                                        }
                                        propertyText.setMaxCharacters(maxLength);
                                    } catch (InvocationTargetException e) {
                                    } catch (IllegalAccessException e) {
                                    } catch (IllegalArgumentException e) {
                                    }
                                } catch (NoSuchMethodException e) {
                                    // no max length accessor for this property
                                }
                            }
                            boolean bIsIntegralType = PrototypeUtil.isIntegralType(property);
                                    
                            if (bIsIntegralType) {
                                propertyText.setType(1);
                            }

			if (property.getDesc().length() > 0)
                            propertyText.setDesc(property.getDesc());
			m_pairList.add(new PropertyComponentPair(property, propertyText));
			
			// Both the displayed text and the component value start from the default, which may
			// have been replaced by the File handling above.
			propertyText.setText(strDefaultValue);
			propertyText.setEnabled (bIsUpdateable);
			
			/*updating field for propertyRadios*/
			if(bIsUpdateable && propertyRadio!=null)
			{	
			JRadioButton finalRadio = propertyRadio;
			propertyText.setEnabled(false);
			JTextField finalText = propertyText;
			_enableComponent(finalRadio, finalText);
			if(!strDefaultValue.equals(""))
				propertyRadio.setSelected(true);
			}

			/*updating field for propertyCheck*/
			if(bIsUpdateable && propertyCheck!=null)
			{	
			JCheckBox finalCheck = propertyCheck;
			propertyText.setEnabled(false);
			JTextField finalText = propertyText;
			_enableComponent(finalCheck, finalText);
			if(!strDefaultValue.equals(""))
			propertyCheck.setSelected(true);

			}
			//Get TextProperty Description Here
                        String propertyDescription = property.getDesc();
                        propertyText.setDesc(propertyDescription);
                        propertyText.setValue(strDefaultValue);
			    panel.add(propertyText);
			}
                    
                    if (propertyRadio!=null)
					propertyToggleButton = propertyRadio;
                    if (propertyCheck!=null)
					propertyToggleButton = propertyCheck;
                        if (propertyToggleButton != null)
                        {		   
                              TODO();
				propertyToggleButton.setSelected(strDefaultValue.length() > 0);
				m_toggleButtonsList.add(new ToggleButtonPropertyPair(propertyToggleButton, property));
                        }
                    if (propertyType != null && propertyType.getName().equals("File")) {
                            TODO();
                        
                        bundle.getString("Common.Browse....txt");
                    }

                    if (propertyType != null && propertyType.getName().equals("Directory")) {
                          TODO();
                    }

                        /*New Button to handle CreateNewButton*/
                    int numButtonCount=0;
                    WAPanel buttonPanel = new WAPanel();
                            
                    if(bNeedNewButton)
                        numButtonCount++;
                    if(bNeedEditButton)
                        numButtonCount++;
                    if(bNeedDeleteButton)
                        numButtonCount++;

                    if (bNeedNewButton) {
                        bundle.getString("Common.New....txt");
                        TODO();
                    }

                    if (bNeedEditButton) {
                        bundle.getString("Common.Edit....txt");
                        TODO();
                    }

                    if (bNeedDeleteButton) {
                        TODO();
                    }

                    if(numButtonCount>0)
                        TODO();
                    // gridy advances once for every property row that is rendered.
                    gridy++;
                }
            }
        }
        }
        // gridy counts only rows that were actually rendered.
        return new PropertiesObject(gridy, bIsExpert, bIsAllExpert);
    }
    
}
