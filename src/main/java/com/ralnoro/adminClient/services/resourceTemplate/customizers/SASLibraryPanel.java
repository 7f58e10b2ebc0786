/*
 * Backs a wizard page that edits a library metadata object. It reads the libref, engine and path
 * directories into fields and passes them to and from the view as flat id/name/value triples. It
 * validates the input and writes it back to the library's using packages. moveDataToModel must run
 * first: it loads the engine choices from the prototype's stored XML, and when the default engine
 * is BASE it searches for WebDAV-capable server components and selects the one already linked to
 * the library. onEnableDAV and onServerChanged then rebuild two lists: m_AllPathList holds every
 * candidate directory and m_targetListModel holds those assigned to the library. onNew, onEdit and
 * onDelete change these lists by typed FQID, and setViewProperties reconciles the targets with the
 * library through the object store.
 */
package com.ralnoro.adminClient.services.resourceTemplate.customizers;

import com.ralnoro.adminClient.services.ServiceUtil;
import com.ralnoro.adminClient.services.resourceTemplate.LBException;
import com.ralnoro.adminClient.services.resourceTemplate.LibraryUtil;
import com.ralnoro.adminClient.services.resourceTemplate.Server;
import com.ralnoro.adminClient.services.resourceTemplate.WAComponent;
import com.ralnoro.adminClient.services.resourceTemplate.WAPropertyTab;
import com.ralnoro.adminClient.services.resourceTemplate.Workspace;
import com.ralnoro.metadata.remote.AttributeProperty;
import com.ralnoro.metadata.remote.DeployedComponent;
import com.ralnoro.metadata.remote.DeployedDataPackage;
import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.MdStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertyType;
import com.ralnoro.metadata.remote.Prototype;
import com.ralnoro.metadata.remote.PrototypeProperty;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.SASLibrary;
import com.ralnoro.metadata.remote.ServerComponent;
import com.ralnoro.metadata.remote.TextStore;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.metadata.DeployedDataPackageInterface;
import com.ralnoro.services.information.metadata.DirectoryInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.OMRSASLibrary;
import com.ralnoro.services.information.metadata.ServerComponentInterface;
import com.ralnoro.util.UsageVersion;
import com.ralnoro.workspace.MessageUtil;
import com.ralnoro.workspace.mgmt.SortUtil;
import com.ralnoro.workspace.mgmt.visuals.MetadataObjectCellRenderer;

import java.awt.Component;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * SASLibrary 'panel'. Provides the values for a SAS library wizard page.
 */
public class SASLibraryPanel extends WAPropertyTab
{

   /**
    * Library entity taken from the wrapper in the constructor; every read and write of libref,
    * engine and using packages goes through it, and its object store supplies the factory and the
    * deleted-objects map. It stays null when the constructor catches a RemoteException, which
    * getDescString checks for.
    */
   private SASLibrary m_library;

   /**
    * Repository identifier from the constructor; only used to build the Server wrapper in
    * onServerChanged.
    */
   private String m_reposID;

   /**
    * Prototype of the library, fetched lazily by populateStore; moveDataToModel reads the Engine
    * attribute property from it.
    */
   private Prototype m_libraryPrototype;

   /**
    * Set in onServerChanged from the selected server's deployed-component prototype.
    */
   private Prototype m_serverPrototype;

   private int m_type;

   /**
    * Libref text: set to empty by initialize, loaded from the library, replaced by the view's
    * "libref" value, checked by validateData and written back by setViewProperties.
    */
   private String m_txtLibref;

   /**
    * Engine names taken from the Value elements of the Engine property type's stored XML; cleared
    * and refilled on every moveDataToModel and sent to the view joined by "|||".
    */
   private List engineList = new Vector();

   /**
    * Selected engine; written to the library by setViewProperties and required to be non-empty by
    * validateData.
    */
   private String m_strEngine;

   /**
    * WebDAV checkbox state, exchanged with the view as "1" or "0"; onEnableDAV uses it to choose
    * between the server's WebDAV paths and the library path directories.
    */
   private boolean m_chkEnableDAV = false;

   /**
    * Server components returned by the metadata search in moveDataToModel; it is only filled when
    * the default engine is BASE and is null before that.
    */
   private List _webDAVServersList;

   /**
    * Every candidate directory shown to the user; null until onEnableDAV or onServerChanged fills
    * it. onEdit, onDelete and constructPathListFromString look up directories here by typed FQID.
    */
   private List<Directory> m_AllPathList = null;

   /**
    * Typed FQID of the chosen WebDAV server; onServerChanged matches it against
    * _webDAVServersList.
    */
   private String m_selectedServerID;

   /**
    * Directories currently assigned to the library; setViewProperties turns this list into the
    * library's using packages.
    */
   private List<Directory> m_targetListModel = null;

   protected Component m_defaultFocusComponent;


   /**
    * Directories with role LibraryPath in the library's repository, loaded once in initialize;
    * onEnableDAV offers them as candidates and onDelete drops entries from the list.
    */
   private List globalDirectoryList;


   /**
    * Directories passed to removeDir. onEnableDAV keeps a directory that is in the store's deleted
    * map as a candidate only if it appears here.
    */
   private List scheduledToBeDeletedDirectoryList;


   /**
    * Directories created by this panel in onNew and setViewProperties; onEnableDAV joins them with
    * globalDirectoryList, and removeDir and onDelete take them out again.
    */
   private List newDirectoryList;

   /**
    * Set to true when the default engine is BASE.
    */
   private boolean m_bShowDAV = false;

   /**
    * Default value of the prototype's Engine attribute, empty until moveDataToModel runs. "BASE"
    * turns on WebDAV server handling, and any non-empty value makes at least one target path
    * required in validateData.
    */
   private String m_strDefaultEngine = "";

   private static final long serialVersionUID = -5377087641438303451L;


   /**
    * 
    * @param library SASLibrary object.
    * @param reposID repository identifier.
    * @param type panel type.
    */
   public SASLibraryPanel(OMRSASLibrary library, String reposID, int type)
   {
      m_reposID = reposID;
      try
      {
         // Unwraps the remote library entity; on a RemoteException the trace is printed and
         // m_library stays null.
         m_library = (SASLibrary) library.getRepositoryEntity();
      }
      catch (RemoteException exc)
      {
         exc.printStackTrace();
      }
      m_type = type;
      // Runs after m_library is set, because populateDirectoryList queries through the library's
      // object store and repository id.
      initialize();
   }


   @Override
   public void moveDataToStore()
   {
   }


   @Override
   public void populateStore()
   {
      try
      {
         // Fetches the prototype only once; later calls keep the cached value.
         if (m_libraryPrototype == null)
            m_libraryPrototype = (Prototype) m_library.getUsingPrototype();
      }
      catch (MdException exc)
      {
         exc.printStackTrace();
      }
      catch (RemoteException re)
      {
         Workspace.getDefaultLogger().error("", re);
      }
   }


