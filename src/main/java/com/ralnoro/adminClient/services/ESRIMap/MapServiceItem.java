/*
 * Represents one map service as a metadata File deployed on a server component, and writes map
 * service DTOs to the metadata server. The three-argument constructor reads an existing File and
 * its TableCollection into name fields and two parallel layer lists. persist, edit and update
 * first check the DTO against the current MapServerUtils list. They then fetch or create objects
 * in a new object store, commit with updateMetadataAll and dispose the store. delete removes the
 * File through deleteMetadataObjects. Each write returns "Y" or throws MTException, wrapping
 * metadata, remote and other failures in that operation's message.
 */
package com.ralnoro.adminClient.services.ESRIMap;

import com.ralnoro.adminClient.services.ESRIMap.DTO.EsriMapFieldDTO;
import com.ralnoro.adminClient.services.ESRIMap.DTO.EsriMapLayerDTO;
import com.ralnoro.adminClient.services.ESRIMap.DTO.EsriMapServiceDTO;
import com.ralnoro.adminClient.services.ESRIMap.util.LayerMapping;
import com.ralnoro.adminClient.services.ESRIMap.util.MTException;
import com.ralnoro.adminClient.services.ESRIMap.util.MapServerUtils;
import com.ralnoro.adminClient.services.ESRIMap.util.MessageResource;
import com.ralnoro.adminClient.services.ESRIMap.util.Utils;
import com.ralnoro.adminClient.services.ServiceUtil;
import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.Column;
import com.ralnoro.metadata.remote.File;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Property;
import com.ralnoro.metadata.remote.PropertyType;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.TableCollection;
import com.ralnoro.services.information.OMIRepositoryInterface;
import com.ralnoro.workspace.WAdminResource;

import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

public class MapServiceItem implements Comparable
{
	
	private static final Logger logger = Logger.getLogger(MapServiceItem.class);
	private static final WAdminResource bundle = WAdminResource.getBundle(MessageResource.class);
	/**
	 * Layer mappings built from the metadata columns by the constructor and replaced from the
	 * DTO's layers by edit; getMapLayers hands out this list itself.
	 */
	protected java.util.List m_layers = new java.util.Vector();
	/**
	 * DTO form of the same layers, appended by processColumn alongside m_layers.
	 */
	protected java.util.List m_DTOlayers = new java.util.Vector();
	protected String m_docName;
	protected String m_mapServer;
	protected String m_ESRImapName;
	protected String m_ESRIMapService;
	protected String m_name;
	protected com.ralnoro.metadata.remote.File m_file;
	protected TableCollection m_tableCollection;
	/**
	 * Server the map belongs to. persist adds it to the new File's deployed components, and
	 * getFile reads its repository ID.
	 */
	protected com.ralnoro.metadata.remote.ServerComponent m_serverComponent;
	/**
	 * Built by the three-argument constructor from the names it read; stays null when reading a
	 * name throws.
	 */
	protected EsriMapServiceDTO m_mapdto;
    
	public MapServiceItem()
	{
	}

	/**
	 * Displays an existing map service from the metadata server
	 * 
	 * @param serverComponent
	 * @param file
	 * @param tc
	 */
	public MapServiceItem(com.ralnoro.metadata.remote.ServerComponent serverComponent, com.ralnoro.metadata.remote.File file, TableCollection tc)
	{
		this();
		m_serverComponent = serverComponent;
		m_file = file;
		m_tableCollection = tc;
		// A RemoteException from any getName call skips the rest of this block, leaving later
		// names and m_mapdto unset, but the columns are still read below.
		try
		{
			if (m_serverComponent != null)
				m_mapServer = m_serverComponent.getName();

			if (tc != null)
				m_name = tc.getName();

			if (file != null)
				m_ESRIMapService = file.getName();

			// A missing or empty file name falls back to a localised placeholder text from the
			// resource bundle.
			if (null != file && null != file.getFileName() && 0 != file.getFileName().length())
				m_docName = file.getFileName();
			else
				m_docName = bundle.getString("MapServiceItem.noDocument.error.txt");

			// create map dto
			m_mapdto = new EsriMapServiceDTO(null, m_name, m_mapServer, m_ESRIMapService, null);
		}
		catch (java.rmi.RemoteException e)
		{
		}

		// With a null tc, getColumns throws NullPointerException, which processTableCollection
		// catches, so both layer lists stay empty.
		processTableCollection(tc);
	}

