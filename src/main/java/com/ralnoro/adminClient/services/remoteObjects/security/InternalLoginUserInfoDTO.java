/*
 * Carries one user's internal-login settings and account status as a serializable value object.
 * The copying constructor reads each getter of an InternalLoginUserInfo once and stores the
 * result, so later changes to the source's primitive and String values are not seen; Date fields
 * keep the references the getters returned. The no-argument constructor leaves every field at its
 * Java default for code that fills the object through setters. The four public change-request
 * fields are set by neither constructor.
 */
package com.ralnoro.adminClient.services.remoteObjects.security;

import com.ralnoro.services.information.InternalLoginUserInfo;

import java.io.Serializable;
import java.util.Date;

public class InternalLoginUserInfoDTO implements Serializable 
{
	/**
	 * Fixed serial version so serialized instances stay readable while this value is unchanged;
	 * altering it makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 6424844611901983031L;
	private String username; 
	private boolean hasInternalLogin; 
	/**
	 * The boxed Boolean fields below start as null rather than false, and neither constructor
	 * assigns them, so they hold null until a caller sets them directly.
	 */
	public String newPassword; 
	public Boolean unlockAccount; 
	public Boolean newInternalLogin; 
	public Boolean deletedInternalLogin; 
	/**
	 * Public and without accessors here, unlike the other flags; only the copying constructor or
	 * direct assignment sets it.
	 */
	public boolean disabled;
	private boolean bypassStrength;
	private boolean bypassHistory;
	private boolean useStdPasswordExpirationDays;
	/**
	 * Stored independently of useStdPasswordExpirationDays; no setter checks one against the
	 * other, and the no-argument constructor leaves it at 0.
	 */
	private int passwordExpirationDays;
	private boolean bypassLockout;
	private boolean bypassInactivitySuspension;
	private boolean doesAccountExpire;
	private Date accountExpirationDate;
	private Date lastPasswordChange;
	private Date lastLogin;
	/**
	 * Count copied as reported by the source; nothing here updates it when the lockout flags or
	 * dates change.
	 */
	private int numFailuresSinceLogin;
	private Date lastLockout;
	private boolean isLockedOut;
	private boolean isPasswordExpired; 
	private boolean isSuspended;
	private boolean isAccountExpired;
	
	/**
	 * Produces an object with every flag false, every count 0 and every reference null.
	 */
	public InternalLoginUserInfoDTO()
	{
		//don't delete
	}
	
	/**
	 * Copies each value in a single pass; a null argument throws NullPointerException at the first
	 * getter call, before any field is set.
	 */
	public InternalLoginUserInfoDTO(InternalLoginUserInfo internalLoginUserInfo)
	{
		this.username = internalLoginUserInfo.getUsername();
		this.hasInternalLogin = internalLoginUserInfo.hasInternalLogin();
		this.disabled = internalLoginUserInfo.isDisabled();
		this.bypassStrength = internalLoginUserInfo.isBypassStrength();
		this.bypassHistory = internalLoginUserInfo.isBypassHistory();
		this.useStdPasswordExpirationDays = internalLoginUserInfo.isUseStdPasswordExpirationDays();
		this.passwordExpirationDays = internalLoginUserInfo.getPasswordExpirationDays();
		this.bypassLockout = internalLoginUserInfo.isBypassLockout();
		this.bypassInactivitySuspension = internalLoginUserInfo.isBypassInactivitySuspension();
		this.doesAccountExpire = internalLoginUserInfo.isDoesAccountExpire();
		this.accountExpirationDate = internalLoginUserInfo.getAccountExpirationDate();
		this.lastPasswordChange = internalLoginUserInfo.getLastPasswordChange();
		this.lastLogin = internalLoginUserInfo.getLastLogin();
		this.numFailuresSinceLogin = internalLoginUserInfo.getNumFailuresSinceLogin();
		this.lastLockout = internalLoginUserInfo.getLastLockout();
		this.isLockedOut = internalLoginUserInfo.isLockedOut();
		this.isPasswordExpired = internalLoginUserInfo.isPasswordExpired();
		this.isSuspended = internalLoginUserInfo.isSuspended();
		this.isAccountExpired = internalLoginUserInfo.isAccountExpired();
	}
	
