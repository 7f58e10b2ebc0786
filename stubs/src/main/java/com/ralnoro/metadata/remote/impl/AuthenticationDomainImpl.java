/* Stand-in for the outside platform API (see README): low-level metadata repository client, an
 * authentication domain over an object of the in-memory store (com.ralnoro.standin.metadata). */
package com.ralnoro.metadata.remote.impl;

import com.ralnoro.metadata.remote.AssociationList;
import com.ralnoro.metadata.remote.AuthenticationDomain;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.standin.metadata.MdObjects;
import com.ralnoro.standin.metadata.MetadataStore;
import com.ralnoro.standin.metadata.StoredObject;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationDomainImpl extends CMetadataImpl implements AuthenticationDomain {

	private String publicType;
	private double usageVersion;

	public AuthenticationDomainImpl(MetadataStore store, StoredObject object) {
		super(store, object);
	}

	/** The logins whose Domain is this one. */
	public AssociationList getLogins() {
		List<Root> logins = new ArrayList<Root>();
		for (StoredObject login : store.holders("Domain", object))
			logins.add(MdObjects.remote(login));
		return new AssociationList(logins);
	}

	public AssociationList getLogins(boolean refresh) {
		return getLogins();
	}

	public void setPublicType(String publicType) {
		this.publicType = publicType;
	}

	public void setUsageVersion(double usageVersion) {
		this.usageVersion = usageVersion;
	}

	public void updateMetadataAll() {
		if (publicType != null)
			object.setAttribute("PublicType", publicType);
		object.setAttribute("UsageVersion", String.valueOf(usageVersion));
	}
}
