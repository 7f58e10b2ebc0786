package com.ralnoro.adminClient.services.resourceTemplate;

import com.ralnoro.metadata.remote.PropertyGroup;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.PropertyGroupInterface;
import com.ralnoro.services.information.metadata.PrototypeInterface;
import com.ralnoro.workspace.WAdminResource;

import java.rmi.RemoteException;
import java.util.Hashtable;

/**
 * The root object attached to the JTree structure
 */
public abstract class RootItem 
{
  /**
   * Shared by every RootItem and starting at 1, so the first item built gets UID 1, the next 2,
   * and so on.
   */
  private static int uidGeneration = 1;
  /** unique RootItem ID */
  private int m_UID;

  public ChildServerInterface _childServer;

	/** type of instance */
	protected int m_type = 1;
  
  /** properties page configuration */
  protected PropertiesPropertyView m_view;
	/** issue this action only once - the first time the user clicks the node in the dialog */
  private boolean m_bPropertiesPropertyViewCreated = false;
  
  /** metadata object - can be a library, Table, Database, etc */
  protected MetadataInterface	m_root;
  /** generated look-up string for uniqueness of each metadata object */
	protected String	m_strContext;

  
  /** default resource bundle */
  private static final WAdminResource bundle = WAdminResource.getBundle(Library.class);
  
  public RootItem(String strContext, MetadataInterface root) { 
    // Post-increment: this item takes the current counter value and the next item gets that value
    // plus one.
    m_UID = uidGeneration++;

    m_strContext = strContext;
    m_root = root;
  }
 
  
  public int getUID() { return m_UID; }  
  public MetadataInterface getRoot() { return m_root;}
  
  /**
	 * returns the FQID of the object
	 * @return String
	 * @throws ServiceException
	 * @throws RemoteException
	 */
  public String getFQID() throws RemoteException, ServiceException {
    // Stays null when no metadata object is attached.
    String result = null;
    if(null != m_root) {
      result = m_root.getIdentifier();
    }
    return result;
  }

  public String getTypedFQID() throws RemoteException, ServiceException {
    return LibraryUtil.getTypedFQID(m_root);
  }
  
  public boolean doPersisting() throws ServiceException, RemoteException 
  {
    try
    {
      // Without a metadata object there is nothing to write, and that counts as success.
      if (null == m_root)
        return true;
      m_root.update(); // Update all the changes made to this metadata object.
      return true;
    }
    catch (ServiceException se)
    {
      // Printed and then rethrown, so the caller still sees the failure.
      se.printStackTrace();
      throw se;
    }
    catch (RemoteException re)
    {
      re.printStackTrace();
      throw re;
    }
  }



  /**
   * prototype to get custom prototype, per subclass
   * default behavior is empty, subclass implements it
   * @return the prototype, or null by default
   */
  public PrototypeInterface getPrototype()
  {
    // Subclasses override this. A null here means _layoutWidgets builds no view from a prototype.
    PrototypeInterface prototype = null;
    // default implementation is null - see subclass implementation
    return prototype;
  }
  
  
  
  public PropertiesPropertyView.RTUI[] getLibraryAdvancedTabs()
  {
    if (null == m_view)
      return null;
    return m_view.onAdvanced();
  }

  
  /**
   * The view is built at most once, from the prototype's primary property group. Every call then
   * refreshes whatever view exists through moveDataToModel and onNext.
   */
  public void _layoutWidgets()
  {
    int gridy = 0;
    com.ralnoro.metadata.remote.Prototype prototype = null;
    com.ralnoro.metadata.remote.PropertyGroup group = null;
    
    // Lookup failures are only printed. The group stays null, so no view is built, but an earlier
    // view is still refreshed below.
    try
    {  
      PrototypeInterface _prototype = getPrototype();
      if (_prototype != null)
      {
        prototype = (Prototype) _prototype.getRepositoryEntity();
        // take the primary property group of the prototype
        PropertyGroupInterface _group = _prototype.getPrimaryPropertyGroup();
        group = (PropertyGroup) _group.getRepositoryEntity();
        
      }
    }
    catch (ServiceException exc)
    {
      exc.printStackTrace();
    }
    catch (RemoteException exc)
    {
      exc.printStackTrace();
    }
    
    if (null != group)
    {
      Hashtable propertiesTable = null;
      
      // Guards against rebuilding the view, and losing its state, when this runs again.
      if (!m_bPropertiesPropertyViewCreated)
      {
        m_view = new PropertiesPropertyView(this.getRoot(), group, m_type, propertiesTable, prototype);
        m_bPropertiesPropertyViewCreated = true;
      }
    }    
    // This can run even when getPrototype returned null, if a view was created on an earlier call.
    if (null != m_view)
    {
      m_view.moveDataToModel();
      m_view.onNext();
    }
  }


  public String getContext()
  {
    return m_strContext;
  }


	public PropertiesPropertyView getView() 
	{
		return m_view;
	}


  public WAPropertyTab findViewByID(int viewID)
  {
    // Component IDs start at 0, so a negative ID can never match.
    if ((null == m_view) || (viewID < 0))
      return null;
    // only one tab
    WAPropertyTab tab = m_view.findViewByID(viewID);    
    if (null != tab)
      return tab;
    return null;
  }


  /**
   * This matches against the typed FQID, not getFQID. An empty fqid, a mismatch or a lookup
   * failure all give null.
   */
  public RootItem findObject(String fqid)
  {
    String id;
    
    if (LibraryUtil.isStringEmpty(fqid))
      return null;
    try
    {
      id = getTypedFQID();
      if (!fqid.equals(id))
        return null;
    }
    catch (RemoteException re)
    {
      re.printStackTrace();
      return null;
    }
    catch (ServiceException re)
    {
      re.printStackTrace();
      return null;
    }
    return this;
  }
  
}
