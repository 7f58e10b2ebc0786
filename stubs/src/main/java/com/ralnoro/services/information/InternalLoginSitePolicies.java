/* Stand-in for the outside platform API (see README): metadata repository client, the site's internal account policies. */
package com.ralnoro.services.information;

import java.io.Serializable;

public class InternalLoginSitePolicies implements Serializable {

	private static final long serialVersionUID = 1L;

	private int passwordExpirationDays = 0;
	private int minimumPasswordLength = 6;

	public int getPasswordExpirationDays() {
		return passwordExpirationDays;
	}

	public void setPasswordExpirationDays(int passwordExpirationDays) {
		this.passwordExpirationDays = passwordExpirationDays;
	}

	public int getMinimumPasswordLength() {
		return minimumPasswordLength;
	}

	public void setMinimumPasswordLength(int minimumPasswordLength) {
		this.minimumPasswordLength = minimumPasswordLength;
	}
}
