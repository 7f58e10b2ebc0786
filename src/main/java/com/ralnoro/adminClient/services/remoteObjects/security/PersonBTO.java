/*
 * Represents a user identity for browsing, extending IdentityBTO with a job title. The no-argument
 * and PersonInterface constructors set the type and then look up a matching object type id by name
 * through objectTypeService. The browse-metadata and name-based constructors defer entirely to the
 * superclass. Only the PersonInterface constructor fills the job title.
 */
package com.ralnoro.adminClient.services.remoteObjects.security;

import com.ralnoro.adminClient.services.UserAndAuthorizationService;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.browse.BrowseMetadataInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.svcs.content.objecttype.client.ObjectType;

import java.rmi.RemoteException;

public class PersonBTO extends IdentityBTO {

	/**
	 * Null unless set by the PersonInterface constructor or setJobTitle.
	 */
	private String jobTitle;

	public PersonBTO(){
		// If no type named "User" exists, the object type set by the superclass is kept.
		setType("User");
		ObjectType objType = UserAndAuthorizationService.objectTypeService.getTypeByName("User");
		if(objType != null){
			setObjectType(objType.getId());//overwrite objecttype
		}
	}
	
	public PersonBTO(BrowseMetadataInterface bmiObj) {
		super(bmiObj);
	}

	public PersonBTO(String name, String displayName,
			String uri) {
		super("User", "Person", name, displayName, uri);
		
	}

	/**
	 * Copies the person's metadata, then resolves the object type from the type string the person
	 * reported, not from a fixed "User".
	 */
	public PersonBTO(PersonInterface person) throws ServiceException, RemoteException {
		setDisplayName(person.getDisplayName());
		setName(person.getName());
		setFQID(person.getReposId());
		setDescription(person.getDescription());
		setType(person.getType());
		// setType must run before this line, because getType() supplies the lookup name; when
		// nothing matches, the superclass object type remains.
		ObjectType objType = UserAndAuthorizationService.objectTypeService.getTypeByName(getType());
		if(objType != null){
			setObjectType(objType.getId());//overwrite objecttype
		}
		setMetadataType(person.getIdentityType());
		setJobTitle(person.getTitle());
		setMetadataCreated(person.getCreateDate());
		setMetadataUpdated(person.getModifyDate());
	}

	/**
	 * @return the jobTitle
	 */
	public String getJobTitle() {
		return jobTitle;
	}

	/**
	 * @param jobTitle the jobTitle to set
	 */
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
}