   @Override
   public boolean moveDataToModel()
   {
      boolean bMovedDataToModel = false;
      SASLibrary saslibrary = m_library;
      try
      {
         // Initialize Library Prototype object, if necessary.
         if (m_libraryPrototype == null) populateStore();
         // Loads the stored libref; if populateStore failed above, m_libraryPrototype is still
         // null at the next step.
         m_txtLibref = saslibrary.getLibref();

         // Looks for the first AttributeProperty named Engine, ignoring case; the break below ends
         // the scan at that property even when its type has no stored configuration.
         List prototypePropertiesList = m_libraryPrototype.getPrototypeProperties();
         for (int ppIndex = 0; ppIndex < prototypePropertiesList.size(); ppIndex++)
         {
            PrototypeProperty pp = (PrototypeProperty) prototypePropertiesList.get(ppIndex);
            // The only property we are interested in is the Engine property
            if (pp instanceof AttributeProperty)
            {
               AttributeProperty ap = (AttributeProperty) pp;
               if (ap.getPropertyName().equalsIgnoreCase("Engine"))
               {
                  // The default engine is kept even when no stored configuration lists the
                  // choices.
                  m_strDefaultEngine = ap.getDefaultValue();
                  PropertyType type = ap.getOwningType();
                  // The owning type's stored configuration is a TextStore whose XML lists the
                  // engines; it is parsed with the object store factory's OMI utility.
                  TextStore text = (TextStore) type.getStoredConfiguration();
                  if (text != null)
                  {
                     String strStoredText = text.getStoredText();
                     Document doc = m_library.getObjectStore()
                           .getFactory()
                           .getOMIUtil()
                           .parseXML(strStoredText);
                     // Cleared first so repeated calls do not append the same engines twice.
                     engineList.clear();
                     getEngines(doc, engineList);
                     if (engineList.size() > 0)
                     {
                        // The first listed engine is only provisional: both branches below replace
                        // m_strEngine with the library's own engine.
                        m_strEngine = (String) engineList.get(0);
                     }
                  }
                  break;
               }
            }
         }

         // A BASE default engine enables WebDAV handling: the server component search and the
         // selection of the server already linked to the library.
         if (m_strDefaultEngine.equalsIgnoreCase("BASE"))
         {
            m_bShowDAV = true;
            m_strEngine = saslibrary.getEngine();

            // Reset before the search so that, if the search throws, the list is not left holding
            // results from an earlier call.
            _webDAVServersList = null;

            // The template asks the server to return each ServerComponent with its DataPackages
            // and each Directory with its Properties.
            String strTemplate = "<TEMPLATES>" + "<ServerComponent><DataPackages/></ServerComponent>"
                  + "<Directory><Properties/></Directory>" + "</TEMPLATES>";

            // The XMLSELECT keeps objects with the given class identifier whose data packages
            // contain a Directory with a SupportsWebDAV property whose default value is '1'.
            String strSelect = "<XMLSELECT " + "search=\"*["
                  + "@ClassIdentifier='DAC0D7F0-10DA-11D6-8816-AA0004006D06']"
                  + "[DataPackages/Directory/"
                  + "Properties/Property[@PropertyName='SupportsWebDAV' "
                  + "AND @DefaultValue='1']]" + "\"/>";

            String strOptions = strTemplate + strSelect;
            int flags = 8604;
            String strType = "ServerComponent";
            // The filter's repository is the library's repository id with the fixed "A0000001."
            // prefix, the same form that populateDirectoryList uses.
            String reposid = "A0000001." + m_library.getRepositoryID();
            Filter filter = new Filter();
            filter.setOMRRepository(reposid);
            filter.setType(strType);
            filter.setOMRFlags(flags);
            filter.setOMRTemplate(strOptions);
            MetadataServerInterface server = ServiceUtil.getMetadataServer();
            _webDAVServersList = server.search(filter);

            // Get the list of using package objects
            List usingPackagesList = saslibrary.getUsingPackages();
            // Finds the first using package that is a WebDAV-supporting directory deployed on a
            // ServerComponent, and treats that server as the selected one.
            for (int packIndex = 0; packIndex < usingPackagesList.size(); packIndex++)
            {
               DeployedDataPackage ddp = (DeployedDataPackage) usingPackagesList
                     .get(packIndex);
               if (ddp instanceof Directory)
               {
                  Directory directory = (Directory) ddp;
                  if (supportsWebDAV(directory))
                  {
                     boolean bServerSelected = false;
                     // Check if the server component is setup.
                     List deployedComponentsList = directory.getDeployedComponents();
                     for (int dcIndex = 0; dcIndex < deployedComponentsList.size(); dcIndex++)
                     {
                        DeployedComponent dc = (DeployedComponent) deployedComponentsList
                              .get(dcIndex);
                        if (dc instanceof ServerComponent)
                        {
                           // onServerChanged can match this id because _webDAVServersList was
                           // filled just above; it then rebuilds both path lists for that server
                           // before the checkbox is ticked.
                           m_selectedServerID = LibraryUtil.getTypedFQID(dc);
                           onServerChanged();
                           m_chkEnableDAV = true;
                           bServerSelected = true;
                           break;
                        }
                     }
                     // Stops at the first directory that yields a server; any further WebDAV
                     // directories are not examined.
                     if (bServerSelected) break;
                  }
               }
            }
         }
         else
         {
            m_strEngine = saslibrary.getEngine();
            // Without a stored engine the default applies: for example, an empty engine with
            // default "X" gives "X".
            if (m_strEngine.length() == 0) m_strEngine = m_strDefaultEngine;
         }
         LibraryUtil.TODO();
         // Builds the path lists for the checkbox state decided above; when the box is ticked,
         // this also writes the current values back to the library through setViewProperties.
         onEnableDAV();
         // Only becomes true when none of the catches below was reached.
         bMovedDataToModel = true;
      }
      catch (MdException exc)
      {
         MessageUtil.displayMetadataExceptionMessage(exc, "Accessing");
      }
      catch (RemoteException re)
      {
         Workspace.getDefaultLogger().error("", re);
      }
      catch (ServiceException re)
      {
         Workspace.getDefaultLogger().error("", re);
      }

      return bMovedDataToModel;
   }


   @Override
   public boolean moveDataToView(ArrayList<Object> valuepairs)
   {
      // Libref
      String id = new String();
      // Every entry is three consecutive elements: the component id, the field name and the value.
      id = id + getID();
      valuepairs.add(id);
      valuepairs.add("libref");
      valuepairs.add(m_txtLibref);

      // Do the EnableDAV flag
      valuepairs.add(id);
      valuepairs.add("m_chkEnableDAV");
      // Encoded as "1" or "0", the same form that setValuePair decodes.
      valuepairs.add(m_chkEnableDAV ? "1" : "0");

      // The server combo and the engine list are only sent for a BASE default engine, and they
      // rely on moveDataToModel having filled _webDAVServersList.
      if (m_strDefaultEngine.equalsIgnoreCase("BASE"))
      {
         // The value is the selected server id, then "|||", then each server in appended form;
         // when no server is selected, StringBuilder writes "null" first.
         StringBuilder sb = new StringBuilder();
         sb.append(m_selectedServerID);
         sb.append("|||");

         // Now add in the sublist of servers
         for (int index = 0; index < _webDAVServersList.size(); index++)
         {
            MetadataInterface serverComponent = (MetadataInterface) _webDAVServersList
                  .get(index);
            // A server that fails to append is skipped, and the remaining servers are still sent.
            try
            {
               LibraryUtil.appendMDObject(sb, serverComponent);
            }
            catch (RemoteException re)
            {
               re.printStackTrace();
            }
            catch (ServiceException e)
            {
               e.printStackTrace();
            }
         }
         valuepairs.add(id);
         valuepairs.add("m_cbxServer");
         valuepairs.add(sb.toString());

         // Engine List
         if (null != engineList)
         {
            String engines = new String();
            // Joins the engines with "|||" and no trailing separator: ["A","B"] gives "A|||B", and
            // an empty list gives "".
            int engineNum = engineList.size() - 1;
            for (int i = 0; i <= engineNum; i++)
            {
               engines = engines + (String) engineList.get(i);
               if (i < engineNum) engines = engines + "|||";
            }
            valuepairs.add(id);
            valuepairs.add("enginelist");
            valuepairs.add(engines);
         }
      }

      // Engine
      valuepairs.add(id);
      valuepairs.add("engine");
      valuepairs.add(m_strEngine);


      // Path lists are only sent once they have been built; a directory that fails to append is
      // silently left out.
      if (null != m_AllPathList)
      {
         // sourcePath
         StringBuilder sourcePaths = new StringBuilder();
         Directory dir;
         for (int index = 0; index < m_AllPathList.size(); index++)
         {
            dir = m_AllPathList.get(index);
            try
            {
               LibraryUtil.appendMDObject(sourcePaths, dir);
            }
            catch (Exception e)
            {
            }
         }
         valuepairs.add(id);
         valuepairs.add("sourcePaths");
         valuepairs.add(sourcePaths.toString());
      }

      if (null != m_targetListModel)
      {
         // targetPath
         StringBuilder targetPaths = new StringBuilder();
         Directory dir;
         for (int index = 0; index < m_targetListModel.size(); index++)
         {
            dir = m_targetListModel.get(index);
            try
            {
               LibraryUtil.appendMDObject(targetPaths, dir);
            }
            catch (Exception e)
            {
            }
         }
         valuepairs.add(id);
         valuepairs.add("targetPaths");
         valuepairs.add(targetPaths.toString());
      }

      return true;
   }