	public final boolean isHasInternalLogin()
	{
		return hasInternalLogin;
	}
	
	public final void setHasInternalLogin(final boolean hasInternalLogin)
	{
		this.hasInternalLogin = hasInternalLogin;
	}
	
	/**
	 * This status flag is separate from doesAccountExpire and accountExpirationDate; setting any
	 * one of them leaves the others unchanged.
	 */
	public final boolean isAccountExpired()
	{
		return isAccountExpired;
	}
	
	public final void setAccountExpired(final boolean isAccountExpired)
	{
		this.isAccountExpired = isAccountExpired;
	}
	
	public final Date getAccountExpirationDate()
	{
		return accountExpirationDate;
	}
	public final void setAccountExpirationDate(Date accountExpirationDate)
	{
		this.accountExpirationDate = accountExpirationDate;
	}
	
	
	public final boolean isBypassHistory()
	{
		return bypassHistory;
	}
	public final void setBypassHistory(boolean bypassHistory)
	{
		this.bypassHistory = bypassHistory;
	}
	public final boolean isBypassInactivitySuspension()
	{
		return bypassInactivitySuspension;
	}
	public final void setBypassInactivitySuspension(boolean bypassInactivitySuspension)
	{
		this.bypassInactivitySuspension = bypassInactivitySuspension;
	}
	public final boolean isBypassLockout()
	{
		return bypassLockout;
	}
	public final void setBypassLockout(boolean bypassLockout)
	{
		this.bypassLockout = bypassLockout;
	}
	public final boolean isBypassStrength()
	{
		return bypassStrength;
	}
	public final void setBypassStrength(boolean bypassStrength)
	{
		this.bypassStrength = bypassStrength;
	}
	public final boolean isDoesAccountExpire()
	{
		return doesAccountExpire;
	}
	public final void setDoesAccountExpire(boolean doesAccountExpire)
	{
		this.doesAccountExpire = doesAccountExpire;
	}
	/**
	 * Setting the lockout state only changes this flag; lastLockout and numFailuresSinceLogin are
	 * not adjusted to match.
	 */
	public final boolean isLockedOut()
	{
		return isLockedOut;
	}
	public final void setLockedOut(boolean isLockedOut)
	{
		this.isLockedOut = isLockedOut;
	}
	public final boolean isPasswordExpired()
	{
		return isPasswordExpired;
	}
	public final void setPasswordExpired(boolean isPasswordExpired)
	{
		this.isPasswordExpired = isPasswordExpired;
	}
	public final boolean isSuspended()
	{
		return isSuspended;
	}
	public final void setSuspended(boolean isSuspended)
	{
		this.isSuspended = isSuspended;
	}
	public final Date getLastLockout()
	{
		return lastLockout;
	}
	public final void setLastLockout(Date lastLockout)
	{
		this.lastLockout = lastLockout;
	}
	public final Date getLastLogin()
	{
		return lastLogin;
	}
	public final void setLastLogin(Date lastLogin)
	{
		this.lastLogin = lastLogin;
	}
	public final Date getLastPasswordChange()
	{
		return lastPasswordChange;
	}
	public final void setLastPasswordChange(Date lastPasswordChange)
	{
		this.lastPasswordChange = lastPasswordChange;
	}
	public final int getNumFailuresSinceLogin()
	{
		return numFailuresSinceLogin;
	}
	public final void setNumFailuresSinceLogin(int numFailuresSinceLogin)
	{
		this.numFailuresSinceLogin = numFailuresSinceLogin;
	}
	
	/**
	 * Accepts any int, including zero or negative values, with no range check.
	 */
	public final int getPasswordExpirationDays()
	{
		return passwordExpirationDays;
	}
	public final void setPasswordExpirationDays(int passwordExpirationDays)
	{
		this.passwordExpirationDays = passwordExpirationDays;
	}
	public final String getUsername()
	{
		return username;
	}
	public final void setUsername(String username)
	{
		this.username = username;
	}
	public final boolean isUseStdPasswordExpirationDays()
	{
		return useStdPasswordExpirationDays;
	}
	public final void setUseStdPasswordExpirationDays(
			boolean useStdPasswordExpirationDays)
	{
		this.useStdPasswordExpirationDays = useStdPasswordExpirationDays;
	}	
}
