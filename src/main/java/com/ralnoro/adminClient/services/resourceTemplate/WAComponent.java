/*
 * Base for a tree of UI component descriptions. Each instance takes a sequential ID from a static
 * counter and holds a label, description, value, and enabled and required flags. A component may
 * own child components added through add. UIObject and UIComplexObject copy a component's state
 * into flat records with null strings turned into empty ones. getDescString walks the children in
 * order, letting each append its own description to the shared StringBuilder and list.
 */
package com.ralnoro.adminClient.services.resourceTemplate;

import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public abstract class WAComponent
{ 
  /**
   * Shared by all subclasses; the first component built gets 0, the next 1, and so on.
   */
  private static int idGenerator = 0;
  public int m_componentID;
  
  protected String _label;
  protected String _desc;
  protected String _value;
  protected boolean _enabled;
  protected boolean _bIsRequired;
 
  public WAComponent()
  {
    this(null, null);
  }

  public WAComponent(String label)
  {
    this(label, null);
  }
  
  /**
   * Every constructor ends here, so each instance takes exactly one ID; value starts null, enabled
   * true, required false.
   */
  public WAComponent(String label, String desc)
  {
    m_componentID = idGenerator++;
    _label = label;
    _desc = desc;
    
    _value = null;
    _enabled = true;
    _bIsRequired = false;
  }

  public void setLabel(String label)
  {
    _label = label;
  }
  
  public String getLabel()
  {
    return _label;
  }
  
  /**
   * Name is only an alias for the label.
   */
  public void setName(String label)
  {
    setLabel(label);
  }
  
  public String getName()
  {
    return getLabel();
  }
 
  public void setDesc(String desc)
  {
    _desc = desc;
  }

  /**
   * Tooltip text is stored as the description.
   */
  public void setToolTipText(String tooltip)
  {
    setDesc(tooltip);
  }

  public void setValue(String value)
  {
    _value = value;
  }
  
  public void setEnabled(boolean b)
  {
    _enabled = b;
  }

  public void setIsRequired(boolean b)
  {
    _bIsRequired = b;
  }

  
  public int getID()
  { 
    return m_componentID;
  }

  /**
   * The child list is created on first add, so getComponents returns null until then; null
   * children are accepted and skipped later.
   */
  public void add(WAComponent component)
  {
    if (null == _components)
      _components = new ArrayList<WAComponent>();
    _components.add(component);
  }
  
  public List<WAComponent> _components = null;
  
  protected static final int TYPE_NONE = -1;
  protected static final int TYPE_INTEGER = 1;
  
  
  public class UIMetaObject
  {
    public String _fqid;
    public String _displayName;
    public UIMetaObject(String displayName, String fqid)
    {
      _fqid = fqid;
      _displayName = displayName;
    } 
    public UIMetaObject(Root root) throws RemoteException
    {
      // A RemoteException from getFQID propagates to the caller.
      this(LibraryUtil.getDisplayName(root), root.getFQID());
    }       
  }


  public class UIObject
  {
    public UIObject(WAComponent comp)
    {
      // After the four-argument constructor runs, the required and enabled flags are overwritten
      // with the component's own values.
      this(comp.getID(), comp._label, comp._desc, comp._value);
      _isRequired = comp._bIsRequired;
      _enabled = comp._enabled;
    }

    /**
     * _enabled is not set here, so it stays false when this constructor is called directly;
     * _associate and _maxLength keep false and 0.
     */
    public UIObject(int id, String label, String desc, String value)
    {
      _id = id;
      _label = (null == label) ? "" : label;
      _description = (null == desc) ? "" : desc;
      _value = (null == value) ? "" : value;
      _type = TYPE_NONE;
      _isRequired = false;
    }
 
    public int _id;
    public boolean _enabled;
    public String _label;
    public String _description;
    public String _value;  // could be override by subclass
    public int _type;
    public boolean _associate;
    public int _maxLength;
    public boolean _isRequired;
  }
  

  public class UIComplexObject extends UIObject
  {
    public UIComplexObject(WAComponent comp)
    {
      this(comp.getID(), comp._label, comp._desc, comp._value);
      _isRequired = comp._bIsRequired;
      _enabled = comp._enabled;
    }
    public UIComplexObject(int id, String label, String description, String value)
    {
      super(id, label, description, value);
    }

    public Object [] _sourceProvider;  
  }


  public List<WAComponent> getComponents()
  {
    return _components;
  }
  

  /**
   * Writes nothing itself; it recurses into the children in the order they were added, so the
   * output order matches the add order.
   */
  public void getDescString(StringBuilder sbXML, ArrayList<UIObject> objects)  
  {
    if (null == _components)
      return;    
    for (int index=0; index<_components.size(); index++)
    {
      WAComponent cmp = _components.get(index);
      if (null != cmp)
      {
        cmp.getDescString(sbXML, objects);
      }
    }
  }

  
}
