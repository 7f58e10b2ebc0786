package com.ralnoro.adminClient.services.resourceTemplate;

import com.ralnoro.metadata.remote.AbstractProperty;
import com.ralnoro.metadata.remote.AssociationProperty;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.PropertyGroup;
import com.ralnoro.metadata.remote.Root;

import java.awt.Component;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PropertiesPropertyView extends WAPropertyTab
{
  protected Root m_root;
  protected int  m_mode;
  /**
   * Maps a button ID to the property group and mode that onOptions opens.
   */
  protected HashMap<String, PropertyGroupOption> m_mapButtonPropertyGroup;

  protected class PropertyGroupOption
  {
    public PropertyGroup m_group = null;
    public int           m_mode  = -1;

    public PropertyGroupOption(PropertyGroup group, int mode)
    {
      m_group = group;
      m_mode = mode;
    }
  }

  // ------------------------------------------------------------------------------------------
  // Support for setting values
  // ------------------------------------------------------------------------------------------
  @Override
  public boolean setValuePair(String compID, Object value)
  {
    // With no component pair list nothing is set, not even a toggle button or association
    // component with a matching ID.
    if (null == m_pairList) {
      return false;
    }
    // compID must parse as an int, or NumberFormatException is thrown.
    int cid = Integer.parseInt(compID);
    // Lists are searched in the order component pairs, toggle buttons, association pairs. The
    // first component whose ID matches takes the value, so an ID present in two lists is set only
    // in the first. The value must be a String or the cast throws.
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
   * Applies a flat array of triples, the layout addToValuePairs writes. The loop runs only while a
   * whole triple remains, so seven entries apply two triples and the seventh is ignored. Every
   * view ID and component ID must parse as an int, and each view ID must name a view that
   * findViewByID can reach.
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
   * Looks in this view's own pairs, then in subviews from the array that are
   * PropertiesPropertyViews, then in nested properties views; returns null when no component has
   * the ID. m_pairList and m_propertiesViewList must be non-null.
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

  // ------------------------------------------------------------------------------------------
  // Support for handling subgroups
  // ------------------------------------------------------------------------------------------
  WAPropertyTab[]  array          = null;
  /**
   * The options view is one of the views findViewByID checks; the array above is searched by both
   * findComponent and findViewByID.
   */
  private WAPropertyTab  _optionsView = null;

  /**
   * Returns null for a button ID with no registered group, for a negative options view ID, or when
   * the options view produces an empty description. A failure in moveDataToModel is only printed,
   * and the description is built anyway.
   */
  public RTUI onOptions(String buttonID)
  {
    PropertyGroupOption subgroup = m_mapButtonPropertyGroup.get(buttonID);
    if (null == subgroup)
      return null;
    // The command call comes before onOptions(group, mode), and _optionsView is read only
    // afterwards.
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
        // The XML and the UI objects come from the same getDescString pass, so the array holds the
        // objects in the order the components wrote them.
        rtui._components = (WAComponent.UIObject [])objects.toArray(new WAComponent.UIObject[0]);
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
   * Result of onOptions: the XML description of the options view together with its UI objects.
   */
  public class RTUI
  {
    public String _xmlUI;
    public WAComponent.UIObject[] _components;
  }

  /**
   * The opening tag is written before the children and the closing tag after them, so child
   * descriptions end up nested inside this component.
   */
  @Override
  public void getDescString(StringBuilder sbXML, ArrayList<WAComponent.UIObject> objects)
  {
    String advancedOptions = "";

    // m_advancedGroupsList is read only in wizard mode; otherwise advancedoptions stays empty.
    if  (m_mode == ViewConstants.WIZARD && m_advancedGroupsList.size() > 0)
      advancedOptions = "true";

    String primaryCustomView = new String();
    if (null != m_primaryCustomView) {
      primaryCustomView += m_primaryCustomView.getID();
    }

    String simpleCustomViewList = new String();
    // Each ID list is written with a trailing separator after every ID, so IDs 4 and 9 become
    // "4|||9|||", and an empty list becomes "".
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
      // If the FQID lookup throws, m_root is written as an empty string.
      root = LibraryUtil.getTypedFQID(m_root);
    }
    catch(RemoteException re) {
      re.printStackTrace();
    }
    String label = null == _label ? "" : _label; // Sanitize the string for display in the UI
    String desc = null == _desc ? "" : _desc; // Sanitize the string for display in the UI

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
    // Writes one (view ID, component ID, value) triple in the order setValuePairs reads it back;
    // vid 3, cid 7 and "abc" add "3", "7", "abc".
    valuepairs.add(String.valueOf(vid));
    valuepairs.add(String.valueOf(cid));
    valuepairs.add(itemString);
  }
  /**
   * Returns null when no reachable view has the ID.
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
   * Search order is this view, the primary custom view, simple custom views, the subview array
   * (each entry and then its own descendants), the options view, and last the nested properties
   * views. The first match wins. m_simpleCustomViewList and m_propertiesViewList must be non-null
   * here.
   */
  @Override
  public WAPropertyTab findViewByID(int viewID) {
    // Negative IDs never match and return null without any search.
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
        // A null entry fails instanceof, so null slots are skipped here as well.
        if (tab instanceof WAPropertyTab) {
          WAPropertyTab pv = (WAPropertyTab) tab;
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
   * Returns null if the store lookup throws, so callers must handle null.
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

  public Component getTopLevelAncestor()
  {
    return null;
  }

  public WAPropertyTab getPrimaryCustomView()
  {
    return m_primaryCustomView;
  }


  // ------------------------------------------------------------------------------------------
  // Support classes
  // ------------------------------------------------------------------------------------------

  protected class PropertyComponentPair
  {
    public AbstractProperty m_property;
    public WAComponent      m_component;

    public PropertyComponentPair(AbstractProperty property)
    {
      this(property, null);
    }
    /**
     * The component is marked required only when getIsRequired() returns exactly 1. If that call
     * throws, the required flag is not set.
     */
    public PropertyComponentPair(AbstractProperty property, WAComponent component)
    {
      m_property = property;
      m_component = component;
      try {
        // mark component required based on property.
        if (null != m_component && null != property) {
          m_component.setIsRequired(1 == property.getIsRequired());
        }
      }
      catch(RemoteException e) {
      }
    }
  }

  protected class ToggleButtonPropertyPair
  {
    public JToggleButton   m_toggleButton;
    public AbstractProperty m_property;
    public PropertyGroup   m_pairgroup;

    /**
     * Each constructor sets only one of m_property and m_pairgroup; the other stays null.
     */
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

  protected class AssocPropertyComponentPair
  {
    public AssociationProperty m_property;
    public WAComponent         m_component;

    public AssocPropertyComponentPair(AssociationProperty property, WAComponent component)
    {
      m_property = property;
      m_component = component;
    }
  }

  protected abstract class JToggleButton extends WAComponent
  {
    public ButtonGroup _bg;
    protected WAComponent _target;

    public JToggleButton(String label, String desc)
    {
       super(label, desc);
    }

    /**
     * Only the exact lower-case "true" counts as selected; "TRUE", null and "" do not.
     */
    public boolean isSelected()
    {
      if (LibraryUtil.isStringEmpty(_value)) {
        return false;
      }
      return _value.equals("true");
    }

    public void setSelected(boolean selected)
    {
      if (selected) {
        _value = "true";
      } else {
        _value = "false";
      }
    }

    public void setGroup(ButtonGroup bg)
    {
      _bg = bg;
    }

    public void setEnableComponent(WAComponent target)
    {
      _target = target;
    }

  }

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

    /**
     * Only radio buttons are kept, and each one is pointed back at this group; other components
     * and null are dropped.
     */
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

  protected class JCheckBox extends JToggleButton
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
     * The XML carries only the ID; the value reaches the client through the UIObject registered
     * here.
     */
    @Override
    public void getDescString(StringBuilder sbXML, ArrayList<WAComponent.UIObject> objects)
    {
      String groupRadio = String.format(formatCheckBox, getID());
      UIObject uiObject = new UIObject(this);
      objects.add(uiObject);
      sbXML.append(groupRadio);
    }
  }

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
     * Matches case-insensitively against String items and Root FQIDs; the first match wins, and no
     * match leaves the selection unchanged. Items whose FQID lookup throws are skipped. Items of
     * any other type compare as "".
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
     * A String is matched only against String items and a Root only against Root items by FQID. An
     * empty String, a null, or any other type leaves the selection unchanged.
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
     * The first non-null item added becomes the selection; later items never replace it.
     * Duplicates are kept.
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
     * value is the position of the selected item in _svp, found with equals, so with duplicates it
     * is the first equal entry; "0" is sent when nothing is selected. Roots whose display name is
     * empty are left out of the source list. Non-Root items are cast to String.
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

    public void setMaxCharacters(int maxLength)
    {
      _maxLength = maxLength;
    }

    public int getMaxCharacters()
    {
      return _maxLength;
    }

    public void setType(int type)
    {
      _type = type;
    }

    @Override
    public void getDescString(StringBuilder sbXML, ArrayList<WAComponent.UIObject>objects)
    {
      String strTextField = String.format(formatEditBox, getID());
      UIObject uiObject = new UIObject(this);
      uiObject._maxLength = _maxLength;
      uiObject._type = _type;
      objects.add(uiObject);
      sbXML.append(strTextField);
    }

    /**
     * Both stay -1 until set, and are copied to the UIObject as they are.
     */
    private int _maxLength = -1;
    private int _type = -1;
  }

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


    /**
     * Returns the list itself, so changes made through it change the selector.
     */
    public List getModel()
    {
      return _svpSource;
    }

    public List getTargetModel()
    {
        return _svpTarget;
     }

    /**
     * Both lists are cleared first, so null or empty input leaves the selector empty. The first
     * empty item marks the switch from source to target; later empty items are skipped.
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

    public void setModel(ArrayList<String> svp)
    {
      _svpSource = svp;
    }

    public void setTargetModel(ArrayList<String> svp)
    {
      _svpTarget = svp;
    }

    /**
     * The middle separator is always written, so source [a, b] and target [c] give
     * "a|||b||||||c|||", and two empty lists give "|||".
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
     * Only source items reach the client, and empty strings are dropped.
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

  protected class AssociatedComponentGroup
  {
    public JToggleButton _toggleButton;
    public WAComponent   _associatedComponent;

    public AssociatedComponentGroup(JToggleButton toggleButton, WAComponent associatedComponent)
    {
      _toggleButton = toggleButton;
      _associatedComponent = associatedComponent;
    }
  }

  protected class ViewConstants
  {
    public static final int WIZARD         = 0;
    public static final int PROPERTY_SHEET = 1;
    public static final int DIALOG         = 2;
  }

  // ------------------------------------------------------------------------------------------
  // Internal implementation
  // ------------------------------------------------------------------------------------------
  protected List                   m_pairList                = null;  // keeps (component, property) pairs
  protected List                   m_toggleButtonsList       = null;  // keeps (togglebutton, property) pairs
  protected List                   m_propertiesViewList      = null;  // list of PropertiesPropertyViews
  protected List                   m_simpleCustomViewList    = null;  // list of custom views
  protected List                   m_assocPropertyCompList   = null;  // list of (association property, component) pairs
  protected List                   m_advancedGroupsList      = null;  // advanced groups; in wizard mode a non-empty list turns on advanced options
  protected WAPropertyTab m_primaryCustomView       = null;

}
