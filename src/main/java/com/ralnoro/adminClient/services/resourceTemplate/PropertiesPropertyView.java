/*
 * Builds and drives an editing view for one PropertyGroup of a metadata object, using lightweight
 * component wrappers that describe themselves as XML for a remote client. Construction either
 * hands the group to a customizer view built by reflection from ClassParameters XML or paints
 * labels, fields, lists and toggles, recording them in m_pairList, m_assocPropertyCompList and
 * m_toggleButtonsList. doDataExchange(false) copies root values into those components through
 * reflective getN calls, and moveDataToView and setValuePair move values to and from the client.
 * validateData checks the values and setViewProperties writes them back through setN(value, 1),
 * Property objects and association lists; a primary custom view takes over every step.
 */
package com.ralnoro.adminClient.services.resourceTemplate;

import com.ralnoro.adminClient.services.ServiceUtil;
import com.ralnoro.adminClient.services.resourceTemplate.customizers.preassigned.AdvancedPreAssignedLibraryTypePanel;
import com.ralnoro.metadata.remote.AbstractProperty;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.AssociationProperty;
import com.ralnoro.metadata.remote.AttributeProperty;
import com.ralnoro.metadata.remote.ConfiguredComponent;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.Extension;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.Group;
import com.ralnoro.metadata.remote.Login;
import com.ralnoro.metadata.remote.MdEvent;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectFactoryListener;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertyGroup;
import com.ralnoro.metadata.remote.PropertyType;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASClientConnection;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.SASPassword;
import com.ralnoro.metadata.remote.SoftwareComponent;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.metadata.remote.Transformation;
import com.ralnoro.metadata.remote.impl.PrototypeImpl;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.OMRPrototype;
import com.ralnoro.services.information.metadata.PropertyGroupInterface;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.mgmt.MnemonicModel;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;


/**
 * The ID, label, description and child component list used by getDescString come from
 * WAPropertyTab; every data method first checks m_primaryCustomView and, when it is set, hands the
 * whole job to that view and returns.
 */
public class PropertiesPropertyView extends WAPropertyTab {
    /**
     * The wrapper received from the caller, kept so that nested views built by _getGroupView and
     * the customizer arguments built by _buildData receive the same object.
     */
    protected MetadataInterface m_miroot;
    /**
     * Repository entity unwrapped from m_miroot in the constructor and the target of every
     * reflective getN, setN and getNs call in this class; it stays null when the unwrap throws
     * RemoteException.
     */
    protected Root m_root;
    protected PropertyGroup m_group;
    /**
     * Static, so each constructor call overwrites the value every instance sees; _buildData reads
     * it for the _ViewType_ parameter, and the nested views made by _getGroupView set it to 1.
     */
    protected static int m_type;
    /**
     * 0 paints, collects and validates non-expert properties, 1 expert ones; the SIMPLE and
     * ADVANCED constants carry the same two values.
     */
    protected int m_mode;

    protected Component m_defaultFocusComponent;
    /**
     * Set by _getCustomizerView when a customizer is built for a primary property group; once set,
     * load, save, validation, onNext and cleanup all delegate to it and skip this view's own
     * components.
     */
    protected WAPropertyTab m_primaryCustomView;

    /**
     * PropertyComponentPair entries for attribute and plain properties in painting order;
     * invisible properties get a null component so that _getPropertyValues can still store their
     * prototype defaults.
     */
    protected List m_pairList;
    /**
     * Holds both group toggles, which have m_pairgroup set and stand for one subgroup each, and
     * property toggles, which have m_property set; the code tells the two kinds apart by which
     * field is non-null.
     */
    protected List m_toggleButtonsList;
    /**
     * Filled lazily by _getPaintedGroupsList and never rebuilt afterwards; validateData and
     * _setProperties add m_group to this cached list in place.
     */
    protected List m_paintedGroupsList;
    /**
     * Nested PropertiesPropertyView instances, searched by group in _getPropertyValues and by ID
     * in findViewByID and findComponent; _getPaintedGroupsList leaves their groups out.
     */
    protected List m_propertiesViewList;
    /**
     * Customizer views for groups that are not entirely expert; each one is loaded, saved,
     * validated, advanced and cleaned up together with this view.
     */
    protected List m_simpleCustomViewList;
    /**
     * Customizer views for entirely expert groups; entries leave only through the cancel handlers
     * or when the same group gets a new view.
     */
    protected List m_advancedCustomViewList;
    /**
     * Maps a PropertyGroup to the last customizer view built for it, so that building the group
     * again can drop the earlier view from m_advancedCustomViewList.
     */
    protected Hashtable m_visitedGroupViewTable;
    /**
     * AssocPropertyComponentPair entries for association properties; _getPropertyValues removes
     * the entries of unselected toggles for good, so later saves and validations skip them.
     */
    protected List m_assocPropertyCompList;
    /**
     * PropertyNameValueTriplet entries appended by _getValuesFromXML for each enumerated Value;
     * used to show display names and to turn them back into stored values. Nothing removes
     * entries, so every lookup takes the first match.
     */
    protected List m_propertyNameValueList;
    /**
     * Groups reached through the Advanced action; _layoutPropertiesInGroup replaces this list with
     * a new one, so the empty list made in _layoutWidgets is kept only when the group is shown by
     * a customizer.
     */
    protected List m_advancedGroupsList;
    /**
     * Subgroups given an Options button; _getPaintedGroupsList leaves them and their descendants
     * out, since their values live in the options view.
     */
    protected List m_optionsGroupsList;
    /**
     * Static and shared by every view; entries are class identifiers. didCustomizerLoadFail
     * compares a group's first customizer against it, so once a class fails, later views paint
     * that group's properties directly.
     */
    protected static List m_unfoundCustomizersList = new ArrayList(); //for keep track of Group that doesn't have custom PropertyTab.

    /**
     * Keyed by the decimal string of an Options button's component ID, e.g. a button with ID 42 is
     * stored under "42"; onOptions and onOptionsCommand look up the subgroup and mode with that
     * key.
     */
    protected HashMap<String, PropertyGroupOption> m_mapButtonPropertyGroup;
    /**
     * Each toggle with the component it enables, one entry per _enableComponent call.
     */
    protected List<AssociatedComponentGroup> m_associatedComponents;

    /**
     * Last table built by _getPropertyValues, keyed by property with String values; getHashtable
     * exposes it, and the cancel handlers test it for size 0.
     */
    protected Hashtable m_hashtable;
    /**
     * Passed in by the caller and handed on to nested views; maps a Root to a Hashtable[] whose
     * entries use keys such as PropertyName, AssociationName, IsVisible, IsUpdateable, IsExpert,
     * IsRequired and DefaultValue, as _buildPropertiesData builds them. Only the array stored
     * under m_root is read here.
     */
    protected Hashtable m_propertiesTable;
    /**
     * Used to turn group and property names into display strings for titles and validation
     * messages.
     */
    protected Prototype m_prototype;
    /**
     * Reset at the start of every _paintProperties call; when true, _setAssocProperties writes
     * m_strSASPasswordValue to the first SASPassword of the association named by
     * m_strSASPasswordAssociationName.
     */
    protected boolean m_bHasSASPassword = false;
    protected String m_strSASPasswordAssociationName = "";
    /**
     * Captured by _getPropertyValues from the SASPassword component instead of being stored as a
     * user property.
     */
    protected String m_strSASPasswordValue = "";
    /**
     * Disposed and cleared before painting replaces it and again in saveSettingsAndCleanUp.
     */
    private MdObjectStore m_sasPasswordStore;
    /**
     * Set when a File association without stored configuration is painted as a synthetic
     * XMLLibraryFile text property; makes _setAssocProperties keep a File of that role in
     * UsingPackages in step with the field.
     */
    protected boolean m_bHasXMLLibraryFile = false;
    /**
     * Captured by _getPropertyValues from the XMLLibraryFile text field instead of being stored as
     * a user property.
     */
    protected String m_strXMLLibraryFileValue = "";
    /**
     * Holds the synthetic XMLLibraryFile Property and its PropertyType created while painting;
     * disposed before a repaint creates a new one and in saveSettingsAndCleanUp.
     */
    private MdObjectStore m_xmlLibraryFileStore;

    /**
     * Each quoting warning is returned at most once per view: validateData clears the flag just
     * before returning the message, so validating again with the same value passes.
     */
    protected boolean m_bShowConnStrQuotingMessage = true;
    protected boolean m_bShowDatasrcQuotingMessage = true;
    protected boolean m_bShowPathQuotingMessage = true;
    /**
     * Login objects offered by Login combo boxes; rebuilt on each load in doDataExchange and
     * extended with the login already associated with the root.
     */
    protected List m_loginList;
    /**
     * m_currentLogin is the login found on the root during load, m_selectedLogin the one chosen in
     * the combo during save; saveSettingsAndCleanUp goes past its early return only when they
     * differ.
     */
    private Login m_currentLogin, m_selectedLogin;

    /**
     * Resource strings for labels and templates, looked up against the visuals class of the same
     * simple name.
     */
    protected static final WAdminResource bundle = new WAdminResource(com.ralnoro.workspace.mgmt.visuals.PropertiesPropertyView.class);

    /**
     * Match the two values of m_mode: 0 for non-expert properties, 1 for expert ones.
     */
    protected static final int SIMPLE = 0;
    protected static final int ADVANCED = 1;
    protected static final String HELP_SET = "HelpSet";
    protected static final String HELP_TOPIC_SIMPLE = "HelpTopicSimple";
    protected static final String HELP_TOPIC_ADVANCED = "HelpTopicAdvanced";
    /**
     * The same key that _getValuesFromXML adds literally as the None entry of optional
     * single-association combo boxes.
     */
    protected static final String NONE = "Common.Property.Value.None.xmlKey.txt";

    /**
     * Records a toggle button with the component it enables, one instance per _enableComponent
     * call.
     */
    protected class AssociatedComponentGroup
    {
        public JToggleButton _toggleButton;
        public WAComponent _associatedComponent;

        public AssociatedComponentGroup(JToggleButton toggleButton,
                                        WAComponent associatedComponent)
        {
            _toggleButton = toggleButton;
            _associatedComponent = associatedComponent;
        }
    }

    /**
     * Group and view mode behind one Options button, stored in m_mapButtonPropertyGroup and used
     * by onOptions to build the options view.
     */
    protected class PropertyGroupOption
    {
        public PropertyGroup m_group;
        public int m_mode;

        public PropertyGroupOption(PropertyGroup group, int mode)
        {
            m_group = group;
            m_mode = mode;
        }
    }

    private static final long serialVersionUID = -4679160263494362983L;

    /**
     * Builds the view in mode 0, that is for non-expert properties.
     */
    public PropertiesPropertyView(MetadataInterface root, PropertyGroup group,
                                int type, Hashtable propertiesTable, Prototype prototype)
    {
        this(root, group, type, 0, propertiesTable, prototype);
    }

