/* Stand-in for the outside platform API (see README): one of a user's identities (a user id and
 * its credential in an authentication domain). */
package com.ralnoro.services.user;

public interface UserIdentityInterface {

	Object getPrincipal();

	Object getCredential();
}
