package com.ralnoro.adminClient.services.remoteObjects.security;

import com.ralnoro.adminClient.services.ServiceUtil;
import com.ralnoro.adminClient.services.UserAndAuthorizationService;
import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.svcs.content.objecttype.client.ObjectType;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;

/**
 * Simple POJO used to represent an entity in a SecurityRealm.
 * An example of a SecurityEntity might be a User, a Role or a User Group
 * or even a role capability.
 */
//implements Comparable to support sorting by name property
public class BaseSecurityDTO implements Comparable, Serializable {
	
	/**
	 * Plain holder for a user, group, role or other secured object. Only the MetadataInterface
	 * constructor fills location. Only that constructor and the browse constructor fill the dates
	 * and repository.
	 */
	private String name =null;
	private String fqid =null;
	private String type =null;
	private String metadataType = null;
	private String description = null;
	private String displayName = null;
	//Long value to identify the Object Type
	private long objectType;
	//Property to store the Object's localized name, that is returned
	//by the ObjectTypeService
	private String objectTypeLocalizedName;
	
	private Date metadataCreated = null;
	private Date metadataUpdated = null;
	private String location = null;
	
	// the name of the repository the object belongs to
	private String repository = null;
    
    /**
     * Leaves every field null and objectType 0.
     */
    public BaseSecurityDTO(){
    }
    /**
     * Constructor to create a BaseSecurityDTO with an identity name, the Metadata 
     * descriptor type (eg SAS4ObjectIdentifier), a string description, and
     * the SAS PlatformObjectFramework type (e.g. Person, Group, Application)  
     */
    public BaseSecurityDTO(String name, String fqid, String type, String metadataType, String description, String displayName){
    	this.name = name;
    	this.displayName = displayName;
    	this.fqid  = fqid;
    	this.description = description;
    	this.type = type;
    	this.metadataType = metadataType;
    	//Set the Object Type
    	 ObjectType objType =  UserAndAuthorizationService.objectTypeService.getTypeByName(type);    	 
    	 if(objType != null){
    		 this.objectType = objType.getId();
    	 }
    }
    
	/**
	 * Create a BaseSecurityDTO from an object browse info
	 */
    public BaseSecurityDTO(BrowseMetadataInterface bmiObj){
		this.name = bmiObj.getName();
		// Id, MetadataObjectType, DisplayName and RepositoryName are read as untyped properties
		// and cast to String.
		this.fqid  = (String) bmiObj.get("Id");
		this.description = bmiObj.getDescription();
		this.type = bmiObj.getSmartType();
		// read the metadata object descriptor type  which could be a few but only one of them will be used - 
    	//  refer to metadata descriptor documentation
		this.metadataType = (String) bmiObj.get("MetadataObjectType");

		// Wraps the browse info's create and modify values with the Date(long) constructor, which
		// reads them as milliseconds since the epoch.
		this.metadataCreated = new java.util.Date(bmiObj.getCreateDate());
		this.metadataUpdated = new java.util.Date(bmiObj.getModifyDate());
		this.displayName = (String) bmiObj.get("DisplayName");
		this.repository = (String) bmiObj.get("RepositoryName");
		
	    //Set the Object Type
		 ObjectType objType =  UserAndAuthorizationService.objectTypeService.getTypeByName(type);    	 
		 if(objType != null){
			 this.objectType = objType.getId();
		 }
    }
    /**
     * Create a BaseSecurityDTO from an object's metadata
     * @throws   RemoteException
     * @throws   ServiceException
     */
    public BaseSecurityDTO(MetadataInterface miObj) throws RemoteException, ServiceException {
		this.name = miObj.getName();
		// read the metadata object descriptor type  which could be a few but only one of them will be used - 
    	//  refer to metadata descriptor documentation
		if (miObj.getRepositoryEntity() instanceof CMetadata) {
			this.metadataType = ((CMetadata) miObj.getRepositoryEntity()).getCMetadataType();  
		} else if (miObj.getTypeDescriptor() != null) {
			this.metadataType = miObj.getTypeDescriptor().getMetadataType();
		} else {
			this.metadataType = miObj.getType();			
		}
		
		if (miObj instanceof IdentityInterface) {
			IdentityInterface identity = (IdentityInterface)miObj;
			this.displayName = identity.getDisplayName();
		}
		
		this.fqid  = miObj.getIdentifier();
		this.description = miObj.getDescription();
		this.type = miObj.getType ();
		
		this.metadataCreated = miObj.getCreateDate();
		this.metadataUpdated = miObj.getModifyDate();
		this.repository = miObj.getRepositoryName();

		// location is the path without its last segment
		String tempLocation = ServiceUtil.getPath(miObj.getReposId(), miObj.getEntityKey());
		if ((!"/".equals(tempLocation)) && (tempLocation.indexOf("/") != -1)) {
		    tempLocation = tempLocation.substring(0,tempLocation.lastIndexOf("/"));
		}
		this.location = tempLocation;
		
		//Set the Object Type
		 ObjectType objType =  UserAndAuthorizationService.objectTypeService.getTypeByName(type);    	 
		if(objType != null){
			this.objectType = objType.getId();
		}
	}
    // return the User/Group/Role description from the metadata
	public String getDescription() {
		return description;
	}
	// save the object description
	public void setDescription( String d)
    {
		this.description = d;
    }
	public  String getObjectTypeLocalizedName(){
		return objectTypeLocalizedName;
	}
	
