/* Stand-in for the outside platform API (see README): metadata repository client, a user's internal
 * account, read from the InternalLogin object of the in-memory store (none: no internal account). */
package com.ralnoro.services.information;

import com.ralnoro.standin.metadata.StoredObject;

import java.util.Date;

public class InternalLoginUserInfo {

	private final String username;
	private final StoredObject login;

	public InternalLoginUserInfo(String username, StoredObject login) {
		this.username = username;
		this.login = login;
	}

	private boolean flag(String attribute) {
		return login != null && Boolean.parseBoolean(login.getAttribute(attribute));
	}

	private Date date(String attribute) {
		String millis = login == null ? null : login.getAttribute(attribute);
		return millis == null ? null : new Date(Long.parseLong(millis));
	}

	public String getUsername() {
		return username;
	}

	public boolean hasInternalLogin() {
		return login != null;
	}

	public boolean isDisabled() {
		return flag("Disabled");
	}

	public boolean isBypassStrength() {
		return flag("BypassStrength");
	}

	public boolean isBypassHistory() {
		return flag("BypassHistory");
	}

	public boolean isBypassLockout() {
		return flag("BypassLockout");
	}

	public boolean isBypassInactivitySuspension() {
		return flag("BypassInactivitySuspension");
	}

	public boolean isUseStdPasswordExpirationDays() {
		return flag("UseStdPasswordExpirationDays");
	}

	public int getPasswordExpirationDays() {
		String days = login == null ? null : login.getAttribute("PasswordExpirationDays");
		return days == null ? 0 : Integer.parseInt(days);
	}

	public boolean isDoesAccountExpire() {
		return flag("DoesAccountExpire");
	}

	public Date getAccountExpirationDate() {
		return date("AccountExpirationDate");
	}

	public Date getLastPasswordChange() {
		return date("LastPasswordChange");
	}

	public Date getLastLogin() {
		return date("LastLogin");
	}

	public Date getLastLockout() {
		return date("LastLockout");
	}

	public int getNumFailuresSinceLogin() {
		String n = login == null ? null : login.getAttribute("NumFailuresSinceLogin");
		return n == null ? 0 : Integer.parseInt(n);
	}

	public boolean isLockedOut() {
		return flag("LockedOut");
	}

	public boolean isPasswordExpired() {
		Date changed = getLastPasswordChange();
		int days = getPasswordExpirationDays();
		return changed != null && !isUseStdPasswordExpirationDays() && days > 0
				&& changed.getTime() + days * 86400000L < System.currentTimeMillis();
	}

	public boolean isSuspended() {
		return flag("Suspended");
	}

	public boolean isAccountExpired() {
		Date expires = getAccountExpirationDate();
		return isDoesAccountExpire() && expires != null && expires.before(new Date());
	}
}
