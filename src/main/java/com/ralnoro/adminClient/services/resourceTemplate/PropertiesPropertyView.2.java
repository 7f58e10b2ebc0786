package com.ralnoro.adminClient.services.resourceTemplate;

import com.ralnoro.metadata.remote.AbstractProperty;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.AssociationProperty;
import com.ralnoro.metadata.remote.AttributeProperty;
import com.ralnoro.metadata.remote.Extension;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.Group;
import com.ralnoro.metadata.remote.Login;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertyGroup;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASPassword;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.workspace.mgmt.MnemonicModel;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Binds property values between a metadata root object and its form components.
 */
public class PropertiesPropertyView extends WAPropertyTab {
	protected Root m_root;
	protected WAPropertyTab m_primaryCustomView;
	protected List m_pairList;	// contains PropertyComponentPair objects
	protected List m_toggleButtonsList;
	protected List m_propertiesViewList;
	protected List m_simpleCustomViewList;
	protected List m_assocPropertyCompList;
	protected List m_propertyNameValueList;
	protected Hashtable m_propertiesTable;
	protected String m_strSASPasswordAssociationName = ""; // remember SASPasswords association name
	protected List m_loginList;
	private Login m_currentLogin;

	/**
	 * Links a property to the component that shows it. The component's required flag is set when
	 * getIsRequired() returns 1; a RemoteException leaves the flag as it was.
	 */
	protected class PropertyComponentPair {
		public AbstractProperty m_property;
		public WAComponent m_component;
		
		public PropertyComponentPair(AbstractProperty property) {
			this(property, null);
		}
		public PropertyComponentPair(AbstractProperty property, WAComponent component)
		{
			m_property = property;
			m_component = component;
			try {
				if (null != m_component && null != property) {
					m_component.setIsRequired(1 == property.getIsRequired());
				}
			}
			catch (RemoteException exc) {}
		}
	}

	/**
	 * Only one of m_property or m_pairgroup is set, depending on the constructor; the other stays
	 * null.
	 */
	protected class ToggleButtonPropertyPair
	{
		public JToggleButton m_toggleButton;
		public AbstractProperty m_property;
		public PropertyGroup m_pairgroup;
		
		public ToggleButtonPropertyPair(JToggleButton toggleButton, AbstractProperty property)
		{
			m_toggleButton = toggleButton;
			m_property = property;
		}

		public ToggleButtonPropertyPair(JToggleButton toggleButton, PropertyGroup group)
		{
			m_toggleButton = toggleButton;
			m_pairgroup = group;
		}
	}

	/**
	 * Links a stored property value to the text shown for it, used to swap value and display name
	 * in both directions.
	 */
	protected class PropertyNameValueTriplet
	{
		public AbstractProperty m_property;
		public String m_strDisplayName;
		public String m_strValue;

		public PropertyNameValueTriplet(AbstractProperty property, String strDisplayName, String strValue)
		{
			m_property = property;
			m_strDisplayName = strDisplayName;
			m_strValue = strValue;
		}
	}

	/**
	 * Links an association property to the combo or dual list that shows its associated objects.
	 */
	protected class AssocPropertyComponentPair
	{
		public AssociationProperty m_property;
		public WAComponent m_component;
		
		public AssocPropertyComponentPair(AssociationProperty property, WAComponent component)
		{
			m_property = property;
			m_component = component;
		}
	}

	protected class  JCheckBox extends JToggleButton
	{
		public JCheckBox(String label)
		{
			super(label, null);
		}
		public JCheckBox(String label, String desc)
		{
			super(label, desc);
		}

		/**
		 * Registers this box as a UI object and writes its description from formatCheckBox and its
		 * ID.
		 */
		public void getDescString(StringBuilder sbXML, ArrayList<WAComponent.UIObject> objects)
		{            
            String groupRadio = String.format(formatCheckBox, getID());

			UIObject uiObject = new UIObject(this);
			objects.add(uiObject);
			sbXML.append(groupRadio);
		}
	}

	protected class JTextField extends WAComponent
	{
		public JTextField()
		{
		}
		public void setText(String text)
		{
			setValue(text);
		}
		public String getText()
		{
			return _value;
		}
		public void setMaxCharacters(int nLength)
		{
			_maxLength = nLength;
		}
		public int getMaxCharacters()
		{
			return _maxLength;
		}
		public void setType(int nType)
		{
			_type = nType;
		}

