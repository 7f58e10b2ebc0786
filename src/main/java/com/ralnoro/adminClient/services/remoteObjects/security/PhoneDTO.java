package com.ralnoro.adminClient.services.remoteObjects.security;

import com.ralnoro.adminClient.services.UserAndAuthorizationService;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.PhoneNumberInterface;
import com.ralnoro.svcs.content.objecttype.client.ObjectType;

import java.rmi.RemoteException;

public class PhoneDTO extends BaseSecurityDTO implements DataChangeTypes
{
    /**
     * Initialised to empty strings, so a no-arg instance returns "" rather than null. The wrapping
     * constructor overwrites both with whatever the source returns.
     */
    private String _number = "";
    private String _phoneType = "";
    private String _changeType;
    
    
	/**
	 * The object type is replaced only when objectTypeService finds a "Phone" type.
	 */
	public PhoneDTO() {
		setType("Phone");
		ObjectType objType = UserAndAuthorizationService.objectTypeService.getTypeByName("Phone");
		if(objType != null){
			setObjectType(objType.getId());//overwrite objecttype
		}
	}
	
	public PhoneDTO(PhoneNumberInterface phoneObj) throws RemoteException, ServiceException{
		super(phoneObj);
		_number = phoneObj.getNumber();
		_phoneType = phoneObj.getPhoneType();
		// A wrapped phone starts as "No_Change".
		_changeType = "No_Change";
	}

	/**
	 * @return the number
	 */
	public String getNumber() {
		return _number;
	}
	/**
	 * @param number the number to set
	 */
	public void setNumber(String number) {
		this._number = number;
	}
	/**
	 * @return the phoneType
	 */
	public String getPhoneType() {
		return _phoneType;
	}
	/**
	 * @param phoneType the phoneType to set
	 */
	public void setPhoneType(String phoneType) {
		this._phoneType = phoneType;
	}

	/**
	 * @return the change type
	 */
	public String getChangeType() {
		return _changeType;
	}

	/**
	 * @param type the change type to set
	 */
	public void setChangeType(String type) {
		this._changeType = type;
	}

}
