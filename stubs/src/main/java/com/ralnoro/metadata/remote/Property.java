/* Stand-in for the outside platform API (see README): metadata repository object model, a property (of an object or of a prototype). */
package com.ralnoro.metadata.remote;

import java.rmi.RemoteException;

public interface Property extends AbstractProperty {

	String getPropertyName() throws RemoteException;

	void setPropertyName(String name) throws RemoteException;

	void setPropertyName(String name, int state) throws RemoteException;

	String getDefaultValue() throws RemoteException;

	int getDefaultValueState() throws RemoteException;

	void setDefaultValue(String value) throws RemoteException;

	void setDefaultValue(String value, int state) throws RemoteException;

	String getDelimiter() throws RemoteException;

	void setDelimiter(String delimiter) throws RemoteException;

	void setDelimiter(String delimiter, int state) throws RemoteException;

	int getUseValueOnly() throws RemoteException;

	void setUseValueOnly(int useValueOnly) throws RemoteException;

	void setUseValueOnly(String useValueOnly) throws RemoteException;

	void setUseValueOnly(int useValueOnly, int state) throws RemoteException;

	void setIsRequired(int value, int state) throws RemoteException;

	void setIsVisible(int value, int state) throws RemoteException;

	void setIsExpert(int value, int state) throws RemoteException;

	void setSQLType(int type) throws RemoteException;

	void setPropertyRole(String role) throws RemoteException;

	PropertyType getOwningType() throws RemoteException, MdException;

	void setOwningType(PropertyType type) throws RemoteException;

	void setAssociatedObject(Root object) throws RemoteException;

	TextStore getStoredConfiguration() throws RemoteException, MdException;

	PropertyGroup getAssociatedPropertyGroup() throws RemoteException;

	AssociationList getCustomizers() throws RemoteException, MdException;
}
