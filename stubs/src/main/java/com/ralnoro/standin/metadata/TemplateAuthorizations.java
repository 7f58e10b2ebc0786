package com.ralnoro.standin.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.AuthorizationBaseInterface;
import com.ralnoro.services.information.metadata.AuthorizationExplainedInfoInterface;
import com.ralnoro.services.information.metadata.AuthorizationIdentityInfo;
import com.ralnoro.services.information.metadata.AuthorizationInfoInterface;
import com.ralnoro.services.information.metadata.IdentityInterface;
import com.ralnoro.services.information.metadata.IndirectPermissionInfoInterface;
import com.ralnoro.services.information.metadata.IndirectPermissionInfoInterface.IndirectPermissionSource;
import com.ralnoro.services.information.metadata.PermissionExplainedInfoInterface;
import com.ralnoro.services.information.metadata.PermissionInfo;
import com.ralnoro.services.information.metadata.PermissionInfoInterface;
import com.ralnoro.services.information.metadata.PermissionInfoInterface.PermissionSource;
import com.ralnoro.services.information.metadata.PermissionInfoInterface.PermissionType;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the metadata repository server: the permission pattern of an access control
 * template (its AccessControlItems), one AccessControlEntry per identity. Changes go to the store at
 * once; in a child transaction commit keeps them and discard or rollback drops them.
 * ObjectAuthorizations builds an object's permissions on it.
 */
public class TemplateAuthorizations implements AuthorizationBaseInterface {

	static final List<String> PERMISSIONS = Arrays.asList("ReadMetadata", "WriteMetadata", "WriteMemberMetadata", "CheckInMetadata",
			"Read", "Write", "Administer", "Execute");

	protected final MetadataStore store;
	protected final StoredObject holder;
	protected final ChildServer child;
	private final String association;

	TemplateAuthorizations(MetadataStore store, StoredObject holder, ChildServer child) {
		this(store, holder, child, "AccessControlItems");
	}

	protected TemplateAuthorizations(MetadataStore store, StoredObject holder, ChildServer child, String association) {
		this.store = store;
		this.holder = holder;
		this.child = child;
		this.association = association;
	}

	public List<String> getApplicablePermissions() {
		return new ArrayList<String>(PERMISSIONS);
	}

	/** The holder's own entries (not the templates among its controls). */
	protected List<StoredObject> entries() {
		List<StoredObject> entries = new ArrayList<StoredObject>();
		for (StoredObject o : holder.getAssociation(association)) {
			if (o.getType().equals("AccessControlEntry"))
				entries.add(o);
		}
		return entries;
	}

	/** The identities with an entry of their own here. */
	protected Set<StoredObject> identities() {
		Set<StoredObject> identities = new LinkedHashSet<StoredObject>();
		for (StoredObject entry : entries())
			identities.addAll(entry.getAssociation("Identities"));
		return identities;
	}

	/** The identity's direct settings: its entries here, as the given source. */
	protected List<PermissionInfoInterface> settings(List<StoredObject> entries, StoredObject identity, PermissionSource source) {
		List<PermissionInfoInterface> settings = new ArrayList<PermissionInfoInterface>();
		for (StoredObject entry : entries) {
			if (entry.getAssociation("Identities").contains(identity)) {
				for (StoredObject p : entry.getAssociation("Permissions"))
					settings.add(new PermissionInfo("Deny".equalsIgnoreCase(p.getAttribute("Type")) ? PermissionType.DENY : PermissionType.GRANT,
							p.getName(), source, p.getAttribute("Condition")));
			}
		}
		return settings;
	}

	protected List<PermissionInfoInterface> direct(StoredObject identity) throws ServiceException, RemoteException {
		return settings(entries(), identity, PermissionSource.EXPLICIT);
	}

	protected AuthorizationIdentityInfo identityInfo(StoredObject identity) throws ServiceException, RemoteException {
		List<String> classes = new ArrayList<String>();
		String userClass = identity.getAttribute("UserClass");
		if (userClass != null) {
			for (String c : userClass.split(","))
				classes.add(c.trim());
		}
		boolean unrestricted = classes.contains("Unrestricted");
		return new AuthorizationIdentityInfo((IdentityInterface) StoredMetadata.of(store, identity, child), !direct(identity).isEmpty(),
				!identities().contains(identity), unrestricted || classes.contains("Operator"), unrestricted,
				unrestricted || classes.contains("IdentityAdmin"), false);
	}