   /**
    * Turns a separated id string from the view back into Directory objects taken from
    * m_AllPathList, which must already be set. The result follows the order of m_AllPathList, not
    * the order of the input, and ids that are not found are dropped.
    */
   private List<Directory> constructPathListFromString(String idBuf)
         throws RemoteException
   {
      Vector<Directory> pathList = new Vector<Directory>();
      List<Directory> directoryList = new Vector<Directory>(m_AllPathList);

      String[] idArray = LibraryUtil.parseSeparateString(idBuf);
      // A null parse result counts as zero ids, which gives an empty list.
      int pathNum = null == idArray ? 0 : idArray.length;

      for (int i = 0; i < directoryList.size(); i++)
      {
         Directory directory = directoryList.get(i);
         String fqid = LibraryUtil.getTypedFQID(directory);
         for (int j = 0; j < pathNum; j++)
         {
            if (fqid.equals(idArray[j]))
            {
               pathList.add(directory);
               break;
            }
         }
      }

      return pathList;
   }


   /**
    * Accepts only libref, m_chkEnableDAV, engine and targetPaths; any other component id is
    * ignored, and the method returns true even when resolving paths fails.
    */
   @Override
   public boolean setValuePair(String compID, Object value)
   {
      try
      {
         if (compID.equals("libref"))
            m_txtLibref = (String) value;
         else if (compID.equals("m_chkEnableDAV"))
         {
            // NOTE: True when value is '1'.
            m_chkEnableDAV = "1".equals(value);
         }
         else if (compID.equals("engine"))
            m_strEngine = (String) value;
         else if (compID.equals("targetPaths"))
         {
            // Target ids are resolved against m_AllPathList, so a path the panel has not listed
            // cannot become a target.
            m_targetListModel = constructPathListFromString((String) value);
         }
      }
      catch (RemoteException re)
      {
         re.printStackTrace();
      }

      return true;
   }


   /**
    * Returns true if any property is named SupportsWebDAV, ignoring case and whatever its value
    * is; metadata errors are reported and count as false.
    */
   private boolean supportsWebDAV(com.ralnoro.metadata.remote.Directory directory)
   {
      boolean bSupportsWebDAV = false;

      try
      {
         List propertiesList = directory.getProperties();
         for (int propIndex = 0; propIndex < propertiesList.size(); propIndex++)
         {
            Property property = (Property) propertiesList.get(propIndex);
            if (property.getPropertyName().equalsIgnoreCase("SupportsWebDAV"))
            {
               bSupportsWebDAV = true;
               break;
            }
         }
      }
      catch (MdException exc)
      {
         MessageUtil.displayMetadataExceptionMessage(exc, "Accessing");
      }
      catch (RemoteException re)
      {
         Workspace.getDefaultLogger().error("", re);
      }

      return bSupportsWebDAV;
   }


   /**
    * Returns true if any property is named HttpServerBasePath. Such directories are kept as
    * targets in WebDAV mode and dropped from the targets in non-WebDAV mode; errors count as
    * false.
    */
   private boolean isHTTPBasePath(com.ralnoro.metadata.remote.Directory directory)
   {
      boolean bIsHTTPBasePath = false;

      try
      {
         List propertiesList = directory.getProperties();
         for (int propIndex = 0; propIndex < propertiesList.size(); propIndex++)
         {
            Property property = (Property) propertiesList.get(propIndex);
            if (property.getPropertyName().equalsIgnoreCase("HttpServerBasePath"))
            {
               bIsHTTPBasePath = true;
               break;
            }
         }
      }
      catch (MdException exc)
      {
         MessageUtil.displayMetadataExceptionMessage(exc, "Accessing");
      }
      catch (RemoteException re)
      {
         Workspace.getDefaultLogger().error("", re);
      }

      return bIsHTTPBasePath;
   }


   /**
    * Walks the DOM depth-first in document order. A Value element contributes its name attribute
    * and its children are not searched; other elements are searched recursively, and text and
    * other node types are ignored. For example, <E><Value name="A"/><G><Value name="B"/></G></E>
    * gives [A, B].
    */
   private void getEngines(Node node, java.util.List engineList)
   {
      int nodeType = node.getNodeType();
      switch (nodeType)
      {
         case Node.DOCUMENT_NODE:
            NodeList children = node.getChildNodes();
            for (int childIndex = 0; childIndex < children.getLength(); childIndex++)
            {
               getEngines(children.item(childIndex), engineList);
            }
            break;
         case Node.ELEMENT_NODE:
            if (node.getNodeName().equals("Value"))
            {
               NamedNodeMap childNodeMap = node.getAttributes();
               // Each Value element must carry a name attribute, because the result of
               // getNamedItem is used without a null check.
               String item = childNodeMap.getNamedItem("name").getNodeValue();
               engineList.add(item);
            }
            else
            {
               NodeList children1 = node.getChildNodes();
               if (children1 != null)
               {
                  for (int childIndex = 0; childIndex < children1.getLength(); childIndex++)
                  {
                     getEngines(children1.item(childIndex), engineList);
                  }
               }
            }
            break;
      }
   }


