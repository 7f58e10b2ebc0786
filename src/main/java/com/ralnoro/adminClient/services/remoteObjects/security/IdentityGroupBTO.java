/*
 * Group form of IdentityBTO. The recursive constructor copies the group's fields, then expands its
 * members once per visited list: nested groups become IdentityGroupBTO through recursion, and all
 * other members become flat IdentityBTO copies. Other constructors build a group from browse data,
 * from a remote IdentityGroup, or from a name, display name and FQID with an empty public type and
 * the IdentityGroup metadata type.
 */
package com.ralnoro.adminClient.services.remoteObjects.security;

import com.ralnoro.adminClient.services.UserAndAuthorizationService;
import com.ralnoro.metadata.remote.IdentityGroup;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.IdentityGroupInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.svcs.content.objecttype.client.ObjectType;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class IdentityGroupBTO extends IdentityBTO {

	/**
	 * Null until members are found or getMemberIdentities creates an empty list.
	 */
	private List<IdentityBTO> memberIdentities;

	// default constructor
	public IdentityGroupBTO(){
		super();
		// Marks the object as a UserGroup, so getIdentityType returns IdentityGroup.
		super.setType("UserGroup");
	}
	
	public IdentityGroupBTO(BrowseMetadataInterface bmiObj) {
		super(bmiObj);
	}

	// constructs identity groups and all it's member or group identities recursively
	public IdentityGroupBTO(IdentityGroupInterface identityGroup,List<String> visitedIdentitiesFQIDList)
	throws ServiceException, RemoteException {
		
		this.setDisplayName(identityGroup.getDisplayName());
		this.setName(identityGroup.getName());
		this.setFQID(identityGroup.getReposId());
		this.setDescription(identityGroup.getDescription());
		this.setIdentityType(identityGroup.getIdentityType());
		this.setType(identityGroup.getType());
		this.setMetadataType(identityGroup.getIdentityType());
		
		ObjectType objType = UserAndAuthorizationService.objectTypeService.getTypeByName(this.getType());
		if( objType != null ) {
			this.setObjectType(objType.getId());
		}
        
		// The same shared visited list guards groups. If G contains H and H contains G, the outer
		// G and H both expand, and the inner G gets its fields but no members.
		if (!visitedIdentitiesFQIDList.contains(this.getFQID()))
		{
			visitedIdentitiesFQIDList.add(this.getFQID());
					
			// Raw list; each element is either recursed into as a group or cast to
			// IdentityInterface.
			List membersList = identityGroup.getMembers();
			if (membersList.size()>0) {
				memberIdentities = new ArrayList<IdentityBTO>(membersList.size());
				for (int i=0; i<membersList.size(); i++) {
					// The group check comes first, so a group member is always expanded
					// recursively rather than copied flat.
					if (membersList.get(i) instanceof IdentityGroupInterface){
						memberIdentities.add(new IdentityGroupBTO((IdentityGroupInterface)membersList.get(i),visitedIdentitiesFQIDList));
					} else {
						IdentityInterface identityObj = (IdentityInterface) membersList.get(i);
						// Built with setters rather than the recursive IdentityBTO constructor. As
						// a result, plain members never have their parent groups fetched and never
						// add their FQIDs to the visited list.
						IdentityBTO identity = new IdentityBTO();
						identity.setDisplayName(identityObj.getDisplayName());
						identity.setName(identityObj.getName());
						identity.setFQID(identityObj.getReposId());
						identity.setDescription(identityObj.getDescription());
						identity.setIdentityType(identityObj.getIdentityType());
						identity.setType(identityObj.getType());
						identity.setMetadataType(identityObj.getIdentityType());

						// Looks up the same type name just stored on the member; a null result
						// leaves its objectType at 0.
						ObjectType objType1 = UserAndAuthorizationService.objectTypeService.getTypeByName(identityObj.getType());
						if( objType1 != null ) {
							identity.setObjectType(objType1.getId());
						}

						memberIdentities.add(identity);
					}
				}
			}
		}
	}

	public IdentityGroupBTO(String name, String displayName, String fqid){
		// The public type is empty, so getIdentityType matches none of its named cases and returns
		// Identity, while the metadata type holds IdentityGroup.
		super("", "IdentityGroup", name, displayName, fqid);
	}
	
	
	public IdentityGroupBTO(IdentityGroup identityGroup) throws RemoteException {
		// Only the name, display name and FQID are copied; each getter can throw RemoteException.
		this(identityGroup.getName(), identityGroup.getDisplayName(), identityGroup.getFQID());
	}


	public List<IdentityBTO> getMemberIdentities() {
		if(memberIdentities == null) {
			memberIdentities = new ArrayList<IdentityBTO>();
		}
		return memberIdentities;
	}

	public void setMemberIdentities(List<IdentityBTO> memberIdentities) {
		this.memberIdentities = memberIdentities;
	}
}
