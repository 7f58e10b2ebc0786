/*
 * Client view of an identity. The recursive constructor copies the identity's fields, resolves its
 * object type id, then walks its parent groups depth first, building an IdentityBTO for each. A
 * visited list of FQIDs is shared across the whole walk, so each identity's parents are expanded
 * at most once per walk and cycles end. Permissions and parent groups are created lazily by their
 * getters. getIdentityType maps the public type to an identity type name.
 */
package com.ralnoro.adminClient.services.remoteObjects.security;

import com.ralnoro.adminClient.services.UserAndAuthorizationService;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.svcs.content.objecttype.client.ObjectType;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class IdentityBTO extends BaseSecurityDTO  {

	//-------------------------------------
    // Permissions for the Identity Object
    //-------------------------------------    
	private List<Authorization> permissions;

	/**
	 * Null until the recursive constructor finds parents or getParentGroups creates an empty list.
	 */
	private List<IdentityBTO> parentGroups;
	
	public IdentityBTO(){
		super();
	}
	
	/**
	 * The visited list must be non-null and modifiable. Pass a fresh list for each walk, because
	 * any FQID already in it has its parents skipped.
	 */
	public IdentityBTO(IdentityInterface identityObj,List<String> visitedIdentitiesFQIDList)
	throws ServiceException, RemoteException{		
		
		this.setDisplayName(identityObj.getDisplayName());
		this.setName(identityObj.getName());
		this.setFQID(identityObj.getReposId());
		this.setDescription(identityObj.getDescription());
		this.setType(identityObj.getType());
		
		ObjectType objType = UserAndAuthorizationService.objectTypeService.getTypeByName(this.getType());
		if( objType != null ) {
			this.setObjectType(objType.getId());
		}
        		
		this.setMetadataType(identityObj.getIdentityType());
		
		// Cycle example: A is in group G and G is in group A. Building A records A and recurses
		// into G. Building G records G and recurses into A. That inner A is already listed, so it
		// gets its fields but no parents, and the recursion stops.
		if (!visitedIdentitiesFQIDList.contains(this.getFQID()))
		{
			visitedIdentitiesFQIDList.add(this.getFQID());
			
			// Fetched before the type checks below. Each element is cast to IdentityInterface, so
			// any other element type throws ClassCastException.
			List identityGList = identityObj.getIdentityGroups();
			
			String publicType = identityObj.getType();

			// With no public type, parentGroups stays null, but the FQID is already recorded as
			// visited.
			if(publicType == null){
				return;
			}
			else{
				// parent groups are not collected for a role
				if (publicType.equalsIgnoreCase("Role") == false){
					// An empty list leaves parentGroups null; the getter then hands out an empty
					// list.
					if (identityGList.size()>0) {
						parentGroups = new ArrayList<IdentityBTO>(identityGList.size());
						for (int i=0; i<identityGList.size(); i++) {
							parentGroups.add(new IdentityBTO((IdentityInterface)identityGList.get(i),visitedIdentitiesFQIDList));
						}
					}
				}
			}
		}
	}

	public IdentityBTO(BrowseMetadataInterface bmiObj) {

		// Only the display name is read here, from the DisplayName entry and cast to String. Every
		// other field comes from the superclass constructor.
		super(bmiObj);
		
		String displayName = (String) bmiObj.get("DisplayName");
		this.setDisplayName(displayName);
	}

	/**
	 * Builds a flat identity from plain values, with no parent group expansion and no visited
	 * list.
	 */
	public IdentityBTO(String publicType, String identityType, String name, String displayName, String fqid){
		this.setType(publicType);
		this.setMetadataType(identityType);
		this.setName(name);
		this.setDisplayName(displayName);
		this.setFQID(fqid);
		
		ObjectType objType = UserAndAuthorizationService.objectTypeService.getTypeByName(this.getType());
		if( objType != null ) {
			this.setObjectType(objType.getId());
		}
	}
	
	public List<Authorization> getPermissions() {
		if(permissions == null){
			permissions = new ArrayList<Authorization>();
		}
		return permissions;
	}

	public void setPermissions(List<Authorization> permissions) {
		this.permissions = permissions;
	}

	public String getIdentityType() {
		// Comparisons ignore case, so "usergroup" gives IdentityGroup. A type matching none of the
		// three cases gives Identity, and a null type throws NullPointerException.
		if(getType().equalsIgnoreCase("User")){
			return "Person";
		} else if(getType().equalsIgnoreCase("UserGroup")){
			return "IdentityGroup";
		} else if(getType().equalsIgnoreCase("Role")){
			return "Role";
		}
		
		return "Identity";
	}
	
	/**
	 * The given value is ignored; getIdentityType derives the identity type from the type.
	 * @param identityType
	 */
	public void setIdentityType(String identityType) {		
	}

	/**
	 * Creates and keeps an empty list when none was set, so the result is never null.
	 */
	public List<IdentityBTO> getParentGroups() {
		if(parentGroups == null) {
			parentGroups = new ArrayList<IdentityBTO>();
		}
		return parentGroups;
	}

	public void setParentGroups(List<IdentityBTO> parentGroups) {
		this.parentGroups = parentGroups;
	}

}
