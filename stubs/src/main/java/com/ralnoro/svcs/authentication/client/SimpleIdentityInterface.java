/* Stand-in for the outside platform API (see README): credentials for an authentication domain. */
package com.ralnoro.svcs.authentication.client;

public interface SimpleIdentityInterface {

	String getDomain();

	Object getPrincipal();

	Object getCredential();
}
