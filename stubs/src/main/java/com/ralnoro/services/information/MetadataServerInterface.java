/* Stand-in for the outside platform API (see README): metadata repository client, metadata access. */
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.RoleInterface;
import com.ralnoro.services.information.metadata.SoftwareComponentInterface;
import com.ralnoro.services.security.ApplicationAuthorization;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

public interface MetadataServerInterface {

	/** key: "id/Type" or an id; null when there is no such object. */
	MetadataInterface fetch(String key, boolean refresh) throws ServiceException, RemoteException;

	MetadataInterface fetch(String key) throws ServiceException, RemoteException;

	/** resource: "REPOSID:" and a repository's short id, or an object's id (also "id/Type"). */
	boolean isAuthorized(String context, String resource, String permission) throws ServiceException, RemoteException;

	List<String> getRepositoryNames() throws ServiceException, RemoteException;

	RepositoryInterface getRepository(String name) throws ServiceException, RemoteException;

	RepositoryInterface getFoundationRepository() throws ServiceException, RemoteException;

	List getRepositories(boolean refresh) throws ServiceException, RemoteException;

	/** The repository's templates (ACTEntry). */
	List getAccessControlTemplateList(RepositoryInterface repository, int flags) throws ServiceException, RemoteException;

	/** The templates applied to the object (ACTEntry). */
	List getACTsOnObj(String resource) throws ServiceException, RemoteException;

	List browseSearch(FilterInterface filter) throws ServiceException, RemoteException;

	List search(Filter filter) throws ServiceException, RemoteException;

	IdentityInfo getIdentityInfo() throws ServiceException, RemoteException;

	InternalLoginUserInfo getInternalLoginUserInfo(String userName) throws ServiceException, RemoteException;

	InternalLoginSitePolicies getInternalLoginSitePolicies() throws ServiceException, RemoteException;

	void deleteInternalPassword(String userName) throws ServiceException, RemoteException;

	void setInternalPassword(String userName, String password) throws ServiceException, RemoteException;

	void setInternalLoginUserOptions(String userName, boolean disabled, boolean bypassStrength, boolean bypassHistory, boolean useStdExpirationDays,
			int expirationDays, boolean removeLockout, boolean removeInactivitySuspension, boolean doesExpire, Date expirationDate) throws ServiceException, RemoteException;

	ChildServerInterface newChild() throws ServiceException, RemoteException;

	ChildServerInterface newChild(boolean cache) throws ServiceException, RemoteException;

	String getHost() throws ServiceException, RemoteException;

	int getPort() throws ServiceException, RemoteException;

	List<ApplicationAuthorization> getApplicationActionsAuthorizations(SoftwareComponentInterface component, RoleInterface role, boolean direct) throws ServiceException, RemoteException;
}
