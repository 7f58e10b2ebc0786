package com.ralnoro.standin.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.AccessControlTemplateInterface;
import com.ralnoro.services.information.metadata.AuthorizationIdentityInfoInterface;
import com.ralnoro.services.information.metadata.AuthorizationInheritanceInfoInterface;
import com.ralnoro.services.information.metadata.AuthorizationUtilInterface;
import com.ralnoro.services.information.metadata.IndirectPermissionInfoInterface;
import com.ralnoro.services.information.metadata.IndirectPermissionInfoInterface.IndirectPermissionSource;
import com.ralnoro.services.information.metadata.PermissionInfo;
import com.ralnoro.services.information.metadata.PermissionInfoInterface;
import com.ralnoro.services.information.metadata.PermissionInfoInterface.PermissionSource;
import com.ralnoro.services.information.metadata.PermissionInfoInterface.PermissionType;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the metadata repository server: an object's authorizations. Direct are its own
 * entries (explicit) and those of the templates applied to it (ACT); effective permissions and
 * their explanation come from Authorizations.explain (the object, its parent folders, the
 * repository's default template).
 */
public class ObjectAuthorizations extends TemplateAuthorizations implements AuthorizationUtilInterface {

	ObjectAuthorizations(MetadataStore store, StoredObject object, ChildServer child) {
		super(store, object, child, "AccessControls");
	}

	private List<StoredObject> templates() {
		List<StoredObject> acts = new ArrayList<StoredObject>();
		for (StoredObject o : holder.getAssociation("AccessControls")) {
			if (o.getType().equals("AccessControlTemplate"))
				acts.add(o);
		}
		return acts;
	}

	private List<StoredObject> templateEntries() {
		List<StoredObject> items = new ArrayList<StoredObject>();
		for (StoredObject act : templates())
			items.addAll(act.getAssociation("AccessControlItems"));
		return items;
	}

	@Override
	protected Set<StoredObject> identities() {
		Set<StoredObject> identities = super.identities();
		for (StoredObject entry : templateEntries())
			identities.addAll(entry.getAssociation("Identities"));
		return identities;
	}

	/** Explicit settings, then the applied templates' for permissions no explicit one sets. */
	@Override
	protected List<PermissionInfoInterface> direct(StoredObject identity) throws ServiceException, RemoteException {
		List<PermissionInfoInterface> settings = super.direct(identity);
		List<String> set = new ArrayList<String>();
		for (PermissionInfoInterface p : settings)
			set.add(p.getPermission());
		for (PermissionInfoInterface p : settings(templateEntries(), identity, PermissionSource.ACT)) {
			if (!set.contains(p.getPermission()))
				settings.add(p);
		}
		return settings;
	}

	/** Those with settings here, then those with settings on the parent folders and in the default template. */
	@Override
	protected Set<StoredObject> explainedIdentities() {
		Set<StoredObject> identities = identities();
		for (StoredObject level = store.getParent(holder); level != null; level = store.getParent(level))
			identities.addAll(new ObjectAuthorizations(store, level, child).identities());
		StoredObject act = store.getAuthorizations().defaultTemplate(holder.getRepositoryId());
		if (act != null)
			identities.addAll(new TemplateAuthorizations(store, act, child).identities());
		return identities;
	}

	@Override
	protected ExplainedPermission explain(StoredObject identity, String permission) throws ServiceException, RemoteException {
		Authorizations.Decision d = store.getAuthorizations().explain(identity, holder, permission);
		List<IndirectPermissionInfoInterface> indirect = new ArrayList<IndirectPermissionInfoInterface>();
		if (d.granted == null)
			return new ExplainedPermission(new PermissionInfo(PermissionType.NONE, permission, PermissionSource.NONE, null), indirect);
		PermissionSource source = d.level.getType().equals("AccessControlTemplate") ? PermissionSource.REPOSITORY_ACT
				: d.level != holder ? PermissionSource.INHERITED : d.template != null ? PermissionSource.ACT : PermissionSource.EXPLICIT;
		IndirectPermission group = d.identity == identity ? null
				: new IndirectPermission(StoredMetadata.of(store, d.identity, child), d.granted, IndirectPermissionSource.GROUP, d.condition);
		if (source != PermissionSource.EXPLICIT) {
			StoredObject where = source == PermissionSource.INHERITED ? d.level : d.template;
			IndirectPermission location = new IndirectPermission(StoredMetadata.of(store, where, child), d.granted,
					IndirectPermissionSource.valueOf(source.name()), d.condition);
			if (group != null)
				location.getIndirectPermissionInfo().add(group);
			indirect.add(location);
		} else if (group != null)
			indirect.add(group);
		return new ExplainedPermission(new PermissionInfo(d.granted ? PermissionType.GRANT : PermissionType.DENY, permission, source, d.condition), indirect);
	}

	public List<AccessControlTemplateInterface> getACTs() {
		List<AccessControlTemplateInterface> acts = new ArrayList<AccessControlTemplateInterface>();
		for (StoredObject act : templates())
			acts.add((AccessControlTemplateInterface) StoredMetadata.of(store, act, child));
		return acts;
	}

	public List<AuthorizationIdentityInfoInterface> getIdentityInfo() throws ServiceException, RemoteException {
		List<AuthorizationIdentityInfoInterface> list = new ArrayList<AuthorizationIdentityInfoInterface>();
		for (StoredObject identity : identities())
			list.add(identityInfo(identity));
		return list;
	}

	public void applyACT(AccessControlTemplateInterface act) {
		StoredObject template = ((StoredMetadata) act).object;
		ChildServer.changingAssociation(child, holder, "AccessControls");
		if (!holder.getAssociation("AccessControls").contains(template))
			holder.addAssociated("AccessControls", template);
	}

	public void removeACT(AccessControlTemplateInterface act) {
		ChildServer.changingAssociation(child, holder, "AccessControls");
		holder.removeAssociated("AccessControls", ((StoredMetadata) act).object);
	}

	public AuthorizationInheritanceInfoInterface getInheritanceInfo() {
		return new InheritanceInfo(store, holder, child, "Object");
	}
}
