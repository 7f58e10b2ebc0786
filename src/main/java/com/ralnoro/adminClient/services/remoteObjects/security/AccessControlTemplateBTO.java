/*
 * Represents an access control template as a security DTO. It is built either from plain values or
 * an ACTEntry, which all chain to the default constructor, or from a remote template interface
 * that also loads the objects the template protects. That object list is set only by the remote
 * constructor or by setObjectsList and is otherwise null. The applied flag starts false and is
 * changed only through setApplied.
 */
package com.ralnoro.adminClient.services.remoteObjects.security;

import com.ralnoro.adminClient.services.UserAndAuthorizationService;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ACTEntry;
import com.ralnoro.services.information.metadata.AccessControlTemplateInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.svcs.content.objecttype.client.ObjectType;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class AccessControlTemplateBTO extends BaseSecurityDTO 
{
	private List<BaseSecurityDTO> objectsList;
	public List<BaseSecurityDTO> getObjectsList() {
		return objectsList;
	}
	public void setObjectsList(List<BaseSecurityDTO> objectsList) {
		this.objectsList = objectsList;
	}

	private String useAttribute;
	private boolean applied = false;
	
	/**
	 * Marks the object as type "ACT" with metadata type "AccessControlTemplate " and looks up the
	 * object type id through the static objectTypeService. The id stays unset when the lookup
	 * returns null.
	 */
	public AccessControlTemplateBTO()
	{
		super();
		setType("ACT");
		setMetadataType("AccessControlTemplate ");		
		ObjectType objType = UserAndAuthorizationService.objectTypeService.getTypeByName("ACT");
		if(objType != null)
		{
			setObjectType(objType.getId());
		}
	}
	
	public AccessControlTemplateBTO(String name, String desctription, String use, 
			String repositoryName, String fqid) 
	{
		// Calling this() first applies the ACT type and object-type lookup before the passed
		// values are stored.
		this();
		setName(name);
		setDescription(desctription);
		setRepository(repositoryName);
		setUseAttribute(use);
		setFQID(fqid);
	}

	public AccessControlTemplateBTO(ACTEntry act, String repositoryName) 
	{
		this(act.getName(), act.getDescription(), act.getUse(), repositoryName, act.getObjId());
	}
	
	public AccessControlTemplateBTO(ACTEntry act) 
	{
		this(act.getName(), act.getDescription(), act.getUse(), "", act.getObjId());
	}	

	/**
	 * Does not go through the default constructor, so the ACT type strings and object-type lookup
	 * above are not applied here. Each protected object becomes a BaseSecurityDTO, except objects
	 * named "/" or "RepositoryUpgrades" (any case). Objects with a null name are kept.
	 */
	public AccessControlTemplateBTO(AccessControlTemplateInterface act) throws RemoteException, ServiceException 
	{
		super(act);
		useAttribute = act.getUse();
		setRepository(act.getRepositoryName());
		
		List objects = act.getObjects();
		
		objectsList = new ArrayList<BaseSecurityDTO> (objects.size());
		
		for( int i=0;i<objects.size(); i++)
		{
			MetadataInterface metaData = (MetadataInterface) objects.get(i);
			if( 			!( metaData.getName() != null 
				&& 	( metaData.getName().equalsIgnoreCase("/") 
				|| metaData.getName().equalsIgnoreCase("RepositoryUpgrades") ) ) 
			)
			{
				objectsList.add(new BaseSecurityDTO(metaData));
			}
		}
	}
	
	public String getUseAttribute() {
		return useAttribute;
	}
	
	public void setUseAttribute(String useAttribute) {
		this.useAttribute = useAttribute;
	}
	
	
	public void setApplied(boolean applied) {
		this.applied = applied;
	}
	
	public boolean getApplied() {
		return applied;
	}	
	
}
