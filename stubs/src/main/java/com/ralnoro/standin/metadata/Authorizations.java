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
 * entries of the same shape). A Permission has a Name, a Type, Grant or Deny, and may have a
 * Condition.
 * <p>
 * The first level that decides wins: the object, then each parent folder, then the default
 * template of the object's repository (its AccessControlTemplate with Use="REPOS"); nothing
 * decided means denied. Within a level explicit entries come before templates, and the user
 * before the groups and roles the user is in (transitively), before the implicit groups SASUSERS
 * and PUBLIC; among entries of one such tier a Deny wins.
 */
public class Authorizations {

	/** What decides a permission: granted or not (null: nothing decides), and where. */
	public static class Decision {
		public Boolean granted;
		/** The object or parent folder holding the deciding entry; the default template for that level. */
		public StoredObject level;
		/** The applied or default template of the entry, or null for an explicit entry. */
		public StoredObject template;
		/** The identity the entry names: the one asked about, a group of it, or SASUSERS/PUBLIC. */
		public StoredObject identity;
		public String condition;
	}

	private final MetadataStore store;

	Authorizations(MetadataStore store) {
		this.store = store;
	}

	public boolean isAuthorized(StoredObject identity, StoredObject object, String permission) {
		return Boolean.TRUE.equals(explain(identity, object, permission).granted);
	}

	/**
	 * What the metadata server answers the user connected to it: an unrestricted user (UserClass
	 * Unrestricted) has every permission on every object and repository, others as isAuthorized.
	 */
	public boolean isAuthorizedConnected(StoredObject user, StoredObject object, String permission) {
		return unrestricted(user) || isAuthorized(user, object, permission);
	}

	private static boolean unrestricted(StoredObject user) {
		for (String c : String.valueOf(user.getAttribute("UserClass")).split(",")) {
			if (c.trim().equalsIgnoreCase("Unrestricted"))
				return true;
		}
		return false;
	}

	public Decision explain(StoredObject identity, StoredObject object, String permission) {
		List<Set<StoredObject>> tiers = identityTiers(identity);
		Decision d = new Decision();
		for (StoredObject level = object; level != null; level = store.getParent(level)) {
			d.level = level;
			if (decide(level.getAssociation("AccessControls"), tiers, permission, d))
				return d;
		}
		StoredObject act = defaultTemplate(object.getRepositoryId());
		d.level = act;
		if (act != null && decide(java.util.Collections.singletonList(act), tiers, permission, d))
			return d;
		return new Decision();
	}

	/** What decides a permission in the template's pattern alone, as on an object the template is applied to. */
	public Decision explainPattern(StoredObject identity, StoredObject template, String permission) {
		Decision d = new Decision();
		d.level = template;
		return decide(java.util.Collections.singletonList(template), identityTiers(identity), permission, d) ? d : new Decision();
	}

	/** The repository's default template (Use="REPOS"), or null. */
	public StoredObject defaultTemplate(String repositoryId) {
		for (StoredObject act : store.find("AccessControlTemplate", "Use", "REPOS")) {
			if (act.getRepositoryId().equals(repositoryId))
				return act;
		}
		return null;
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

	/** Fills the decision and says true when the controls decide the permission. */
	private boolean decide(List<StoredObject> controls, List<Set<StoredObject>> tiers, String permission, Decision d) {
		List<StoredObject> explicit = new ArrayList<StoredObject>();
		List<StoredObject> templated = new ArrayList<StoredObject>();
		for (StoredObject control : controls) {
			if (control.getType().equals("AccessControlTemplate")) {
				for (StoredObject item : control.getAssociation("AccessControlItems")) {
					templated.add(item);
					templated.add(control);
				}
			} else {
				explicit.add(control);
				explicit.add(null);
			}
		}
		for (List<StoredObject> entries : java.util.Arrays.asList(explicit, templated)) {
			for (Set<StoredObject> tier : tiers) {
				d.granted = null;
				for (int i = 0; i < entries.size(); i += 2) {
					StoredObject entry = entries.get(i);
					StoredObject named = named(entry.getAssociation("Identities"), tier);
					if (named == null)
						continue;
					for (StoredObject p : entry.getAssociation("Permissions")) {
						if (permission.equalsIgnoreCase(p.getName()) && !Boolean.FALSE.equals(d.granted)) {
							d.granted = !"Deny".equalsIgnoreCase(p.getAttribute("Type"));
							d.template = entries.get(i + 1);
							d.identity = named;
							d.condition = p.getAttribute("Condition");
						}
					}
				}
				if (d.granted != null)
					return true;
			}
		}
		return false;
	}

	private static StoredObject named(List<StoredObject> identities, Set<StoredObject> tier) {
		for (StoredObject i : identities) {
			if (tier.contains(i))
				return i;
		}
		return null;
	}
}