   @Override
   public ArrayList<String> validateData()
   {
      // Collects message keys, where an empty list means the input is valid; each check returns at
      // its first failure, so at most one key is ever reported.
      ArrayList<String> bValidated = new ArrayList<String>();

      String strLibrefValue = m_txtLibref;

      if (strLibrefValue.trim().length() == 0)
      {
         bValidated.add("SASLibraryPanel.Libref.Required.txt");
         return bValidated;
      }

      // Measured after trimming: "MYLIB123" (8 characters) passes, and "MYLIBRARY" (9 characters)
      // fails.
      if (strLibrefValue.trim().length() > 8)
      {
         bValidated.add("PropertiesPropertyView.Libref.EightCharsOrLess.txt");
         setDefaultFocusComponent(m_txtLibref);
         return bValidated;
      }

      // Trimming removes leading and trailing blanks, so the space check below can only find
      // blanks inside the libref.
      char[] valueCharArray = strLibrefValue.trim().toCharArray();

      // Check First Character.
      if (_isLibrefChar(valueCharArray[0], true) == false)
      {
         bValidated.add("PropertiesPropertyView.Libref.FirstCharacter.txt");
         setDefaultFocusComponent(m_txtLibref);
         return bValidated;
      }

      // The first character is checked again here under the looser rule; it already passed the
      // stricter first-character rule, so it cannot fail now.
      for (int charIndex = 0; charIndex < valueCharArray.length; charIndex++)
      {
         char valueChar = valueCharArray[charIndex];
         if (Character.isSpaceChar(valueChar))
         {
            bValidated.add("PropertiesPropertyView.Libref.NoSpaces.txt");
            setDefaultFocusComponent(m_txtLibref);
            return bValidated;
         }
         if (_isLibrefChar(valueChar, false) == false)
         {
            bValidated.add("PropertiesPropertyView.Libref.RestOfCharacters.txt");
            setDefaultFocusComponent(m_txtLibref);
            return bValidated;
         }
      }

      // An engine that isEmpty reports as empty is rejected before the path check.
      if (LibraryUtil.isStringEmpty(m_strEngine))
      {
         bValidated.add("SASLibraryPanel.Engine.Required.txt");
         return bValidated;
      }

      // When the prototype defines a default engine, at least one target path must be assigned.
      if (m_strDefaultEngine.length() > 0)
      {
         if (null == m_targetListModel || m_targetListModel.size() == 0)
         {
            bValidated.add("SASLibraryPanel.Path.Required.txt");
         }
      }

      return bValidated;
   }


   public void setViewProperties()
   {
      // Applies the panel values to the library and then reconciles the library's using packages
      // with m_targetListModel, creating or removing directories in the object store.
      SASLibrary library = m_library;
      try
      {
         String libref = LibraryUtil.getStringValue(m_txtLibref);
         library.setLibref(libref);
         String engine = LibraryUtil.getStringValue(m_strEngine);
         library.setEngine(engine);
         library.setPublicType("Library");
         library.setUsageVersion(new UsageVersion(1, 0).encode());

         Vector<com.ralnoro.metadata.remote.Directory> sourceDataList = new Vector<com.ralnoro.metadata.remote.Directory>();
         Vector<com.ralnoro.metadata.remote.Directory> targetDataList = new Vector<com.ralnoro.metadata.remote.Directory>();
         // Works on a copy so that inserting and removing entries does not touch m_targetListModel
         // directly; a null model counts as empty.
         for (int tIndex = 0; null != m_targetListModel && tIndex < m_targetListModel.size(); tIndex++)
         {
            targetDataList.add(m_targetListModel.get(tIndex));
         }

         // Scheme:
         // 1) Find out UsingPackages in previous library
         // 2) If currently there are any in the library's target list that were not, create a new directory object for each of this object
         // 3) Add the new directories to the list
         // 4) Remove the entries from the previous list that are not in the target list (unless the are WebDAV base paths - always keep them)
         // 5) Set the using packages property to be the contents of the new list

         List previousLibraryUsingPackagesList = new Vector(library.getUsingPackages());
         List pathsToBeAssignedToLibraryList = new Vector(1);

         // Objects already marked deleted in the object store, keyed by FQID.
         Map deletedObjectsMap = ((MdObjectStore) m_library.getObjectStore())
               .getDeletedObjects();

         for (int tdIndex = 0; tdIndex < targetDataList.size(); tdIndex++)
         {
            com.ralnoro.metadata.remote.Directory dir = targetDataList.get(tdIndex);

            // A target the library already uses is assigned unchanged; this contains check uses
            // object equality, not the FQID comparison that containsDirectory makes.
            if (!previousLibraryUsingPackagesList.contains(dir))
            {
               // A new target is copied into a fresh LibraryPath directory when it is already
               // deleted, or when WebDAV is off and its id has no '$'. For example, with WebDAV
               // off, an undeleted id without '$' is copied; with WebDAV on, an undeleted
               // directory is assigned as it is.
               if ((!m_chkEnableDAV || deletedObjectsMap.containsKey(dir.getFQID()))
                     && (dir.getId().indexOf('$') == -1 || deletedObjectsMap.containsKey(dir.getFQID())))
               {
                  com.ralnoro.metadata.remote.Directory newDir = (com.ralnoro.metadata.remote.Directory) m_library
                        .getObjectStore()
                        .getFactory()
                        .createComplexMetadataObject(
                              (MdObjectStore) m_library.getObjectStore(), (MdStore) null,
                              "Path", "Directory", m_library.getRepositoryID());

                  String dirName = dir.getDirectoryName();
                  newDir.setDirectoryName(dirName);
                  newDir.setDirectoryRole("LibraryPath");
                  newDir.setUsageVersion(new UsageVersion(1, 0).encode());
                  newDirectoryList.add(newDir);
                  // Inserting at tdIndex pushes the original to tdIndex + 1, and removing it
                  // leaves the copy at tdIndex, so the loop moves on to the next element
                  // correctly.
                  targetDataList.add(tdIndex, newDir);
                  targetDataList.remove(dir);
                  dir = newDir;

                  // m_targetListModel is replaced with a copy so the view sees the new directory
                  // in place of the original.
                  List<Directory> targetModel = new ArrayList<Directory>();
                  for (int index = 0; index < targetDataList.size(); index++)
                  {
                     targetModel.add(index, targetDataList.get(index));
                  }
                  m_targetListModel = targetModel;
               }
            }
            // Every target, whether copied or not, is collected for assignment in target order.
            pathsToBeAssignedToLibraryList.add(dir);
         }

         // Previous using packages that no longer match a target by FQID are removed from the
         // store, unless they are HTTP base paths.
         for (int otdIndex = 0; otdIndex < previousLibraryUsingPackagesList.size(); otdIndex++)
         {
            com.ralnoro.metadata.remote.Directory dir = (com.ralnoro.metadata.remote.Directory) previousLibraryUsingPackagesList
                  .get(otdIndex);
            // Check the orginialTargetList
            if (!containsDirectory(targetDataList, dir))
            {
               // Check if it is a WebDav directory that should be kept in the Library using packages.
               if (!isHTTPBasePath(dir))
               {
                  removeDir(dir);
               }
            }
         }

         // Assign the new contents to the library, discarding the old contents.
         library.getUsingPackages().removeAllElements();
         // After the clear and refill, the using packages hold exactly the collected paths, in
         // target order.
         library.getUsingPackages().addAll(pathsToBeAssignedToLibraryList);

         // Remove the temporary directories of the source list
         for (int sdIndex = 0; sdIndex < sourceDataList.size(); sdIndex++)
         {
            com.ralnoro.metadata.remote.Directory dir = sourceDataList.get(sdIndex);
            // Ids containing '$' are the temporary directories named in the comment above;
            // removeDir removes them together with their properties.
            if (dir.getId().indexOf('$') != -1)
            {
               removeDir(dir);
            }
         }
      }
      catch (RemoteException rex)
      {
         // Errors are only printed, so any values already written to the library stay in place.
         rex.printStackTrace();
      }
      catch (MdException mdex)
      {
         mdex.printStackTrace();
      }
   }


