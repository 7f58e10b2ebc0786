/* Stand-in for the outside platform API (see README): metadata repository client, one authorization
 * as the older authorization listing gives it. */
package com.ralnoro.services.information;

public class Authorization {

	private final String identType, identName, authAction, authType, conditions;
	private final int authSource;

	public Authorization(String identType, String identName, String authAction, int authSource, String authType, String conditions) {
		this.identType = identType;
		this.identName = identName;
		this.authAction = authAction;
		this.authSource = authSource;
		this.authType = authType;
		this.conditions = conditions;
	}

	public String getIdentType() {
		return identType;
	}

	public String getIdentName() {
		return identName;
	}

	/** The permission's name. */
	public String getAuthAction() {
		return authAction;
	}

	/** 1 direct, 2 template, 3 indirect, 4 group, 5 inherited. */
	public int getAuthSource() {
		return authSource;
	}

	/** Grant or Deny. */
	public String getAuthType() {
		return authType;
	}

	public String getConditions() {
		return conditions;
	}
}