	public void setObjectTypeLocalizedName(String objectTypeLocalizedName) {
		this.objectTypeLocalizedName = objectTypeLocalizedName;
	}
	
	/**
	 * Get the SAS PlatformObjectFramework type (e.g. Person, Group, Application)
	 *  NOTE: not localizable
	 * @return the SAS PlatformObjectFramework type (e.g. Person, Group, Application)
	 */
	public String getType(){
		return type;
	}
	
	/**
	 * Get the Metadata Descriptor type (e.g. SAS4ObjectIdentifier)
	 * @return the Metadata Descriptor type (e.g. SAS4ObjectIdentifier)
	 */
	public String getMetadataType(){
		return metadataType;
	}
	
	/**
	 * Set the Metadata Descriptor type (e.g. SAS4ObjectIdentifier)
	 * @param type the Metadata Descriptor type (e.g. SAS4ObjectIdentifier)
	 */
	public void setMetadataType(String type ){
		this.metadataType = type;
	}
	
	public void setType(String type){
		 this.type = type;
	}

	/**
	 * Get the name of the identity
	 * @return the name of the identity
	 */
	public String getName(){
		return name;
	}
	
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Get the fully qualified id of the identity
	 * @return the fully qualified id of the identity
	 */
	public String getFQID (){
		return fqid ;
	}
	
	/**
	 * Set the name of the identity
	 * @param name the identity's name
	 */
	public void setName(String name){
		 this.name = name; 
	}
	
	public void setFQID (String fqid){
		 this.fqid = fqid;
	}
	 
	 /**
	  * Both always return false and do nothing.
	  */
	 public boolean delete () {
		 return false;
	 }
	 public boolean rename () {
		 return false;
	 }
	 /**
	  * return a display name for the BaseSecurityDTO 
	  * @return display name where the order of preference is display name, physical name
	  */
	public String getLabel(){
		// A display name that is empty or only whitespace falls back to the name, which may itself
		// be null.
		if (displayName != null && displayName.trim().length() != 0) {
			return displayName;
		}
		else {
			return name; 
		}
	}
	/**
	 * compare the User/Groups/Roles by their names
	 */
	public int compareTo ( Object o ) {
		// Compares names with case-sensitive String ordering; both names must be non-null. Any
		// object that is not a BaseSecurityDTO compares as equal.
		if (o instanceof BaseSecurityDTO)
			return this.getName ().compareTo (((BaseSecurityDTO)o).getName ());
		else
			return 0;
	}
	
	/**
	 * Allows to update the User/Group/Role's description in the metadata repository
	 */
	public void update () throws ServiceException, RemoteException {
		// Writes only the description back; all other fields are ignored. Any exception is printed
		// and rethrown.
		try {
			MetadataServerInterface _metadataServerInterface = (MetadataServerInterface)ServiceUtil.getUserContext().getAuthServer();
			/* retrieve an object via a fully qualified OM id */
			String infoSvcsKey = getFQID () + "/" + this.getMetadataType();
			//get the metadata for the fqid
			MetadataInterface mi = _metadataServerInterface.fetch( infoSvcsKey, true );
			// update the object description
	        mi.setDescription(this.getDescription());
	        // save the description in the metadata repository
	        mi.update();
		}
		catch (Exception ex ) {
			ex.printStackTrace();
			throw ex;
		}
	}
	
    /**
     * Allows to retrive a string containing the User/Group/Role's fqid and descriptor type
     * @return the fqid and the descriptor type, separated by "/"
     */
	public String getObjectID() {
		// The same "fqid/metadataType" key that update uses to fetch the object.
		return getFQID () + "/" + this.getMetadataType();
	}
	public long getObjectType() {
		return objectType;
	}
	public void setObjectType(long objectType) {
		this.objectType = objectType;
	}
	public Date getMetadataCreated() {
		return metadataCreated;
	}
	public void setMetadataCreated(Date metadataCreated) {
		this.metadataCreated = metadataCreated;
	}
	public Date getMetadataUpdated() {
		return metadataUpdated;
	}
	public void setMetadataUpdated(Date metadataUpdated) {
		this.metadataUpdated = metadataUpdated;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getRepository() {
		return repository;
	}
	public void setRepository( String repository) {
		this.repository = repository;
	}

}