	/**
	 * Adds one layer per column in list order. A failure reading the column list drops all layers,
	 * while a failure inside one column drops only that column, since processColumn catches its
	 * own exceptions.
	 */
	private void processTableCollection(TableCollection tableCollection)
	{
		try
		{
			com.ralnoro.metadata.remote.AssociationList columns = tableCollection.getColumns();
			for (int i = 0; i < columns.size(); i++)
			{
				processColumn((com.ralnoro.metadata.remote.Column) columns.get(i));
			}
		}
		catch (com.ralnoro.metadata.remote.MdException e)
		{
		}
		catch (java.rmi.RemoteException e)
		{
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Turns a column into one layer whose fields are its property names, in order. Both lists are
	 * appended only after every property has been read, so a failure part way through adds nothing
	 * for that column. Mappings built here hold plain name strings, while edit and addColumn read
	 * layer fields as EsriMapFieldDTO.
	 */
	private void processColumn(com.ralnoro.metadata.remote.Column column)
	{
		java.util.List DTOFields = new java.util.Vector();
		try
		{
			com.ralnoro.metadata.remote.AssociationList properties = column.getProperties();
			java.util.List fields = new java.util.Vector(properties.size());
			for (int i = 0; i < properties.size(); i++)
			{
				com.ralnoro.metadata.remote.Property property = (com.ralnoro.metadata.remote.Property) properties.get(i);
				fields.add(property.getName());
				DTOFields.add(new EsriMapFieldDTO(property.getName()));
			}
			addLayerMapping(new LayerMapping(column.getName(), fields));
			addDTOLayerMapping(new EsriMapLayerDTO(column.getName(), DTOFields));

		}
		catch (com.ralnoro.metadata.remote.MdException e)
		{
		}
		catch (java.rmi.RemoteException e)
		{
		}
		catch (Exception e)
		{
		}
	}

	public com.ralnoro.metadata.remote.File getFile() throws com.ralnoro.metadata.remote.MdException, java.rmi.RemoteException
	{
		com.ralnoro.metadata.remote.File file = null;

		try
		{
			if (null == m_file || null == m_file.getName())
			{
				StringBuffer buffer = new StringBuffer();

				buffer.append("<XMLSELECT Search=\"@NAME='");
				buffer.append(getName());
				buffer.append("'\"/>");

				java.util.List list = ServiceUtil.getMetadataServer().getMdFactory().getOMIUtil().getMetadataObjectsSubset(MapServerUtils.getSingletonInstance().getObjectStore(),
						"A0000001." + m_serverComponent.getRepositoryID(), "File",
						384, buffer.toString());

				if (null == list || list.isEmpty())
				{
					file = null;
				}
				else
				{
					file = (com.ralnoro.metadata.remote.File) list.get(0);

				}

			}
			else
			{
				file = m_file;
			}
		}
		catch (com.ralnoro.services.ServiceException e)
		{
			logger.error("Error reseting MD Object Store", e);
		}

		return file;
	}

	/**
	 * The map must exist on the given server. The File is then looked up there by the map's name.
	 */
	public String delete(EsriMapServiceDTO inmapdto) throws MTException
	{

		try
		{
			MapServerUtils util = MapServerUtils.getSingletonInstance();
			List<EsriMapServiceDTO> mapDTOs = util.getMapServices();
			boolean existflag = false;
			EsriMapServiceDTO mapdata = null;
			// The scan stops at the first entry with the same name. The map counts as existing
			// only if that entry is also on the DTO's server, so a same-named map listed earlier
			// on another server makes the delete fail.
			for (int u = 0; u < mapDTOs.size(); u++)
			{
					if (inmapdto.getName().equals(mapDTOs.get(u).getName()))
					{
						if (inmapdto.getMapServer().equals(mapDTOs.get(u).getMapServer()))
						{
							existflag = true;
						}
						break;
					}
				}

				if (!existflag)
				{
					 MTException exp = new MTException(MessageResource.Message_NoSuchNameMap);
					exp.log();
					throw exp;
				}

				ServiceUtil.getMetadataServer()
				.getMdFactory().createObjectStore();
				File file = util.getMapFile(inmapdto.getName(), inmapdto.getMapServer());

				// getMapFile looks the File up by map name and server; null throws the
				// file-not-found message.
				if (null == file)
				{
					 MTException exp = new MTException(MessageResource.Message_FailToFindThisMapFile);
					exp.log();
					throw exp;
				}

				// The template names the File and its nested TableCollections, Columns and
				// Properties; it is passed to deleteMetadataObjects together with the file.
				StringBuffer buffer = new StringBuffer();
				buffer.append("<TEMPLATES>");
				buffer.append("<File Id=\"\" Name=\"\">");
				buffer.append("<TableCollections><Columns><Column><Properties><Property/></Properties></Column></Columns></TableCollections>");
				buffer.append("</File>");
				buffer.append("</TEMPLATES>");

				file.getTableCollections(true);

				ServiceUtil.getMetadataServer().getMdFactory()
						.deleteMetadataObjects(file, buffer.toString());
				
				return "Y";

		
		}
		catch (com.ralnoro.metadata.remote.MdException mde)
		{
			 MTException exp = new MTException(MessageResource.Message_FailToDelMap, mde);
			exp.log();
			throw exp;
		}
		catch (java.rmi.RemoteException re)
		{
			 MTException exp = new MTException(MessageResource.Message_FailToDelMap, re);
			exp.log();
			throw exp;
		}
		catch (MTException e)
		{
			// MTExceptions from the checks above are rethrown unchanged, so they keep their own
			// message and are not wrapped and logged again by the generic catch below.
			throw e;
		}
		catch (Exception e)
		{
			 MTException exp = new MTException(MessageResource.Message_FailToDelMap, e);
			exp.log();
			throw exp;
		}
	}

	
	public String edit(EsriMapServiceDTO inmapdto) throws MTException
	{

		try
		{
			MapServerUtils util = MapServerUtils.getSingletonInstance();
			List<EsriMapServiceDTO> mapDTOs = util.getMapServices();
			boolean existflag = false;
			boolean dupName = false;
			EsriMapServiceDTO mapdata = null;
			// Looks for the entry under the DTO's original name on its server, and for another
			// entry already using the new name. Keeping the name unchanged is not a duplicate,
			// because the original-name branch is taken first. For example, renaming Roads to
			// Streets fails if any other listed entry is called Streets. The scan stops at a
			// duplicate, possibly before the original has been seen.
			for (int u = 0; u < mapDTOs.size(); u++)
			{
					if (inmapdto.getOriginalName().equals(mapDTOs.get(u).getName()))
					{
						if (inmapdto.getMapServer().equals(mapDTOs.get(u).getMapServer()))
						{
							existflag = true; 
						}
					}
					else
					if (inmapdto.getName().equals(mapDTOs.get(u).getName()))
					{
							dupName = true;
							break;
					}
			}

				// Existence is checked first, so when both checks fail only the missing-map error
				// is thrown.
				if (!existflag)
				{
					 MTException exp = new MTException(MessageResource.Message_NoSuchNameMap);
					exp.log();
					throw exp;
				}
				if (dupName){
					MTException exp = new MTException(MessageResource.Message_SameMapName);
					exp.log();
					throw exp;
				}

				

				MdObjectStore ostore = ServiceUtil.getMetadataServer()
						.getMdFactory().createObjectStore();
				// The File is fetched under the original name because the new name is not stored
				// yet.
				File file = util.getMapFile(inmapdto.getOriginalName(), inmapdto.getMapServer());
				

				if (null == file)
				{
					 MTException exp = new MTException(MessageResource.Message_FailToFindThisMapFile);
					exp.log();
					throw exp;
				}
				// The repository ID is kept so that columns added below are created in the File's
				// repository.
				String reposID = file.getRepositoryID();

				file.setObjectStore(ostore);
				// The File takes the map service name, while the table collection below takes the
				// map name.
				file.setName(inmapdto.getMapServiceName());
				
				
				AssociationList tableCollections = file.getTableCollections();
				// Only the first table collection is edited.
				TableCollection tableCollection = (TableCollection) tableCollections
						.get(0);
				tableCollection.setName(inmapdto.getName());
				AssociationList columns = tableCollection.getColumns();
				
				Column column = null;
				int nColumns = columns.size();
				int nDeleted = 0;
				
				List<EsriMapLayerDTO> dto_layers = inmapdto.getMapLayers();
				// m_layers is replaced by the DTO's layers, so the item's earlier mappings are
				// discarded.
				m_layers = new Vector(dto_layers.size());
				for (int p = 0; p < dto_layers.size(); p++) {
					EsriMapLayerDTO layer = dto_layers.get(p);
					LayerMapping mapping = new LayerMapping(layer.getName(),
							layer.getFields());
					m_layers.add(mapping);
				}
				// delete the orphan columns
				int i;
				// Deletes every column whose name matches no layer. It reads position i -
				// nDeleted, so each deletion moves later reads back one slot. With columns A, B
				// and C where only A is unmatched, the three passes read indexes 0, 0 and 1.
				for (i = 0; i < nColumns; i++)
				{
					column = (Column) columns.get(i - nDeleted);
					boolean columnFound = false;
					for (int k = 0; k < m_layers.size(); k++)
					{
						LayerMapping mapping = (LayerMapping) m_layers.get(k);
						if (column != null && column.getName().equals(mapping.getName()))
							{
								columnFound = true;
								
							}
					}

					if (!columnFound)
					{
						nDeleted++;
						column.delete();
					}
				}

				Property property = null;

				// For each layer, only its first field is compared with the first property of the
				// column of the same name. A matching column with a different first property has
				// that property renamed. A layer with no column gets a new column holding all its
				// fields through addColumn. A matching column without properties is left as it is.
				// A layer with no fields makes get(0) throw, which ends as the edit-failed
				// MTException.
				for (i = 0; i < m_layers.size(); i++)
				{
					boolean propertyFound = false;
					property = null;
					boolean columnFound = false;
					LayerMapping mapping = (LayerMapping) m_layers.get(i);
					String layerName = mapping.getName();
					String layerField = ((EsriMapFieldDTO) mapping.getFields().get(0)).getName();
					for (int k = 0; k < columns.size(); k++)
					{
						// first figure out whether there is an orphan property
						// inside this column

						column = (Column) columns.get(k);
						if (column != null)
						{
							if (column.getName().equals(layerName))
							{
								columnFound = true;
								if (column.getProperties() != null && column.getProperties().size() > 0)
								{
									property = (Property) column.getProperties().get(0);

									if (property.getName().equals(layerField))
									{
										// the property is already there
										propertyFound = true;
										break;
									}
								}
							}
						}
					}
					// the column exists but its property differs: rename the property

					if (columnFound && !propertyFound && property != null)
					{
						property.setName(layerField);
						property.setPropertyName(layerField);
					}

					if (!columnFound && !propertyFound)
					{
						columns.add(addColumn(mapping, ostore, reposID));
					}
				}
				// One updateMetadataAll writes the deletions, renames and new columns together;
				// the store is disposed only if that call returns.
				file.updateMetadataAll();
				ostore.dispose();
				return "Y";

			
		}
		catch (com.ralnoro.metadata.remote.MdException mde)
		{
			 MTException exp = new MTException(MessageResource.Message_FailToEditMap, mde);
			exp.log();
			throw exp;
		}
		catch (java.rmi.RemoteException re)
		{
			 MTException exp = new MTException(MessageResource.Message_FailToEditMap, re);
			exp.log();
			throw exp;
		}
		catch (MTException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			 MTException exp = new MTException(MessageResource.Message_FailToEditMap, e);
			exp.log();
			throw exp;
		}

	}

	
	/**
	 * Runs the same existence and duplicate checks as edit. It then replaces the File's table
	 * collections with one new collection holding a column per DTO layer and a property per field,
	 * rather than patching the existing columns.
	 */
	public String update(EsriMapServiceDTO inmapdto) throws MTException
	{

		try
		{
			MapServerUtils util = MapServerUtils.getSingletonInstance();
			List<EsriMapServiceDTO> mapDTOs = util.getMapServices();
			boolean existflag = false;
			boolean dupName = false;
			EsriMapServiceDTO mapdata = null;
			for (int u = 0; u < mapDTOs.size(); u++)
			{
					if (inmapdto.getOriginalName().equals(mapDTOs.get(u).getName()))
					{
						if (inmapdto.getMapServer().equals(mapDTOs.get(u).getMapServer()))
						{
							existflag = true; 
						}
					}
					else
					if (inmapdto.getName().equals(mapDTOs.get(u).getName()))
					{
							dupName = true;
							break;
					}
			}

				if (!existflag)
				{
					 MTException exp = new MTException(MessageResource.Message_NoSuchNameMap);
					exp.log();
					throw exp;
				}
				if (dupName){
					MTException exp = new MTException(MessageResource.Message_SameMapName);
					exp.log();
					throw exp;
				}

				

				MdObjectStore ostore = ServiceUtil.getMetadataServer()
						.getMdFactory().createObjectStore();
				File file = util.getMapFile(inmapdto.getOriginalName(), inmapdto.getMapServer());
				

				if (null == file)
				{
					 MTException exp = new MTException(MessageResource.Message_FailToFindThisMapFile);
					exp.log();
					throw exp;
				}
				String reposID = file.getRepositoryID();

				file.setObjectStore(ostore);
				file.setName(inmapdto.getMapServiceName());

				AssociationList tableCollections = file.getTableCollections();
				
				// Clearing the list detaches the old collections before the new one is added at
				// the end.
				tableCollections.removeAllElements();
				TableCollection tableCollection = (TableCollection) ServiceUtil
						.getMetadataServer().getMdFactory()
						.createComplexMetadataObject(ostore, null,
								inmapdto.getName(), "TableCollection", reposID);
				
				tableCollection.setName(inmapdto.getName());
				Column column = null;

				// This local list shadows the m_layers field, which update leaves untouched.
				List<EsriMapLayerDTO> m_layers = inmapdto.getMapLayers();

				for (int i = 0; i < m_layers.size(); i++) {
					EsriMapLayerDTO layer = m_layers.get(i);
					 LayerMapping mapping = new LayerMapping(layer.getName(), layer.getFields());
					column = (Column) ServiceUtil.getMetadataServer().getMdFactory()
							.createComplexMetadataObject(ostore, null,
									mapping.getName(), "Column", reposID);


					for (int fIndex = 0; fIndex < mapping.getFields().size(); fIndex++) {
						Property property = (Property) ServiceUtil.getMetadataServer().getMdFactory()
								.createComplexMetadataObject(
										ostore,
										null,
										((EsriMapFieldDTO) mapping.getFields().get(fIndex)).getName(),
										"Property", reposID);
						property.setPropertyName(((EsriMapFieldDTO) mapping.getFields()
								.get(fIndex)).getName());
						
						
						// Each property gets its own newly created ESRIPropertyType object as its
						// owning type.
						PropertyType propertyType = (PropertyType) ServiceUtil.getMetadataServer().getMdFactory()
								.createComplexMetadataObject(ostore, null, "ESRIPropertyType", "PropertyType", reposID);
						property.setOwningType(propertyType);
						column.getProperties().add(property);
					}

					tableCollection.getColumns().add(column);
				}
				file.getTableCollections().add(tableCollection);
				file.updateMetadataAll();
				ostore.dispose();

				return "Y";

			
		}
		catch (com.ralnoro.metadata.remote.MdException mde)
		{
			 MTException exp = new MTException(MessageResource.Message_FailToEditMap, mde);
			exp.log();
			throw exp;
		}
		catch (java.rmi.RemoteException re)
		{
			 MTException exp = new MTException(MessageResource.Message_FailToEditMap, re);
			exp.log();
			throw exp;
		}
		catch (MTException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			 MTException exp = new MTException(MessageResource.Message_FailToEditMap, e);
			exp.log();
			throw exp;
		}

	}

	/**
	 * Creates a new File named by the map service name with extension mxd. It holds one
	 * TableCollection named by the map name, with a column per DTO layer and a property per field,
	 * and is deployed to m_serverComponent.
	 */
	public String persist(EsriMapServiceDTO inmapdto) throws MTException
	{
		try
		{
			MapServerUtils util = MapServerUtils.getSingletonInstance();
			List<EsriMapServiceDTO> mapDTOs = util.getMapServices();
			boolean existflag = false;
			EsriMapServiceDTO mapdata = null;
			// Same scan as delete: it stops at the first same-named entry, and the save is refused
			// only if that entry is on the DTO's server. A same-named map on another server does
			// not block the save, and neither does one listed after another server's entry of that
			// name.
			for (int u = 0; u < mapDTOs.size(); u++)
			{
					if (inmapdto.getName().equals(mapDTOs.get(u).getName()))
					{
						if (inmapdto.getMapServer().equals(mapDTOs.get(u).getMapServer()))
						{
							existflag = true;
						}
						break;
					}
				}

				if (existflag)
				{
					 MTException exp = new MTException(MessageResource.Message_SameMapName);
					exp.log();
					throw exp;
				}

	
				String reposFQID = ((OMIRepositoryInterface)ServiceUtil.getMetadataServer().getFoundationRepository()).getDefaultRepositoryId();
			
				// Keeps the text after the first dot of the default repository ID; for example,
				// A.B gives B. An ID without a dot is kept whole, since indexOf returns -1.
				String reposID = reposFQID.substring(reposFQID.indexOf('.')+1, reposFQID.length());
			
				MdObjectStore ostore = ServiceUtil.getMetadataServer().getMdFactory().createObjectStore();
				
				// m_file is overwritten with the newly created File.
				m_file = (File)ServiceUtil.getMetadataServer().getMdFactory().createComplexMetadataObject(
						ostore, null, inmapdto.getMapServiceName(), "File", reposID);
				m_file.setFileName(inmapdto.getMapServiceName());
				m_file.setFileExtension("mxd");
				
				TableCollection tableCollection = (TableCollection) ServiceUtil.getMetadataServer().getMdFactory()
								.createComplexMetadataObject(ostore, null, inmapdto.getName(), "TableCollection", reposID);
				
				m_file.getTableCollections().add(tableCollection);
				Column column = null;
								
				List<EsriMapLayerDTO> m_layers = inmapdto.getMapLayers();
				for (int i = 0; i < m_layers.size(); i++) {
					EsriMapLayerDTO layer = m_layers.get(i);
					 LayerMapping mapping = new LayerMapping(layer.getName(), layer.getFields());
					column = (Column) ServiceUtil.getMetadataServer().getMdFactory()
							.createComplexMetadataObject(ostore, null,
									mapping.getName(), "Column", reposID);

					

					for (int fIndex = 0; fIndex < mapping.getFields().size(); fIndex++) {
						Property property = (Property) ServiceUtil.getMetadataServer().getMdFactory()
								.createComplexMetadataObject(
										ostore,
										null,
										((EsriMapFieldDTO) mapping.getFields().get(fIndex)).getName(),
										"Property", reposID);
						property.setPropertyName(((EsriMapFieldDTO) mapping.getFields()
								.get(fIndex)).getName());
						
						
						PropertyType propertyType = (PropertyType) ServiceUtil.getMetadataServer().getMdFactory()
								.createComplexMetadataObject(ostore, null, "ESRIPropertyType", "PropertyType", reposID);
						property.setOwningType(propertyType);
						column.getProperties().add(property);
					}

					tableCollection.getColumns().add(column);
				}
				// m_serverComponent must be set beforehand, as saveMapService does through
				// setServerComponent, because it becomes the File's deployed component.
				m_file.getDeployedComponents().add(m_serverComponent);
				m_file.updateMetadataAll();
				ostore.dispose();
				
				return "Y";
				
			
		}
		
		catch (com.ralnoro.metadata.remote.MdException mde)
		{
			 MTException exp = new MTException(MessageResource.Message_FailToSaveMap, mde);
			exp.log();
			throw exp;
		}
		catch (java.rmi.RemoteException re)
		{
			 MTException exp = new MTException(MessageResource.Message_FailToSaveMap, re);
			exp.log();
			throw exp;
		}
		catch (MTException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			 MTException exp = new MTException(MessageResource.Message_FailToSaveMap, e);
			exp.log();
			throw exp;
		}

	}
    

    
    /**
     * Builds a Column with one Property per field. Here the fields are field DTOs. Any failure
     * returns null or a partly filled column without an error.
     */
    private Column addColumn( LayerMapping mapping, MdObjectStore ostore, String reposID)
    {
       Column column = null;
       try
       {
    	   
    	   column = (Column)ServiceUtil
				.getMetadataServer().getMdFactory()
				.createComplexMetadataObject(ostore, null,
						mapping.getName(), "Column", reposID);
				
              
    	  // Each property is named by its field and gets its own newly created ESRIPropertyType.
    	  for (int fIndex = 0; fIndex < mapping.getFields().size(); fIndex++) {
				Property property = (Property) ServiceUtil.getMetadataServer().getMdFactory()
						.createComplexMetadataObject(
								ostore,
								null,
								((EsriMapFieldDTO) mapping.getFields().get(fIndex)).getName(),
								"Property", reposID);
				property.setPropertyName(((EsriMapFieldDTO) mapping.getFields()
						.get(fIndex)).getName());
				PropertyType propertyType = (PropertyType) ServiceUtil.getMetadataServer().getMdFactory()
						.createComplexMetadataObject(ostore, null, "ESRIPropertyType", "PropertyType", reposID);
				property.setOwningType(propertyType);
			      
				column.getProperties().add(property);
			}
    
       }
       catch (com.ralnoro.metadata.remote.MdException e)
       {
       }
       catch (java.rmi.RemoteException e)
       {
       }
       catch (Exception e)
       {
       }
       return column;
    }
    

	public Root getMetadataObject() {
		return null;
	}

	/**
	 * Orders items by name using the collator from Utils; an argument that is not a MapServiceItem
	 * makes the cast throw ClassCastException.
	 */
	public int compareTo(Object arg0)
	{
		MapServiceItem item = (MapServiceItem) arg0;
		return Utils.getCollator().compare(m_name, item.getName());
	}

	public void removeLayerMappings()
	{
		m_layers.clear();
	}

	public LayerMapping getLayerMapping(int i)
	{
		return (LayerMapping) m_layers.get(i);
	}

	public void addLayerMapping(LayerMapping mapping)
	{
		m_layers.add(mapping);
	}
	public void addDTOLayerMapping(EsriMapLayerDTO mapping)
	{
		m_DTOlayers.add(mapping);
	}
	public com.ralnoro.metadata.remote.ServerComponent getServerComponent()
	{
		return m_serverComponent;
	}

	/**
	 * A null server component is refused with NullPointerException; a RemoteException while
	 * reading its name keeps the previous m_mapServer.
	 */
	public void setServerComponent(com.ralnoro.metadata.remote.ServerComponent sc)
	{
		if (null == sc)
			throw new NullPointerException();

		m_serverComponent = sc;

		try
		{
			m_mapServer = m_serverComponent.getName();
		}
		catch (java.rmi.RemoteException e)
		{
		}
	}

	public String getESRIMapName() {
		return m_ESRImapName;
	}

	public void setESRIMapName(String ESRImapName) {
		m_ESRImapName = ESRImapName;
	}
	public String getDocumentName() {
		return m_docName;
	}

	public void setDocumentName(String name) {
		m_docName = name;
	}

	public String getESRIMapService() {
		return m_ESRIMapService;
	}

	public void setESRIMapService(String name) {
		m_ESRIMapService = name;
	}

	public String getMapServer() {
		return m_mapServer;
	}

	public void setMapServer(String server) {
		m_mapServer = server;
	}

	/**
	 * Returns the live list, so changes made by the caller change this item's layers.
	 */
	public List getMapLayers()
	{
		return m_layers;
	}

	public String getName()
	{
		return m_name;
	}

	public void setName(String name)
	{
		m_name = name;
	}

	/**
	 * Localised display text for the item's type, read from the resource bundle.
	 */
	public String getType()
	{
		return bundle.getString("MapServiceItem.Type.txt");
	}

	/**
	 * @return the m_mapdto
	 */
	public EsriMapServiceDTO getM_mapdto() {
		return m_mapdto;
	}

	/**
	 * @param m_mapdto the m_mapdto to set
	 */
	public void setM_mapdto(EsriMapServiceDTO m_mapdto) {
		this.m_mapdto = m_mapdto;
	}

	/**
	 * @return the m_DTOlayers
	 */
	public List getM_DTOlayers() {
		return m_DTOlayers;
	}

	
	
}
