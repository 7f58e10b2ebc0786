/* Stand-in for the outside platform API (see README): metadata repository client, one user's
 * connection to the in-memory metadata server (com.ralnoro.standin.metadata). */
package com.ralnoro.services.information;

import com.ralnoro.metadata.remote.CMetadata;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.browse.BrowseMetadata;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.RoleInterface;
import com.ralnoro.services.information.metadata.SoftwareComponentInterface;
import com.ralnoro.services.security.ApplicationAuthorization;
import com.ralnoro.standin.metadata.ChildServer;
import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.PublicTypes;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.services.information.metadata.FolderInterface;
import com.ralnoro.services.information.metadata.PersonInterface;
import com.ralnoro.standin.metadata.MdObjects;
import com.ralnoro.standin.metadata.ObjectStore;
import com.ralnoro.metadata.remote.MdOMRConnection;
import com.ralnoro.services.information.metadata.RootFolderInterface;
import com.ralnoro.services.information.publicobject.TypeDescriptor;
import com.ralnoro.standin.metadata.OMIRequests;
import com.ralnoro.standin.metadata.StoredMetadata;
import com.ralnoro.standin.metadata.StoredMetadataTypes;
import com.ralnoro.standin.metadata.StoredObject;
import com.ralnoro.standin.metadata.XmlSelect;
import com.ralnoro.standin.signin.Credentials;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class OMIServer implements ServerInterface, MetadataServerInterface {

	public static final String HOST_PROPERTY = "metadata.server.host";
	public static final String PORT_PROPERTY = "metadata.server.port";
	/** The domain of the accounts the metadata server itself checks. */
	public static final String DOMAIN = "DefaultAuth";

	private final MetadataStore store;
	private final StoredObject user;
	private Credentials credentials;

	public OMIServer(MetadataStore store, StoredObject user) {
		this.store = store;
		this.user = user;
	}

	/** The signed-in user's credentials, which repositories of other authentication domains need. */
	public void setCredentials(Credentials credentials) {
		this.credentials = credentials;
	}

	public List getRepositoryInfo() throws ServiceException, RemoteException {
		List<RepositoryInfo> list = new ArrayList<RepositoryInfo>();
		for (StoredObject o : store.all()) {
			if (o.getType().equals(MetadataStore.REPOSITORY_TYPE))
				list.add(new RepositoryInfo(o.getName(), o.getId()));
		}
		return list;
	}

	public RepositoryInterface getFoundationRepository() throws ServiceException, RemoteException {
		List<StoredObject> found = store.find(MetadataStore.REPOSITORY_TYPE, "RepositoryType", "FOUNDATION");
		return found.isEmpty() ? null : new OMIServerRepository(found.get(0).getId());
	}

	public boolean isAuthorized(String context, String resource, String permission) throws ServiceException, RemoteException {
		StoredObject object = resource.startsWith("REPOSID:") ? store.getRepository(resource.substring(8)) : store.get(resource);
		if (object == null)
			throw new ServiceException("No such resource: " + resource);
		return store.getAuthorizations().isAuthorizedConnected(user, object, permission);
	}

	/** A list of BrowseMetadataInterface objects. */
	public List browseSearch(FilterInterface filter) throws ServiceException, RemoteException {
		List<BrowseMetadata> list = new ArrayList<BrowseMetadata>();
		for (StoredObject o : find((Filter) filter))
			list.add(new BrowseMetadata(store, o));
		return list;
	}

	/** A list of MetadataInterface objects. */
	public List search(Filter filter) throws ServiceException, RemoteException {
		List<MetadataInterface> list = new ArrayList<MetadataInterface>();
		for (StoredObject o : find(filter))
			list.add(MdObjects.info(o, null));
		return list;
	}

	public List<StoredObject> find(Filter filter) throws ServiceException {
		return select(store, filter);
	}

	/**
	 * The objects of the filter's type ("Identity": users and groups) that its XMLSELECT and its
	 * filter component select, in its repository when it names one.
	 */
	public static List<StoredObject> select(MetadataStore store, Filter filter) throws ServiceException {
		try {
			XmlSelect select = new XmlSelect(filter.getExplicitSearchString());
			String repository = MdObjects.shortRepositoryId(filter.getOMRRepository());
			List<StoredObject> found = new ArrayList<StoredObject>();
			for (StoredObject o : store.all()) {
				// flag 16: the type's subtypes too
				boolean ofType = PublicTypes.isOfType(o, filter.getType()) || (filter.getOMRFlags() & 16) != 0 && MdObjects.isSubtype(o.getType(), filter.getType());
				if (ofType && select.matches(o)
						&& (filter.getFilterComponent() == null || filter.getFilterComponent().matches(o))
						&& (repository == null || repository.equals(o.getRepositoryId())))
					found.add(o);
			}
			return found;
		} catch (IllegalArgumentException e) {
			throw new ServiceException(e.getMessage(), e);
		}
	}

	/**
	 * The object of the key ("id/Type", an id, or an entity key "OMSOBJ:Type/id") as the client
	 * type of its metadata type, or null, also when the user may not read it.
	 */
	public MetadataInterface fetch(String key) throws ServiceException, RemoteException {
		StoredObject o = store.get(key != null && key.startsWith("OMSOBJ:") ? key.substring(key.indexOf('/') + 1) : key);
		return o != null && mayRead(store, user, o) ? MdObjects.info(o, null) : null;
	}

	/** Whether the user may read the object: ReadMetadata on its repository and on the object. */
	public static boolean mayRead(MetadataStore store, StoredObject user, StoredObject object) {
		return store.getAuthorizations().isAuthorizedConnected(user, store.getRepository(object.getRepositoryId()), "ReadMetadata")
				&& store.getAuthorizations().isAuthorizedConnected(user, object, "ReadMetadata");
	}

	public MetadataInterface fetch(String key, boolean refresh) throws ServiceException, RemoteException {
		return fetch(key);
	}

	public List<String> getRepositoryNames() {
		List<String> names = new ArrayList<String>();
		for (StoredObject o : repositories())
			names.add(o.getName());
		return names;
	}

	private List<StoredObject> repositories() {
		List<StoredObject> list = new ArrayList<StoredObject>();
		for (StoredObject o : store.all()) {
			if (o.getType().equals(MetadataStore.REPOSITORY_TYPE))
				list.add(o);
		}
		return list;
	}

	public RepositoryInterface getRepository(String name) throws ServiceException {
		for (StoredObject o : repositories()) {
			if (o.getName().equals(name))
				return new OMIServerRepository(o.getId(), credentials);
		}
		throw new ServiceException("No repository named " + name);
	}

	public List getRepositories(boolean refresh) {
		List<RepositoryInterface> list = new ArrayList<RepositoryInterface>();
		for (StoredObject o : repositories())
			list.add(new OMIServerRepository(o.getId(), credentials));
		return list;
	}

	public List getAccessControlTemplateList(RepositoryInterface repository, int flags) {
		String shortId = ((OMIServerRepository) repository).getDefaultRepositoryId().substring(9);
		List<ACTEntry> list = new ArrayList<ACTEntry>();
		for (StoredObject o : store.all()) {
			if (o.getType().equals("AccessControlTemplate") && o.getRepositoryId().equals(shortId))
				list.add(entry(o));
		}
		return list;
	}

	private static ACTEntry entry(StoredObject act) {
		String use = act.getAttribute("Use");
		return new ACTEntry(act.getName(), act.getAttribute("Desc"), use == null ? "" : use, act.getId());
	}

	public List getACTsOnObj(String resource) throws ServiceException {
		StoredObject object = store.get(resource);
		if (object == null)
			throw new ServiceException("No such resource: " + resource);
		List<ACTEntry> list = new ArrayList<ACTEntry>();
		for (StoredObject o : object.getAssociation("AccessControls")) {
			if (o.getType().equals("AccessControlTemplate"))
				list.add(entry(o));
		}
		return list;
	}

	public MetadataStore getStore() {
		return store;
	}

	public StoredObject getUser() {
		return user;
	}

	/**
	 * The connected user, the user classes of its UserClass attribute (comma list), and as the
	 * signed-in user id the UserID of its first Login, else its name.
	 */
	public IdentityInfo getIdentityInfo() {
		String userClass = user.getAttribute("UserClass");
		List<String> classes = new ArrayList<String>();
		if (userClass != null) {
			for (String c : userClass.split(","))
				classes.add(c.trim());
		}
		List<StoredObject> logins = user.getAssociation("Logins");
		String userId = logins.isEmpty() ? user.getName() : logins.get(0).getAttribute("UserID");
		return new IdentityInfo(user.getName(), user.getId(), user.getType(), classes, userId);
	}

	/** The InternalLogin object of the Person of the name. */
	private StoredObject internalLogin(String userName) throws ServiceException {
		List<StoredObject> internal = person(userName).getAssociation("InternalLoginInfo");
		return internal.isEmpty() ? null : internal.get(0);
	}

	private StoredObject person(String userName) throws ServiceException {
		List<StoredObject> persons = store.find("Person", "Name", userName);
		if (persons.isEmpty())
			throw new ServiceException("No user named " + userName);
		return persons.get(0);
	}

	public InternalLoginUserInfo getInternalLoginUserInfo(String userName) throws ServiceException {
		return new InternalLoginUserInfo(userName, internalLogin(userName));
	}

	public InternalLoginSitePolicies getInternalLoginSitePolicies() {
		return new InternalLoginSitePolicies();
	}

	public void deleteInternalPassword(String userName) throws ServiceException {
		StoredObject login = internalLogin(userName);
		if (login == null)
			throw new ServiceException(userName + " has no internal account.");
		store.delete(login);
	}

	/** Sets the password (at least the site's minimum length), making the internal account when the user has none. */
	public void setInternalPassword(String userName, String password) throws ServiceException {
		int minimum = getInternalLoginSitePolicies().getMinimumPasswordLength();
		if (password == null || password.isEmpty() || password.length() < minimum)
			throw new ServiceException("The password of an internal account must have at least " + minimum + " characters.");
		synchronized (store) {
			StoredObject login = internalLogin(userName);
			if (login == null) {
				StoredObject person = person(userName);
				login = store.create(person.getRepositoryId(), "InternalLogin");
				person.addAssociated("InternalLoginInfo", login);
			}
			login.setAttribute("Password", password);
			login.setAttribute("LastPasswordChange", String.valueOf(System.currentTimeMillis()));
		}
	}

	public void setInternalLoginUserOptions(String userName, boolean disabled, boolean bypassStrength, boolean bypassHistory, boolean useStdExpirationDays,
			int expirationDays, boolean removeLockout, boolean removeInactivitySuspension, boolean doesExpire, Date expirationDate) throws ServiceException {
		StoredObject login = internalLogin(userName);
		if (login == null)
			throw new ServiceException(userName + " has no internal account.");
		login.setAttribute("Disabled", String.valueOf(disabled));
		login.setAttribute("BypassStrength", String.valueOf(bypassStrength));
		login.setAttribute("BypassHistory", String.valueOf(bypassHistory));
		login.setAttribute("UseStdPasswordExpirationDays", String.valueOf(useStdExpirationDays));
		login.setAttribute("PasswordExpirationDays", String.valueOf(expirationDays));
		if (removeLockout) {
			login.setAttribute("LockedOut", "false");
			login.setAttribute("NumFailuresSinceLogin", "0");
		}
		if (removeInactivitySuspension)
			login.setAttribute("Suspended", "false");
		login.setAttribute("DoesAccountExpire", String.valueOf(doesExpire));
		login.setAttribute("AccountExpirationDate", expirationDate == null ? null : String.valueOf(expirationDate.getTime()));
	}

	/** Wrong passwords in a row that lock an internal account out. */
	public static final int LOCKOUT_FAILURES = 3;

	/**
	 * Checks the password of the user's internal account: a wrong one counts, the third in a row
	 * locks the account out, and a locked-out account takes none until unlocked.
	 */
	public void checkInternalPassword(String userName, String password) throws ServiceException {
		synchronized (store) {
			StoredObject login = internalLogin(userName);
			if (login == null)
				throw new ServiceException(userName + " has no internal account.");
			if (Boolean.parseBoolean(login.getAttribute("LockedOut")))
				throw new ServiceException("The internal account of " + userName + " is locked out.");
			if (password != null && password.equals(login.getAttribute("Password"))) {
				login.setAttribute("NumFailuresSinceLogin", "0");
				return;
			}
			String failures = login.getAttribute("NumFailuresSinceLogin");
			int n = (failures == null ? 0 : Integer.parseInt(failures)) + 1;
			login.setAttribute("NumFailuresSinceLogin", String.valueOf(n));
			if (n >= LOCKOUT_FAILURES) {
				login.setAttribute("LockedOut", "true");
				login.setAttribute("LastLockout", String.valueOf(System.currentTimeMillis()));
			}
			throw new ServiceException("The password of the internal account of " + userName + " is wrong.");
		}
	}

	public ChildServerInterface newChild() {
		return new ChildServer(this, store);
	}

	public ChildServerInterface newChild(boolean cache) {
		return newChild();
	}

	public String getHost() {
		return System.getProperty(HOST_PROPERTY, "localhost");
	}

	public int getPort() {
		return Integer.parseInt(System.getProperty(PORT_PROPERTY, "8561"));
	}

	public String getDomain() {
		return DOMAIN;
	}

	/** The application actions of the component's trees, each granted when the role has Execute on it. */
	public List<ApplicationAuthorization> getApplicationActionsAuthorizations(SoftwareComponentInterface component, RoleInterface role, boolean direct) {
		StoredObject roleObject = ((StoredMetadata) role).getStoredObject();
		List<ApplicationAuthorization> list = new ArrayList<ApplicationAuthorization>();
		List<StoredObject> todo = new ArrayList<StoredObject>(((StoredMetadata) component).getStoredObject().getAssociation("SoftwareTrees"));
		while (!todo.isEmpty()) {
			StoredObject o = todo.remove(0);
			todo.addAll(o.getAssociation("SubTrees"));
			todo.addAll(o.getAssociation("Members"));
			if (o.getType().equals("ApplicationAction"))
				list.add(new ApplicationAuthorization(o.getAttribute("ActionIdentifier"), store.getAuthorizations().isAuthorized(roleObject, o, "Execute"),
						o.getName(), PublicTypes.of(o), o.getId()));
		}
		return list;
	}

	public void deleteEntity(CMetadata entity) {
		store.delete(MdObjects.stored(entity));
	}

	/** The number of objects associated under the name with the objects the filter selects. */
	public int getCountNoSecurity(Filter filter, String association) throws ServiceException {
		int count = 0;
		for (StoredObject o : find(filter)) {
			count += o.getAssociation(association).size();
			if (association.equals("Logins"))
				count += store.holders("Domain", o).size();
		}
		return count;
	}

	/** The factory of the metadata object model over the same store, with this user's connection and its XML request handle. */
	public MdFactory getMdFactory() {
		return new ObjectStore(new MdOMRConnection(new OMIRequests(store, user)));
	}

	public void destroy() {
	}

	public PersonInterface getPerson() {
		return (PersonInterface) MdObjects.info(user, null);
	}

	/** The user's folder of the type ("My Folder") in the folder named after the user. */
	public FolderInterface getHomeFolder(Object locale, UserFolderType type, Object options) {
		for (StoredObject o : store.find("Tree", "Name", type.getName())) {
			StoredObject parent = store.getParent(o);
			if (parent != null && user.getName().equals(parent.getName()))
				return (FolderInterface) MdObjects.info(o, null);
		}
		return null;
	}

	/** The object of public type RootFolder. */
	public RootFolderInterface getRootFolder() throws ServiceException, RemoteException {
		for (StoredObject o : store.all()) {
			if (StoredMetadataTypes.ROOT_FOLDER.equals(o.getAttribute("PublicType")))
				return (RootFolderInterface) StoredMetadata.of(store, o, null);
		}
		throw new ServiceException("No root folder");
	}

	/** The public type a TypeDefinition object of the store defines, or null. */
	public TypeDescriptor getTypeDescriptor(String publicType) throws ServiceException, RemoteException {
		List<StoredObject> found = store.find("TypeDefinition", "Name", publicType);
		return found.isEmpty() ? null : new TypeDescriptor(found.get(0).getName(), found.get(0).getAttribute("MetadataType"));
	}
}
