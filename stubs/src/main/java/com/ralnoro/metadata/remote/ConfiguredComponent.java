/* Stand-in for the outside platform API (see README): metadata repository object model, a configured component. */
package com.ralnoro.metadata.remote;


public interface ConfiguredComponent extends SoftwareComponent {
}
