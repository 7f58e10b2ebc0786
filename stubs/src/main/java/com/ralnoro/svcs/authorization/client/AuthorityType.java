/* Stand-in for the outside platform API (see README): kinds of granted authority. */
package com.ralnoro.svcs.authorization.client;

public enum AuthorityType {
	PRIVILEGE
}
