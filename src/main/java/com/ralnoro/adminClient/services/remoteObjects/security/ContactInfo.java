/*
 * Serializable set of contact details for one identity: its object id plus lists of email, phone
 * and location DTOs, filled through the constructor or the setters.
 */
package com.ralnoro.adminClient.services.remoteObjects.security;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactInfo implements Serializable {

	private static final long serialVersionUID = -8510831985254280011L;

	private List<EmailDTO> _emailList;
	private List<PhoneDTO> _phoneList;
	private List<LocationDTO> _locationList; 
	private String _identityObjectID;
	
	public ContactInfo(){
	}
	
    public ContactInfo(String identityObjectID, List<EmailDTO> emailList, List<PhoneDTO> phoneList,
    		List<LocationDTO> locationList) {
    	_identityObjectID = identityObjectID;
    	// All three lists are kept by reference, not copied, so later changes by the caller show
    	// up here.
    	_emailList = emailList;
    	_phoneList = phoneList;
    	_locationList = locationList;
    }

    /**
     * Creates an empty list on first call, so this getter never returns null and additions to the
     * returned list are kept. The phone and location getters return null when unset.
     */
    public List<EmailDTO> getEmailList(){
    	if(_emailList == null){
    		_emailList = new ArrayList<EmailDTO>();
    	}
    	return _emailList;
    }
    
    public void setEmailList(List<EmailDTO> emails){
    	_emailList = emails;
    }
    
    public List<PhoneDTO> getPhoneList(){
    	return _phoneList;
    }
    
    public void setPhoneList(List<PhoneDTO> list){
    	_phoneList = list;
    }
    
    public List<LocationDTO> getLocationList(){
    	return _locationList;
    }
    
    public void setLocationList(List<LocationDTO> list){
    	_locationList = list;
    }
    public String getIdentityObjectID() {
		return _identityObjectID;
	}

	public void setIdentityObjectID(String identityObjectID) {
		this._identityObjectID = identityObjectID;
	}

}