		public void getDescString(StringBuilder sbXML, ArrayList<WAComponent.UIObject> objects )
		{
            String strTextField = String.format(formatEditBox, getID());
			UIObject uiObject = new UIObject(this);
			uiObject._maxLength = _maxLength;
			uiObject._type = _type;
			objects.add(uiObject);
			sbXML.append(strTextField);
		}

		/**
		 * -1 means not set; both values are copied into the UI object when the description is
		 * built.
		 */
		private int _maxLength = -1;
		private int _type = -1;
	}

	/**
	 * Override to transfer data to the form.
	 */
	public boolean doDataExchange(boolean bSaveToModel) {
        String strKey;
        String strValue;

		try {
			if (bSaveToModel) {
				try
				{
					// With a primary custom view, only that view saves; the simple custom views
					// and setViewProperties are skipped.
					if (m_primaryCustomView != null) {
						m_primaryCustomView.moveDataToStore();
						return true;
					}
					// Any failure while saving is only printed, and the method still returns true.
					for (int scvIndex=0; scvIndex<m_simpleCustomViewList.size(); scvIndex++)
					{
						WAPropertyTab scView = (WAPropertyTab) m_simpleCustomViewList.get(scvIndex);
						scView.moveDataToStore();
					}
					setViewProperties(); 

				}
				catch (MdException exc)
				{
					exc.printStackTrace();
				}
				catch (RemoteException re)
				{
					re.printStackTrace();
				}
										  
			} else {

				// The return is inside the try, so if the primary view throws, the load goes on to
				// the simple custom views and the generic binding below.
				if (m_primaryCustomView != null) {
					try
					{
						m_primaryCustomView.populateStore();
						m_primaryCustomView.moveDataToModel();
						return true;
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
				for (int scvIndex=0; scvIndex<m_simpleCustomViewList.size(); scvIndex++)
				{
					WAPropertyTab scView = (WAPropertyTab) m_simpleCustomViewList.get(scvIndex);
					try
					{
						scView.populateStore();
						scView.moveDataToModel();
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
				List paintedGroupsList = _getPaintedGroupsList();
				for (int index=0; index<paintedGroupsList.size(); index++)
				{
					PropertyGroup group = (PropertyGroup) paintedGroupsList.get(index);
					try
					{
						if (_isToggleButtonsRequired(group))
						{
							List subgroupsList = group.getSubpropertyGroups();
							// first handle if there is an UIGroup which is OM based
							boolean bToggleButtonsSelected = false;
							// First pass: a subgroup carrying a UIGroup extension is selected when
							// the root belongs to a group named "UIGroup." plus that extension
							// value, compared case-insensitively.
							for (int sgIndex=0; sgIndex<subgroupsList.size(); sgIndex++)
							{
								PropertyGroup subgroup = (PropertyGroup) subgroupsList.get(sgIndex);
								String strGroupValue = null;
								List extensionsList = subgroup.getExtensions();
								for (int extIndex=0; extIndex<extensionsList.size(); extIndex++)
								{
									Extension extension = (Extension) extensionsList.get(extIndex);
									if (extension.getName().equalsIgnoreCase("UIGroup"))
									{
										strGroupValue = "UIGroup.";
										strGroupValue += extension.getValue();
										break;
									}
								}

								if (strGroupValue != null)
								{
									List rootGroupList = m_root.getGroups();
									for (int rgIndex=0; rgIndex<rootGroupList.size(); rgIndex++)
									{
										Group rGroup = (Group) rootGroupList.get(rgIndex);
										if (rGroup.getName().equalsIgnoreCase(strGroupValue))
										{
											for (int tbIndex=0; tbIndex<m_toggleButtonsList.size(); tbIndex++)
											{
												ToggleButtonPropertyPair tpPair = (ToggleButtonPropertyPair) m_toggleButtonsList.get(tbIndex);
												if (subgroup == tpPair.m_pairgroup)
												{
													tpPair.m_toggleButton.setSelected(true);
													bToggleButtonsSelected = true;
													break;
												}
											}
											break;
										}
									}
								}
							}

							// This pass runs only if no UIGroup match selected a button above. A
							// subgroup's button is selected when one of its properties has a
							// nonempty value other than "0", or when an association property has a
							// non-empty list.
							for (int i=0; !bToggleButtonsSelected && i<subgroupsList.size(); i++)
							{
								PropertyGroup subgroup = (PropertyGroup) subgroupsList.get(i);

								for (int j=0; j<m_toggleButtonsList.size(); j++)
								{
									ToggleButtonPropertyPair tpPair = (ToggleButtonPropertyPair) m_toggleButtonsList.get(j);
									if (subgroup == tpPair.m_pairgroup)
									{
										for (int k=0; k<m_propertiesViewList.size(); k++)
										{
											PropertiesPropertyView view = (PropertiesPropertyView) m_propertiesViewList.get(k);
											if (subgroup == view.getGroup())
											{
												break;
											}
										}
										List propertyList = subgroup.getGroupedProperties();
										for (int k=0; k<propertyList.size(); k++)
										{
											AbstractProperty property = (AbstractProperty) propertyList.get(k);

											List propertiesList = m_root.getProperties();
											for (int l=0; propertiesList != null && l<propertiesList.size(); l++)
											{
												Property rootProperty = (Property) propertiesList.get(l);

												String propertyName = null;
												if (property instanceof AttributeProperty) {
													propertyName = ((AttributeProperty) property).getPropertyName();
												}
												if (property instanceof Property) {
													propertyName = ((Property) property).getPropertyName();
												}
												if ((propertyName != null) &&
													(rootProperty.getPropertyName() != null) &&
													rootProperty.getPropertyName().equals(propertyName))
												{
													strKey = propertyName;
													strValue = "";
													try
													{
														// The value comes from the root's getter named after
														// the property, for example "Name" calls getName();
														// String and Integer results are turned into text.
														String strMethod = "get" + strKey; // e.g.: getName.
														Object[] args = new Object[0];
														Class[] classes = new Class[0];
														Method method = m_root.getClass().getMethod(strMethod, classes);
														try
														{
															Object obj = method.invoke(m_root, args);
														
															if (obj == null) {
																strValue = "";
															}
															else if (obj instanceof String) {
																strValue = (String) obj;
															}
															else if (obj instanceof Integer) {
																strValue = String.valueOf(((Integer) obj).intValue());
															}
															else if (obj.getClass() == int.class) {
																strValue = String.valueOf(obj);
															}
														}
														catch (InvocationTargetException exc) {
														}
														catch (IllegalAccessException exc) {
														}
														catch (IllegalArgumentException exc) {
														}
													}
													catch (NoSuchMethodException exc)
													{
														// there is no such method with the name of strKey, 
														// search in the properties list
														for (int m=0; m<propertiesList.size(); m++)
														{
															Property p = (Property) propertiesList.get(m);
															if (p.getPropertyName().equals(strKey))
															{
																strValue = p.getDefaultValue();
																break;
															}
														}
													}
													
													// Empty and "0" both count as not set, so the button
													// stays as it was.
													if ((strValue != null) &&
														!strValue.equals("") &&
														!strValue.equals("0"))
													{
														// the toggle buttons must be reset
														tpPair.m_toggleButton.setSelected(true);
													}
													break;
												}
												else
												{
													if (property instanceof AssociationProperty)
													{
														// Select the toggle button if the association list is not empty.
														String strMethod = "get" + ((AssociationProperty) property).getAssociationName(); // get[Association Name].
														// Association getters are plural: "Login" becomes
														// getLogins, while a name already ending in "s" is
														// used unchanged.
														if (!strMethod.endsWith("s"))
														{
															strMethod = strMethod + "s"; // Association Name + "s".
														}
														Class[] classArray = new Class[0];
														Object[] parmArray = new Object[0];
														try
														{
															Method method = m_root.getClass().getMethod(strMethod, classArray);
															try
															{
																Object obj = method.invoke(m_root, parmArray);
																if ((obj != null) && obj instanceof AssociationList)
																{
																	AssociationList assocList = (AssociationList) obj;
																	if (assocList.size() > 0)
																	{
																		tpPair.m_toggleButton.setSelected(true);
																	}
																}
															}
															catch (IllegalAccessException ex)
															{
															}
															catch (IllegalArgumentException ex)
															{
															}
															catch (InvocationTargetException ex)
															{
															}
														}
														catch (NoSuchMethodException ex)
														{
														}
													}
													
												}
											}
										}
									}
								}							
							}
							// Last pass: buttons tied directly to a single property of this group,
							// not to a subgroup, are selected using the same value rules.
							for (int i=0; i<m_toggleButtonsList.size(); i++)
							{
								List propertiesList = group.getGroupedProperties();
								for (int j=0; j<propertiesList.size(); j++)
								{
									AbstractProperty property = (AbstractProperty) propertiesList.get(j);
									ToggleButtonPropertyPair tpPair = (ToggleButtonPropertyPair) m_toggleButtonsList.get(i);
									if (property == tpPair.m_property)
									{
										for (int k=0; k<m_pairList.size(); k++)
										{
											PropertyComponentPair pcPair = (PropertyComponentPair) m_pairList.get(k);
											String propertyName = null;
											if (property instanceof AttributeProperty) {
												propertyName = ((AttributeProperty) property).getPropertyName();
											}
											if (property instanceof Property) {
												propertyName = ((Property) property).getPropertyName();
											}
											
											String strPairPropertyName = null;
											if (pcPair.m_property instanceof AttributeProperty) {
												strPairPropertyName = ((AttributeProperty) pcPair.m_property).getPropertyName();
											}
											if (pcPair.m_property instanceof Property) {
												strPairPropertyName = ((Property) pcPair.m_property).getPropertyName();
											}
                                            if (strPairPropertyName.equals(propertyName))
											{
												strKey = propertyName;
												strValue = "";
												try
												{
													String strMethod = "get" + strKey; // e.g.: getName.
													Object[] args = new Object[0];
													Class[] classes = new Class[0];
													Method method = m_root.getClass().getMethod(strMethod, classes);
													try
													{
														Object obj = method.invoke(m_root, args);
													
														if (obj == null) {
															strValue = "";
														}
														else if (obj instanceof String) {
															strValue = (String) obj;
														}
														else if (obj instanceof Integer) {
															strValue = String.valueOf(((Integer) obj).intValue());
														}
														else if (obj.getClass() == int.class) {
															strValue = String.valueOf(obj);
														}
													}
													catch (InvocationTargetException exc) {
													}
													catch (IllegalAccessException exc) {
													}
													catch (IllegalArgumentException exc) {
													}
												}
												catch (NoSuchMethodException exc)
												{
													// there is no such method with the name of strKey, 
													// search in the properties list
													List list = m_root.getProperties();
													for (int l=0; l<list.size(); l++)
													{
														Property p = (Property) list.get(l);
														if (p.getPropertyName().equals(strKey))
														{
															strValue = p.getDefaultValue();
															break;
														}
													}
												}											
												
												if ((strValue != null) &&
													!strValue.equals("") &&
													!strValue.equals("0"))
												{
													// the toggle buttons must be reset
													tpPair.m_toggleButton.setSelected(true);
												}
												break;
											}
											else
											{
												if (property instanceof AssociationProperty)
												{
													// Select the toggle button if the association list is not empty.
													String strMethod = "get" + ((AssociationProperty) property).getAssociationName(); // get[Association Name].
													if (!strMethod.endsWith("s"))
													{
														strMethod = strMethod + "s"; // Association Name + "s".
													}
													Class[] classArray = new Class[0];
													Object[] parmArray = new Object[0];
													try
													{
														Method method = m_root.getClass().getMethod(strMethod, classArray);
														try
														{
															Object obj = method.invoke(m_root, parmArray);
															if ((obj != null) && obj instanceof AssociationList)
															{
																AssociationList assocList = (AssociationList) obj;
																if (assocList.size() > 0)
																{
																	tpPair.m_toggleButton.setSelected(true);
																}
															}
														}
														catch (IllegalAccessException ex)
														{
														}
														catch (IllegalArgumentException ex)
														{
														}
														catch (InvocationTargetException ex)
														{
														}
													}
													catch (NoSuchMethodException ex)
													{
													}
												}
												
											}
										}
									}
								}
										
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

				// This looks for the value for the component in this order
				// 1. look into the root for the getter 
				// 2. look into the properties list to get the default value
				// 3. look into the properties hash table, which overrides the value found
				Hashtable properties[] = null;

				if (m_propertiesTable != null)
				{
					// Each root maps to an array of tables, each table holding either a
					// PropertyName or an AssociationName key, plus an optional DefaultValue.
					properties = (Hashtable[]) m_propertiesTable.get(m_root);
				}

				for (int i=0; i<m_pairList.size(); i++)
				{
					PropertyComponentPair pair = (PropertyComponentPair) m_pairList.get(i);
					String strPairPropertyName = null;
					if (pair.m_property instanceof AttributeProperty) {
						strPairPropertyName = ((AttributeProperty) pair.m_property).getPropertyName();
					}
					if (pair.m_property instanceof Property) {
						strPairPropertyName = ((Property) pair.m_property).getPropertyName();
					}
					strKey = strPairPropertyName;
					// 0 means the value has no recorded state, which lets the default below
					// replace it.
					int valueState = 0;

					strValue = "";
					boolean bIsIntegralType = false;

					try
					{
						bIsIntegralType = PrototypeUtil.isIntegralType(pair.m_property);
						// Integral properties start at "0" rather than "" so that the default test
						// further down can treat "0" as "no value".
						if (bIsIntegralType)
						{
							strValue = "0";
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

					try
					{
						String strMethod = "get" + strKey; // e.g.: getName.
						Object[] args = new Object[0];
						Class[] classes = new Class[0];
						Method method = m_root.getClass().getMethod(strMethod, classes);
						try
						{
							Object obj = method.invoke(m_root, args);
						
							if (obj == null) {
								strValue = "";
							}
							else if (obj instanceof String) {
								strValue = (String) obj;
							}
							else if (obj instanceof Integer) {
								strValue = String.valueOf(((Integer) obj).intValue());

								// let's make sure that the integer value is stated.
								String strStateMethod = "get" + strKey + "State";
								Object[] stateArgs = new Object[0];
								Class[] stateClasses = new Class[0];
								Method stateMethod = m_root.getClass().getMethod(strStateMethod, stateClasses);
								Object stateObj = stateMethod.invoke(m_root, stateArgs);
								if (stateObj instanceof Integer)
								{
									valueState = (Integer) stateObj;
								}
							}
							else if (obj.getClass() == int.class) {
								strValue = String.valueOf(obj);
							}
						}
						catch (InvocationTargetException exc) {
						}
						catch (IllegalAccessException exc) {
						}
						catch (IllegalArgumentException exc) {
						}
					}
					catch (NoSuchMethodException exc)
					{
						// there is no such method with the name of strKey, 
						// search in the properties list
						try
						{

							List propertiesList = m_root.getProperties();
							for (int j=0; j<propertiesList.size(); j++)
							{
								Property property = (Property) propertiesList.get(j);
								if (property.getPropertyName().equals(strKey))
								{
									strValue = property.getDefaultValue();
									valueState = property.getDefaultValueState();
									break;
								}
							}
						}
						catch (MdException mdexc)
						{
							mdexc.printStackTrace();
							// An MdException while reading the properties list aborts the whole
							// load with false, but a RemoteException here is only printed and the
							// loop goes on to the next pair.
							return false;
						}
						catch (RemoteException re)
						{
							re.printStackTrace();
						}						
					}

					// remember default value
					String strPropertyName = null;
					String strPairDefaultValue = null;
					if (pair.m_property instanceof AttributeProperty) {
						strPropertyName = ((AttributeProperty) pair.m_property).getPropertyName();
						strPairDefaultValue = ((AttributeProperty) pair.m_property).getDefaultValue();
					}
					if (pair.m_property instanceof Property) {
						strPropertyName = ((Property) pair.m_property).getPropertyName();
						strPairDefaultValue = ((Property) pair.m_property).getDefaultValue();
					}
					
					String strDefaultValue = strPairDefaultValue;
					
					// The default replaces the value only when no state was recorded (valueState
					// 0) and the value is empty: "" for text types, "0" for integral types. For
					// example, an integral getter returning 0 with state 0 and a pair default of
					// "5" shows "5"; the same 0 with a nonzero state stays "0".
					if (((!bIsIntegralType && (valueState == 0) && strValue.equals("")) ||
					    (bIsIntegralType &&  (valueState == 0) && strValue.equals("0"))))
					{
						strValue = strDefaultValue;
					}
					
					// replace the value by its display name, if one is known
					for (int j=0; j<m_propertyNameValueList.size(); j++)
					{
						PropertyNameValueTriplet triplet = (PropertyNameValueTriplet) m_propertyNameValueList.get(j);
						AbstractProperty property = triplet.m_property;
						String strPropertyName1 = null;
						if (!(property instanceof AssociationProperty)) {
							if (property instanceof AttributeProperty) {
								strPropertyName1 = ((AttributeProperty) property).getPropertyName();
							}
							if (property instanceof Property) {
								strPropertyName1 = ((Property) property).getPropertyName();
							}											
							if (strPropertyName1.equals(strPropertyName))
							{
								String strTripletValue = triplet.m_strValue;
								if (strTripletValue.equals(strValue))
								{
									strValue = triplet.m_strDisplayName; // use the display name instead
									break;
								}
							}
						}
					}

					// The per-root table is applied after the display-name mapping, so its
					// DefaultValue is used as given and is never turned into a display name. A
					// missing DefaultValue keeps the value found so far.
					for (int j=0; (properties != null) && (j<properties.length); j++)
					{
						Hashtable table = properties[j];
						String strKey1 = (String) table.get("PropertyName");
						if (strKey1 == null)
						{
							continue;
						}
						if (strKey1.equals(strPropertyName))
						{
							// get the default value
							strValue = (table.get("DefaultValue") != null) ? (String) table.get("DefaultValue") :
								strValue;
							break;
						}
					}
					
					// Both password fields take the password of the first SASPassword in the
					// association named by m_strSASPasswordAssociationName. The verification field
					// is blanked when that object's FQID contains '$'.
					if (strPropertyName.equals("SASPassword") || strPropertyName.equals("SASPasswordVerification"))
					{
						String strMethod = "get" + m_strSASPasswordAssociationName; // get[SASPasswords]
						if (!strMethod.endsWith("s"))
						{
							strMethod = strMethod + "s"; // Association Name + "s".
						}
						Class[] classArray = new Class[0];
						Object[] parmArray = new Object[0];
						try
						{
							Method method = m_root.getClass().getMethod(strMethod, classArray);
							try
							{
								Object obj = method.invoke(m_root, parmArray);
								if (obj instanceof AssociationList)
								{
									AssociationList assocList = (AssociationList) obj;
									if (assocList.size() > 0)
									{
										SASPassword password = (SASPassword) assocList.get(0);
										strValue = password.getPassword();
										if (strPropertyName.equals("SASPasswordVerification"))
										{
											if (password.getFQID().indexOf('$') != -1)
											{
												strValue = "";
											}
										}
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
					
					// Takes the file name of the first UsingPackages File whose TextRole is
					// XMLLibraryFile; without one, the value found so far is kept.
					if (strPropertyName.equals("XMLLibraryFile"))
					{
						String strMethod = "getUsingPackages"; // getUsingPackages
						if (!strMethod.endsWith("s"))
						{
							strMethod = strMethod + "s";
						}
						Class[] classArray = new Class[0];
						Object[] parmArray = new Object[0];
						try
						{
							Method method = m_root.getClass().getMethod(strMethod, classArray);
							try
							{
								Object obj = method.invoke(m_root, parmArray);
								if (obj instanceof AssociationList)
								{
									AssociationList assocList = (AssociationList) obj;
									for (int assocIndex=0; assocIndex<assocList.size(); assocIndex++)
									{
										File file = (File) assocList.get(assocIndex);
										if (file.getTextRole().equals("XMLLibraryFile"))
										{
											strValue = file.getFileName();
											break;
										}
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
					
					WAComponent comp = pair.m_component;

					// Check boxes and radio buttons are selected only for the exact value "1".
					if (comp instanceof JCheckBox)
					{
						JCheckBox checkBox = (JCheckBox) comp;
						checkBox.setSelected(strValue.equals("1"));
					}
					if (comp instanceof JRadioButton)
					{
						JRadioButton radio = (JRadioButton) comp;
						radio.setSelected(strValue.equals("1"));
					}
					if (comp instanceof JComboBox) {
						JComboBox choice = (JComboBox) comp;
						
						String tString = strValue;
						
						// remove the mnemonic from the label before selecting it
						String itemString = MnemonicModel.getLabelWithoutMnemonic(tString);
						choice.setSelectedItem(itemString);
					}
					if (comp instanceof DualListSelector) {
						DualListSelector list = (DualListSelector) comp;
						List sourceDataList = list.getModel();
						List targetDataList = list.getTargetModel();
						String strDisplayDefaultValue = strDefaultValue;
						// find the display default value
						for (int ii=0; ii<m_propertyNameValueList.size(); ii++)
						{
							PropertyNameValueTriplet triplet = (PropertyNameValueTriplet) m_propertyNameValueList.get(ii);
							if (triplet.m_strValue.equals(strDefaultValue))
							{
								strDisplayDefaultValue = triplet.m_strDisplayName;
								break;
							}
						}
						// Undo the default selection first: the default's display form is moved
						// back to the source list before the current value is moved to the target
						// list.
						if (targetDataList.contains(strDisplayDefaultValue))
						{
							targetDataList.remove(strDisplayDefaultValue);
							if (!sourceDataList.contains(strDisplayDefaultValue))
							{
								sourceDataList.add(strDisplayDefaultValue);	
							}
						}
						// Only a single value is moved, and an empty value leaves both lists
						// unchanged.
						if (strValue.length() > 0)
						{
							sourceDataList.remove(strValue);
							if (!targetDataList.contains(strValue))
							{
								targetDataList.add(strValue);
							}
						}
					}
					if (comp instanceof JTextField) {
						JTextField text = (JTextField) comp;
						text.setText(strValue);
					}
				}
				
				// now let's populate association properties
				for (int i=0; i<m_assocPropertyCompList.size(); i++)
				{
					AssocPropertyComponentPair pair = (AssocPropertyComponentPair) m_assocPropertyCompList.get(i);
					AssociationProperty property = pair.m_property;
					WAComponent comp = pair.m_component;

					Object defaultValue = null;
					for (int j=0; (properties != null) && (j<properties.length); j++)
					{
						Hashtable table = properties[j];
						String strKey1 = (String) table.get("AssociationName");
						if (strKey1 == null)
						{
							continue;
						}
						
						if (strKey1.equals(property.getAssociationName()))
						{
							// we found the right property
							defaultValue = table.get("DefaultValue");
							String strMethod = "get" + property.getAssociationName(); // get[Association Name].
							if (!strMethod.endsWith("s"))
							{
								strMethod = strMethod + "s"; // Association Name + "s".
							}
							Class[] classArray = new Class[0];
							Object[] parmArray = new Object[0];
							try
							{
								Method method = m_root.getClass().getMethod(strMethod, classArray);
								try
								{
									Object obj = method.invoke(m_root, parmArray);
									if (obj instanceof AssociationList)
									{
										AssociationList assocList = (AssociationList) obj;
										assocList.add(defaultValue);
										assocList.setState(16);
									}
								}
								catch (IllegalAccessException exc)
								{
								}
								catch (IllegalArgumentException exc)
								{
								}
								catch (InvocationTargetException exc)
								{
								}
							}
							catch (NoSuchMethodException exc)
							{
							}
							break;
						}
					}

					if (property.getMetadataType().equals("Login") && (comp instanceof JComboBox))
					{
						JComboBox choice = (JComboBox) comp;
						String strMRUPrefix = "";
						// These checks run in order and a later match wins, so a Group root always
						// gets the PuddleLogin prefix.
						if (((m_root instanceof Transformation) &&
							((Transformation) m_root).getTransformRole().equalsIgnoreCase("Initialization")))
						{
							strMRUPrefix = "SpawnerOperatorLogin.MRU.";
						}
						if (((m_root instanceof Transformation) &&
							((Transformation) m_root).getTransformRole().equalsIgnoreCase("Load Balancing")))
						{
							strMRUPrefix = "LogicalServerLogin.MRU.";
						}
						if (m_root instanceof Group)
						{
							strMRUPrefix = "PuddleLogin.MRU.";						
						}

						// The login list is rebuilt from scratch for each Login combo, so logins
						// from an earlier combo are not carried over.
						m_loginList = new Vector();

						List mruList = new Vector(3);
						int nMRUSize = 3;
						for (int index=1; index<nMRUSize+1; index++)
						{
							LibraryUtil.TODO(/* Add functionality to this method, may be in a utility*/);
						}

						String strTemplate = 
							/* request */ "<TEMPLATES><" +
									/* object */ "Login><" + 
									/* properties */ "Domain/></Login></TEMPLATES>";
						String strXMLSelect = null;
						// mruList is read as flat (domain, login) pairs, hence the step of 2.
						for (int mruIndex=0; mruIndex<mruList.size(); mruIndex+=2)
						{
							String strDomain = ((String) mruList.get(mruIndex)).trim();
							String strLogin = (String) mruList.get(mruIndex+1);
							
							// User ID and domain are passed through cleanStringForXML before they
							// are placed inside the quoted XMLSELECT predicate.
							strXMLSelect = "<XMLSELECT search=\"Login[@UserId='" + 
								getObjectStore().getFactory().getOMIUtil().cleanStringForXML(strLogin) + "']";
							
							strXMLSelect += "[Domain/AuthenticationDomain[@Name='" + 
								getObjectStore().getFactory().getOMIUtil().cleanStringForXML(strDomain) + "']]\" />";
							
							// With an empty domain, the query matches on UserId alone instead of
							// also requiring the authentication domain.
							if (strDomain.length() == 0)
							{
								// not a login with a domain
								strXMLSelect = "<XMLSELECT search=\"Login[@UserId='" + 
									getObjectStore().getFactory().getOMIUtil().cleanStringForXML(strLogin) + "']\" />";
							}
							
							int flags = 8604;
							String strOptions = strTemplate + strXMLSelect;
							try
							{
								List loginList = getObjectStore().getFactory().getOMIUtil().getMetadataObjectsSubset(
											m_root.getObjectStore(),
											_getContext(),
											"Login",
											flags,
											strOptions);

								// add to the list so that we don't add twice
								for (int loginIndex=0; loginIndex<loginList.size(); loginIndex++)
								{
									Login login = (Login) loginList.get(loginIndex);
									if (!m_loginList.contains(login))
									{
										m_loginList.add(login);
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
						
						// now let's populate the logins list
						populateLogins(choice);
					}

					// Unlike the other association lookups, no "s" is appended here, so this
					// reaches singular getters returning a Root as well as getters returning an
					// AssociationList.
					String strMethod = "get" + property.getAssociationName(); // get[Association Name].
					Class[] classArray = new Class[0];
					Object[] parmArray = new Object[0];
					try
					{
						Method method = m_root.getClass().getMethod(strMethod, classArray);
						try
						{
							Object obj = method.invoke(m_root, parmArray);
							if (obj instanceof Root)
							{
								Root assocRoot = (Root) obj;
								if (assocRoot.getCMetadataType().equals(property.getMetadataType()) && 
									(comp instanceof JComboBox))
								{
									JComboBox choice = (JComboBox) comp;
									if (assocRoot instanceof Login)
									{
										// add the login saved in the root if it is missing
										if (!m_loginList.contains(assocRoot))
										{
											m_loginList.add(assocRoot);
											populateLogins(choice);						
										}
										m_currentLogin = (Login) assocRoot;
									}
									// Despite appearances, this will find the associations from the combo and select it
									// if it is found in the combo list.
									choice.setSelectedItem(assocRoot);
								}
							}
							if (obj instanceof AssociationList)
							{
								AssociationList list = (AssociationList) obj;
								if (comp instanceof JComboBox)
								{
									JComboBox choice = (JComboBox) comp;

									// Every matching item is selected in turn, so the combo ends
									// up showing the last matching entry of the list.
									for (int objIndex=0; objIndex<list.size(); objIndex++)
									{
										Object choiceObj = list.get(objIndex);
										if (choiceObj instanceof Root)
										{
											Root assocRoot = (Root) choiceObj;
											if (assocRoot.getCMetadataType().equals(property.getMetadataType()))
											{
												if (assocRoot instanceof Login)
												{
													// add the login saved in the root if it is missing
													if (!m_loginList.contains(assocRoot))
													{
														m_loginList.add(assocRoot);
														populateLogins(choice);
													}
													m_currentLogin = (Login) assocRoot;
												}
												choice.setSelectedItem(assocRoot);
											}
										}
									}
								}
								if (comp instanceof DualListSelector)
								{
									DualListSelector choice = (DualListSelector) comp;

									for (int j=0; j<list.size(); j++)
									{
										Object listObj = list.get(j);
										if (listObj instanceof Root)
										{
											Root assocRoot = (Root) listObj;
											if (assocRoot.getCMetadataType().equals(property.getMetadataType()))
											{
												List sourceDataList = choice.getModel();
												List targetDataList = choice.getTargetModel();
												sourceDataList.remove(assocRoot);
												if (!targetDataList.contains(assocRoot))
												{
													targetDataList.add(assocRoot);
												}
												LibraryUtil.TODO(/* Verify if we really use the ordering of this */);
											}
										}
									}
								}
							}
						}
						catch (IllegalAccessException exc)
						{
						}
						catch (IllegalArgumentException exc)
						{
						}
						catch (InvocationTargetException exc)
						{
						}
					}
					catch (NoSuchMethodException exc)
					{
					}
				}
			}
		}
		catch (RemoteException ex)
		{
			// A RemoteException escaping the inner handlers ends the load and reports failure;
			// most inner reflection errors are ignored silently.
			ex.printStackTrace();
			return false;
		}

		return true;
	}
}