   protected void onEnableDAV()
   {
      LibraryUtil.TODO();
      // Ticked: the panel values are written to the library first. Without a valid server id, no
      // paths are offered and the target list is emptied; otherwise onServerChanged rebuilds both
      // lists.
      if (m_chkEnableDAV)
      {
         setViewProperties();
         if (!LibraryUtil.isTypedFQID(m_selectedServerID))
         {
            m_AllPathList = null;
            m_targetListModel = new Vector<Directory>();
         }
         else
         {
            onServerChanged();
         }
      }
      else
      {
         // Unticked: the candidates are the global LibraryPath directories plus those created
         // here, and the targets are the library's current using packages.
         List sourceDataList = new Vector();
         List targetDataList = new Vector();

         try
         {
            SASLibrary saslibrary = m_library;

            List currentDirectories = saslibrary.getUsingPackages();
            for (int currIndex = 0; currIndex < currentDirectories.size(); currIndex++)
            {
               targetDataList.add(currentDirectories.get(currIndex));
            }

            // Copied so that entries can be removed while the loop runs.
            List directoriesList = new Vector<Directory>(globalDirectoryList);
            directoriesList.addAll(newDirectoryList);
            Map deletedObjectsMap = ((MdObjectStore) m_library.getObjectStore())
                  .getDeletedObjects();
            for (int dirIndex = 0; dirIndex < directoriesList.size(); dirIndex++)
            {
               Directory directory = (Directory) directoriesList.get(dirIndex);

               // A directory deleted by something other than this panel's removeDir is dropped,
               // and dirIndex is decremented so the element that moved into its place is not
               // skipped.
               if (deletedObjectsMap.containsKey(directory.getFQID())
                     && !scheduledToBeDeletedDirectoryList.contains(directory))
               {
                  directoriesList.remove(directory);
                  dirIndex--;
                  continue;
               }

               // If the directory is not in the targetDataList and if it is not in the sourceDataList, then add it
               if (!containsDirectory(sourceDataList, directory))
               {
                  // Becomes a source candidate only when the library does not already use it and
                  // no source with the same FQID exists.
                  if (!targetDataList.contains(directory))
                  {
                     sourceDataList.add(directory);
                  }
               }
            }
            // HTTP base path directories are dropped from the targets, so WebDAV paths are hidden
            // in this mode; tIndex is decremented after each removal.
            for (int tIndex = 0; tIndex < targetDataList.size(); tIndex++)
            {
               com.ralnoro.metadata.remote.Directory dir = (com.ralnoro.metadata.remote.Directory) targetDataList
                     .get(tIndex);
               if (isHTTPBasePath(dir))
               {
                  targetDataList.remove(dir);
                  tIndex--;
               }
            }

            // Remove duplicates in the source list
            List targetNameList = new Vector();
            // Display names of the targets, used below to hide sources that would look identical
            // to them.
            for (int t = 0; t < targetDataList.size(); t++)
            {
               targetNameList.add(MetadataObjectCellRenderer
                     .getDisplayName((com.ralnoro.metadata.remote.Directory) targetDataList
                           .get(t)));
            }

            List sourceNameList = new Vector();
            // A source is dropped when its display name was already seen among the sources or
            // appears among the targets. For example, of two directories both shown as "/d/x",
            // only the first stays.
            for (int i = 0; i < sourceDataList.size(); i++)
            {
               com.ralnoro.metadata.remote.Directory dir = (com.ralnoro.metadata.remote.Directory) sourceDataList
                     .get(i);
               String displayName = MetadataObjectCellRenderer.getDisplayName(dir);

               if (!sourceNameList.contains(displayName)
                     && !targetNameList.contains(displayName))
               {
                  sourceNameList.add(displayName);
               }
               else
               {
                  sourceDataList.remove(i);
                  i--;
               }
            }
         }
         catch (RemoteException rex)
         {
            // The user is shown the error, and the lists are still built from whatever had been
            // collected.
            String msg = rex.getLocalizedMessage();
            Workspace.getDefaultLogger().error(msg);
            MessageUtil.displayMessage(msg, 0);
         }
         catch (MdException mdex)
         {
            Workspace.getDefaultLogger().error(mdex.getLocalizedMessage());
            MessageUtil.displayMetadataExceptionMessage(mdex, "Reading");
         }

         // All paths are the sources plus the targets, sorted ascending; if sorting returns null,
         // the unsorted combined list is kept.
         m_AllPathList = new Vector(sourceDataList);
         m_AllPathList.addAll(targetDataList);

         List sortedSourceDataList = SortUtil.sortAscending(m_AllPathList);
         if (sortedSourceDataList != null)
         {
            m_AllPathList = sortedSourceDataList;
         }

         // The target model is the same list object that was built above, not a copy.
         m_targetListModel = targetDataList;
      }
   }


   /**
    * Creates pathLists based on EnableDAV flag and serverID.
    * 
    * @param bWebDAV
    * @param serverID
    * @return results array of Strings representing Path Lists.
    */
   public String[] getSASLibraryPathList(boolean bWebDAV, String serverID)
   {
      // Returns two strings, all paths and then target paths; the server id is only replaced when
      // WebDAV is on, so otherwise the previous selection remains.
      ArrayList<String> results = new ArrayList<String>(3);
      m_chkEnableDAV = bWebDAV;
      if (bWebDAV)
      {
         m_selectedServerID = serverID;
      }

      onEnableDAV();

      // A null list is turned into an empty string by createPathString.
      results.add(createPathString(m_AllPathList));
      results.add(createPathString(m_targetListModel));

      return results.toArray(new String[0]);
   }


   /**
    * Concatenates the appended form of each directory; a directory that fails to append is
    * skipped.
    */
   private static String createPathString(List<Directory> pathList)
   {
      StringBuilder sb = new StringBuilder();

      if (null != pathList)
      {
         Directory dir;
         for (int index = 0; index < pathList.size(); index++)
         {
            dir = pathList.get(index);
            try
            {
               LibraryUtil.appendMDObject(sb, dir);
            }
            catch (RemoteException re)
            {
               re.printStackTrace();
            }
         }
      }

      return sb.toString();
   }


