/*
 * Backs a property tab for a library: it finds candidate metadata servers, lets the view pick a
 * server, a login and a map path, and writes those choices back onto the library's metadata.
 * moveDataToModel searches the servers and reads the MAPPATH property, and moveDataToView turns
 * the server and login lists into text for the view. setValuePair takes the view's choices back,
 * and picking a server calls onServerChanged, which looks up that server's client connections and
 * resets the login list. moveDataToStore then links connection, default login and a DatabaseSchema
 * to the library and saves the path, so a server must be chosen first or nothing is stored.
 */
package com.ralnoro.adminClient.services.resourceTemplate.customizers.infomap;

import com.ralnoro.adminClient.services.LibraryService;
import com.ralnoro.adminClient.services.ServiceUtil;
import com.ralnoro.adminClient.services.resourceTemplate.LibraryUtil;
import com.ralnoro.adminClient.services.resourceTemplate.WAComponent;
import com.ralnoro.adminClient.services.resourceTemplate.WAPropertyTab;
import com.ralnoro.adminClient.services.resourceTemplate.Workspace;
import com.ralnoro.metadata.remote.AuthenticationDomain;
import com.ralnoro.metadata.remote.DatabaseSchema;
import com.ralnoro.metadata.remote.Login;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertyType;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASClientConnection;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.metadata.ConnectionInterface;
import com.ralnoro.services.information.metadata.DatabaseSchemaInterface;
import com.ralnoro.services.information.metadata.LoginInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.OMRSASLibrary;
import com.ralnoro.services.information.metadata.PropertyInterface;
import com.ralnoro.services.information.metadata.SASClientConnectionInterface;
import com.ralnoro.services.information.metadata.ServerComponentInterface;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.WAdminResource;
import com.ralnoro.workspace.mgmt.SortUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class InfomapLibraryConnectionPanel extends WAPropertyTab {

  private static final long serialVersionUID = 5935602646051647044L;

  /**
   * Holds the map path without surrounding quotes after moveDataToModel, or the text sent by the
   * view; moveDataToStore adds the quotes back when it stores it.
   */
  protected String                    m_pathText;

  /**
   * Library entity read and changed by every method; set once in the constructor.
   */
  protected SASLibrary                sas_library;

  /**
   * Server picked through setValuePair; while null, moveDataToStore stores nothing and
   * onServerChanged does nothing.
   */
  protected ServerComponentInterface  m_selectedServer;

  /**
   * Result of the server search in moveDataToModel; setValuePair matches incoming repository keys
   * against it.
   */
  protected List<ServerComponentInterface>        m_serversList;

  /**
   * Connections found by onServerChanged for the selected server; moveDataToStore uses only the
   * first element.
   */
  protected List<LoginInterface>              m_connectionsList;

  /**
   * Login picked through setValuePair; null makes moveDataToStore clear the library's default
   * logins.
   */
  private LoginInterface              m_selectedLogin;

  private Login                       m_currentLogin;

  /**
   * Reset to an empty list by onServerChanged; moveDataToView serializes whatever it holds.
   */
  protected List<LoginInterface>              m_loginsList;

  protected List                      newMetadataObjectsList;

  /**
   * Domain of the first connection of the selected server; a server whose connection has no domain
   * leaves the earlier value.
   */
  protected AuthenticationDomain      m_currentDomain;

  protected ServerComponentInterface   defaultLocalServer     = null;

  /**
   * Class identifier placed into the XMLSELECT of the server search in moveDataToModel.
   */
  final String  MD_SERVER_ID = "0217e202-b560-11db-ad91-001083ff6836";

  /**
   * Supplies the localized marker text that moveDataToStore removes from the selected server's
   * name.
   */
  private static final WAdminResource bundle = WAdminResource.getBundle(InfomapLibraryConnectionPanel.class);

  // Wraps the repository entity of the given library
  public InfomapLibraryConnectionPanel(OMRSASLibrary lib) throws RemoteException {
    // The cast expects the wrapped entity to be a SASLibrary; all later methods dereference
    // sas_library.
    sas_library = (SASLibrary) lib.getRepositoryEntity();
  }

  // Adds the panel id, the path key and a DTO with the servers and logins to the value pairs
  @Override
  public boolean moveDataToView(ArrayList<Object> valuepairs) {
    // The id identifies this tab in the pairs the view receives; the DTO fields not assigned below
    // stay null.
    String id = String.valueOf(getID());
    DTO dto = new DTO();

    // Converts the metadata objects to strings for viewing
    if ( null != m_serversList ) {
      StringBuilder sb = new StringBuilder();
      for ( int index=0; index < m_serversList.size(); index++) {
        ServerComponentInterface server = m_serversList.get(index);
        try {
          // Each server's repository entity is appended as text by LibraryUtil, giving one
          // combined string for all servers.
          LibraryUtil.appendMDObject(sb, (Root)server.getRepositoryEntity());
        } 
        catch ( RemoteException re) {
          // A RemoteException drops only this server from the string; the loop goes on with the
          // rest.
          re.printStackTrace();
        }
      }
      dto._serversList = sb.toString();
    }

    if ( null != m_loginsList ) {
      StringBuilder sb = new StringBuilder();
      for ( int index=0; index < m_loginsList.size(); index++) {
        LoginInterface login = m_loginsList.get(index);
        try {
          // Logins are turned into text the same way as servers.
          LibraryUtil.appendMDObject(sb, (Root)login.getRepositoryEntity());
        } 
        catch ( RemoteException re) {
          re.printStackTrace();
        }
      }
      dto._loginsList = sb.toString();
    }

    // The three entries are added in this order: tab id, the path key, then the DTO.
    valuepairs.add(id);
    valuepairs.add("m_pathText");
    valuepairs.add(dto);
    return true;
  }

  // Only receives fundamental datatypes:
  //    Integer, String, Boolean
  // Collection attributes are handled by the moveDataToView method above
  @Override
  public boolean setValuePair(String compID, Object value) {
    try {
      // Unknown component ids fall through all branches and still return true.
      if(compID.equals("m_pathText")) {
        m_pathText = (String) value;
      }
      else if (compID.equals("m_serverChoice")) {
        // With no server list the loop never runs, so the previous selection stays.
        for ( int index=0; (null != m_serversList) && (index < m_serversList.size()); index++) {
          ServerComponentInterface server = m_serversList.get(index);
          if ( value.equals(server.getReposKey() ) ) {
            // We handle server objects differently because they have knock-on effects
            m_selectedServer = server;
            onServerChanged();
            // don't continue processing for loop
            return true;
          }
        }
      }

      else if (compID.equals("m_loginChoice")) {
        // Cleared first so a key that matches no login leaves no selection, which later clears the
        // library's default logins.
        m_selectedLogin = null;
        for ( int index=0; (null != m_loginsList) && (index < m_loginsList.size()); index++) {
          LoginInterface login = m_loginsList.get(index);
          // The loop does not stop on a match, so with duplicate keys the last matching login
          // wins.
          if ( value.equals(login.getReposKey() ) ) {
            m_selectedLogin = login;
          }
        }
      }
    } 
    catch ( RemoteException re) {
      re.printStackTrace();
    }
    catch ( ServiceException se) {
      se.printStackTrace();
    }

    return true;
  }

  /**
   * Reads the model: searches the foundation repository for server components, logs each one's
   * first client connection, then loads the MAPPATH property of the library into m_pathText.
   * Remote and metadata errors are logged and shown to the user; the method returns true in every
   * case.
   */
  @Override
  public boolean moveDataToModel() {
    try
    {
      //---------------------------------------------------------------------
      // Get the servers
      //---------------------------------------------------------------------
      String strType = "ServerComponent";

      // The template names the associations and attributes returned for each object type the
      // search reaches, such as a server's source connections and an authentication domain's
      // logins.
      String strTemplate = "<TEMPLATES>"
          + "<ServerComponent Name=\"\">"
          + "<SourceConnections/>"
          + "<DataPackages/>"
          + "</ServerComponent>"
          + "<SASClientConnection><Domain/></SASClientConnection>"
          + "<AuthenticationDomain Name=\"\"><Logins/></AuthenticationDomain>"
          + "<Login Name=\"\" UserID=\"\" />"
          + "<DatabaseSchema Name=\"\" />"
          + "</TEMPLATES>";

      String strClassID = MD_SERVER_ID;

      // Selects objects whose ClassIdentifier equals MD_SERVER_ID and that have a
      // SASClientConnection source connection with ApplicationProtocol 'SBIP'.
      String strSelect = "<XMLSELECT search=\"*[@ClassIdentifier='"
        + strClassID
        + "']"
        + "[SourceConnections/SASClientConnection[@ApplicationProtocol='SBIP']]\"/>";

      // The template followed by the XMLSELECT
      String strOptions = strTemplate + strSelect;

      int flags = 8588;

      // Add foundation repository to the search
      String reposid = "A0000001." + sas_library.getRepositoryID();

      // The filter combines repository, object type, flags and the template plus selection for the
      // server search.
      Filter filter = new Filter();
      filter.setOMRRepository(reposid);
      filter.setType(strType);
      filter.setOMRFlags(flags);
      filter.setOMRTemplate(strOptions);

      try {
        MetadataServerInterface server = ServiceUtil.getMetadataServer();
        // If the search throws a ServiceException, m_serversList keeps its earlier value, which is
        // null on a first call.
        m_serversList = (List<ServerComponentInterface>)server.search(filter);
      } 
      catch ( ServiceException se) {
        se.printStackTrace();
      }

      String currentHost = null;
      String currentPort = null;

      if (m_serversList != null)
        {
          for (int i = 0; i < m_serversList.size(); i++)
            {
              ServerComponentInterface dc = m_serversList.get(i);

              // Each server's source connections are scanned for client connections.
              List sourceConnections = dc.getSourceConnections();

              for(int j = 0; j < sourceConnections.size(); j++)
                {
                  ConnectionInterface conn = (ConnectionInterface)sourceConnections.get(j);

                  if (conn instanceof SASClientConnectionInterface)
                    {
                      SASClientConnectionInterface sasConn = (SASClientConnectionInterface)conn;

                      Integer portInt = new Integer(sasConn.getPort());
                      String remAddr = sasConn.getRemoteAddress().trim();

                      Workspace.getDefaultLogger().debug("Located Metadata Server '" + dc.getName() + "', " + remAddr + ", " + portInt.toString());

                      if (defaultLocalServer == null &&
                        remAddr.equalsIgnoreCase(currentHost) &&
                        portInt.toString().equalsIgnoreCase(currentPort))
                        {
                          defaultLocalServer = dc;
                          Workspace.getDefaultLogger().debug("Assigned defaultLocalServer = '" + dc.toString() + "'");
                        }
                      // Only the first SASClientConnection of each server is examined; later ones
                      // are skipped.
                      break;
                    }
                }
            }
        }

      SASClientConnection libraryConnection = null;
      if (sas_library != null) {
        libraryConnection = sas_library.getLibraryConnection();
      }

      if (libraryConnection != null)
        {
          libraryConnection.getSource();
        }
      else if (defaultLocalServer != null)
        {
        }

      // Fill in Infomap Path
      List propertyList = sas_library.getProperties();

      // Every property named MAPPATH (ignoring case and surrounding spaces) overwrites the path,
      // so the last one wins.
      for(int propIndex = 0; propIndex < propertyList.size(); propIndex++)
        {
          Property property = (Property)propertyList.get(propIndex);
          if (property.getPropertyName().trim().equalsIgnoreCase("MAPPATH"))
            {
              // All double quotes are removed, so a stored value "/maps/sales" in quotes reads
              // back as /maps/sales.
              String strPropValue = property.getDefaultValue().replace("\"", "");
              m_pathText = strPropValue;
            }
        }

    }
    catch(RemoteException rex)
    {
      // The remote error text is both logged and shown in a message.
      String msg = rex.getLocalizedMessage();
      Workspace.getDefaultLogger().error(msg);
      MessageUtil.displayMessage(msg, 0);
    }
    catch (MdException mdex)
    {
      Workspace.getDefaultLogger().error(mdex.getLocalizedMessage());
      MessageUtil.displayMetadataExceptionMessage(mdex, "Reading");
    }
    catch (ServiceException se) {
      se.printStackTrace();
    }

    return true;
  }

  /**
   * Writes the selections onto the library in order: client connection, default login, a
   * DatabaseSchema linked to the library and to the selected server, then the quoted MAPPATH
   * property. It returns early when no server is selected, when the path is empty, or when the
   * stored path already matches.
   */
  @Override
  public void moveDataToStore()  {
    try {
      // With no server chosen nothing at all is written, not even the path.
      if ( null == m_selectedServer )
        return;

      SASClientConnectionInterface conn = null;

      if ( null != m_connectionsList) {
        // Uses the first connection found by onServerChanged for the selected server.
        conn = (SASClientConnectionInterface) m_connectionsList.get(0);
      }

      if ((conn != null) && (sas_library.getLibraryConnection() != conn))
      {
        // The library is linked to the connection's repository entity, not to the interface
        // wrapper.
        sas_library.setLibraryConnection((SASClientConnection) conn.getRepositoryEntity());
        Workspace.getDefaultLogger().debug("Associated SASClientConnection '" + conn.getName() + "' to SASLibrary '" + sas_library.getName() + "'");
      }

      Login login = null;
      if ( null != m_selectedLogin) {
        login = (Login)m_selectedLogin.getRepositoryEntity();
      }

      // With no login chosen, every existing default login is removed from the library.
      if (login == null && sas_library.getDefaultLogins().size() > 0) {
        sas_library.getDefaultLogins().removeAllElements();
      }


      // A chosen login replaces the default login when it differs from the current one.
      if (login != null && sas_library.getDefaultLogin() != login) {
        sas_library.setDefaultLogin(login);
        Workspace.getDefaultLogger().debug("Associated Default login '" + login.getName() + "' to SASLibrary '" + sas_library.getName() + "'");
      }

      DatabaseSchema schema = null;

      // Get an existing database schema instance
      if (sas_library.getUsingPackages().size() > 0)
      {
        // Only the first DatabaseSchema among the library's using packages is reused; other
        // packages are ignored.
        for (int count = 0; count < sas_library.getUsingPackages().size(); count++)
        {
          Root root = (Root) sas_library.getUsingPackages().get(count);

          if (root instanceof DatabaseSchema)
          {
            schema = (DatabaseSchema) root;
            break;
          }
        }

        // The reused schema is renamed to match the library name.
        if (schema != null && !schema.getName().equals(sas_library.getName()))
          schema.setName(sas_library.getName());

        //----------------------------------------------------
        // Make the DatabaseSchema SchemaName == '' (empty string).
        //----------------------------------------------------
        if (schema != null && !schema.getSchemaName().equals(""))
          schema.setSchemaName("");
      }

      InformationServiceInterface informationService = LibraryService.getInformationService();
      com.ralnoro.services.information.RepositoryInterface reposInterface = ServiceUtil.getMetadataServer().getFoundationRepository();

      // Only create a new Database Schema if an existing one COULD NOT be found
      if (schema == null) {
        // When the library has no schema, a new one named after the library is created in the
        // foundation repository, with an empty schema name like the reused case.
        DatabaseSchemaInterface schemaInterface = (DatabaseSchemaInterface) informationService.newMetadata(null, sas_library.getName(),
            reposInterface, "DatabaseSchema");
        schema = (DatabaseSchema) schemaInterface.getRepositoryEntity();
        if (schema != null) {
          schema.setSchemaName("");
        }
      }

      //----------------------------------------------------
      // Associate the Database Schema with the SAS Library -
      // if necessary.
      //----------------------------------------------------
      if (schema != null && !sas_library.getUsingPackages().contains(schema)) {
        // The schema is added to the using packages only if absent, so repeated stores do not
        // duplicate it.
        sas_library.getUsingPackages().add(schema);
        Workspace.getDefaultLogger().debug("Associated DatabaseSchema '" + schema.getName() + "' to SASLibrary '" + sas_library.getName() + "'");
      }

      //----------------------------------------------------------
      // Attach the DatabaseSchema to the selected server
      //----------------------------------------------------------
      if (schema != null &&  m_selectedServer != null && !schema.getDeployedComponents().contains(m_selectedServer)) {
        List schemaDeployedComponentsList = schema.getDeployedComponents();

        // Remove the currently assigned (or any obsolete dead instances)
        // of a Server before we update with the new server now being assigned
        schemaDeployedComponentsList.clear();

        // After the clear, the schema is deployed on exactly one component: the selected server's
        // repository entity.
        schemaDeployedComponentsList.add(m_selectedServer.getRepositoryEntity());
        // reassociate dataPackage with selected server
        Workspace.getDefaultLogger().debug("Associated DatabaseSchema '" + schema.getName() + "' (schema name attribute: '" +
            schema.getSchemaName() + "') to Database Server '" + m_selectedServer.getName() + "'");
      }


      // Without a '$' in the server key, delete the new metadata server objects;
      // otherwise strip the "current" marker from the server name
      if (m_selectedServer.getReposKey().indexOf("$") == -1)
        deleteMetadataServerObjects(newMetadataObjectsList);
      else
        m_selectedServer.setName(m_selectedServer.getName().replace(" " + bundle.getString("Customizer.InfomapLib.MetaServerString.Current.txt"), ""));

      // Spaces are trimmed first; a null m_pathText throws here and is caught by the final catch,
      // which prints the trace.
      String path = m_pathText.trim();

      if (path.length() == 0)
        return;

      // Quotes are added only where missing: /maps/sales becomes "/maps/sales" in quotes, while a
      // path already quoted on both ends is unchanged.
      if (!path.startsWith("\""))
        path = "\"" + path;

      if (!path.endsWith("\""))
        path += "\"";


      // Attach the Infomap Path specifier
      boolean bPropertySet = false;

      List propertyList = sas_library.getProperties();

      for(int propIndex = 0; propIndex < propertyList.size(); propIndex++)
      {
        Property property = (Property)propertyList.get(propIndex);
        if (property.getPropertyName().trim().equalsIgnoreCase("MAPPATH"))
        {
          // The stored value is compared, trimmed and ignoring case, against the quoted path; an
          // equal value ends the method with nothing changed.
          String strValue = property.getDefaultValue().trim();

          // Nothing to store when the path is unchanged
          if (strValue.equalsIgnoreCase(path))
            return;

          // Changes the default value of the existing property
          property.setDefaultValue(path, 1);

          Workspace.getDefaultLogger().debug("Associated MAPPATH " + path + " to SASLibrary '" + sas_library.getName() + "'");

          // Marks that an existing MAPPATH property was updated, so no new one is created below.
          bPropertySet = true;
        }
      }

      if (!bPropertySet) {
        // No MAPPATH property exists yet, so one is created in the foundation repository with
        // delimiter "=" and UseValueOnly "0".
        PropertyInterface propertyInterface = (PropertyInterface)informationService.newMetadata(null, "Library.Common.Property.Path.Name.xmlkey.txt", reposInterface, "Property");
        Property property = (Property) propertyInterface.getRepositoryEntity();

        property.setPropertyName("MAPPATH", 1);

        property.setDelimiter("=");
        property.setUseValueOnly("0");
        property.setDefaultValue(path, 1);

        // The new property gets its own PropertyType named "String" as its owning type.
        MetadataInterface metadata = informationService.newMetadata(null, "PropertyType", reposInterface, "PropertyType");
        PropertyType type = (PropertyType) metadata.getRepositoryEntity();
        type.setName("String", 1);
        type.setSQLType("12", 1);

        property.setOwningType(type);
        // Adding it to the library's property list lets the next moveDataToModel find it.
        propertyList.add(property);

        Workspace.getDefaultLogger().debug("Associated MAPPATH " + path + " to SASLibrary '" + sas_library.getName() + "'");
      }

    }
    catch (MdException mdex) {
      Workspace.getDefaultLogger().error(mdex.getLocalizedMessage());
      MessageUtil.displayMetadataExceptionMessage(mdex, "Reading");
    } catch(RemoteException rex) {
      String msg = rex.getLocalizedMessage();
      Workspace.getDefaultLogger().error(msg);
      MessageUtil.displayMessage(msg, 0);
    }
    catch ( ServiceException se) {
      // Service errors are only printed; other metadata and remote errors are logged and shown to
      // the user.
      se.printStackTrace();
    }
    catch ( Exception e) { e.printStackTrace();   }
  }

  /**
   * Called from setValuePair when a server is picked: it searches the client connections whose
   * source server component has the selected server's name, resets the login list, and records the
   * authentication domain of the first connection found.
   */
  public void onServerChanged()
  {
    try
    {
      if ( null == m_selectedServer )
        return;

      Workspace.getDefaultLogger().debug("Selected Metadata Server '" + m_selectedServer.getName() + "'");

      // Cleared before the search so a failed search leaves no connections from an earlier server,
      // and moveDataToStore then skips the connection link.
      m_connectionsList = null;

      String strType = "SASClientConnection";

      // The selected server's name is placed between single quotes in the XPath-style selection.
      String strSelect = "<XMLSELECT search=\"*[Source/ServerComponent[@Name='" +
        m_selectedServer.getName() + "']]\"/>";

      String strOptions = strSelect;

      int flags = 8584;

      // Add foundation repository to the search
      String reposid = "A0000001." + sas_library.getRepositoryID();

      Filter filter = new Filter();
      filter.setOMRRepository(reposid);
      filter.setType(strType);
      filter.setOMRFlags(flags);
      filter.setOMRTemplate(strOptions);

      try {
        MetadataServerInterface server = ServiceUtil.getMetadataServer();
        // On a ServiceException the list stays null, and the method returns below without reading
        // a domain.
        m_connectionsList = (List<LoginInterface>)server.search(filter);
      } 
      catch ( ServiceException se) {
        se.printStackTrace();
      }

      // The login list is always emptied here, so the view then gets an empty logins string and no
      // login key can match.
      m_loginsList = new Vector();

      // Only the first connection's domain is read; without any connection nothing more is done.
      if ( null == m_connectionsList || m_connectionsList.isEmpty() )
        return;
      SASClientConnectionInterface conn = ( SASClientConnectionInterface) m_connectionsList.get(0);

      AuthenticationDomain serverDomain = null;
      // The domain comes from the connection's repository entity, not from the interface.
      serverDomain = ((SASClientConnection)conn.getRepositoryEntity()).getDomain();

      if ( serverDomain != null ) {
        m_currentDomain = serverDomain;
      }

    }
    catch (MdException mdex)  {
      Workspace.getDefaultLogger().error(mdex.getLocalizedMessage());
      MessageUtil.displayMetadataExceptionMessage(mdex, "Reading");
    }
    catch(RemoteException rex) {
      String msg = rex.getLocalizedMessage();
      Workspace.getDefaultLogger().error(msg);
      MessageUtil.displayMessage(msg, 0);
    }
  }

  private void populateLogins()
  {
    m_loginsList = SortUtil.sortAscending((List)m_loginsList);
    if ( null != m_loginsList ) {
      for ( int i=0; i < m_loginsList.size(); i++ ) {
        Login login = (Login)m_loginsList.get(i);
      }
    }
  }

  /**
   * Deletes each listed metadata object from the server in list order; a null list does nothing.
   */
  private void deleteMetadataServerObjects(List objList)  {
    try
    {
      //---------------------------------------------------------------------
      // Remove an object from the metadata server
      //---------------------------------------------------------------------
      if (objList != null) {
        for(int i = 0; i < objList.size(); i++) {
          Root dc = (Root)objList.get(i);
          // A RemoteException ends the loop at this element, so later objects are not deleted; the
          // error is only logged.
          dc.delete();
        }
      }
    }
    catch(RemoteException rex) {
      Workspace.getDefaultLogger().error(rex.getLocalizedMessage());
    }
  }

  /**
   * Appends one customizer element describing this tab to the caller's XML, with the library's
   * typed id as its parameters.
   */
  @Override
  public void getDescString(StringBuilder sbXML, ArrayList<WAComponent.UIObject> objects)
  {
    StringBuilder parameters = new StringBuilder();
    try
    {
      // If reading the typed id fails, the parameters attribute is written empty.
      parameters.append(LibraryUtil.getTypedFQID(sas_library));
    } catch (RemoteException e)
    {
      e.printStackTrace();
    }

    String customizerName = "com.ralnoro.adminClient.plugins.libraryPlugin.components.customizers.InfomapLibraryConnectionPanel";

    // With getID() of 7 this gives <component id='7' type="Customizer" label=""
    // value="com.ralnoro...InfomapLibraryConnectionPanel" parameters="..."/>.
    String strDesc = String.format("<component id='%d' type=\"Customizer\" label=\"%s\" value=\"%s\" parameters=\"%s\"/>", getID(), "", customizerName, parameters.toString());

    sbXML.append(strDesc);
  }

  /**
   * Carries the serialized server and login lists to the view; only _serversList and _loginsList
   * are assigned in moveDataToView, and only when their lists are non-null.
   */
  public class DTO {
    // all public members must either be Simple Type objects or collections of Simple Type objects
    public String  _serversList;
    public String  _selectedServer;
    public String  _loginsList;
    public String  _selectedLogin;
    public String _pathText;
  }
}