    /**
     * Fields are assigned before _initialize and _layoutWidgets because painting reads m_root,
     * m_group, m_mode, m_propertiesTable and m_prototype. A RemoteException while reading the name
     * or the entity is printed and construction goes on with the name unset or m_root null.
     */
    public PropertiesPropertyView(MetadataInterface root, PropertyGroup group,
                                int type, int mode, Hashtable propertiesTable, Prototype prototype)
    {
        m_prototype = prototype;
        try
        {
            setName(group.getName());
        }
        catch (RemoteException ex)
        {
            ex.printStackTrace();
        }
        m_miroot = root;
        try
        {
            m_root = (Root)root.getRepositoryEntity();
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        m_group = group;
        // Writes the static field, changing the view type seen by every instance and by
        // _buildData.
        m_type = type;
        m_mode = mode;
        m_propertiesTable = propertiesTable;

        // Runs before layout so that an override can prepare state the painting uses; empty in
        // this class.
        _initialize();
        // Creates every component list, so no data method may run before the constructor has
        // finished.
        _layoutWidgets();
    }

    /**
     * Runs the load direction of doDataExchange, copying values from the root into the components;
     * writing to the root goes through setViewProperties instead.
     */
    @Override
    public boolean moveDataToModel()
    {
        return doDataExchange(false);
    }


	/**
	 * Override to transfer data to the form.
	 */
	public boolean doDataExchange(boolean bSaveToModel) {
        // With true, pushes component values to the root; with false, reads the root and sets the
        // components. Returns false only for a RemoteException outside the inner handlers or an
        // MdException while reading root properties by name; other failures are printed and true
        // is still returned.
        String strKey;
        String strValue;

		try {
			// Save path: a primary custom view saves everything itself; otherwise each simple
			// custom view stores its data first, then setViewProperties writes this view's own
			// components.
			if (bSaveToModel) {
				try
				{
					if (m_primaryCustomView != null) {
						m_primaryCustomView.moveDataToStore();
						return true;
					}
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

				// Load path: a primary custom view loads itself and ends the call; if it throws,
				// the exception is printed and loading falls through to the simple views and this
				// view's own components.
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
				// Each simple custom view is loaded on its own, so one failing does not stop the
				// rest.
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
				// Restores group and property toggles from the root for every painted group that
				// has a minimum or maximum.
				List paintedGroupsList = _getPaintedGroupsList();
				for (int index=0; index<paintedGroupsList.size(); index++)
				{
					PropertyGroup group = (PropertyGroup) paintedGroupsList.get(index);
					try
					{
						if (_isToggleButtonsRequired(group))
						{
							// First pass: a subgroup whose UIGroup extension names a Group already
							// on the root gets its toggle selected. The Group name is "UIGroup."
							// plus the extension value, e.g. value Main gives UIGroup.Main,
							// compared ignoring case; _setUIGroup creates such groups on save.
							List subgroupsList = group.getSubpropertyGroups();
							// first handle if there is an UIGroup which is OM based
							boolean bToggleButtonsSelected = false;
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

								// Only the first UIGroup extension of a subgroup counts, and the
								// root's groups are searched until the first with that name.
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

							// Second pass, skipped once the first pass selected any toggle: a
							// subgroup's toggle is selected when one of its properties has a value
							// on the root.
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

											// Every root property is compared by name; a match
											// decides the value, while a mismatch lets an
											// association property test its list, so that test can
											// run once for each non-matching root property.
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
													// The value comes from the root getter named after
													// the property, e.g. property Port gives getPort,
													// or, when there is no such getter, from the default
													// value of the root Property with that name.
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
													
													// Empty and "0" both count as unset, so an integral
													// property holding 0 leaves the toggle off; a
													// selected toggle is never cleared here.
													if ((strValue != null) &&
														!strValue.equals("") &&
														!strValue.equals("0"))
													{
														// the toggle buttons must be reset
														tpPair.m_toggleButton.setSelected(true);
													}
													// Stops at the first root property with the same
													// name.
													break;
												}
												else
												{
													if (property instanceof AssociationProperty)
													{
														// Select the toggle button if the association list is not empty.
														String strMethod = "get" + ((AssociationProperty) property).getAssociationName(); // get[Association Name].
														// The getter gets an s suffix unless the name
														// already ends in one, e.g. association Login gives
														// getLogins and Members stays getMembers; the same
														// rule is used wherever association lists are read.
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
							// Third pass: property toggles for the group's own properties; each is
							// matched with the m_pairList entry of the same property name and
							// selected when the root holds a value for it.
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
                                            // The first pair with the same name decides; pairs
                                            // with other names let an association property test
                                            // its list instead.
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
												
												// Same rule as in the second pass: empty or "0"
												// means unset.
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

				// m_propertiesTable may be null; then no per-property overrides apply.
				if (m_propertiesTable != null)
				{
					properties = (Hashtable[]) m_propertiesTable.get(m_root);
				}

				// For each painted property the shown value is built in steps: root getter or root
				// Property default, prototype default when unset, display name, table override,
				// then the password and XML file special cases.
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
					// 0 means no explicit state was reported, which lets the prototype default
					// replace an empty value further down.
					int valueState = 0;

					strValue = "";
					boolean bIsIntegralType = false;

					try
					{
						// Integral properties start at "0" so that a missing value reads as zero
						// rather than as an empty string.
						bIsIntegralType = PrototypeUtil.isIntegralType(pair.m_property);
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
							// Only String and Integer results produce a value; any other result
							// type leaves the initial "" or "0".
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
								// For a property named N, getNState is read next; a missing state
								// accessor throws NoSuchMethodException, which the outer handler
								// treats as if getN itself did not exist, so the Property lookup
								// below runs.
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

							// Without a getter, the value and its state come from the root
							// Property of the same name; when none exists, the value stays "" or
							// "0" and the state 0.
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
							// An MdException here stops the whole load and returns false, leaving
							// the remaining components as they were.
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
					
					// The prototype default replaces the value only when the state is 0 and the
					// value is empty, or "0" for integral types. Example: an integral getter
					// returns 0 with state 0 and the prototype default is 5, so 5 is shown; with a
					// non-zero state the 0 is kept.
					if (((!bIsIntegralType && (valueState == 0) && strValue.equals("")) ||
					    (bIsIntegralType &&  (valueState == 0) && strValue.equals("0"))))
					{
						strValue = strDefaultValue;
					}
					
					// replace the value by its display name, if one is known
					for (int j=0; j<m_propertyNameValueList.size(); j++)
					{
						// Only triplets of the same non-association property are compared, and the
						// first triplet whose stored value equals the current value supplies the
						// display name.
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

					// A table entry with the same PropertyName and a DefaultValue replaces
					// whatever was found, even a value read from the root. It is applied after the
					// display-name step, so the override is shown as it stands.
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
					
					// Password fields are not read from properties: both take the password of the
					// first SASPassword in the association list.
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
											// The verification field is left empty when the
											// password's FQID contains a dollar sign.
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
					
					// The XMLLibraryFile field shows the file name of the first UsingPackages File
					// whose text role is exactly XMLLibraryFile; the getter name already ends in
					// s, so no suffix is added.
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

					// Checkboxes and radio buttons are selected only for "1", so "true" or "0"
					// leave them off.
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
						
						// The mnemonic marker is removed before selection;
						// JComboBox.setSelectedItem then matches String items ignoring case and
						// leaves the selection unchanged when nothing matches.
						String tString = strValue;
						
						// remove the mnemonic from the label before selecting it
						String itemString = MnemonicModel.getLabelWithoutMnemonic(tString);
						choice.setSelectedItem(itemString);
					}
					if (comp instanceof DualListSelector) {
						DualListSelector list = (DualListSelector) comp;
						List sourceDataList = list.getModel();
						List targetDataList = list.getTargetModel();
						// The dual list holds display strings, so the prototype default is mapped
						// through the triplets and moved back from target to source, then the
						// current value is moved to the target. Example: default A and value B
						// leave A in the source and B in the target.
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
						if (targetDataList.contains(strDisplayDefaultValue))
						{
							targetDataList.remove(strDisplayDefaultValue);
							if (!sourceDataList.contains(strDisplayDefaultValue))
							{
								sourceDataList.add(strDisplayDefaultValue);	
							}
						}
						// An empty value moves nothing into the target.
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
					// Association components: table defaults are applied, Login combos are filled,
					// then the objects currently associated with the root are selected.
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
						
						// The first matching AssociationName entry appends its DefaultValue object
						// to the root's association list and sets the list state to 16, the same
						// state _setAssocProperties uses after rewriting a list.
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

					// Login combos are rebuilt from the most-recently-used pairs and the root's
					// own login.
					if (property.getMetadataType().equals("Login") && (comp instanceof JComboBox))
					{
						JComboBox choice = (JComboBox) comp;
						String strMRUPrefix = "";
						// The prefix depends on the root: Initialization and Load Balancing
						// transformations and groups each have their own key, other roots an empty
						// prefix.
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

						// m_loginList is rebuilt on each load, so logins found by an earlier load
						// are dropped.
						m_loginList = new Vector();

						// mruList is read two entries at a time: the domain at an even index and
						// the user ID at the following odd index.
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
						for (int mruIndex=0; mruIndex<mruList.size(); mruIndex+=2)
						{
							String strDomain = ((String) mruList.get(mruIndex)).trim();
							String strLogin = (String) mruList.get(mruIndex+1);
							
							// The search matches the user ID and the domain's Name; both strings
							// pass through cleanStringForXML before being placed in the attribute
							// values.
							strXMLSelect = "<XMLSELECT search=\"Login[@UserId='" + 
								getObjectStore().getFactory().getOMIUtil().cleanStringForXML(strLogin) + "']";
							
							strXMLSelect += "[Domain/AuthenticationDomain[@Name='" + 
								getObjectStore().getFactory().getOMIUtil().cleanStringForXML(strDomain) + "']]\" />";
							
							// A blank domain drops the domain filter. Example: domain "" and user
							// u1 give the search Login[@UserId='u1'].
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
								// Queries the root's object store, in this view's repository
								// context, for Login objects matching the template and search;
								// logins already in m_loginList are not added twice.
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

					// Here the getter name is used without an s suffix; it may return a single
					// Root or an AssociationList.
					String strMethod = "get" + property.getAssociationName(); // get[Association Name].
					Class[] classArray = new Class[0];
					Object[] parmArray = new Object[0];
					try
					{
						Method method = m_root.getClass().getMethod(strMethod, classArray);
						try
						{
							Object obj = method.invoke(m_root, parmArray);
							// A single associated object is selected when its metadata type
							// matches the property's; a login not yet offered is added to
							// m_loginList and the combo refilled before selection.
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

									// Every matching entry is selected in turn, so with several
									// matches the combo ends on the last one.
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
								// Matching objects are moved from the dual list's source to its
								// target, without duplicates in the target.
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
			// A RemoteException outside the inner handlers stops the load and returns false.
			ex.printStackTrace();
			return false;
		}

		return true;
	}
	
	/**
	 * Serializes the current component state into valuepairs as flat triples of view ID, component
	 * ID and value; nothing is read from the root.
	 */
	@Override
	public boolean moveDataToView(ArrayList<Object> valuepairs) {
		return doDataExchange_view(false, valuepairs);
	}
	/**
	 * The true branch mirrors the save path of doDataExchange and returns true. The false branch
	 * appends triples: a primary custom view alone, otherwise the simple custom views first, then
	 * the toggles, property components and association combos of this view.
	 */
	public boolean doDataExchange_view(boolean bSaveToModel, ArrayList<Object> valuepairs) {
		if (bSaveToModel) {
			try {
				if (null == m_primaryCustomView) {
					for (int scvIndex = 0; scvIndex < m_simpleCustomViewList.size(); scvIndex++) {
						WAPropertyTab scv = (WAPropertyTab) m_simpleCustomViewList.get(scvIndex);
						scv.moveDataToStore();
					}
					setViewProperties();
				} else
					m_primaryCustomView.moveDataToStore();
			} catch (MdException exc) {
				exc.printStackTrace();
			} catch (RemoteException re) {
				re.printStackTrace();
			}
			return true;
		} else { // Load from store --> view
			if (null != m_primaryCustomView) {
				m_primaryCustomView.moveDataToView(valuepairs);
				return true;
			}
				
		for (int scvIndex = 0; scvIndex < m_simpleCustomViewList.size(); scvIndex++) {
			WAPropertyTab scv = (WAPropertyTab) m_simpleCustomViewList.get(scvIndex);
			scv.moveDataToView(valuepairs);
		}
			// Toggles are sent as "true" or "false", the same strings JToggleButton.isSelected
			// tests.
			for (int i = 0; i < m_toggleButtonsList.size(); i++) {
				ToggleButtonPropertyPair tpPair = (ToggleButtonPropertyPair) m_toggleButtonsList.get(i);
				JToggleButton tb = tpPair.m_toggleButton;
				addToValuePairs(valuepairs, getID(), tb.getID(), tb.isSelected() ? "true" : "false");
			}

		// Load component values for properties on the data model
		for (int i = 0; i < m_pairList.size(); i++) {
			// The wrapper classes are distinct, so at most one branch applies per pair, and pairs
			// with a null component send nothing.
			PropertyComponentPair pair = (PropertyComponentPair) m_pairList
					.get(i);
			WAComponent comp = pair.m_component;
			if (comp instanceof JCheckBox) {	
				JCheckBox checkBox_i = (JCheckBox)comp;
				addToValuePairs(valuepairs, getID(), checkBox_i.getID(), checkBox_i.isSelected() ? "true" : "false");
			}			
			else if (comp instanceof JRadioButton) {
				JRadioButton radio_i = (JRadioButton)comp;
				addToValuePairs(valuepairs, getID(), radio_i.getID(), radio_i.isSelected() ? "true" : "false");
			}
			else if (comp instanceof JComboBox) {
				JComboBox choice_i = (JComboBox) comp;
				String itemString = ((String) choice_i.getSelectedItem());
				addToValuePairs(valuepairs, getID(), choice_i.getID(), itemString);
			} 
			else if ((comp instanceof DualListSelector)) { 
				DualListSelector list_i = (DualListSelector) comp;
				// The dual list value carries both source and target; see
				// DualListSelector.getValue for its layout.
				String strValue = list_i.getValue();
				addToValuePairs(valuepairs, getID(), comp.getID(), strValue);
			}
			else if (comp instanceof JTextField) { 
				JTextField text_i = (JTextField) comp;
				String strValue = text_i.getText();
				addToValuePairs(valuepairs, getID(), text_i.getID(), strValue);
			}
		}
		// Association combos send a String as it is and a Root as its FQID; a Root whose FQID
		// cannot be read is skipped, and a null selection is sent as null.
		for (int i = 0; i < m_assocPropertyCompList.size(); i++) {
			AssocPropertyComponentPair pair = (AssocPropertyComponentPair) m_assocPropertyCompList.get(i);
			AssociationProperty property = pair.m_property;
			WAComponent comp = pair.m_component;

			if (comp instanceof JComboBox) {
				JComboBox choice_i = (JComboBox) comp;
				String strValue = null;
				if (choice_i.getSelectedItem() instanceof String) 
					strValue = ((String) choice_i.getSelectedItem());
				else if (choice_i.getSelectedItem() instanceof Root) {
					try {
						strValue = ((Root) choice_i.getSelectedItem()).getFQID();
					} catch (RemoteException re) {
						re.printStackTrace();
						continue;
					}
				}
				addToValuePairs(valuepairs, getID(), choice_i.getID(), strValue);
			}
		}
		}
		return true;
	}
	
	 // ***************************************************
    @Override
    public ArrayList<String> validateData() 
    {
    	// Returns a list whose first entry is a message key followed by its format arguments; an
    	// empty list means valid. Checking stops at the first failure.
    	ArrayList<String> bValidated = new ArrayList<>();
       if (m_primaryCustomView != null)
       {
           bValidated = m_primaryCustomView.validateData();
           return bValidated;
       }
       
       for (int scvIndex = 0; scvIndex < m_simpleCustomViewList.size(); scvIndex++)
       {
           WAPropertyTab scView = (WAPropertyTab)m_simpleCustomViewList.get(scvIndex);
           // The first custom view reporting errors ends validation with its list.
           bValidated = scView.validateData();
           if ( null != bValidated && bValidated.size() > 0 )
               return bValidated;
       }
       
       // Determine if the values for the contained attrib and association properties are valid
       try
       {
    	   // _getPropertyValues is not read-only: besides rebuilding m_hashtable it removes
    	   // properties and associations of unselected toggles from the root and drops their
    	   // component pairs, so validating changes state.
    	   Hashtable hashtable = _getPropertyValues();
           List propertyList = new Vector();
           List paintedGroupsList = _getPaintedGroupsList();
           // Adds m_group to the cached painted-groups list in place, so later users of the cache
           // see it too.
           if( paintedGroupsList.contains( m_group ) == false )
	            paintedGroupsList.add( m_group );
           
	        for( int paintedGroupIndex = 0; paintedGroupIndex < paintedGroupsList.size(); paintedGroupIndex++ )
	        {
	            PropertyGroup paintedGroup = (PropertyGroup)paintedGroupsList.get(paintedGroupIndex);

	            // Mode 0 collects every simple property of the painted groups and their subgroups,
	            // mode 1 every expert one; each property is listed once.
	            if( m_mode == 0 )
	            {
		            // Repopulate the list of the contained attrib and association properties
		            List simplePropertiesList = PrototypeUtil.getAllSimplePropertiesRecursive( paintedGroup );
		            for( int simplePropIndex = 0; simplePropIndex < simplePropertiesList.size(); simplePropIndex++ )
		            {
		                AbstractProperty simpleProperty = (AbstractProperty)simplePropertiesList.get( simplePropIndex );
		                if( propertyList.contains( simpleProperty ) == false )
		                    propertyList.add( simpleProperty );
		            }
	            }
	            
	            if ( m_mode == 1 )
	            {
		            List expertPropertiesList = PrototypeUtil.getAllExpertPropertiesRecursive( paintedGroup );
		            for( int expertPropIndex = 0; expertPropIndex < expertPropertiesList.size(); expertPropIndex++ )
		            {
		                AbstractProperty expertProperty = (AbstractProperty) expertPropertiesList.get( expertPropIndex );
		                if( propertyList.contains( expertProperty ) == false )
		                    propertyList.add( expertProperty );
		            }
	            }
	        }	        

	        // Verify that the correct number of radio buttons are selected
			int minimum = m_group.getMinimum();
			// The group's own selection count is checked only when both bounds are positive and
			// the group has a property with a required value. Example: minimum 1, maximum 1 and
			// nothing selected give SelectOneField; minimum 1, maximum 3 and four selected give
			// SelectRangeFields with arguments 1 and 3.
			int maximum = m_group.getMaximum();
			if( ( minimum > 0 ) && ( maximum > 0 ) )
			{
				int count = _getSelectedEnumeratedPropertiesCount( m_group);
				boolean bPropertyRequired = PrototypeUtil.hasARequiredValuePropertySpecified( m_group );
				if( bPropertyRequired )
				{
					// A count of -1 means minimum and maximum are both 0, which the bounds test
					// above already excludes.
					if( ( count != -1 ) && ( ( minimum > count ) || ( count > maximum ) ) )
					{
						if( ( minimum == 1 ) && ( maximum == 1 ) ) 
						{
							bValidated.add("PropertiesPropertyView.SelectOneField.txt");
							return bValidated;
						}
						else 
						{
							bValidated.add("PropertiesPropertyView.SelectRangeFields.fmt.txt");
							bValidated.add(String.valueOf(minimum));
							bValidated.add(String.valueOf(maximum));
							return bValidated;
						}
					}
				}
			}
	        // Verify that the correct number of radio buttons are selected
	        for( int i = 0; i < paintedGroupsList.size(); i++)
	        {
	            // The same count check runs for each painted group, reported with that group's
	            // display name as the last argument.
	            PropertyGroup subgroup = (PropertyGroup)paintedGroupsList.get(i);
				int subMinimum = subgroup.getMinimum();
				int subMaximum = subgroup.getMaximum();
				if( ( subMinimum > 0 ) && ( subMaximum > 0 ) )
				{
					int subCount = _getSelectedEnumeratedPropertiesCount( subgroup);
					boolean bPropertyRequired = PrototypeUtil.hasARequiredValuePropertySpecified( m_group );
					if( bPropertyRequired )
					{
						if( ( subCount != -1 ) && ( ( subMinimum > subCount ) || ( subCount > subMaximum ) ) )
						{
							if( ( subMinimum == 1 ) && ( subMaximum == 1 ) ) 
							{
								bValidated.add("PropertiesPropertyView.SelectOneFieldInGroup.fmt.txt");
								bValidated.add(PrototypeUtil.getDisplayString(subgroup.getName(),m_prototype));
								return bValidated;
							}
							else 
							{
								bValidated.add("PropertiesPropertyView.SelectRangeFieldsInGroup.fmt.txt");
								bValidated.add(String.valueOf(subMinimum));
								bValidated.add(String.valueOf(subMaximum));
								bValidated.add(PrototypeUtil.getDisplayString(subgroup.getName(),m_prototype));
								return bValidated;
							}
						}
					}
				} 
	        }
				          
			// When toggles exist, component values are written to the root first so the
			// required-property checks below read current values; validation therefore saves to
			// the root.
			if( m_toggleButtonsList.size() > 0 )
			{
		         setViewProperties();
				  
			}
			for( int toggleIndex = 0; toggleIndex < m_toggleButtonsList.size(); toggleIndex++ )
			{
				ToggleButtonPropertyPair tpPair = (ToggleButtonPropertyPair)m_toggleButtonsList.get( toggleIndex );

				// For each selected group toggle, every required property of its subgroup needs a
				// value on the root: an attribute a non-empty getter result, a Property a root
				// Property of the same name ignoring case, an association a non-empty list. The
				// first miss returns FieldRequiredForGroup.
				if( tpPair.m_pairgroup != null
				     && tpPair.m_toggleButton.isSelected() == true )
				{
			         boolean bHasAssociatedProperty = true;
				     List groupPropertyList = tpPair.m_pairgroup.getGroupedProperties();
				     List rootPropertyList = m_root.getProperties();
				     for( int gpIndex = 0; gpIndex < groupPropertyList.size(); gpIndex++ )
			         {
					     AbstractProperty groupProperty = (AbstractProperty)groupPropertyList.get( gpIndex );
					     if( groupProperty.getIsRequired() == 1 )
					     {
					         if( groupProperty instanceof AttributeProperty )
					         {
            				     AttributeProperty attribProp = (AttributeProperty)groupProperty;
            				     try {
									String strMethod = "get" + attribProp.getPropertyName();
									Object[] args = new Object[0];
									Class[] classes = new Class[0];
									Method method = m_root.getClass().getMethod( strMethod, classes );
									try {
										Object result =  method.invoke( m_root, args );
										// A null result counts as empty; any other result is
										// compared through its toString.
										String strResult = (result == null) ? "" : result.toString();
										if (strResult.length() == 0 )
											bHasAssociatedProperty = false;
									} catch (InvocationTargetException e) {
									} catch (IllegalAccessException e) {
									} catch (IllegalArgumentException e) {
									}
								} catch (NoSuchMethodException e) {
								}	
					         }			         				     
					         if( groupProperty instanceof Property )
					         {
            				     Property prop = (Property)groupProperty;
            				     boolean bFound = false;
            				     for( int rpIndex = 0; rpIndex < rootPropertyList.size(); rpIndex++ )
            				     {
            				         Property rootProperty = (Property)rootPropertyList.get(rpIndex);
            				         if( prop.getPropertyName().equalsIgnoreCase( rootProperty.getPropertyName() ) == true )
            				             bFound = true;
            				     }
            				     if( bFound == false )
        				         bHasAssociatedProperty = false;
					         }
					         if( groupProperty instanceof AssociationProperty )
					         {
        				         AssociationProperty assocProp = (AssociationProperty)groupProperty;
									try {
										String strMethod = "get" + assocProp.getAssociationName();
										if (!strMethod.endsWith("s"))
											strMethod += "s";
										Object[] args = new Object[0];
										Class[] classes = new Class[0];
										Method method = m_root.getClass().getMethod( strMethod, classes );
										try {
											Object result =  method.invoke( m_root, args );
											if (result instanceof AssociationList )
											{
												AssociationList assocList = (AssociationList)result;
												if (assocList.size() == 0)
													bHasAssociatedProperty = false;
											}
										} catch (InvocationTargetException e) {
										} catch (IllegalAccessException e) {
										} catch (IllegalArgumentException e) {
										}
									} catch (NoSuchMethodException e) {
									}	

					         }
					         
        					if( bHasAssociatedProperty == false )
        					{
        						bValidated.add("PropertiesPropertyView.FieldRequiredForGroup.fmt.txt");
        						bValidated.add( PrototypeUtil.getDisplayString(tpPair.m_pairgroup.getName(),m_prototype));
        					 	return bValidated;
        					}
				        }
				    } 			         
				}
			}
				
           // Verify value of each text field based on content and length of the text
           boolean bIsODBCProtocol = false;
           // The protocol and engine flags persist across the loop, so they affect only properties
           // listed after the one that set them.
           boolean bIsExcelProtocol = false;
           boolean bIsTableServerEngine = false;
           for( int i = 0; i < propertyList.size(); i++ )
           {
        	   boolean bIsLibref = false;
               AbstractProperty property = (AbstractProperty)propertyList.get( i );
               // The value stored in the Hashtable is the value of the property
               Enumeration e = hashtable.keys();
               // Keys are scanned until one has the same property name; the checks then run once
               // and the loop breaks, so each listed property is checked against at most one key.
               while( e.hasMoreElements() )
               {
                   Object key = e.nextElement();
                   String strValue = (String)hashtable.get( key );
                   AbstractProperty keyProperty = (AbstractProperty)key;
                   String strKey = "";
                   if( keyProperty instanceof AttributeProperty )
                       strKey = ((AttributeProperty)keyProperty).getPropertyName();
                   if( keyProperty instanceof Property )
                       strKey = ((Property)keyProperty).getPropertyName(); 

                   boolean bIsIntegralType = PrototypeUtil.isIntegralType( keyProperty );
                   String strPropertyName = "";
                   boolean bIsRequired = false;
                   boolean bIsVisible = property.getIsVisible() == 1;                    
                   if( property instanceof AttributeProperty )
                   {
                       AttributeProperty ap = (AttributeProperty)property;
                       strPropertyName = ap.getPropertyName();
                       bIsRequired = ap.getIsRequired() == 1;

                       if (strPropertyName.equalsIgnoreCase("Libref"))
                    	   bIsLibref = true;
                       // This test runs before the name match below, so it looks at the value of
                       // every key visited up to the matching one, not only the key named
                       // ApplicationProtocol.
                       if( strPropertyName.equalsIgnoreCase("ApplicationProtocol"))
                       {
                    	   if (strValue.equalsIgnoreCase("ODBCPROTOCOL"))
                    		   bIsODBCProtocol = true;
                    	   if (strValue.equalsIgnoreCase("ExcelPROTOCOL"))
                    		   bIsExcelProtocol = true;
                       }
                       if (strPropertyName.equalsIgnoreCase("Engine") && strValue.equalsIgnoreCase("SASTS"))
                    	   bIsTableServerEngine = true;
                   }
                   if( property instanceof Property )
                   {
                       Property p = (Property)property;
                       strPropertyName = p.getPropertyName();
                       bIsRequired = p.getIsRequired() == 1;
                   }                        
                       
                   if (!strPropertyName.equals(strKey))
                	   continue;
                   
                   // Verify that there is some content for a required field
                   if( bIsVisible && bIsRequired && (strValue.trim().length() == 0) )
                   {
                       // A visible required property whose value is blank after trimming fails
                       // with the property's display name.
                       bValidated.add("PropertiesPropertyView.FieldIsRequired.fmt.txt");
                       bValidated.add(PrototypeUtil.getDisplayString(property.getName(),m_prototype));
                       _requestFocusOnPropertyComponent( property );
                       return bValidated;
                   }
                   // Verify that integral property types only contain valid integer values
                   if( bIsVisible && bIsIntegralType )
                   {
                       // Visible integral properties must parse as int after trimming: " 42 "
                       // passes, "4.2" and "" fail.
                       try {
                           Integer.parseInt( strValue.trim() );
                       }
                       catch( NumberFormatException exc )
                       {
                           bValidated.add("PropertiesPropertyView.FieldIsNotInteger.fmt.txt");
                           bValidated.add(PrototypeUtil.getDisplayString(property.getName(),m_prototype));
                           _requestFocusOnPropertyComponent( property );
                           return bValidated;
                       }
                   }
                        
                   // Libref rules on the trimmed value: at most 8 characters, first a letter or
                   // underscore, then letters, digits or underscores, with spaces reported apart.
                   // Examples: "1abc" fails the first-character check, "my lib" the no-spaces
                   // check, "work_01" passes; an empty value passes these checks.
                   if (bIsLibref)
                   {
                	   if (strValue.trim().length() > 8)
                	   {
                           bValidated.add("PropertiesPropertyView.Libref.EightCharsOrLess.txt");
                           _requestFocusOnPropertyComponent( property );
                           return bValidated;
                	   }
                	   else
                	   {
                		   char valueCharArray[] = strValue.trim().toCharArray();
                		   if (valueCharArray.length > 0 && !_isLibrefChar( valueCharArray[0], true ) )
                		   {
                               bValidated.add("PropertiesPropertyView.Libref.FirstCharacter.txt");
                               _requestFocusOnPropertyComponent( property );
                               return bValidated;
                		   }
                		   else
                		   {
                			   for (int charIndex=0; charIndex < valueCharArray.length; charIndex++)
                			   {
                				   char valueChar = valueCharArray[charIndex];
        	                       if (Character.isSpaceChar(valueChar))
        	    	               {
        	                           bValidated.add("PropertiesPropertyView.Libref.NoSpaces.txt");
        	                           _requestFocusOnPropertyComponent( property );
        	                           return bValidated;
        	    	               }        	                           
                				   if (!_isLibrefChar(valueChar, false))
            	    	           {
                				       bValidated.add("PropertiesPropertyView.Libref.RestOfCharacters.txt");  
                				       _requestFocusOnPropertyComponent( property );
                				       return bValidated;
            	    	           }
                				   
                			   }
                		   }
                	   }
                   }
                   
                   // Quoting check for plain properties of an ODBC or Excel client connection, or
                   // of a library with the SASTS engine: a trimmed value with a space must start
                   // and end with a double quote. Example: my dsn is flagged for DATASRC or DSN,
                   // "my dsn" passes.
                   if ( ((m_root instanceof SASClientConnection) &&
                		   (bIsODBCProtocol || bIsExcelProtocol)) || 
                		   ((m_root instanceof SASLibrary) &&
                		   bIsTableServerEngine))
                   {
                	   if (property instanceof Property)
                	   {
                    	   Property p = (Property)property;
                    	   boolean bHasSpace = strValue.trim().indexOf(' ') != -1;
                    	   boolean bIsFullyQuoted = strValue.trim().length() > 0 && strValue.trim().charAt(0) == '"' && strValue.trim().charAt(strValue.trim().length()-1)=='"';
                    	   if (bHasSpace && !bIsFullyQuoted)
                    	   {
                    		   if (strPropertyName.equalsIgnoreCase("NOPROMPT") && m_bShowConnStrQuotingMessage)
                    		   {
                    			   m_bShowConnStrQuotingMessage = false;
                               bValidated.add("PropertiesPropertyView.ConnString.UseQuotes.txt");
                               _requestFocusOnPropertyComponent( property );
                               return bValidated;
                    		   }
                    		   if ((strPropertyName.equalsIgnoreCase("DATASRC")|| strPropertyName.equalsIgnoreCase("DSN")) && m_bShowDatasrcQuotingMessage)
                    		   {
                    			   m_bShowDatasrcQuotingMessage = false;
                               bValidated.add("PropertiesPropertyView.Datasrc.UseQuotes.txt");
                               _requestFocusOnPropertyComponent( property );
                               return bValidated;
                    		   }
                    		   if (strPropertyName.equalsIgnoreCase("PATH") && m_bShowPathQuotingMessage)
                    		   {
                    			   m_bShowPathQuotingMessage = false;
                               bValidated.add("PropertiesPropertyView.Path.UseQuotes.txt");
                               _requestFocusOnPropertyComponent( property );
                               return bValidated;
                    		   }
                    	   }
                	   }
                   }
                   // Only the key matching the current property is checked.
                   break;
              }

              // A required association property is checked only when it has a stored
              // configuration: a combo needs a selection, a dual list a non-empty target.
              if (property instanceof AssociationProperty)
              {
            	  AssociationProperty ap = (AssociationProperty)property;
	              for( int apIndex = 0; apIndex < m_assocPropertyCompList.size(); apIndex++ )
	              {
	                  AssocPropertyComponentPair acPair = (AssocPropertyComponentPair)m_assocPropertyCompList.get( apIndex );
	                  if( acPair.m_property == ap )
	                  {
	                	  TextStore text = (TextStore)ap.getStoredConfiguration();
	                	  boolean bIsRequired = false;
	                      if (text != null)
	                      {
	                    	  bIsRequired = ap.getIsRequired() == 1;
	                    	  if (bIsRequired)
	                        {
	                      	  if( acPair.m_component instanceof JComboBox )
	                      	  {
	                        		if( ( (JComboBox)acPair.m_component).getSelectedItem() == null )
	                        		{
	                        			bValidated.add("PropertiesPropertyView.FieldIsRequired.fmt.txt");
	                        			bValidated.add(PrototypeUtil.getDisplayString(property.getName(),m_prototype));
	                        			_requestFocusOnComponent( acPair.m_component );
	                        			return bValidated;
	                        		}
	                      	  }
	                      	  else if( acPair.m_component instanceof DualListSelector )
	                      	  {
	                      		  DualListSelector list = (DualListSelector)acPair.m_component;
	                      		  if( list.getTargetModel().size() == 0 ) 
	                              {
	                      			bValidated.add("PropertiesPropertyView.FieldIsRequired.fmt.txt");
	                      			bValidated.add(PrototypeUtil.getDisplayString(property.getName(),m_prototype));
	                      			return bValidated;
	                              }
	                     	  }
	                      }
		                      
	                      }
	                  }
	              }
			 
            	  
	              // special form for XMLLibrary metadata object
	              // XMLLibrary.FileName is required if XMLLibrary.XMLLibraryFile has no value
	              if (ap.getMetadataType().equals("File"))
	              {
	              	// A File association without stored configuration is shown as the
	              	// XMLLibraryFile text field, so that field must be non-blank.
	              	if (ap.getStoredConfiguration() == null)
	              	{
	              		String strXMLLibraryFileName = "";
	                  for( int pairIndex = 0; pairIndex < m_pairList.size(); pairIndex++ )
	                  {
	                      PropertyComponentPair pair = (PropertyComponentPair)m_pairList.get( pairIndex );
	                      if( ( pair.m_property instanceof Property ) &&
	                    		  ((Property) pair.m_property).getPropertyName().equals("XMLLibraryFile") ) 
	                    		  if( pair.m_component instanceof JTextField )
	                    			  strXMLLibraryFileName = String.valueOf( ((JTextField)pair.m_component).getText() );
	                  }
	                  if (strXMLLibraryFileName.trim().length() == 0 )
	                  {
	                      bValidated.add("PropertiesPropertyView.FieldIsRequired.fmt.txt");
	                      bValidated.add(PrototypeUtil.getDisplayString(property.getName(),m_prototype));
	                      _requestFocusOnPropertyComponent( property );
	                      return bValidated;
	                  }
	              	}
	              }
				 
              }
                              
           } // end of for loop for each property in propertiesList
       }
       catch( MdException exc )
       {
    	   exc.printStackTrace();
       }
       catch( RemoteException re )
       {
           re.printStackTrace();
       }
       // Metadata and remote errors are printed and whatever was collected so far is returned,
       // which is the empty valid list unless a check had already failed.
       return bValidated;
    }


	// ***************************************************	
    @Override
    public void onNext()
    {
        // A primary custom view handles the step alone; otherwise the custom views run first and
        // this view's values are then written to the root.
        if( m_primaryCustomView != null )
        {
            m_primaryCustomView.onNext();
            return;
        }
        
        for( int scvIndex = 0; scvIndex < m_simpleCustomViewList.size(); scvIndex++ )
        {
            WAPropertyTab scView = (WAPropertyTab)m_simpleCustomViewList.get( scvIndex );
            scView.onNext();
        }

        try
        {
            setViewProperties();
        }
        catch( MdException exc )
        {
            exc.printStackTrace();
        }
        catch( RemoteException re )
        {
            re.printStackTrace();
        }
    }


	private void _requestFocusOnComponent(WAComponent component) {
		TODO();
	}

	private void _requestFocusOnPropertyComponent(AbstractProperty abstractProperty) {
		TODO();
	}

	public Component getDefaultFocusComponent() {
		TODO();
		
		return null;
	}

	   // ***************************************************
    public void setDefaultFocusComponent( Component comp )
    {
        m_defaultFocusComponent = comp;
    }


    // ***************************************************
    private boolean _isLibrefChar( char ch, boolean bIsFirstChar )
    {
    	// Works on the first byte of the character in the platform default encoding and accepts
    	// ASCII letters, underscore and, except in first position, digits. Example: 'A' is 65 and
    	// passes, '9' passes only after the first character, '-' is 45 and fails. A character
    	// encoded as several bytes is judged by its first byte.
    	String strChar = String.valueOf(ch);
    	Byte byteChar = new Byte(strChar.getBytes()[0]);
    	int asciiValue = byteChar.intValue();

    	boolean bIsLibrefChar = false;

    	if( (asciiValue >= 65) && (asciiValue <= 90) ) //65 = A, 90 = Z
    		bIsLibrefChar = true;
    	else if( (asciiValue >=  97) && (asciiValue <= 122) ) // 97 = a, 122 = z
    		bIsLibrefChar = true;
    	else if( (asciiValue ==  95) ) // 95 = _
    		bIsLibrefChar = true;
    	else if( (asciiValue >=  48) && (asciiValue <= 57) && !bIsFirstChar ) // 48 = 0, 57 = 9
    		// Do not allow the first character to be 0 .. 9
    		bIsLibrefChar = true;

    	return bIsLibrefChar;

    }
  
  /**
   * With a primary custom view only that view is cleaned up. Otherwise the custom views are
   * cleaned, both private object stores are disposed and cleared so a second call skips them, and
   * more happens only when the selected login differs from the loaded one.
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
	  // The prefix rules match the ones used when Login combos are loaded.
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
   * The customizer version _getGroupView prefers when a group holds several Customizer properties.
   */
  public static double getVersion() {
    return 9.3;
  }

  /**
   * Parses strXML and returns the display text recorded for strValue, or strValue itself when the
   * XML has no such Value or cannot be parsed.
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
   * Walks the DOM and records each Value element's name attribute against its text. A lowercase
   * name attribute wins over Name, the last text child gives the display name, and a later Value
   * with the same name overwrites an earlier one. Example: <Value name="Y">Yes</Value> records Y
   * to Yes.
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

		  if (childNodeMap.getNamedItem("name") != null)
		  {
			strValue = childNodeMap.getNamedItem("name").getNodeValue();
		  }

		  String strDisplayName = null;

		  NodeList children = node.getChildNodes();
		  if (children != null) {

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
  
  public Root getMetadataObject() {
	return m_root;
  }
  
  /**
   * Repository context: a fixed nine-character prefix followed by the root's repository ID;
   * callers use substring(9) to get the bare ID back. Returns null when the ID cannot be read.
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

  /**
   * The group this view paints; nested views are matched by it in _getPropertyValues and
   * _getPaintedGroupsList.
   */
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
 	
 	 // Order matters: _getPropertyValues has already pruned unselected toggles and captured the
 	 // password and XML file values, and _setProperties has written or removed properties;
 	 // required defaults then fill gaps, and _setAssocProperties runs last because it reads the
 	 // captured values.
 	 _setSelectedToggleGroupRequiredProperties();
 	 
 	 _setExpertRequiredProperties();
 	 
 	 _setAssocProperties();
   }
   
   /**
    * Required properties with defaults from selected group toggles get those defaults on the root
    * when still unset.
    */
   protected void _setSelectedToggleGroupRequiredProperties() {
   	 List selectedToggleGroupRequiredPropertiesList = _getAllSelectedToggleGroupRequiredProperties();
   	 _setRequiredProperties(selectedToggleGroupRequiredPropertiesList);
   }
   
   /**
    * Required expert properties of the whole group tree get their defaults on the root when still
    * unset.
    */
   protected void _setExpertRequiredProperties() 
   throws MdException, RemoteException {
	 
     List expertRequiredPropertiesList = PrototypeUtil.getAllExpertRequiredPropertiesRecursive(m_group);
     _setRequiredProperties(expertRequiredPropertiesList);
   }   
  
   /**
    * For attribute properties, calls setN(default, 1) only when the value is unset by the rule
    * doDataExchange uses: state 0 and empty, or "0" for integral types. For plain properties,
    * creates a root Property from the prototype when none of that name exists. Association
    * properties are skipped.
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
 		 
 		 	   boolean bIsIntegralType = PrototypeUtil.isIntegralType(rap);
 		 	   if (bIsIntegralType) {
 		 	     strRootValue = "0";
 		 	   }
 		 	    
 		 	   // get the value for this item
 		 	   String strGetMethod = "get" + rap.getPropertyName();
 		 
 		 	   Object[] getArgs = new Object[0];
 		 	   Class[] getClasses = new Class[0];
 		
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
 		
 				 // The state accessor is looked up inside the same try as the setter, so an
 				 // attribute without getNState is never given its default here.
 				 String strStateMethod = "get" + rap.getPropertyName() + "State";
 				 Object[] stateArgs = new Object[0];
 				 Class[] stateClasses = new Class[0];
 				 Method stateMethod = m_root.getClass().getMethod(strStateMethod, stateClasses);
 				 Object stateObj = stateMethod.invoke(m_root,stateArgs);
 				 if (stateObj instanceof Integer) {
 				   valueState = ((Integer)stateObj).intValue();
 				 }
 		 
 		 	     String strMethod = "set" + rap.getPropertyName();
 		 
 		 	     // Arguments are the prototype default and 1, matching the setN(String, int)
 		 	     // signature looked up below.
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
 		   
 		     for (int propIndex = 0;propertiesList != null && propIndex<propertiesList.size();propIndex++) {
 		
 		 	   Property property = (Property)propertiesList.get(propIndex);
 		 	   if (property.getPropertyName().equals(rp.getPropertyName())) {
 				 bPropertyExists = true;
 				 break;
 		 	   }
 		     }
 		   
 		     // New properties are collected and added in one addAll after the loop, so the
 		     // existence check sees only properties present before this call; a name listed twice
 		     // in requiredPropertiesList is created twice.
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
        if (propertiesList != null && propertiesToAddList.size() > 0) {
          propertiesList.addAll(propertiesToAddList);
        }
     } 
     catch (java.rmi.RemoteException ex) {
     	ex.printStackTrace();
     }
   }
   
   /**
    * When the prototype property's group has a UIGroup extension, makes sure the root belongs to a
    * Group named UIGroup. plus the extension value and adds rootProperty to its members. Example:
    * value Main needs UIGroup.Main; if the root has UIGroup.Old instead, that group is deleted and
    * UIGroup.Main created.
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
             groupList.remove(g);
             groupIndex--;
           }
         }
       }
       

       if (group == null) {
         // Created in the root's object store with name UIGroup and type Group, then renamed;
         // substring(9) strips the context prefix to leave the repository ID, and the root becomes
         // the first member.
         group = (Group)getObjectStore().getFactory().createComplexMetadataObject((MdObjectStore)m_root.getObjectStore(),null,"UIGroup","Group",_getContext().substring(9));
         group.setName(strGroupValue,1);
         group.getMembers().add(m_root);
       }
   
       // Runs on every call, whether the group was found or just created.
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
    * Writes association components to the root. The chosen objects are a combo's selected Root or
    * the Roots in a dual list's target; String entries, the None entry among them, count as no
    * object. Unchanged associations are skipped, other lists rewritten; the password and XML
    * library file are synced afterwards.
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
	 	  // as with the combo box, only Root entries are objects; String entries set from the
	 	  // client are not
	 	  List targetListModel = list.getTargetModel();
	 	  for (int j=0;j<targetListModel.size();j++) {
	 	    Object value = targetListModel.get(j);
	 	    if (value instanceof Root) {
	 	      objectsList.add(value);
	 	    }
	 	  }
	 	  
	    }
	    
        String strMetadataType = property.getMetadataType();
		
        try {
		  // just check based on the first method
	      String strGetMethod = "get" + strAssociationName;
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
		      // Skips the property when nothing changed: the list already holds exactly the
		      // selected root, equals the chosen objects, or is empty with nothing chosen.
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
  	  
  	  
  	      // Picks the call: setN(root) for a single object when the association name does not end
  	      // in s, with the parameter typed by the metadata type's remote interface; otherwise the
  	      // getter, whose list is rewritten below. Example: association Logins with a selected
  	      // login uses getLogins and a one-element list; with nothing chosen, getLogins is used to
  	      // clear matching entries.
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
  	        // Only an AssociationList result is rewritten; the result of a setter call skips this
  	        // block.
  	        if (result instanceof AssociationList) {
		      AssociationList assocList = (AssociationList)result;

	          boolean bContainsXMLLibraryFile = false;
	          boolean bContainsXMLLibraryMap = false;
			  try {
				// A property without stored configuration stands for the XML library file, one
				// with a configuration for the map; this decides which File entries survive below.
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

		      for (int assocIndex=0;assocIndex<assocList.size();assocIndex++) {
		        // Entries of the property's metadata type are removed, except that a File with
		        // text role XMLLibraryMap is kept when the property has no stored configuration
		        // and a File with role XMLLibraryFile is kept when it has one. Example: without
		        // stored configuration, an XMLLibraryFile file is removed and an XMLLibraryMap
		        // file stays.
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
		              assocIndex--;
					}
		        }
			  }
  			    
	 	      // The chosen objects are appended after the removals and the list is marked with
	 	      // state 16.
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
	  // Password sync: a changed value is written to the first SASPassword, and an empty value is
	  // written and then the password object deleted.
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
	  
	  // XML file sync: the first UsingPackages File with role XMLLibraryFile is removed from the
	  // list and deleted from the metadata server when its name differs; a new File is created
	  // when none existed or the name changed and the value is non-empty. Example: old a.xml and
	  // value "" remove the file and create nothing.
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
					// Created in the root's object store under the repository ID from the context,
					// given the text role and file name, then added with the list marked state 4.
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
    
    /**
     * Accumulate the list of properties values collected from the
     * components. Properties of collapsed sub groups and unselected
     * toggle buttons are removed from the Root object and left out.
     * @returns a Hashtable, key is the property and element is the value (a String object)
     */
    protected Hashtable _getPropertyValues ()
        throws MdException, RemoteException
    {
        
        // Works on a copy so property toggles can drop pairs for this call only; pairs removed
        // from nested views and association pairs removed below are gone for good.
        List workPairList = new Vector();
        workPairList.addAll(m_pairList);           
        
        
        
        List rootPropertyList = m_root.getProperties();
        // m_hashtable is replaced on every call.
        m_hashtable = new Hashtable();

        // Look at dependents and record the list of properties that
        // are shown/hidden.
        List paintedGroupsList = _getPaintedGroupsList();

        // Iterate over the groups that are currently painted.
        for ( int index=0;index<paintedGroupsList.size();index++ )
        {
            PropertyGroup group = (PropertyGroup)paintedGroupsList.get( index );
            
            // Only painted groups with a minimum or maximum have toggles to prune.
            if (_isToggleButtonsRequired(group))
            {

                
                List subgroupsList = group.getSubpropertyGroups();
                
                // Names of plain properties in selected subgroups, so a property shown in both a
                // selected and an unselected subgroup survives the removals below.
                List propertyNamesInSelectedGroupList = new Vector();
                for ( int subgroupIndex=0; subgroupIndex<subgroupsList.size(); subgroupIndex++ )
                {
                    PropertyGroup subgroup = (PropertyGroup)subgroupsList.get( subgroupIndex );
                    for ( int tbIndex=0; tbIndex<m_toggleButtonsList.size(); tbIndex++ )
                    {
                        ToggleButtonPropertyPair tpPair = (ToggleButtonPropertyPair)m_toggleButtonsList.get( tbIndex );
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
                            // An unselected subgroup loses its data: association lists are cleared
                            // and their pairs dropped, root Properties of its plain properties are
                            // removed and deleted unless named in a selected subgroup, and
                            // attribute properties are left alone.
                            if ( !tpPair.m_toggleButton.isSelected() )
                            {
                                // It is necessary to remove the properties from the view
                                List subgroupPropertyList = subgroup.getGroupedProperties();
                                for ( int sgpIndex=0; sgpIndex<subgroupPropertyList.size(); sgpIndex++ )
                                {
                                    AbstractProperty subgroupProperty = (AbstractProperty)subgroupPropertyList.get( sgpIndex );
                                    if ( subgroupProperty instanceof AttributeProperty )
                                    {
                                        // Attribute properties are left as they are.
                                    }
                                    else
                                        if ( subgroupProperty instanceof AssociationProperty )
                                        {
                                            String strMethod = "get"+((AssociationProperty)subgroupProperty).getAssociationName();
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
                                                if ( apcPair.m_property == subgroupProperty )
                                                {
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
	                                            Property rootProperty = (Property)rootPropertyList.get( rpIndex );
	                                            if ( ( (Property)subgroupProperty ).getPropertyName().equals( rootProperty.getPropertyName() ) )
	                                            {
	                                            	// This check needs to handle the case where we have a radio button 
	                                            	// group that is displaying the same Property as a checkbox
	                                            	if ( !propertyNamesInSelectedGroupList.contains(rootProperty.getPropertyName() ))
	                                            	{                                                        
	                                            		rootPropertyList.remove( rootProperty );
	                                            		PrototypeUtil.deleteProperty( rootProperty );
	                                            		rpIndex--;
	                                            	}
	                                            }
	                                        }
                                        }
                                }

                                // The nested view painting this subgroup, if any, loses the pairs
                                // of the subgroup's properties so their values are not collected.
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
                // Records the last selected property toggle that holds a plain Property; its name
                // protects a root Property of the same name from removal below.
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
                    List propertiesList = group.getGroupedProperties();
                    for ( int j=0; j<propertiesList.size(); j++ )
                    {
                        
                        AbstractProperty property = (AbstractProperty)propertiesList.get( j );
                        // For property toggles: an unselected association has its list cleared and
                        // its pair dropped; for other properties an unselected toggle removes the
                        // root Property, unless it has the selected name, and drops the pair from
                        // the working copy.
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
                                    
                                    if ( ( strPairPropertyName.equals( propertyName ) ) && ( !tpPair.m_toggleButton.isSelected() ) )
                                    {
                                        workPairList.remove( pcPair );
                                        // back track the list index since the list was decremented
                                        k--;
                                    }
                                }
                                // Stops after handling the first grouped property that is this
                                // toggle's property.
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
            // Each remaining pair contributes its component value or, with no component, the
            // prototype default.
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

            // Boolean defaults written as true or false, in any case, become "1" or "0" so they
            // compare with checkbox values.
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


            if ( pcPair.m_component == null )
                strDefaultValue = strPairDefaultValue;
            else
            {
                // Get the comp value as String.
                WAComponent component = pcPair.m_component;
                // getComponentValue gives "1" or "0" for toggles, a combo's selected item, a dual
                // list's first target item and a field's text.
                strComponentValue =  getComponentValue( component );
            }

            // A display name chosen in the component is turned back into its stored value through
            // the first triplet of the same property whose display name matches.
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
                    // A pair passes when its property is required, is an attribute, or differs
                    // from its default ignoring case. Password, verification and XMLLibraryFile
                    // values never enter the table: the password and file name are kept in fields,
                    // the verification value is dropped.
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
                    // Other values are stored when strKey and the default are non-null; pairs
                    // without a component store the default. Example: a plain Property with
                    // default 10 whose field still shows 10 is left out, so _setProperties removes
                    // it from the root.
                    if ((strKey != null) && (strDefaultValue != null))
                    {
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
        // Each table entry is written through the root's setN(String, int) when getN exists, or
        // through a root Property of the same name; afterwards root Properties of painted groups
        // missing from the table are removed.
        try
        {
            List propertyList = null;
            try
            {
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
                        
                        String strGetMethod = "get"+strPropertyName;

                        Object[] getArgs = new Object[0];
                        Class[] getClasses = new Class[0];

                        // If a NoSuchMethod exception is thrown, then we know 
                        // this is a new property...we can create a new property and
                        // add it to the list...
                        Method getMethod = m_root.getClass().getMethod( strGetMethod,getClasses );

                        try
                        {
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
                        Object[] args = {strValue, new Integer( 1 )};// param 1 -> defer-save
                        Class[] classes = new Class[]{String.class,Integer.TYPE};

                        // A getN without a matching setN(String, int) also throws
                        // NoSuchMethodException here and so falls to the Property path below.
                        Method method = m_root.getClass().getMethod(strMethod, classes );

                        try
                        {
                            // The setter runs only when the value differs ignoring case, e.g. abc
                            // over a stored ABC is not written.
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
                    boolean bPropertyFound = false;

                    for ( int j=0; ( ( propertyList!=null ) && ( j < propertyList.size() ) );j++ )
                    {
                        Property rootProperty = ((Property)propertyList.get( j ));
                        // Just in-case....handle nulls                            
                        if (rootProperty != null)
                        {
                            if (rootProperty.getPropertyName() != null)
                            {
                                // An existing Property is updated when its default differs;
                                // Command, CmdLine and MAPPATH also count a case-only difference,
                                // other names ignore case. Example: ABC over abc updates Command
                                // but no other name.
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
                                        rootProperty.setDefaultValue( strValue,1 );
                                        // The table key is the prototype property, so its group's
                                        // UIGroup extension decides the root's group membership.
                                        _setUIGroup( (Property)key,rootProperty );
                                    }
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
                            // No root Property of that name: one is created from the prototype,
                            // given the value and added to the root.
                            Property property = PrototypeUtil.createProperty( (Property)key, (MdObjectStore)m_root.getObjectStore(), _getContext() );
                            property.setDefaultValue( strValue,1 );
                            m_root.getProperties().add( property );
                            _setUIGroup( (Property)key,property );
                        }
                        catch ( MdException mdexc )
                        {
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
            // m_group is added to the cached painted-groups list itself.
            if ( !groupsList.contains(m_group) )
                groupsList.add(m_group);
            
            // get all the parameters for the group
            List groupPropertiesList = new Vector();
            for ( int groupIndex=0; groupIndex<groupsList.size(); groupIndex++ )
            {
                PropertyGroup group = (PropertyGroup)groupsList.get( groupIndex );
                try
                {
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
                
                if (!bPropertyInGroup)
                    continue; // property will not appear in UI
                
                // at this point, bPropertyInGroup = true
                boolean bContainsProperty = false;
                Enumeration e1 = hashtable.keys();
                while ( e1.hasMoreElements() )
                {
                    AbstractProperty ap = (AbstractProperty)e1.nextElement();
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
                    // Example: in mode 1 a painted property left out of the table is removed and
                    // deleted; in mode 0 an expert one is kept, since that mode does not paint
                    // expert properties.
                    propertyList.remove( property );
                    try
                    {
                        PrototypeUtil.deleteProperty( property );
                    }
                    catch ( MdException exc )
                    {
                        exc.printStackTrace();
                    }
                    
                    propIndex--; // list was decremented by 1
                }              
            }
        }
        catch ( RemoteException ex )
        {
            ex.printStackTrace();
        }
    }
    
    /**
     * Returns the items for a list control built from a property's stored XML: display names from
     * Enumeration, objects from DefaultValues and objects from a GetMetadataObjects request. Empty
     * XML gives an empty list, a RemoteException null.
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
				// Needs both "<Enumeration>" and "</Enumeration>" present in that order. Only this
				// fragment is parsed; strXML stays whole for the later DefaultValues and
				// MetadataRequest checks.
				String strEnumXML = strXML.substring(strXML.indexOf(strStart), strXML.indexOf(strEnd) + strEnd.length());
				Document doc = null;
				try
				{
					doc = ((MdObjectStore) PropertiesPropertyView.getObjectStore()).getFactory().getOMIUtil().parseXML(strEnumXML);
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
					// Expects Value children with a lowercase name attribute: that attribute is
					// the stored value and the first text child, or the text of a first element
					// child, the display name, replaced by a later Text child whose xml:lang
					// language equals the default locale's. Example: <Value name="Y">Yes</Value>
					// yields display Yes, stored Y.
					Node node = doc.getFirstChild();
					NodeList nodeList = node.getChildNodes();
					for (int i = 0; i < nodeList.getLength(); i ++)
					{
						Node childNode = nodeList.item(i);
						if (childNode.getNodeName().equals("Value"))
						{
							// get the name
							NamedNodeMap childNodeMap = nodeList.item(i).getAttributes();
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
							
							// Every call appends a triplet and the display name, even when the
							// same values were added by an earlier call.
							m_propertyNameValueList.add(new PropertyNameValueTriplet(property, strDisplayName, strValue));
		                    returnValues.add(strDisplayName);
						}
					}
				}
			}
			
			// DefaultValues are resolved only for association properties: each name is matched
			// against the parent's associated objects by name, and a new object of the metadata
			// type is created when none matches.
			if (strXML.indexOf("DefaultValues") != -1)
			{
				String strStart = "<DefaultValues>";
				String strEnd = "</DefaultValues>";
				String strDefaultsXML = strXML.substring(strXML.indexOf(strStart), strXML.indexOf(strEnd) + strEnd.length());
				Document doc = null;
				try
				{
					doc = ((MdObjectStore) PropertiesPropertyView.getObjectStore()).getFactory().getOMIUtil().parseXML(strDefaultsXML);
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
			
			if (strXML.indexOf("MetadataRequest") == -1)
				return returnValues;
			
			String strXMLRequest = Server.getXMLTagStringValue(strXML, "MetadataRequest").trim();
			if (strXMLRequest.startsWith("<GetMetadataObjects>"))
			{
				// A GetMetadataObjects request is only used with association properties.
				AssociationProperty assocProperty = (AssociationProperty)property;
				// Login associations get no "None" value
				if (!assocProperty.getMetadataType().equals("Login"))
				{
					// Append "None" to the list
					if (assocProperty.getMaximum() == 1 && assocProperty.getIsRequired() == 0) // only show None for single associations where the property is not required
					{
						returnValues.add(new String("Common.Property.Value.None.xmlKey.txt"));
					}
					
					// do only an Omi call to get the list
					String strReposid = Server.getXMLTagStringValue(strXMLRequest, "Reposid");
					// replace the repository placeholder with the parent's repository
					String strReposIdentifier = "_ReposID_";
					// The Reposid value must contain _ReposID_, which is replaced by the context
					// prefix and the parent's repository ID; _RootID_ in Options is optional and
					// replaced by m_root's FQID.
					int reposIndex = strReposid.indexOf(strReposIdentifier);
					strReposid = strReposid.substring(0, reposIndex) + "A0000001." + parentRoot.getRepositoryID() + 
					strReposid.substring(reposIndex + strReposIdentifier.length());
					String strType = Server.getXMLTagStringValue(strXMLRequest, "Type");
					String strFlags = Server.getXMLTagStringValue(strXMLRequest, "Flags");
					String strOptions = Server.getXMLTagStringValue(strXMLRequest, "Options");
	
					String strRootIdentifier = "_RootID_";
					int rootIndex = strOptions.indexOf(strRootIdentifier);
					if (rootIndex != -1)
						strOptions = strOptions.substring(0, rootIndex) + m_root.getFQID() + 
									 strOptions.substring(rootIndex + strRootIdentifier.length());
					try
					{
						// Flags are parsed with Integer.parseInt, so a non-numeric Flags value
						// throws NumberFormatException.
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
						// Without an XMLSelect, changed objects of the association's type in the
						// parent's store are offered too, except m_root.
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
						// Directories carrying an HttpServerBasePath property are dropped from the
						// offered values.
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
		return null;
	}
    
    /**
     * Matches a File to the association's role: with no stored configuration only an
     * XMLLibraryFile file fits, with one only an XMLLibraryMap file, roles compared ignoring case.
     * These are the files _setAssocProperties removes and replaces for that property.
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
	 * Only the first customizer's class identifier is checked against the static failure list; a
	 * group without customizers never counts as failed.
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
	 * Lists are created here, before painting fills them, so every data method depends on
	 * construction having run. A group without a usable customizer is painted property by
	 * property; otherwise its customizer view is added.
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
	
	/**
	 * Views built by the last onAdvanced(List) call, one per advanced group in the same order,
	 * null where building failed; findViewByID and findComponent search it.
	 */
	WAPropertyTab[] array = null;
	
	/**
	 * Builds each advanced group's view in mode 1 and loads it from the root; the array is
	 * replaced on every call, so earlier views and their IDs drop out of searches.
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
			if (view != null) {
				view.populateStore();
				view.moveDataToModel();
			}
			} catch (MdException exc) {
	            exc.printStackTrace();
			} catch (RemoteException re) {
	            re.printStackTrace();
			}
			array[i] = view;
		}
	}

	/**
	 * Returns one page per advanced view with a non-negative ID and a non-empty description.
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
					int viewID = (null == tab) ? -1 : tab.getID();
					if (viewID >= 0) {
						tab.setLabel(tab.getName());
						ArrayList<WAComponent.UIObject> objects = new ArrayList<WAComponent.UIObject>();
						StringBuilder sb = new StringBuilder();
						tab.getDescString(sb, objects);
						String viewInfo = sb.toString();
						if (!LibraryUtil.isStringEmpty(viewInfo)){
							RTUI rtui = new RTUI();
							rtui._xmlUI = viewInfo;
							rtui._components = objects.toArray(new WAComponent.UIObject[0]);
							pages.add(rtui);
						}
					}
				}
			}
		}
		return pages.toArray(new RTUI[0]);
	}
	
	/**
	 * Expects array from an earlier onAdvanced call. Nested PropertiesPropertyView entries leave
	 * m_propertiesViewList when this view's own table is empty; other views leave
	 * m_advancedCustomViewList.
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
     * Builds the options view for the group in the given mode, with a null parent.
     */
    public void onOptions(PropertyGroup group, int mode){
    	Object dialog = null;
    	_optionsView = _getGroupView(group, dialog, mode);
    }
    
    /**
     * Only CMD_CANCEL has an effect: the current options view leaves the view lists under the same
     * rule as onAdvancedOptionsDialogCanceled. Unknown button IDs are ignored.
     */
    public void onOptionsCommand(String buttonID, int command)
	{
		PropertyGroupOption subgroup = m_mapButtonPropertyGroup.get(buttonID);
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
	 * Without a usable customizer, a group in the new customizer format uses its Customizer
	 * property whose version equals getVersion(), else the highest version above 0, e.g. 9.1 and
	 * 9.2 give 9.2; other groups get a nested view of type 1. Any exception is printed and the
	 * view built so far, usually null, returned.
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
                        if (property.getPropertyName().equalsIgnoreCase("Customizer"))
			            {
			                double dPropVersion = Double.valueOf(property.getDefaultValue()).doubleValue();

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
			        // When no Customizer property exists, propCustomizer is null and this call
			        // throws; the catch below then returns null.
			        view =_getCustomizerView(group, parent, mode, propCustomizer.getCustomizers(), propCustomizer.getProperties());
			        return view;
				}
				// This constructor call also sets the static m_type to 1 for every instance.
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
		// Parses the ClassParameters text into constructor arguments, then tries each customizer
		// in order until one is built. The view becomes the primary view for a primary group, a
		// simple view for a group with non-expert properties, or an advanced view otherwise.
		// Returns null when every attempt fails.
		WAPropertyTab view = null;
		
			// Find the right customizer to display
		List customizerList = customizers;
	
		if (customizerList.size() > 0)
		{
			// When no ClassParameters property exists, the empty string is parsed.
			String strConfigXML = "";
			List propertiesList = properties;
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
            // Arguments are resolved against m_miroot with no association property, in document
            // order.
            _buildData(doc, classParmList, group, parent, null, m_miroot, new BooleanObject(false));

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
                    if (null != visitedView)
                    {
                        m_advancedCustomViewList.remove(visitedView);
                    }

                        // Keep track of the visited view for fast reference
                    m_visitedGroupViewTable.put(group, view);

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
		// Null or empty names give null.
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
			// A name outside the old package keeps only its part from the last dot onward, e.g.
			// a.b.Panel becomes the customizers package followed by .Panel; the name needs at
			// least one dot.
			className.lastIndexOf('.');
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
		// Builds the argument arrays, maps impl classes to their remote interfaces and IntObject
		// values to Integer, loads the customizer class under its mapped name and calls the
		// matching constructor. A missing class is recorded in m_unfoundCustomizersList; a missing
		// constructor starts a superclass-based retry. Returns null on RemoteException.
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
					// IntObject arguments become Integer so reflection can pass them to int
					// parameters.
					if (obj instanceof IntObject)
					{
						Integer integer = new Integer(((IntObject) obj).getValue());
						modifiedParmArray[parmIndex] = integer;
					}
					else
					{
						modifiedParmArray[parmIndex] = obj;
					}
				}
				
						// The original identifier is kept and handed to
						// AdvancedPreAssignedLibraryTypePanel instances after construction.
						String className = sc.getClassIdentifier();
						String smcName = new String(className);
						
						// Replace the name of the customizer with its equivalent in the FAC
		            className = _getFACCustomizerName(className);
					
						viewClass = Class.forName(className);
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
				// The retry starts from the unmapped classes and, one parameter at a time, walks
				// its superclasses while they are in the impl package, trying each superclass's
				// remote interface; a tried interface stays in place when the walk moves on to the
				// next parameter. The first constructor found ends it.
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
								return objClassInstance;
							}
							catch (NoSuchMethodException e)
							{
							}
							catch (InvocationTargetException e)
							{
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
		// Adds one class per parameter, plus the parameter when exactly one class was just added.
		// A parameter matching no branch, such as null or a MetadataInterface whose OMR class is
		// missing, adds neither. MetadataInterface maps to OMRPrototype or OMR plus its root's
		// metadata type, IntObject to int.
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
				classArrayList.add(int.class);
			}
			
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
		// Walks the ClassParameters document and appends one argument per Parm element in document
		// order. The Name attribute is either a token replaced by an object (_Root_,
		// _GroupedProperties_, _ParentComponent_, _ViewType_, _ObjectStore_,
		// _ObjectStore_Persist_, _ReposID_, _Prototype_, _StringArray_, _Properties_) or kept as
		// the string itself.
		try
		{
	        int nodeType = node.getNodeType();
	
	        switch (nodeType)
			{
	            case Node.ELEMENT_NODE:
				{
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
							// Reads the static m_type, which is the type of the most recently
							// constructed view.
							parm = new IntObject(m_type);
						}
						else if (((String)parm).equals("_ObjectStore_"))
						{
								// Build a child object store of the root's store
								// that does not copy objects from its parent on creation
							Root _root = (Root)parentRoot.getRepositoryEntity();
							// A child of the root's store that does not copy parent objects on
							// creation.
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
							// Tells the caller a standalone store was created.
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
								List associatedPrototypesList = property.getAssociatedPrototypes();
								for (int j = 0; j < associatedPrototypesList.size(); j++)
								{
									Prototype prototype = (Prototype) associatedPrototypesList.get(j);
	
									// The first associated prototype with the property's metadata
									// type is loaded to all depths with the bundle's template and
									// used.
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
							_buildStringArrayData(node, stringArrayList);
	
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
							// Must follow an _ObjectStore_ or _ObjectStore_Persist_ Parm, since
							// the roots created for each Type go into the first store already in
							// the list.
							_buildPropertiesMetadataTypeData(node, propertiesTable, (Root) parentRoot.getRepositoryEntity(), classParmList);
	
							parm = propertiesTable;
						}
						
						// Replace parm by its translation if any
						// If the parm is a Prototype, look for a "displayName" prototype property entry
							NodeList childNodesList = node.getChildNodes();
							// Non-blank text inside the Parm replaces the argument with its
							// display string, whatever the token resolved to; a resolved Prototype
							// is used for the lookup. Example: <Parm Name="Label">Title</Parm>
							// passes the display string of Title.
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
			            // Parm elements are not descended into; other elements are.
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
        // Collects the Name attribute, with a capital N, of each Value element in document order;
        // Value elements are not descended into.
        int nodeType = node.getNodeType();

        switch (nodeType)
		{
            case Node.ELEMENT_NODE:
			{
				if (node.getNodeName().equals("Value"))
				{
					// Retrieve the node attributes
					NamedNodeMap childNodeMap = node.getAttributes();

					// Retrieve the "Name" attribute of the value
					String item = childNodeMap.getNamedItem("Name").getNodeValue();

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
		// Each Type element creates a new root of that type in the first object store among the
		// collected arguments, then maps either the parent root, when the type equals its metadata
		// type ignoring case, or the new root to the Type's property tables.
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
						String strMetadataType = childNodeMap.getNamedItem("Name").getNodeValue();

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
						// The new root is created even when the parent root ends up as the key.
						Root root = (Root)getObjectStore().getFactory().createComplexMetadataObject(objectStore, null, strMetadataType, strMetadataType, parentRoot.getRepositoryID());

						Root propertiesTableRoot = null;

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
						
						propertiesTable.put(propertiesTableRoot, hashArray);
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
        // Each AssociationProperty, AttributeProperty or Property element becomes one Hashtable of
        // its XML attributes; a DefaultValue attribute is replaced by the first value read from
        // parentRoot through a Value child. Property elements nested inside one are not collected
        // separately.
        int nodeType = node.getNodeType();

        switch (nodeType)
		{
            case Node.ELEMENT_NODE:
			{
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
						propertiesTable.put(childNode.getNodeName(), childNode.getNodeValue());
					}
					
					// Process the current property node's children
					// and store its "DefaultValue" in the hashtable
					List defaultValueList = new Vector();
					_buildPropertiesDefaultValueData(node, propertiesTable, parentRoot, defaultValueList);
					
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

	private static final String OBJECT_STORE		= "_ObjectStore_";	
				
	/**
	 * A Value element with AssociationName reads getNs from the root, one with PropertyName getN.
	 * With both, PropertyName gives the name while the s suffix still follows AssociationName.
	 * Each readable result, null included, is appended; the caller uses the first.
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
	 * Adds one Boolean true per Parm named _ObjectStore_; _ObjectStore_Persist_ does not count.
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
	
  	
   	/**
   	 * Paints the group's own properties, then, when the group has no toggles, each subgroup in its
   	 * own panel. Subgroups whose properties are all expert go to the advanced list and their panel
   	 * is not added; in mode 0 subgroups with expert properties are listed as options. A group with
   	 * a visible expert property joins the advanced list.
   	 */
   	protected void _layoutPropertiesInGroup(PropertyGroup group, WAPanel panel, GridBagLayout gridBagLayout, GridBagConstraints gbc, int gridy ) 
   		throws MdException, RemoteException, ServiceException
   		{
    	PropertiesObject obj;
        boolean bIsExpert = false;                    // true if group has only optional properties
        boolean bIsAllExpert = false;                 // true if group has only advanced/experts properties

         obj = _paintProperties(group, bIsExpert, bIsAllExpert, false, panel, gridBagLayout, gridy);
         bIsExpert = obj.m_bIsExpert;
         bIsAllExpert = obj.m_bIsAllExpert;

 
         // Replaces the list created in _layoutWidgets.
         m_advancedGroupsList = new Vector();
         List subgroupsList = group.getSubpropertyGroups();
         // The toggle test is on the parent group, so either every subgroup is painted here or
         // none; toggle groups show subgroups as buttons in _paintProperties.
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

                  m_optionsGroupsList.add(subgroup);
                  
PropertyGroup ssgroup = subgroup;
                  }

              if (!bIsSubgroupAllExpert) // panel has properties that need to be visible
                  {
                  panel.add(groupPanel);
				  }
             }

         if (PrototypeUtil.hasAVisibleExpertPropertySpecified(group)) // group has options
             {
             m_advancedGroupsList.add(group);
             }

         if (m_mode == 0 && m_advancedGroupsList.size() > 0)
             {
             }

   		}

    /**
     * bIsExpert and bIsAllExpert arrive as starting values but are recomputed; the results and the
     * row count return in a PropertiesObject. In mode 0 a group that is entirely expert paints
     * only its toggles, no property rows.
     */
    protected PropertiesObject _paintProperties(PropertyGroup group, boolean bIsExpert, boolean bIsAllExpert, boolean bIsSubgroup, WAPanel panel, GridBagLayout gridBagLayout, int gridy) throws MdException, RemoteException, ServiceException {
       Locale locale = Locale.getDefault();
       // Reset for each painted group.
       m_bHasSASPassword = false;

       GridBagConstraints gbc = new GridBagConstraints();

       if (m_mode == 0)
           bIsAllExpert = PrototypeUtil.isGroupEntirelyExpert(group);

       if (bIsSubgroup && !bIsAllExpert) {
            TitledSeparator titledSeparator = new TitledSeparator(PrototypeUtil.getDisplayString(group.getName(), m_prototype));
            panel.add(titledSeparator);
       }

       boolean bLoadFailed = didCustomizerLoadFail(group);
       // A group with a working customizer is shown by that view instead of painted properties.
       if (!bLoadFailed && PrototypeUtil.containsCustomizer(group)) {
            WAPropertyTab view = _getGroupView(group, this.getTopLevelAncestor(), m_mode);
            if (view != null)
            {
                panel.add(view);
                gridy++;
            }
            return new PropertiesObject(gridy, bIsExpert, bIsAllExpert);
        }

        // One radio group per call; radios added to it deselect each other when one is selected.
        ButtonGroup buttonGroup = new ButtonGroup(""); 

        /*Radio/CheckBoxes+Action Buttons for Property Groups */
        if (_isToggleButtonsRequired(group)) {
            // Each subgroup gets a radio, when minimum and maximum are both 1 with set states, or
            // a checkbox, plus an Options button mapped by its ID to the subgroup and mode.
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
                    if(groupRadio!=null)
                        groupToggleButton = groupRadio;
                    if(groupCheck!=null)
                        groupToggleButton = groupCheck;
                    // A subgroup with a property that has a default value starts selected, with
                    // its Options button enabled.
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

            List modifiedPropertiesList = new Vector();
            modifiedPropertiesList.addAll(propertiesList);

            for (int i = 0; i < modifiedPropertiesList.size(); i++) {
                AbstractProperty property = (AbstractProperty) modifiedPropertiesList.get(i);
                // Overrides for this root are looked up again for every property.
                Hashtable[] propertyTableArray = (m_propertiesTable != null) ? (Hashtable[]) m_propertiesTable.get(m_root) : null;

                boolean bIsVisible = property.getIsVisible() == 1;
                boolean bIsUpdateable = property.getIsUpdateable() == 1;
                bIsExpert = property.getIsExpert() == 1;
                boolean bIsRequired = false;

                String strPropertyName = "";
                String strDefaultValue = ""; 
                PropertyType owningType = null;
                TextStore text = null;

                if (property instanceof AssociationProperty) {
                    AssociationProperty ap = (AssociationProperty) property;

                    for (int ptaIndex = 0; propertyTableArray != null && ptaIndex < propertyTableArray.length; ptaIndex++) {

                        Hashtable pTable = propertyTableArray[ptaIndex];
                        String strKey = (String) pTable.get("AssociationName");

                        if (strKey != null && strKey.equals(ap.getAssociationName())) {
                            // Override flags are integer strings where 1 means true, e.g.
                            // IsVisible 0 hides the property; a non-numeric value throws
                            // NumberFormatException.
                            bIsVisible = (pTable.get("IsVisible") == null) ? bIsVisible : Integer.valueOf((String) pTable.get("IsVisible")).intValue() == 1;
                            bIsUpdateable = (pTable.get("IsUpdateable") == null) ? bIsUpdateable : Integer.valueOf((String) pTable.get("IsUpdateable")).intValue() == 1;
                            bIsExpert = (pTable.get("IsExpert") == null) ? bIsExpert : Integer.valueOf((String) pTable.get("IsExpert")).intValue() == 1;
                            bIsRequired = (pTable.get("IsRequired") == null) ? bIsRequired : Integer.valueOf((String) pTable.get("IsRequired")).intValue() == 1;
                            break;
                        }
                    }

                    // Association properties without stored configuration: a SASPassword
                    // association resets its store, a File association is replaced by a synthetic
                    // Property named XMLLibraryFile of type File in its own store and painted as
                    // text, and any other is skipped.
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
                    		m_xmlLibraryFileStore = ServiceUtil.getMetadataServer().getMdFactory().createObjectStore(ServiceUtil.getMetadataServer().getMdFactory().getStore(),
                    				"XML Library File");

                    		Property m2p = (Property) ServiceUtil.getMetadataServer().getMdFactory().
                    		createComplexMetadataObject(m_xmlLibraryFileStore, null, "Property", "Property", 
                    				_getContext().substring(9));

                    		// From here on property is the synthetic Property, so pairs and value
                    		// collection see XMLLibraryFile instead of the association.
                    		property = m2p;
                    		property.setName(ap.getName(), 1);
                    		m2p.setPropertyName("XMLLibraryFile", 1);

                    		m2p.setIsRequired(ap.getIsRequired(), 1);
                    		m2p.setIsVisible(ap.getIsVisible(), 1);
                    		m2p.setIsExpert(ap.getIsExpert(), 1);

                    		PropertyType pt = (PropertyType) ServiceUtil.getMetadataServer().getMdFactory().createComplexMetadataObject(m_xmlLibraryFileStore, null,
                    				"PropertyType", "PropertyType", _getContext().substring(9));
                    		pt.setName("File", 1);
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

                   Hashtable pTable = propertyTableArray[ptaIndex];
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

            // Invisible non-association properties get a pair without a component, so their
            // default is still collected. Visible or association properties are painted only when
            // their expert flag matches the mode.
            if (!bIsVisible && (!(property instanceof AssociationProperty))) {
                m_pairList.add(new PropertyComponentPair(property, null));
            } else if ((!bIsExpert && m_mode == 0) || (bIsExpert && m_mode == 1)) {

		PropertyType propertyType = owningType;
                if (propertyType != null)
                	text = (TextStore) propertyType.getStoredConfiguration();

                // Boolean means SQL type Types.BIT; such a property is shown by a toggle instead
                // of a label and field.
                boolean bIsBooleanProperty = (propertyType != null) ? (propertyType.getSQLType() == Types.BIT) : false;

                JToggleButton propertyToggleButton = null;
                JRadioButton propertyRadio = null;
                JCheckBox propertyCheck = null;
                JLabel propertyLabel = null;

                /*Create Radio/CheckBoxes for Properties */
                if (bRequiresRadioGroupProperties && bIsVisible) {
                    // With a toggle group, a visible property gets its own radio or checkbox that
                    // enables its field; a boolean uses the toggle created below, so this one is
                    // not added to the panel.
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

		// Boolean toggles are checkboxes unless the group already uses radios or checkboxes, in
		// which case they are radios in the shared group; checked when the default is 1.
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
                    // A stored configuration means a list control filled from _getValuesFromXML.
                    if (text != null) {
                        strStoredText = text.getStoredText();
                        /* Handle List Controls */
                        List items = _getValuesFromXML(strStoredText, property, m_root);
                            // A combo for non-array types or single associations, a dual list for
                            // array types or multi-valued associations.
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
                            // addItem has already preselected the first item; the prototype
                            // default is tried, then the root Property's value of the same name,
                            // mapped to its display name, is matched through setValue, which keeps
                            // the previous selection when nothing matches.
                            comboBox.setSelectedItem(strDefaultValue);
                            comboBox.setEnabled(bIsUpdateable);
                            try {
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

                                // The default, mapped to its display name through the first
                                // matching triplet, is moved to the target; without a triplet the
                                // raw default is moved.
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
                                
                                // An association with DefaultValues starts with every item
                                // selected.
                                if (property instanceof AssociationProperty && strStoredText.indexOf("DefaultValues") != -1) {
                                    // select all available items when defaults are declared
                                    targetDataList.addAll(sourceDataList);
                                    sourceDataList.removeAllElements();
                                }
                                
                            choice.setEnabled(bIsUpdateable);
                                
                            // Only String items are kept in the source model; Root items are left
                            // out of it.
                            if (choice instanceof DualListSelector) {
                                    ArrayList<String> svpValues=new ArrayList<String>();
                                    for (int index=0;index<sourceDataList.size();++index){
                                        Object ele=sourceDataList.get(index);
                                        if(ele instanceof String){
                                            svpValues.add((String)ele);
                                        }
                                    }
                                    ((DualListSelector) choice).setModel(svpValues);
                                    ((DualListSelector) choice).getTargetModel().addAll(targetDataList);
                                
                            }
                        }
                        /* end list controls */

                        if (!(property instanceof AssociationProperty))
                            m_pairList.add(new PropertyComponentPair(property, choice));
                        else
                            m_assocPropertyCompList.add(new AssocPropertyComponentPair((AssociationProperty) property, choice));

                        // Invisible association properties keep their pair but add nothing to the
                        // panel.
                        if (!bIsVisible)
                            continue;

                        // ClassParameters in the stored text asks for a New button,
                        // EditClassParameters for Edit and Delete buttons.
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
                            // The control starts disabled and is linked to its radio; a non-empty
                            // default preselects the radio. The checkbox case below follows the
                            // same rule.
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
                                if (property instanceof AttributeProperty) {
                                    try {
                                        // Attribute fields take their maximum length from
                                        // getNMaxLength when the root has that accessor and it
                                        // returns an Integer.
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
                                // Integral fields are marked with type 1 in their description.
                                propertyText.setType(1);
                            }

			if (property.getDesc().length() > 0)
                            propertyText.setDesc(property.getDesc());
			m_pairList.add(new PropertyComponentPair(property, propertyText));
			
			// The field shows the prototype default; doDataExchange later replaces it with the
			// root value.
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
				// A property toggle starts selected when the property has a non-empty default.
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
                    // Counts one row per painted property.
                    gridy++;
                }
            }
        }
        }
        return new PropertiesObject(gridy, bIsExpert, bIsAllExpert);
    }

	/**
	 * Exactly one of m_property and m_pairgroup is set, depending on the constructor used.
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
            // The component is marked required when the property's IsRequired is 1; a
            // RemoteException leaves it unmarked.
            super();
            m_property = property;
            m_component = component;
            // mark the component required when the property is required
            try{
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
     * Marks an int constructor argument so _getClassParmArrays maps it to int.class;
     * _getClassParmInstance turns it into an Integer.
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
    
	/**
	 * Mutable flag threaded through _buildData so a nested call can report that a persisted object
	 * store was created.
	 */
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

	/**
	 * Object factory listener for one component's association; creation events pass the new IDs to
	 * _onCreate and deletions are ignored.
	 */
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
         * Wraps the single ID in a one-element list so both creation events share _onCreate.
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
     * Reads a component as a string: "1" or "0" for checkboxes and radios, the selected item of a
     * combo, the first target item of a dual list (target B, C gives B), the raw text of a field,
     * and "" for null or other components.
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
     * Maps a stored value to its display name through the first triplet of the named
     * non-association property with that value; returns strValue unchanged otherwise.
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
    


    /**
     * Links one enumerated value of a property to the display name shown for it.
     */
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
     * Returns -1 when the group's minimum and maximum are both 0; otherwise counts selected
     * subgroup toggles plus, when the group uses radios or checkboxes, selected property toggles.
     * Example: two selected subgroups and one selected property toggle give 3.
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
    
    /**
     * Result of _paintProperties: the row count and the expert flags computed for the group.
     */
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
     * Collects, from selected group toggles, non-association properties that are required and have
     * a non-empty default, keeping those whose IsExpert equals m_mode. Example: in mode 0 a
     * required non-expert property with default 5 is kept, an expert one is not.
     */
    protected List _getAllSelectedToggleGroupRequiredProperties()
    {
        List selectedToggleGroupRequiredPropertiesList = new Vector();
                 
        try 
        {
            for(int toggleIndex = 0; toggleIndex < m_toggleButtonsList.size(); toggleIndex++)
            {
                ToggleButtonPropertyPair tpPair = (ToggleButtonPropertyPair) m_toggleButtonsList.get(toggleIndex);
               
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
        // Cached after the first call: the group and all its descendants, minus groups of nested
        // views, advanced groups, options groups and groups shown by custom views, with their
        // descendants.
        if(m_paintedGroupsList != null)
        {
            return m_paintedGroupsList;
        } 
        
        List groupList = new Vector();
        groupList.add(m_group);
        
        try
        {
            groupList.addAll(PrototypeUtil.getAllGroupsRecursive(m_group));
          
            List viewsList = getPropertiesViewsList();
            
            for(int viewIndex = 0; viewIndex < viewsList.size(); viewIndex++)
            {
                PropertiesPropertyView view = (PropertiesPropertyView) viewsList.get(viewIndex);
                
                PropertyGroup viewGroup = view.getGroup();
                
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
                // The index backs up after each removal so the next group is not skipped.
                if(PrototypeUtil.isPrimaryCustomViewGroup(group) || PrototypeUtil.isSimpleCustomViewGroup(group) || PrototypeUtil.isAdvancedCustomViewGroup(group))
                {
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
    
    /**
     * Radios are used only when minimum and maximum are both 1 and both have a non-zero state; an
     * unset state counts as -1. Example: minimum 1 with state 0 and maximum 1 gives checkboxes.
     */
    protected boolean _isRadioGroupRequired(PropertyGroup group)
    {
        try
        {
            boolean retValue = false;
            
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
     * Always false for this interface type, so _isCheckedPropertiesRequired on it reduces to
     * _isToggleButtonsRequired.
     */
    protected boolean _isRadioGroupRequired(PropertyGroupInterface group)
    {
    	return false;
    }
    /**
     * Checkboxes whenever toggles are needed and radios are not.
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
     * Toggles are needed when either bound is non-zero, e.g. minimum 0 and maximum 2 give
     * checkboxes; a RemoteException counts as no toggles.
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
     * Links the toggle to the component it enables and records the pair in m_associatedComponents.
     */
    protected void _enableComponent(JToggleButton source, WAComponent target)
    {
        source.setEnableComponent(target);
        m_associatedComponents.add(new AssociatedComponentGroup(source, target));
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
            
            view += "|||";
            view += type;
            view += "|||";
            view += value;
        }
        
        return null;
    }
    
    /**
     * Selection is kept as the component value "true" or "false", so setValuePair can select a
     * toggle with the string true.
     */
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
        	// Null or empty values count as unselected; only the exact string true selects.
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
    
    /**
     * A label for another component; its description marks the UI object as associated once
     * setLabelFor has been called.
     */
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

    /**
     * Text lives in the component value, so setText and setValue are interchangeable; maximum
     * length and type default to -1 and are copied into the UI object.
     */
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
        
        private int _maxLength = -1;
        private int _type = -1;
    }  
    
 

    
    /**
     * Radio button whose selection clears the other radios of its ButtonGroup.
     */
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
        	// Deselecting touches no other button, so the clearing stops after one level; the cast
        	// holds because ButtonGroup.add accepts only radios.
        	super.setSelected(selected);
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
	        	// group is -1 and associatedID empty when the radio has no group or no linked
	        	// component.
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

  // ------------------------------------------------------------------------------------------
  // Support for setting values
  // ------------------------------------------------------------------------------------------
  @Override
  public boolean setValuePair(String compID, Object value)
  {
    // Finds the component with the numeric ID compID among property pairs, then toggles, then
    // association pairs, and sets the first match's value; returns false when none matches. A
    // non-numeric ID throws NumberFormatException.
    if (null == m_pairList) {
      return false;
    }
    int cid = Integer.parseInt(compID);
    if (null != m_pairList) {
      for (int j = 0; j < m_pairList.size(); j++) {
        PropertyComponentPair pair = (PropertyComponentPair) m_pairList.get(j);
        if (null != pair && null != pair.m_component) {
          if (cid == pair.m_component.getID()) {
            pair.m_component.setValue((String)value);
            return true;
          }
        }
      }
    }
    if (null != m_toggleButtonsList) {
      for (int j = 0; j < m_toggleButtonsList.size(); j++) {
        ToggleButtonPropertyPair pair = (ToggleButtonPropertyPair) m_toggleButtonsList.get(j);
        if (null != pair && null != pair.m_toggleButton) {
          if (cid == pair.m_toggleButton.getID()) {
            pair.m_toggleButton.setValue((String)value);
            return true;
          }
        }
      }
    }
    if (null != m_assocPropertyCompList) {
      for (int j = 0; j < m_assocPropertyCompList.size(); j++) {
        AssocPropertyComponentPair pair = (AssocPropertyComponentPair) m_assocPropertyCompList.get(j);
        if (null != pair && null != pair.m_component) {
          if (cid == pair.m_component.getID()) {
            pair.m_component.setValue((String)value);
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Reads triples of view ID, component ID and value; a trailing incomplete triple is ignored,
   * e.g. 7 entries apply two triples. Every view ID must resolve through findViewByID.
   */
  public void setValuePairs(String[] valuePairs)
  {
    if (null == valuePairs || 0 > valuePairs.length)
      return;
    
    // triples of (view ID, component ID, value)
    for (int i = 0; i + 2 < valuePairs.length; i += 3) {
      int vid = Integer.parseInt(valuePairs[i]);
      String cid = valuePairs[i + 1];
      Object value = valuePairs[i + 2];
      WAPropertyTab view = findViewByID(vid);
      view.setValuePair(cid, value);
    }
  }
  /**
   * Searches this view's property pairs, then the advanced views, then the nested views; toggle
   * and association components are not searched here.
   */
  public WAComponent findComponent(int cid)
  {
    WAComponent comp = null;

    for (int j = 0; j < m_pairList.size(); j++) {
      PropertyComponentPair pair = (PropertyComponentPair) m_pairList.get(j);
      if (null != pair && null != pair.m_component) {
        if (cid == pair.m_component.getID())
          return pair.m_component;
      }
    }

    if (null != array) {
      for (int i = 0; i < array.length; i++) {
        WAPropertyTab tab = array[i];
        if ((null != tab) && (tab instanceof PropertiesPropertyView)) {
          comp = ((PropertiesPropertyView) tab).findComponent(cid);
          if (null != comp) {
            return comp;
          }
        }
      }
    }

    for (int i = 0; i < m_propertiesViewList.size(); i++) {
      PropertiesPropertyView view = (PropertiesPropertyView) m_propertiesViewList.get(i);
      comp = view.findComponent(cid);
      if (null != comp) {
        break;
      }
    }
    return comp;
  }

  /**
   * Drops the previous options view under the cancel rule, builds a new view for the button's
   * subgroup, loads it from the root and returns its description. Returns null for an unknown
   * button, a negative view ID or an empty description.
   */
  public RTUI onOptions(String buttonID)
  {
    PropertyGroupOption subgroup = m_mapButtonPropertyGroup.get(buttonID);
    if (null == subgroup)
      return null;
    onOptionsCommand(buttonID, 0);
    onOptions(subgroup.m_group, subgroup.m_mode);
    if (null != (Object)_optionsView) {
      try {
        _optionsView.moveDataToModel();
      }
      catch(Exception e) {
        e.printStackTrace();
      }
      int viewID = _optionsView.getID();
      if (viewID < 0) {
        return null;
      }
      _optionsView.setLabel(_optionsView.getName());
      StringBuilder sbXML = new StringBuilder();
      ArrayList<WAComponent.UIObject> objects = new ArrayList<WAComponent.UIObject>();
      _optionsView.getDescString(sbXML, objects);
      String viewInfo = sbXML.toString();

      if (false == LibraryUtil.isStringEmpty(viewInfo)) {
        RTUI rtui = new RTUI();
        rtui._xmlUI = viewInfo;
        rtui._components = objects.toArray(new WAComponent.UIObject[0]);
        return rtui;
      }

    }
    return null;
  }

  // ------------------------------------------------------------------------------------------
  // UIGetDescString support
  // ------------------------------------------------------------------------------------------
  public static String formatRadioBox          = "<component id='%d' type=\"RadioBox\" associatedID=\"%s\" group=\"%d\"/>";
  public static String formatCheckBox          = "<component id='%d' type=\"CheckBox\" />";
  public static String formatEditBox           = "<component id='%d' type=\"TextInput\" />";
  public static String formatComboBox          = "<component id='%d' type=\"ComboBox\"/>";
  public static String formatDualListSelector  = "<component id='%d' type=\"DualListSelector\"/>";

  /**
   * One page for the client: the XML description and the UI objects of its components.
   */
  public class RTUI
  {
    public String _xmlUI;
    public WAComponent.UIObject[] _components;
  }

  /**
   * Opens a PropertiesPropertyView element whose attributes list the IDs of the primary view,
   * simple views, property components and association components, each followed by |||, e.g.
   * 12|||15|||; then describes the child components and closes the element.
   */
  @Override
  public void getDescString(StringBuilder sbXML, ArrayList<WAComponent.UIObject> objects)
  {
    String advancedOptions = "";

    // advancedoptions is true only in mode 0, the value of ViewConstants.WIZARD, with advanced
    // groups present.
    if  (m_mode == ViewConstants.WIZARD && m_advancedGroupsList.size() > 0)
      advancedOptions = "true";

    String primaryCustomView = new String();
    if (null != m_primaryCustomView) {
      primaryCustomView += m_primaryCustomView.getID();
    }

    String simpleCustomViewList = new String();
    for (int scvIndex = 0; scvIndex < m_simpleCustomViewList.size(); scvIndex++) {
      WAPropertyTab scView = (WAPropertyTab) m_simpleCustomViewList.get(scvIndex);
      if (null != scView) {
        simpleCustomViewList += scView.getID();
        simpleCustomViewList += "|||";
      }
    }

    String pairList = new String();
    if (null != m_pairList) {
      for (int j = 0; j < m_pairList.size(); j++) {
        PropertyComponentPair pair = (PropertyComponentPair) m_pairList.get(j);
        if (null != pair && null != pair.m_component) {
          pairList += pair.m_component.getID();
          pairList += "|||";
        }
      }
    }

    String assocPropertyCompList = new String();
    if (null != m_assocPropertyCompList) {
      for (int j = 0; j < m_assocPropertyCompList.size(); j++) {
        AssocPropertyComponentPair pair = (AssocPropertyComponentPair) m_assocPropertyCompList.get(j);
        if (null != pair && null != pair.m_component) {
          assocPropertyCompList += pair.m_component.getID();
          assocPropertyCompList += "|||";
        }
      }
    }
    String root = "";
    try {
      root = LibraryUtil.getTypedFQID(m_root);
    }
    catch(RemoteException re) {
      re.printStackTrace();
    }
    String label = null == _label ? "" : escapeXmlAttr(_label); // Sanitize the string for display in the UI
    String desc = null == _desc ? "" : escapeXmlAttr(_desc); // Sanitize the string for display in the UI

    String format = "<component id='%d' type=\"PropertiesPropertyView\" label=\"%s\" "
        + "description=\"%s\" advancedoptions=\"%s\" m_primaryCustomView=\"%s\" "
        + "m_simpleCustomViewList=\"%s\" m_pairList=\"%s\" m_assocPropertyCompList=\"%s\" m_root=\"%s\" >";

    String strDesc = String.format(format, getID(), label, desc, advancedOptions, primaryCustomView, simpleCustomViewList, pairList,
        assocPropertyCompList, root);

    sbXML.append(strDesc);

    for (int index = 0; index < _components.size(); index++) {
      WAComponent cmp = _components.get(index);
      if (null != cmp) {
        cmp.getDescString(sbXML, objects);
      }
    }
    sbXML.append("</component>");
  }

  // ------------------------------------------------------------------------------------------
  // Support for moveDataToView
  // ------------------------------------------------------------------------------------------
  public void addToValuePairs(ArrayList<Object> valuepairs, int vid, int cid, String itemString)
  {
    // Appends one triple, with view and component IDs as decimal strings.
    valuepairs.add(String.valueOf(vid));
    valuepairs.add(String.valueOf(cid));
    valuepairs.add(itemString);
  }
  /**
   * Serializes the view with the given ID into a flat array of triples, or returns null when no
   * view has that ID.
   */
  public Object[] PropertiesPropertyView_moveDataToView(int viewID) throws MdException, RemoteException
  {
    WAPropertyTab tab = findViewByID(viewID);
    if (null != tab) {
      ArrayList<Object> valuepairs = new ArrayList<Object>();
      tab.moveDataToView(valuepairs);
      return valuepairs.toArray(new Object[0]);
    }
    return null;
  }
  
  /**
   * Search order: this view, primary custom view, simple custom views, advanced views and their
   * descendants, options view, nested views. Negative IDs give null.
   */
  @Override
  public WAPropertyTab findViewByID(int viewID) {
    if (viewID < 0)
      return null;
    if (getID() == viewID)
      return this;
    if ((null !=m_primaryCustomView) && m_primaryCustomView.getID() == viewID)
      return m_primaryCustomView;
    for (int scvIndex = 0; scvIndex < m_simpleCustomViewList.size(); scvIndex++) {
      WAPropertyTab scView = (WAPropertyTab) m_simpleCustomViewList.get(scvIndex);
      if (null != scView && scView.getID() == viewID) {
          return scView;
        }
      }
    if (null != array) {
      for (int scvIndex = 0; scvIndex < array.length; scvIndex++) {
        WAPropertyTab tab = array[scvIndex];
        if (null != tab && tab.getID() == viewID) {
          return tab;
        }
        if (tab instanceof WAPropertyTab) {
          WAPropertyTab pv = tab;
          WAPropertyTab result = pv.findViewByID(viewID);
          if (null != result)
            return result;
        }
      }
    }
    if (null != _optionsView && _optionsView.getID() == viewID) {
      return _optionsView;
    }
    WAPropertyTab result = null;
    for (Object view : m_propertiesViewList) {
      if (null != view) {
        if (view instanceof WAPropertyTab) {
          WAPropertyTab pv = (WAPropertyTab) view;
          result = pv.findViewByID(viewID);
          if (null != result)
            return result;
        }
      }
    }

    return null;
  }

  /**
   * Returns null when the library store cannot be obtained; callers then fail on the factory call.
   */
  public static MdObjectStore getObjectStore()
  {
    MdObjectStore store = null;
    try {
      store = LibraryUtil.getObjectStore();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    return store;
  }

  public static boolean TODO()
  {
    return true;
  }

  /**
   * Returns null, so customizer views built through _getGroupView from this view receive a null
   * parent.
   */
  public Component getTopLevelAncestor()
  {
    return null;
  }

  public WAPropertyTab getPrimaryCustomView()
  {
    return m_primaryCustomView;
  }

  /**
   * Radio group: only JRadioButton members are added, and each learns its group so selecting it
   * can clear the others.
   */
  protected class ButtonGroup extends WAComponent
  {
    public ButtonGroup(String label)
    {
      this(label, null);
    }

    public ButtonGroup(String label, String desc)
    {
       super(label, desc);
    }

    @Override
    public void add(WAComponent component)
    {
       if (null == component) {
         return;
       }
       if (component instanceof JRadioButton) {
         super.add(component);
         JRadioButton rb = (JRadioButton) component;
         rb.setGroup(this);
       }
    }

    @Override
    public void getDescString(StringBuilder sbXML, ArrayList<WAComponent.UIObject>objects)
    {
      String label = null == _label ? "" : _label;// Sanitize the string for display in the UI
      String desc = null == _desc ? "" : _desc; // Sanitize the string for display in the UI
      String value = null == _value ? "" : _value;
      String groupRadio = String.format(formatRadioBox, getID(), label, desc, value);
      sbXML.append(groupRadio);
    }
  }

  /**
   * Combo box wrapper keeping its items in _svp and the selection in _selectedItem; items may be
   * Strings or Roots.
   */
  protected class JComboBox extends WAComponent
  {
    public JComboBox()
    {
    }

    public JComboBox(String label, String desc)
    {
      super(label, desc);
    }

    private ArrayList<Object> _svp = null;

    private Object _selectedItem = null;

    /**
     * Selects the first item whose string, or whose FQID for a Root, equals value ignoring case;
     * no match or no items keep the current selection.
     */
    @Override
    public void setValue(String value)
    {
      if (null == _svp) {
        return;
      }
      for (int index = 0; index < _svp.size(); index++) {
        Object element = _svp.get(index);
        String elementValue = "";
        if (element instanceof String) {
          elementValue = (String) element;
        } else {
          if (element instanceof Root) {
            try {
              elementValue = ((Root) element).getFQID();
            }
            catch(RemoteException re) {
              /* TODO classify exceptions */
              re.printStackTrace();
              continue;
            }
          }
        }
        if (0 == elementValue.compareToIgnoreCase(value)) {
          _selectedItem = element;
          return;
        }
      }
    }

    public Object getSelectedItem()
    {
      return _selectedItem;
    }

    /**
     * A String matches String entries ignoring case and a Root matches Root entries by FQID
     * ignoring case; null, empty or unmatched items leave the selection unchanged.
     */
    public void setSelectedItem(Object item)
    {
      if (null == _svp || null == item)
        return;
      try {
        String itemValue = "";
        if (item instanceof String) {
          itemValue = (String) item;
          if (LibraryUtil.isStringEmpty(itemValue))
            return;
          for (int index = 0; index < _svp.size(); index++) {
            Object element = _svp.get(index);
            if (element instanceof String) {
              if (0 == itemValue.compareToIgnoreCase((String) element)) {
                _selectedItem = element;
                return;
              }
            }
          }
        } else {
          if (item instanceof Root) {
            itemValue = ((Root) item).getFQID();
            for (int index = 0; index < _svp.size(); index++) {
              Object element = _svp.get(index);
              if (element instanceof Root) {
                String fqid = (String) ((Root) element).getFQID();
                if (0 == itemValue.compareToIgnoreCase(fqid)) {
                  _selectedItem = element;
                  return;
                }
              }
            }
          }
        }
      }
      catch(RemoteException re) {
        /* TODO classify exceptions */
        re.printStackTrace();
      }
    }

    /**
     * The first non-null item added becomes the selection.
     */
    public void addItem(Object item)
    {
      if (null == item) {
        return;
      }
      if (null == _svp) {
        _svp = new ArrayList<Object>();
      }
      _svp.add(item);
      if (null == _selectedItem) {
        _selectedItem = item;
      }
    }

    /**
     * The value sent is the index of the selection in _svp, or 0 when nothing is selected; Roots
     * without a display name are left out of the offered items.
     */
    @Override
    public void getDescString(StringBuilder sbXML, ArrayList<WAComponent.UIObject> objects)
    {
      String label = null == _label ? "" : _label; // Sanitize the string for display in the UI
      String desc = null == _desc ? "" : _desc; // Sanitize the string for display in the UI
      String value = "0";
      if (null != _selectedItem) {
        int index = _svp.indexOf(_selectedItem);
        value = Integer.toString(index);
      }
      ArrayList<Object> sourceProvider = new ArrayList<Object>();
      if (null != _svp) {
        for (int index = 0; index < _svp.size(); index++) {
          Object element = _svp.get(index);
          if (element instanceof Root) {
            try {
              UIMetaObject obj = new WAComponent.UIMetaObject((Root)element);
              if (false == LibraryUtil.isStringEmpty(obj._displayName)) {
                sourceProvider.add(obj);
              }
            }
            catch(RemoteException re) {
              /* TODO classify exceptions */
              re.printStackTrace();
            }
          } else {
            sourceProvider.add((String) element);
          }
        }
      }
      String strComboBox = String.format(formatComboBox, getID());
      sbXML.append(strComboBox);
      UIComplexObject uiObject = new UIComplexObject (getID(), label, desc, value);
      uiObject._enabled = _enabled;
      uiObject._sourceProvider = sourceProvider.toArray(new Object[0]);
      objects.add(uiObject);
    }
  }

  /**
   * Two-list selector: _svpSource holds available items, _svpTarget the selected ones.
   */
  protected class DualListSelector extends WAComponent
  {
    public DualListSelector()
    {
    }

    public DualListSelector(String label, String desc)
    {
      super(label, desc);
    }

    protected ArrayList<String> _svpSource = new ArrayList<String>();
    protected ArrayList<String> _svpTarget = new ArrayList<String>();

    protected String _sourceLabel;

    protected String _targetLabel;

    public void setSourceLabel(String sourceLabel)
    {
      _sourceLabel = sourceLabel;
    }

    public void setTargetLabel(String targetLabel)
    {
      _targetLabel = targetLabel;
    }


    public List getModel()
    {
      return _svpSource;
    }

    public List getTargetModel()
    {
        return _svpTarget;
     }

    /**
     * Clears both lists and splits value with LibraryUtil.parseSeparateString; items before the
     * first empty token go to the source, the rest to the target.
     */
    @Override
    public void setValue(String value)
    {
      _svpSource.clear();
      _svpTarget.clear();

      String[] items = LibraryUtil.parseSeparateString(value, false);
      if (null == items || 0 == items.length) {
        return;
      }

      boolean bSource = true;
      for (int i = 0; i < items.length; i++) {
        if (LibraryUtil.isStringEmpty(items[i])) { //Source and target need separate
          bSource = false;
          continue;
        }
        if (bSource) {
          _svpSource.add(items[i]);
        }
        else {
          _svpTarget.add(items[i]);
        }
      }
    }

    /**
     * Replaces the source list with the given list object itself.
     */
    public void setModel(ArrayList<String> svp)
    {
      _svpSource = svp;
    }

    public void setTargetModel(ArrayList<String> svp)
    {
      _svpTarget = svp;
    }

    /**
     * Each source item is followed by |||, one more ||| marks the boundary, then each target item
     * is followed by |||. Example: source A and target B give A||||||B|||; an empty source gives
     * |||B|||.
     */
    public String getValue()
    {
      StringBuilder sb = new StringBuilder();
      List source = getModel();
      //when source is empty, add ||| to the string else it will be empty string
      for (int index = 0; null != source && index < source.size(); index++) {
        Object element = source.get(index);
        if (element instanceof String) {
          sb.append((String) element);
          sb.append("|||");
        }
      }
      sb.append("|||");

      List target = getTargetModel();
      for (int index = 0; null != target && index < target.size(); index++) {
        Object element = target.get(index);
        if (element instanceof String) {
          sb.append((String)element);
          sb.append("|||");
        }
      }
      return sb.toString();
    }

    /**
     * Only source items are offered, with blank strings and Roots without display names left out.
     */
    @Override
    public void getDescString(StringBuilder sbXML, ArrayList<WAComponent.UIObject> objects)
    {
      ArrayList<Object> sourceProvider = new ArrayList<Object>();
      if (null != _svpSource) {
        for (int index = 0; index < _svpSource.size(); index++) {
          Object element = _svpSource.get(index);
          if (element instanceof Root) {
            try {
              UIMetaObject obj = new WAComponent.UIMetaObject((Root)element);
              if (false == LibraryUtil.isStringEmpty(obj._displayName)) {
                  sourceProvider.add(obj);
              }
            }
            catch(RemoteException re) {
              /* TODO handle exception */
              re.printStackTrace();
            }
          } else {
            if (false == LibraryUtil.isStringEmpty((String) element)) {
              sourceProvider.add((String) element);
            }
          }
        }
      }
      String strComboBox = String.format(formatDualListSelector, getID());
      UIComplexObject uiObject = new UIComplexObject (this);
      uiObject._sourceProvider = sourceProvider.toArray(new Object[0]);
      objects.add(uiObject);
      sbXML.append(strComboBox);
    }
  }

  /**
   * WIZARD equals mode 0, the value getDescString tests for advanced options.
   */
  protected class ViewConstants
  {
    public static final int WIZARD         = 0;
    public static final int PROPERTY_SHEET = 1;
    public static final int DIALOG         = 2;
  }
}