   protected void onServerChanged()
   {
      SASLibrary saslibrary = m_library;
      ServerComponentInterface serverComponent = null;

      // Does nothing without a valid typed server id or a search result; if no listed server
      // matches the id, it returns early below and both path lists are left unchanged.
      if (LibraryUtil.isTypedFQID(m_selectedServerID) && null != _webDAVServersList)
      {
         for (int index = 0; index < _webDAVServersList.size(); index++)
         {
            ServerComponentInterface element = (ServerComponentInterface) _webDAVServersList
                  .get(index);
            try
            {
               String fqid = LibraryUtil.getTypedFQID(element);
               if (m_selectedServerID.equals(fqid))
               {
                  serverComponent = element;
                  break;
               }
            }
            catch (RemoteException re)
            {
               re.printStackTrace();
            }
            catch (ServiceException re)
            {
               re.printStackTrace();
            }
         }

         if (null == serverComponent) { return; }

         List<Directory> sourceDataList = new Vector<Directory>();
         List<Directory> targetDataList = new Vector<Directory>();
         // The server's deployed-component prototype is read through a Server wrapper built for
         // the panel's repository.
         Server server = new Server(m_reposID, serverComponent);
         try
         {
            m_serverPrototype = server.getDeployedComponentPrototype(null);

            // Now get the current libraryusingpackages
            try
            {
               // The library's current using packages are the starting targets; on an MdException
               // the user is told, and processing continues with whatever had been collected.
               List currentDirectories = saslibrary.getUsingPackages();
               for (int currIndex = 0; currIndex < currentDirectories.size(); currIndex++)
               {
                  targetDataList.add((Directory) currentDirectories.get(currIndex));
               }
            }
            catch (MdException mdex)
            {
               MessageUtil.displayMetadataExceptionMessage(mdex, "Accessing");
            }

            // Each WebDAV directory of the server becomes a source, or is moved to the targets
            // when the library already uses it (matched by FQID).
            List dataPackagesList = serverComponent.getDataPackages();
            for (int dpIndex = 0; dpIndex < dataPackagesList.size(); dpIndex++)
            {
               DeployedDataPackageInterface ddp = (DeployedDataPackageInterface) dataPackagesList
                     .get(dpIndex);
               if (ddp instanceof DirectoryInterface)
               {
                  Directory directory = (Directory) ddp.getRepositoryEntity();
                  if (supportsWebDAV(directory))
                  {
                     // If the directory is not in the targetDataList and
                     // if it is not in the sourceDataList, then add it
                     if (!containsDirectory(sourceDataList, directory))
                     {
                        sourceDataList.add(directory);
                     }

                     // Remove the directory from the sourcelist and move it 
                     // as target object when it is in targetDataList.
                     if (containsDirectory(saslibrary.getUsingPackages(),
                           directory))
                     {
                        // remove(Object) relies on equality; the source was added only if no
                        // same-FQID entry already existed.
                        sourceDataList.remove(directory);
                        if (!containsDirectory(targetDataList, directory))
                           targetDataList.add(directory);
                     }
                  }
               }
            }

            // Targets that are not HTTP base paths are dropped, so ordinary library paths do not
            // show in WebDAV mode; tIndex is decremented after each removal.
            for (int tIndex = 0; tIndex < targetDataList.size(); tIndex++)
            {
               Directory dir = targetDataList.get(tIndex);
               if (!isHTTPBasePath(dir))
               {
                  targetDataList.remove(dir);
                  tIndex--;
               }
            }

            // Sort output list alphabetically:
            List<Directory> webDavaDirectories = new Vector<Directory>();
            // Sources and targets are combined and sorted ascending; a null sort result keeps the
            // combined order.
            webDavaDirectories.addAll(sourceDataList);
            webDavaDirectories.addAll(targetDataList);
            List sortedList = SortUtil.sortAscending(webDavaDirectories);
            if (sortedList != null)
            {
               webDavaDirectories = sortedList;
            }

            Vector<Directory> newSourceList = new Vector<Directory>();
            Vector<Directory> newTargetList = new Vector<Directory>();

            // Add objects to source and target list:
            for (int i = 0; i < webDavaDirectories.size(); i++)
            {
               // Splits the sorted list by FQID membership in the targets, so the target list
               // comes out in sorted order.
               Directory directory = webDavaDirectories.get(i);
               if (containsDirectory(targetDataList, directory))
               {
                  newTargetList.add(directory);
               }
               else
               {
                  newSourceList.add(directory);
               }
            }

            // All paths become the sorted combined list, and the targets become the sorted subset.
            m_AllPathList = webDavaDirectories;
            m_targetListModel = newTargetList;

         }
         catch (MdException exc)
         {
            exc.printStackTrace();
         }
         catch (RemoteException re)
         {
            re.printStackTrace();
         }
         catch (ServiceException se)
         {
            se.printStackTrace();
         }
      }
   }


   private static boolean containsDirectory(List<Directory> dirList,
         com.ralnoro.metadata.remote.Directory dir) throws RemoteException
   {
      // Matches by FQID through isStringEqual; a null list or a null directory gives false.
      if (null != dirList && null != dir)
      {
         for (int i = 0; i < dirList.size(); i++)
         {
            Directory element = dirList.get(i);
            if (LibraryUtil.isStringEqual(element.getFQID(), dir.getFQID()))
            {
               return true;
            }
         }
      }
      return false;
   }


   protected void onListSelectionChanged()
   {
      LibraryUtil.TODO();
   }


   /**
    * Creates a Path/Directory in the library's object store with the given name and the
    * LibraryPath role, adds it to the target list, the all-paths list and newDirectoryList, and
    * returns its typed FQID. Both path lists must already be built; the library itself only
    * changes later, in setViewProperties.
    */
   public String onNew(String newPath) throws RemoteException
   {
      try
      {
         com.ralnoro.metadata.remote.Directory newDir = (com.ralnoro.metadata.remote.Directory) m_library
               .getObjectStore()
               .getFactory()
               .createComplexMetadataObject(
                     (MdObjectStore) m_library.getObjectStore(), (MdStore) null, "Path",
                     "Directory", m_library.getRepositoryID());

         newDir.setDirectoryName(newPath);
         Workspace
               .getDefaultLogger()
               .debug(
                     "setDirectoryName '"
                           + newPath
                           + "' performed on new Directory ('"
                           + newDir
                           + "', "
                           + newDir.getFQID() + ")");
         newDir.setDirectoryRole("LibraryPath");
         m_targetListModel.add(newDir);
         m_AllPathList.add(newDir);
         newDirectoryList.add(newDir);

         return LibraryUtil.getTypedFQID(newDir);

      }
      catch (RemoteException re)
      {
         // The message is read and discarded, and the original exception is rethrown unchanged.
         re.getLocalizedMessage();
         throw re;
      }
   }


   public String onEdit(String directoryID, String newPath) throws LBException, MdException,
         RemoteException
   {
      com.ralnoro.metadata.remote.Directory dir = null;
      // Looks up the directory by typed FQID in m_AllPathList; if it is not found, ERR_INVALIDNAME
      // is thrown, and after a successful rename the method returns null.
      for (int j = 0; j < m_AllPathList.size(); j++)
      {
         com.ralnoro.metadata.remote.Directory d = m_AllPathList
               .get(j);
         if (LibraryUtil.isStringEqual(directoryID, LibraryUtil.getTypedFQID(d)))
         {
            dir = d;
            break;
         }
      }

      if (dir == null) { throw new LBException(null, "ERR_INVALIDNAME"); }

      dir.setDirectoryName(newPath);
      return null;
   }


   /**
    * Returns true or throws. A directory counts as editable only when it has no files and is used
    * by no package, or only by this library.
    */
   public boolean checkDirectoryEditability(String directoryID) throws LBException,
         MdException, RemoteException
   {

      com.ralnoro.metadata.remote.Directory dir = null;
      for (int j = 0; j < m_AllPathList.size(); j++)
      {
         com.ralnoro.metadata.remote.Directory d = m_AllPathList
               .get(j);
         if (LibraryUtil.isStringEqual(directoryID, LibraryUtil.getTypedFQID(d)))
         {
            dir = d;
            break;
         }
      }
      if (dir == null) { throw new LBException(null, "ERR_INVALIDNAME"); }

      try
      {
         com.ralnoro.metadata.remote.Directory directory = null;

         Map deletedObjectsMap = ((MdObjectStore) m_library.getObjectStore())
               .getDeletedObjects();

         // A directory already deleted in the store is checked as it is held, without asking the
         // server again.
         if (deletedObjectsMap.containsKey(dir.getFQID()))
         {
            directory = dir;
         }
         else
         {
            directory = dir;
            String strTemplate = "<TEMPLATES>" + "<Directory>"
                  + "<UsedByPackages/>" + "<Files/>" + "</Directory>" + "</TEMPLATES>";
            int flags = 24845;
            // Otherwise the directory is re-read from the server with its using packages and
            // files, so the usage check sees up-to-date links.
            directory = (com.ralnoro.metadata.remote.Directory) m_library.getObjectStore()
                  .getFactory()
                  .getOMIUtil()
                  .getMetadataAllDepths(directory, new Vector(), new Vector(),
                        strTemplate, flags);
         }
         int numPackages = directory.getUsedByPackages().size();
         // Throws when one package that is not this library uses the directory, when more than one
         // package uses it, or when it has files. For example, used only by this library and with
         // no files it passes; shared with one more library it fails.
         if ((numPackages == 1
               && !((SASLibrary) directory.getUsedByPackages().get(0))
                     .getFQID()
                     .equals(m_library.getFQID())) || numPackages > 1
               || directory.getFiles().size() > 0) { throw new LBException(
               "PropertiesPropertyView.EditWarning.txt", "OPTIONS"); }
      }
      catch (MdException mdex)
      {
         Workspace.getDefaultLogger().error(mdex.getLocalizedMessage());
         throw mdex;
      }
      catch (RemoteException re)
      {
         String msg = re.getLocalizedMessage();
         Workspace.getDefaultLogger().error(msg);
         throw re;
      }

      return true;
   }


