/* Stand-in for the outside platform API (see README): metadata repository object model, a server component. */
package com.ralnoro.metadata.remote;


public interface ServerComponent extends SoftwareComponent {
}
