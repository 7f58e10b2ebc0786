package com.ralnoro.adminClient.services.remoteObjects.security;

import com.ralnoro.adminClient.services.UserAndAuthorizationService;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.EmailInterface;
import com.ralnoro.svcs.content.objecttype.client.ObjectType;

import java.rmi.RemoteException;

public class EmailDTO extends BaseSecurityDTO implements DataChangeTypes {

	private String address = "";
	private String addressType = "";
	//-----------------------------
    // types of changes
    // ----------------------------
	private String changeType;
	
	/**
	 * changeType stays null with this constructor. setObjectType is not called when the service
	 * does not know "Email".
	 */
	public EmailDTO(){
		
		ObjectType objType = UserAndAuthorizationService.objectTypeService.getTypeByName("Email");
		if( objType != null ) {
			this.setObjectType(objType.getId());
		}

	}
	
	public EmailDTO(EmailInterface email) throws ServiceException, RemoteException {
		// The base constructor reads the common fields first; the email fields are added here.
		super(email);
		
		this.address = email.getAddress();
		this.addressType = email.getEmailType();
		
		// new DTO, means that there is no change in the metadata
		this.changeType = DataChangeTypes.NO_CHANGE;
		
		ObjectType objType = UserAndAuthorizationService.objectTypeService.getTypeByName("Email");
		if( objType != null ) {
			this.setObjectType(objType.getId());
		}
	}
	
	public EmailDTO(String addressType, String address){
		// this() sets the object type before the address fields are assigned.
		this();
		
		this.addressType = addressType;
		this.address = address;
		
		// new DTO, means that there is no change in the metadata
		this.changeType = DataChangeTypes.NO_CHANGE;
	}
	
	public String getAddress() {
		return address;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getAddressType() {
		return addressType;
	}
	
	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}

	/**
	 * 
	 * @return one of the values: No_Change, New, Modified, Deleted
	 */
	public String getChangeType() {
		return changeType;
	}

	/**
	 * 
	 * @param changeType new value, should be one of the values: No_Change, New, Modified, Deleted
	 */
	public void setChangeType(String changeType) {
		this.changeType = changeType;
	}
	
}