   public String[] onDelete(String[] directories) throws LBException, RemoteException,
         MdException
   {
      // Works in two passes: first every id is checked and a failure throws before anything is
      // removed, then every found directory is removed. Ids that are empty or not listed are
      // ignored.
      ArrayList<String> deleted = new ArrayList<String>();
      for (int i = 0; i < directories.length; i++)
      {
         String fqid = directories[i];
         if (!LibraryUtil.isStringEmpty(fqid))
         {
            com.ralnoro.metadata.remote.Directory directory = null;
            for (int j = 0; j < m_AllPathList.size(); j++)
            {
               com.ralnoro.metadata.remote.Directory dir = m_AllPathList.get(j);
               if (LibraryUtil.isStringEqual(fqid, LibraryUtil.getTypedFQID(dir)))
               {
                  directory = dir;
                  break;
               }
            }

            if (null != directory)
            {
               Map deletedObjectsMap = ((MdObjectStore) m_library.getObjectStore())
                     .getDeletedObjects();
               // A directory already scheduled for deletion cannot be deleted a second time.
               if (deletedObjectsMap.containsKey(directory.getFQID()))
               {
                  Workspace.getDefaultLogger().debug(
                        "Directory '" + directory.getDirectoryName() + "' ('" + directory
                              + "', " + directory.getFQID()
                              + ") is already scheduled for deletion.");
                  throw new LBException(null,
                        "PropertiesPropertyView.CannotDelete.txt");
               }
               else
               {
                  String strTemplate = "<TEMPLATES><Directory>"
                        + "<UsedByPackages/><Files/></Directory></TEMPLATES>";
                  int flags = 24845;

                  directory = (Directory) m_library
                        .getObjectStore()
                        .getFactory()
                        .getOMIUtil()
                        .getMetadataAllDepths(directory, new Vector(), new Vector(),
                              strTemplate, flags);
               }

               // The same usage rule as in checkDirectoryEditability, but it reports the
               // CannotDelete message.
               int numPackages = directory.getUsedByPackages().size();
               if ((numPackages == 1
                     && !((SASLibrary) directory.getUsedByPackages().get(0))
                           .getFQID()
                           .equals(m_library.getFQID())) || numPackages > 1
                     || directory
                           .getFiles()
                           .size() > 0) { throw new LBException(null,
                     "PropertiesPropertyView.CannotDelete.txt"); }
            }
         }
      }

      for (int selectedIndex = 0; selectedIndex < directories.length; selectedIndex++)
      {
         String fqid = directories[selectedIndex];
         com.ralnoro.metadata.remote.Directory directory = null;
         for (int j = 0; j < m_AllPathList.size(); j++)
         {
            com.ralnoro.metadata.remote.Directory dir = m_AllPathList.get(j);
            if (LibraryUtil.isStringEqual(fqid, LibraryUtil.getTypedFQID(dir)))
            {
               directory = dir;
               break;
            }
         }

         if (null != directory)
         {
            Root root = (Root) directory;
            // The returned ids are the typed FQIDs of the directories actually found and removed.
            deleted.add(LibraryUtil.getTypedFQID(root));

            // An id with '$' is removed as an explicit list of the directory, its properties,
            // their owning types and those types' stored configurations; other directories are
            // removed through a template naming the same related objects.
            if (root.getId().indexOf('$') != -1)
            {
               List objectsToRemoveList = new Vector();
               objectsToRemoveList.add(root); // For directory
               List propList = root.getProperties();
               for (int propIndex = 0; propIndex < propList.size(); propIndex++)
               {
                  Property prop = (Property) propList.get(propIndex);
                  objectsToRemoveList.add(prop);
                  PropertyType propType = prop.getOwningType();
                  if (propType != null)
                  {
                     objectsToRemoveList.add(propType);
                     TextStore propTypeText = (TextStore) propType
                           .getStoredConfiguration();
                     if (propTypeText != null)
                     {
                        objectsToRemoveList.add(propTypeText);
                     }
                  }
               }

               ((MdObjectStore) m_library.getObjectStore())
                     .removeObjectsFromStore(objectsToRemoveList);
            }
            else
            {
               String strTemplate = "<TEMPLATES>" + "<"
                     + root.getCMetadataType()
                     + "><Properties/></"
                     + root.getCMetadataType() + ">"
                     + // For directory
                     "<Property><Customizers/><Extensions/><OwningType/><StoredConfiguration/></Property>"
                     + // for Properties of directory
                     "<PropertyType><StoredConfiguration/></PropertyType>"
                     + // for PropertyTypes of Directory Properties
                     "</TEMPLATES>";
               ((MdObjectStore) m_library.getObjectStore()).removeObjectFromStore(root,
                     strTemplate);
            }

            // The directory is also taken out of the created and global lists (first match only);
            // m_AllPathList and m_targetListModel are left as they are.
            for (int i = 0; i < newDirectoryList.size(); i++)
            {
               Directory dir = (Directory) newDirectoryList.get(i);
               if (LibraryUtil.isStringEqual(fqid, LibraryUtil.getTypedFQID(dir)))
               {
                  newDirectoryList.remove(i);
                  break;
               }
            }

            for (int i = 0; i < globalDirectoryList.size(); i++)
            {
               Directory dir = (Directory) globalDirectoryList.get(i);
               if (LibraryUtil.isStringEqual(fqid, LibraryUtil.getTypedFQID(dir)))
               {
                  globalDirectoryList.remove(i);
                  break;
               }
            }
         }
      }

      return deleted.toArray(new String[0]);
   }


   protected void onAdvanced()
   {
      LibraryUtil.TODO();
   }


   public Component getDefaultFocusComponent()
   {
      return this.m_defaultFocusComponent;
   }


   /**
    * Meant to set the object to get focus by default when panel is shown;
    * currently the component is ignored.
    * 
    * @param component
    *           Component to get focus.
    */
   public void setDefaultFocusComponent(Object component)
   {
      return;
   }


