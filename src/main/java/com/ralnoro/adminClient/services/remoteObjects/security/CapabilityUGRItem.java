/*
 * Builds one node of a capability tree from an identity. The identity constructor copies the
 * identity's identifier, names, description and type, and looks up a numeric object type id for
 * that type through the shared object type service. It then starts two empty lists, which callers
 * fill with addDirectAction and addIdentityGroupElement. isInCollection matches identities against
 * existing items by identifier, and toString supplies the node's label.
 */
package com.ralnoro.adminClient.services.remoteObjects.security;

import com.ralnoro.adminClient.services.UserAndAuthorizationService;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.svcs.content.objecttype.client.ObjectType;

import java.rmi.RemoteException;
import java.util.ArrayList;

public class CapabilityUGRItem {
	/**
	 * The identity this item was built from. Only the identity constructor sets it, so it stays
	 * null after the empty constructor.
	 */
	private IdentityInterface identity;
	
	// identity info
	private String fqid;
	private String identityType;
	private String name;
	private String displayName;
	private String desc;
	private String type;
	/**
	 * Id of the object type named by type. It stays 0 when the service finds no such type or when
	 * the empty constructor is used.
	 */
	private long objectType;
	// direct actions
	private ArrayList<CapabilityActionItem> directActions;
	
	// identity group elements (those that contribute to this indentity group)
	private ArrayList<CapabilityUGRItem> identityGroup;
	
	/*
	 * Returns the display name, or the name when there is no display name.
	 */
	public String toString(){
		String str = this.displayName;
		// An empty display name falls back like a null one: a display name of "" and a name of
		// "admins" gives "admins". If both are null, the result is null.
		if(null == str || 0 == str.length()){
			str = this.name;
		}
		return str;
	}
	
	/**
	 * Every field keeps its default, including both lists, so the add methods throw
	 * NullPointerException until the setters supply lists.
	 */
	public CapabilityUGRItem(){
		// empty constructor
	}
	
	public CapabilityUGRItem(IdentityInterface identity) 
	throws RemoteException, IllegalStateException, ServiceException {
		this.identity = identity;
		
		this.fqid = identity.getIdentifier();
		this.identityType = identity.getIdentityType();
		this.name = identity.getName();
		this.displayName = identity.getDisplayName();
		this.desc = identity.getDescription();
		this.type = identity.getType();		
		
		// A null lookup result leaves objectType at 0, and the item is still built.
		ObjectType objType = UserAndAuthorizationService.objectTypeService.getTypeByName(this.type);
        if( objType != null ) {
            this.objectType = objType.getId();
        }
		
		// initialize the direct actions and identity group elements arrays
		this.directActions = new ArrayList<CapabilityActionItem>(64);
		// 64 is only the starting capacity; both lists grow past it as elements are added.
		this.identityGroup = new ArrayList<CapabilityUGRItem>(64);
	}
	
	public IdentityInterface getIdentity() {
		return this.identity;
	}
	
	public void addDirectAction(CapabilityActionItem e){
		this.directActions.add(e);
	}
	
	public void addIdentityGroupElement(CapabilityUGRItem e){
		this.identityGroup.add(e);
	}
	
	/**
	 * Scans the list from the start and stops at the first item whose fqid equals the identity's
	 * identifier. An empty list gives false, and an item with a null fqid throws
	 * NullPointerException.
	 */
	public static boolean isInCollection(IdentityInterface identity, ArrayList<CapabilityUGRItem> collection)
	throws IllegalStateException, ServiceException, RemoteException {
		boolean found = false;
		for(int i = 0; i < collection.size(); i++){
			CapabilityUGRItem item = collection.get(i);
			// getIdentifier is called again for every item compared, so each comparison can raise
			// the declared exceptions.
			if(item.fqid.equals(identity.getIdentifier())){
				found = true;
				break;
			}
		}
		return found;
	}
	
	public String getFqid() {
		return fqid;
	}
	public void setFqid(String fqid) {
		this.fqid = fqid;
	}
	public String getIdentityType() {
		return identityType;
	}
	public void setIdentityType(String identityType) {
		this.identityType = identityType;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public long getObjectType() {
		return objectType;
	}
	public void setObjectType(long objectType) {
		this.objectType = objectType;
	}
	/**
	 * Returns the live list, so changes the caller makes to it change this item.
	 */
	public ArrayList<CapabilityActionItem> getDirectActions() {
		return directActions;
	}
	public void setDirectActions(ArrayList<CapabilityActionItem> directActions) {
		this.directActions = directActions;
	}
	public ArrayList<CapabilityUGRItem> getIdentityGroup() {
		return identityGroup;
	}
	public void setIdentityGroup(ArrayList<CapabilityUGRItem> identityGroup) {
		this.identityGroup = identityGroup;
	}
}
