/* Stand-in for the outside platform API (see README): metadata repository client, a metadata object. */
package com.ralnoro.services.information.metadata;

import com.ralnoro.metadata.remote.Root;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.publicobject.PublicObjectInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptor;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public interface MetadataInterface extends PublicObjectInterface {

	String getName() throws RemoteException;

	void setName(String name) throws ServiceException, RemoteException;

	String getDescription() throws ServiceException, RemoteException;

	void setDescription(String description) throws ServiceException, RemoteException;

	/** The public type (User, UserGroup, Role, ACT, Email, ...). */
	String getType() throws ServiceException, RemoteException;

	/** The object's 17-character id. */
	String getIdentifier() throws ServiceException, RemoteException;

	/** The object's 17-character id, as getIdentifier. */
	String getReposId() throws ServiceException, RemoteException;

	/** The typed id, "id/Type". */
	String getReposKey() throws ServiceException, RemoteException;

	/** "OMSOBJ:MetadataType/id". */
	String getEntityKey() throws ServiceException, RemoteException;

	String getRepositoryName() throws ServiceException, RemoteException;

	/** The object in the metadata object model. */
	Root getRepositoryEntity() throws RemoteException;

	PrototypeInterface getUsingPrototype() throws ServiceException, RemoteException;

	void setUsingPrototype(PrototypeInterface prototype) throws ServiceException, RemoteException;

	TypeDescriptor getTypeDescriptor() throws ServiceException, RemoteException;

	Date getCreateDate() throws ServiceException, RemoteException;

	Date getModifyDate() throws ServiceException, RemoteException;

	/** The names of the object's keywords (String). */
	List getKeywords() throws ServiceException, RemoteException;

	/** The object's prompt groups (OMRPromptGroup). */
	List getPrompts() throws ServiceException, RemoteException;

	/** The path of the folder holding the object, or null; the argument is not read. */
	String getParentPath(String root) throws ServiceException, RemoteException;

	AuthorizationUtilInterface getAuthorizationUtil() throws ServiceException, RemoteException;

	/** Saves the object's changes; after delete() it removes the object. */
	void update() throws ServiceException, RemoteException;

	/** Marks the object deleted; update() then removes it. */
	void delete() throws ServiceException, RemoteException;
}
