/* Stand-in for the outside platform API (see README): the web security context of a session. */
package com.ralnoro.svcs.authentication.client;

public interface SecurityContext {
}