	public List<AuthorizationInfoInterface> getAuthorizationsAll() throws ServiceException, RemoteException {
		List<AuthorizationInfoInterface> list = new ArrayList<AuthorizationInfoInterface>();
		for (StoredObject identity : identities()) {
			List<PermissionExplainedInfoInterface> permissions = new ArrayList<PermissionExplainedInfoInterface>();
			for (PermissionInfoInterface p : direct(identity))
				permissions.add(new ExplainedPermission(p, null));
			list.add(new IdentityAuthorizations(identityInfo(identity), permissions));
		}
		return list;
	}

	public List<AuthorizationExplainedInfoInterface> getAuthorizationsExplainedAll() throws ServiceException, RemoteException {
		return getAuthorizationsExplained(null, null);
	}

	public List<AuthorizationExplainedInfoInterface> getAuthorizationsExplained(List<IdentityInterface> identities, List<String> permissions) throws ServiceException, RemoteException {
		List<StoredObject> asked = new ArrayList<StoredObject>();
		if (identities == null)
			asked.addAll(explainedIdentities());
		else {
			for (IdentityInterface i : identities)
				asked.add(((StoredMetadata) i).object);
		}
		List<AuthorizationExplainedInfoInterface> list = new ArrayList<AuthorizationExplainedInfoInterface>();
		for (StoredObject identity : asked) {
			List<PermissionExplainedInfoInterface> explained = new ArrayList<PermissionExplainedInfoInterface>();
			for (String permission : permissions == null ? PERMISSIONS : permissions)
				explained.add(explain(identity, permission));
			list.add(new IdentityAuthorizations(identityInfo(identity), explained));
		}
		return list;
	}

	/** The identities an explanation of all lists. */
	protected Set<StoredObject> explainedIdentities() throws ServiceException, RemoteException {
		return identities();
	}

	/** In a pattern a permission is what the entries of the identity, else of its groups, else of SASUSERS and PUBLIC set. */
	protected ExplainedPermission explain(StoredObject identity, String permission) throws ServiceException, RemoteException {
		Authorizations.Decision d = store.getAuthorizations().explainPattern(identity, holder, permission);
		List<IndirectPermissionInfoInterface> indirect = new ArrayList<IndirectPermissionInfoInterface>();
		if (d.granted == null)
			return new ExplainedPermission(new PermissionInfo(PermissionType.NONE, permission, PermissionSource.NONE, null), indirect);
		if (d.identity != identity)
			indirect.add(new IndirectPermission(StoredMetadata.of(store, d.identity, child), d.granted, IndirectPermissionSource.GROUP, d.condition));
		return new ExplainedPermission(new PermissionInfo(d.granted ? PermissionType.GRANT : PermissionType.DENY, permission, PermissionSource.EXPLICIT, d.condition), indirect);
	}

	public void setAuthorizations(IdentityInterface identity, List<PermissionInfoInterface> permissions) throws ServiceException, RemoteException {
		StoredObject who = ((StoredMetadata) identity).object;
		synchronized (store) {
			StoredObject entry = null;
			for (StoredObject e : entries()) {
				if (e.getAssociation("Identities").equals(java.util.Collections.singletonList(who)))
					entry = e;
			}
			if (entry == null) {
				entry = store.create(holder.getRepositoryId(), "AccessControlEntry");
				ChildServer.made(child, entry);
				entry.addAssociated("Identities", who);
				ChildServer.changingAssociation(child, holder, association);
				holder.addAssociated(association, entry);
			}
			for (PermissionInfoInterface p : permissions) {
				for (StoredObject old : new ArrayList<StoredObject>(entry.getAssociation("Permissions"))) {
					if (old.getName().equalsIgnoreCase(p.getPermission())) {
						ChildServer.deleting(child, old);
						store.delete(old);
					}
				}
				if (p.getPermissionType() == PermissionType.GRANT || p.getPermissionType() == PermissionType.DENY) {
					StoredObject setting = store.create(holder.getRepositoryId(), "Permission");
					ChildServer.made(child, setting);
					setting.setAttribute("Name", p.getPermission());
					setting.setAttribute("Type", p.getPermissionType() == PermissionType.GRANT ? "Grant" : "Deny");
					if (p.getPermissionCondition() != null)
						setting.setAttribute("Condition", p.getPermissionCondition());
					ChildServer.changingAssociation(child, entry, "Permissions");
					entry.addAssociated("Permissions", setting);
				}
			}
			if (entry.getAssociation("Permissions").isEmpty()) {
				ChildServer.deleting(child, entry);
				store.delete(entry);
			}
		}
	}

	public void setAuthorizations(List<AuthorizationInfoInterface> authorizations) throws ServiceException, RemoteException {
		for (AuthorizationInfoInterface a : authorizations)
			setAuthorizations(a.getIdentityInfo().getIdentity(), a.getPermissionInfoList());
	}

	public void discard() {
		if (child != null)
			child.discard();
	}

	public void commit() {
		if (child != null)
			child.keep();
	}
}
