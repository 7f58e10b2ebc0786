package com.ralnoro.standin.metadata;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the metadata repository server: decides permissions from the store's own objects.
 * <p>
 * A secured object lists under AccessControls its AccessControlEntry objects (Identities and
 * Permissions) and the AccessControlTemplate objects applied to it (their AccessControlItems are
 * entries of the same shape). A Permission has a Name and a Type, Grant or Deny.
 * <p>
 * The first level that decides wins: the object, then each parent folder, then the default
 * template of the object's repository (its AccessControlTemplate with Use="REPOS"); nothing
 * decided means denied. Within a level explicit entries come before templates, and the user
 * before the groups and roles the user is in (transitively), before the implicit groups SASUSERS
 * and PUBLIC; among entries of one such tier a Deny wins.
 */
public class Authorizations {

	private final MetadataStore store;

	Authorizations(MetadataStore store) {
		this.store = store;
	}

	public boolean isAuthorized(StoredObject identity, StoredObject object, String permission) {
		List<Set<StoredObject>> tiers = identityTiers(identity);
		for (StoredObject level = object; level != null; level = store.getParent(level)) {
			Boolean decision = decide(level.getAssociation("AccessControls"), tiers, permission);
			if (decision != null)
				return decision.booleanValue();
		}
		for (StoredObject act : store.find("AccessControlTemplate", "Use", "REPOS")) {
			if (act.getRepositoryId().equals(object.getRepositoryId())) {
				Boolean decision = decide(act.getAssociation("AccessControlItems"), tiers, permission);
				if (decision != null)
					return decision.booleanValue();
			}
		}
		return false;
	}

	/** The identity, then the groups it is in (transitively), then SASUSERS and PUBLIC. */
	private List<Set<StoredObject>> identityTiers(StoredObject identity) {
		Set<StoredObject> groups = new LinkedHashSet<StoredObject>();
		List<StoredObject> todo = new ArrayList<StoredObject>(identity.getAssociation("IdentityGroups"));
		while (!todo.isEmpty()) {
			StoredObject group = todo.remove(0);
			if (groups.add(group))
				todo.addAll(group.getAssociation("IdentityGroups"));
		}
		Set<StoredObject> implicit = new LinkedHashSet<StoredObject>();
		implicit.addAll(store.find("IdentityGroup", "Name", "SASUSERS"));
		implicit.addAll(store.find("IdentityGroup", "Name", "PUBLIC"));
		List<Set<StoredObject>> tiers = new ArrayList<Set<StoredObject>>();
		tiers.add(java.util.Collections.singleton(identity));
		tiers.add(groups);
		tiers.add(implicit);
		return tiers;
	}

	private Boolean decide(List<StoredObject> controls, List<Set<StoredObject>> tiers, String permission) {
		List<StoredObject> explicit = new ArrayList<StoredObject>();
		List<StoredObject> templated = new ArrayList<StoredObject>();
		for (StoredObject control : controls) {
			if (control.getType().equals("AccessControlTemplate"))
				templated.addAll(control.getAssociation("AccessControlItems"));
			else
				explicit.add(control);
		}
		for (List<StoredObject> entries : java.util.Arrays.asList(explicit, templated)) {
			for (Set<StoredObject> tier : tiers) {
				Boolean decision = null;
				for (StoredObject entry : entries) {
					if (!containsAny(entry.getAssociation("Identities"), tier))
						continue;
					for (StoredObject p : entry.getAssociation("Permissions")) {
						if (permission.equalsIgnoreCase(p.getName())) {
							if ("Deny".equalsIgnoreCase(p.getAttribute("Type")))
								return Boolean.FALSE;
							decision = Boolean.TRUE;
						}
					}
				}
				if (decision != null)
					return decision;
			}
		}
		return null;
	}

	private static boolean containsAny(List<StoredObject> identities, Set<StoredObject> tier) {
		for (StoredObject i : identities) {
			if (tier.contains(i))
				return true;
		}
		return false;
	}
}
