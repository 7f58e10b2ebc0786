/*
 * Carries a user's postal location for the client. The no-arg constructor creates a new Location,
 * typed through the object type service. The other constructor copies an existing location's
 * fields and marks it unchanged.
 */
package com.ralnoro.adminClient.services.remoteObjects.security;

import com.ralnoro.adminClient.services.UserAndAuthorizationService;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.LocationInterface;
import com.ralnoro.svcs.content.objecttype.client.ObjectType;

import java.rmi.RemoteException;

/**
 * A postal address of a user, sent to and from the client. The metadata's address, area and
 * postal code are the street, state and zip code here.
 */
public class LocationDTO extends BaseSecurityDTO implements DataChangeTypes
{
    /**
     * The address fields default to empty text. The copying constructor replaces them with
     * whatever the location returns, which may be null.
     */
    private String _street = "";
    private String _city = "";
    private String _state = "";
    private String _zipCode = "";
    private String _country = "";
    private String _locationType = "";
    /**
     * Null after the no-arg constructor and NO_CHANGE after the copying one; callers set it to
     * report an edit.
     */
    private String _changeType;

	public LocationDTO() {
		setType("Location");
		// Needs UserAndAuthorizationService.objectTypeService to be set before this constructor
		// runs. When the lookup returns null, the object type keeps the value it had.
		ObjectType objType = UserAndAuthorizationService.objectTypeService.getTypeByName("Location");
		if(objType != null){
			setObjectType(objType.getId());//overwrite objecttype
		}
	}

	/**
	 * Each get call may throw RemoteException or ServiceException. That exception ends
	 * construction, and no DTO is returned.
	 */
	public LocationDTO(LocationInterface locationObj) throws RemoteException, ServiceException{
		super(locationObj);
		_street = locationObj.getAddress();
		_city = locationObj.getCity();
		_state = locationObj.getArea();
		_zipCode = locationObj.getPostalCode();
		_country = locationObj.getCountry();
		_locationType = locationObj.getLocationType();
		_changeType = NO_CHANGE;
	}

	public String getStreet() {
		return _street;
	}

	public void setStreet(String street) {
		this._street = street;
	}

	public String getCity() {
		return _city;
	}

	public void setCity(String city) {
		this._city = city;
	}

	public String getState() {
		return _state;
	}

	public void setState(String state) {
		this._state = state;
	}

	public String getZipCode() {
		return _zipCode;
	}

	public void setZipCode(String zipCode) {
		this._zipCode = zipCode;
	}

	public String getCountry() {
		return _country;
	}

	public void setCountry(String country) {
		this._country = country;
	}

	public String getLocationType() {
		return _locationType;
	}

	public void setLocationType(String locationType) {
		this._locationType = locationType;
	}

	public String getChangeType() {
		return _changeType;
	}

	public void setChangeType(String type) {
		this._changeType = type;
	}
}
