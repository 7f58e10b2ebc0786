/* Stand-in for the outside platform API (see README): one identity (account) of a signed-in user. */
package com.ralnoro.services.user;

public interface UserIdentityInterface {

	boolean isAuthenticated();

	/** The identity the user signed in with. */
	boolean isPrimary();

	/** The user name as the domain resolved it, or null. */
	String getResolvedUserName();

	Object getPrincipal();

	String getDomain();

	/** The password given with the identity (it may be encoded), or null. */
	Object getCredential();
}
