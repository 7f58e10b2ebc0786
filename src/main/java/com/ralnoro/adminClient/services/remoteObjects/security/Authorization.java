/*
 * Describes one permission setting for an identity: its type and name, the permission, the
 * grant/deny type, conditions, the ACT name and a numeric source code. Indirect authorizations
 * added through setIndirectAuth are kept in a list, and after each addition the entries whose
 * grant/deny type matches this one are copied into the public authorizationOrigins array. The
 * public value and isExplicit fields are derived once in the full constructor from the
 * authorization type and source.
 */
package com.ralnoro.adminClient.services.remoteObjects.security;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Authorization implements Serializable {
	
	private static final long serialVersionUID = -3272317234221535708L;
	/**
	 * Source codes compared against authSource in toString and the full constructor. An
	 * authorization built by the default or two-argument constructor has source 0, which matches
	 * none of them.
	 */
	public static final int EXPLICIT = 1;
	public static final int ACT = 2;
	public static final int INDIRECT = 3;
	public static final int GRPMBRSHIP = 4;
	public static final int INHERITED = 5;
	/**
	 * Authorization type values. Only "Grant" is checked in this class, case-insensitively, by
	 * isAuthorized.
	 */
	public static final String  GRANT = "Grant";
	public static final String DENY = "Deny";
	public static final String REMOVE = "Remove";
	public static final String NEITHER = "Neither";
	private String identityType, identityName, permissionName;
	private int authSource;
	private String authType,conditions, actName;
	private List<Authorization> indirectAuth = null;
	public IndirectAuthorization[] authorizationOrigins;	
	public String value;
	public boolean isExplicit;
	
	/**
	 * Makes every string field empty rather than null. The two-argument and full constructors run
	 * this first.
	 */
	public Authorization(){
		identityType="";identityName="";permissionName="";authType=""; conditions=""; actName="";
		indirectAuth=null;
	}
	public Authorization( String authType, String conditions){
		this();
		this.authType=authType;
		this.conditions=conditions;
	}
	
	public Authorization(String identityType, String identityName,
			String permName, int authSource, String authType,
			String conditions, String actName){
		this();
		this.identityType=identityType;
		this.identityName = identityName;
		this.permissionName=permName;
		this.authSource=authSource;
		this.authType=authType;
		this.conditions=conditions;
		this.actName=actName;
		// value and isExplicit are set only here, so later calls to setAuthType or setAuthSource
		// do not change them.
		value = authType;
		isExplicit = authSource == EXPLICIT;
	}
	/**
	 * Collects the indirect authorizations whose type equals this one's, ignoring case, into
	 * authorizationOrigins. For example, with type "Grant" and indirect types [Grant, Deny,
	 * grant], the array holds two entries. The array is replaced only when at least one entry
	 * matches, so with no matches any earlier array is kept.
	 */
	private void updateAuthorizationOriginsList()
	{
	
	  if( getIndirectAuth() != null && getIndirectAuth().size() != 0 )
	  {
		  List<IndirectAuthorization> authorizationOriginsList = new ArrayList<IndirectAuthorization> (getIndirectAuth().size());
		  for(int i = 0; i < getIndirectAuth().size(); i++)
		  {
			  if( getIndirectAuth().get(i).getAuthType().equalsIgnoreCase(authType) )
			  {
				  authorizationOriginsList.add(new IndirectAuthorization(getIndirectAuth().get(i)));
			  }
		  }
		  if( authorizationOriginsList.size() > 0 )
		  {
			  authorizationOrigins = new IndirectAuthorization[authorizationOriginsList.size()];
			  authorizationOriginsList.toArray(authorizationOrigins);
		  }
	  }
	}
	
	/**
	 * Copies a service-side authorization; the service's auth action becomes the permission name.
	 */
	public Authorization(com.ralnoro.services.information.Authorization serviceAuthorization, String actName)
	{
		this(serviceAuthorization.getIdentType(), serviceAuthorization.getIdentName(), serviceAuthorization
				.getAuthAction(), serviceAuthorization.getAuthSource(), serviceAuthorization.getAuthType(),
				serviceAuthorization.getConditions(), actName);	  
	}	
	
	/**
	 * Joins name, permission, type, a label for the source and the ACT name. For example, identity
	 * "g1", permission "Read", type "Deny", source 3 and a null ACT name give "g1 Read Deny
	 * INDIRECT " with a trailing space.
	 */
	public String toString()
	{
		return identityName + " " + this.permissionName + " " + authType + (authSource == EXPLICIT ? " DIRECT" : "")
				+ (authSource == ACT ? " ACT" : "") +
				(authSource == INDIRECT ? " INDIRECT" : "") + (authSource == GRPMBRSHIP ? " GROUP" : "") + 
				(authSource == INHERITED ? " INHERITED" : "") + " " + (actName == null ? "" : actName);		
	}
	
	public final String getConditions() {
		return conditions;
	}
	public final void setConditions(String conditions) {
		this.conditions = conditions;
	}
	public final boolean isAuthorized() {
		return "Grant".equalsIgnoreCase(authType);
	}
	public final String getAuthType() {
		return authType;
	}

	public final void setAuthType(String authType) {
		this.authType = authType;
	}

	public final int getAuthSource() {
		return authSource;
	}

	public final void setAuthSource(int authSource) {
		this.authSource = authSource;
	}

	public final String getIdentityName() {
		return identityName;
	}

	public final void setIdentityName(String identName) {
		this.identityName = identName;
	}
	
	public final String getIdentityType() {
		return identityType;
	}

	public final void setIdentityType(String identType) {
		this.identityType = identType;
	}

	public final String getPermissionName() {
		return permissionName;
	}

	public final void setPermissionName(String permName) {
		this.permissionName = permName;
	}
	
	public final String getActName() {
		return actName;
	}
	
	public final void setActName(String actName) {
		this.actName = actName;
	}
	
	public final List<Authorization> getIndirectAuth() {
		return indirectAuth;
	}
	
	/**
	 * Adds one indirect authorization, building a new list on each later call. A Group entry (type
	 * compared ignoring case) with auth type exactly "Deny" goes first, and any other entry goes
	 * last. For example, [A, B] plus a group Deny D gives [D, A, B], while [A, B] plus E gives [A,
	 * B, E]. The origins array is then rebuilt.
	 */
	public final void setIndirectAuth(Authorization ndirAuth) {
		if(this.indirectAuth == null) {
			this.indirectAuth = new ArrayList<Authorization>(1);
			this.indirectAuth.add(ndirAuth);
		}
		else {
			int ralcNdx =0;
			List<Authorization> reAllocAuthList = new ArrayList<Authorization>(indirectAuth.size()+1);
			if ((ndirAuth.identityType).compareToIgnoreCase("Group")==0 && (ndirAuth.authType).compareTo("Deny")==0)
			{
				reAllocAuthList.add(ndirAuth);
				ralcNdx = 1;
			}
			
			for (int ndirNdx=0; ndirNdx<this.indirectAuth.size(); ndirNdx++) {
				reAllocAuthList.add(this.indirectAuth.get(ndirNdx));
			}
			if (ralcNdx == 0) {
				reAllocAuthList.add(ndirAuth);
			}
			this.indirectAuth = reAllocAuthList;
		}
		updateAuthorizationOriginsList();
	}
}