   /**
    * Accepts ASCII letters, underscore, and digits except in first position, using the first byte
    * of the character in the platform default encoding. For example, 'a' (97) passes, '-' (45)
    * fails, and '1' fails only in first position. For non-ASCII characters the result depends on
    * that encoding.
    */
   private boolean _isLibrefChar(char ch, boolean bIsFirstChar)
   {
      String strChar = String.valueOf(ch);
      Byte byteChar = new Byte(strChar.getBytes()[0]);
      int asciiValue = byteChar.intValue();
      boolean bIsLibrefChar = false;
      if (asciiValue >= 65 && asciiValue <= 90)
      {
         bIsLibrefChar = true;
      }
      else if (asciiValue >= 97 && asciiValue <= 122)
      {
         bIsLibrefChar = true;
      }
      else if (asciiValue == 95)
      {
         bIsLibrefChar = true;
      }
      else if (asciiValue >= 48 && asciiValue <= 57 && bIsFirstChar == false)
      {
         bIsLibrefChar = true;
      }
      return bIsLibrefChar;
   }


   private String addOverridingProperties(String strStoredText, String strElementName)
   {
      // Returns the stored text unchanged.
      String strAppendedText = strStoredText;

      LibraryUtil.TODO();

      return strAppendedText;
   }


   private void addNode(Node node, org.w3c.dom.Node nodeToAdd, String strElementName)
   {
      LibraryUtil.TODO();
   }


   /**
    * Queries the library's repository for every Directory whose DirectoryRole is LibraryPath,
    * including its using packages and files; on an error an empty list is returned.
    */
   private List populateDirectoryList()
   {
      List dirList = new Vector();
      try
      {
         String strTemplate = "<TEMPLATES><Directory>"
               + "<UsedByPackages/><Files/></Directory></TEMPLATES>";

         String strSelect = "<XMLSELECT " + "search=\"*["
               + "@DirectoryRole='LibraryPath']\"/>";

         String strOptions = strTemplate + strSelect;

         int flags = 8604;
         String reposID = "A0000001." + m_library.getRepositoryID();
         dirList = m_library
               .getObjectStore()
               .getFactory()
               .getOMIUtil()
               .getMetadataObjectsSubset(m_library.getObjectStore(), reposID, "Directory",
                     flags, strOptions);
      }
      catch (RemoteException rex)
      {
         rex.printStackTrace();
      }
      catch (MdException mdex)
      {
         mdex.printStackTrace();
      }
      return dirList;
   }


   /**
    * Removes the directory and its related property objects from the object store, drops it from
    * newDirectoryList, and records it as scheduled for deletion so that onEnableDAV keeps it
    * listed. If removal fails, the error is logged and the directory is not recorded.
    */
   private void removeDir(com.ralnoro.metadata.remote.Directory dir)
   {
      try
      {
         MdObjectStore oStore = (MdObjectStore) m_library.getObjectStore();
         // Ids with '$' are removed as an explicit object list; other directories are removed
         // through a template that names the same related objects.
         if (dir.getId().indexOf('$') != -1)
         {
            List objectsToRemoveList = new Vector();
            objectsToRemoveList.add(dir); // For directory
            List propList = dir.getProperties();
            for (int propIndex = 0; propIndex < propList.size(); propIndex++)
            {
               Property prop = (Property) propList.get(propIndex);
               objectsToRemoveList.add(prop);
               PropertyType propType = prop.getOwningType();
               if (propType != null)
               {
                  objectsToRemoveList.add(propType);
                  TextStore propTypeText = (TextStore) propType.getStoredConfiguration();
                  if (propTypeText != null)
                  {
                     objectsToRemoveList.add(propTypeText);
                  }
               }
            }

            oStore.removeObjectsFromStore(objectsToRemoveList);

            Workspace.getDefaultLogger().debug(
                  "removed Directory '"
                        + MetadataObjectCellRenderer.getDisplayName(dir) + "' ('" + dir
                        + "', " + dir.getFQID()
                        + ") and its properties from objectStore");
         }
         else
         {
            String strTemplate = "<TEMPLATES>" + "<"
                  + dir.getCMetadataType()
                  + "><Properties/></"
                  + dir.getCMetadataType() + ">"
                  + // For directory
                  "<Property><Customizers/><Extensions/><OwningType/><StoredConfiguration/></Property>"
                  + // for Properties of directory
                  "<PropertyType><StoredConfiguration/></PropertyType>"
                  + // for PropertyTypes of Directory Properties
                  "</TEMPLATES>";
            oStore.removeObjectFromStore(dir, strTemplate);

            Workspace.getDefaultLogger().debug(
                  "removed Directory '"
                        + MetadataObjectCellRenderer.getDisplayName(dir) + "' ('" + dir
                        + "', " + dir.getFQID()
                        + ") and its properties from objectStore");
         }

         for (int i = 0; i < newDirectoryList.size(); i++)
         {
            com.ralnoro.metadata.remote.Directory newDir = (com.ralnoro.metadata.remote.Directory) newDirectoryList
                  .get(i);
            if (LibraryUtil.isStringEqual(LibraryUtil.getTypedFQID(dir),
                  LibraryUtil.getTypedFQID(newDir)))
            {
               newDirectoryList.remove(i);
               break;
            }
         }

         scheduledToBeDeletedDirectoryList.add(dir);
      }
      catch (MdException mdex)
      {
         Workspace.getDefaultLogger().error(mdex.getLocalizedMessage());
      }
      catch (RemoteException rex)
      {
         Workspace.getDefaultLogger().error(rex.getLocalizedMessage());
      }
   }


   protected void initialize()
   {
      // The libref is reset and the WebDAV checkbox starts unticked.
      m_txtLibref = "";
      LibraryUtil.TODO();
      LibraryUtil.TODO();
      LibraryUtil.TODO();
      LibraryUtil.TODO();
      m_chkEnableDAV = false;
      LibraryUtil.TODO();
      LibraryUtil.TODO();
      LibraryUtil.TODO();
      // These three lists must be non-null before onEnableDAV, setViewProperties, onNew or
      // onDelete use them.
      globalDirectoryList = populateDirectoryList();
      newDirectoryList = new Vector();
      scheduledToBeDeletedDirectoryList = new Vector();
   }


   /**
    * Writes the panel values to the library.
    * 
    */
   @Override
   public void onNext()
   {
      // Runs the full reconciliation, which can create or remove directories in the object store.
      setViewProperties();
   }


   /** {@inheritDoc} */
   @Override
   public void getDescString(StringBuilder sbXML,
         ArrayList<WAComponent.UIObject> objects)
   {
      // Writes nothing when the library could not be loaded.
      if (null == m_library) { return; }

      SASLibrary saslibrary = m_library;
      StringBuilder parameters = new StringBuilder();
      try
      {
         // The parameters are the library's typed FQID, then "|||", then the default engine, for
         // example "<fqid>|||BASE"; if the FQID lookup fails, only the default engine remains.
         String newCompID = LibraryUtil.getTypedFQID(saslibrary);
         parameters.append(newCompID);
         parameters.append("|||");
         parameters.append(m_strDefaultEngine);
      }
      catch (RemoteException e)
      {
         e.printStackTrace();
      }

      // instantiate SASLibraryPanel from fully-qualified path name (including packagename): 
      String customizerName = "com.ralnoro.adminClient.plugins.libraryPlugin.components.customizers.SASLibraryPanel"; //$NON-NLS-1$

      // Emits one Customizer component element with this panel's numeric id, an empty label, and
      // the customizer class path as its value.
      String strDesc = String.format(
            "<component id='%d' type=\"Customizer\" label=\"%s\" value=\"%s\" parameters=\"%s\"/>",
            Integer.valueOf(getID()), "", customizerName, parameters.toString());

      sbXML.append(strDesc);
   }

}
