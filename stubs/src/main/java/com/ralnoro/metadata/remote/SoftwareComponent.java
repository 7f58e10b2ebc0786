/* Stand-in for the outside platform API (see README): metadata repository object model, a software component. */
package com.ralnoro.metadata.remote;


public interface SoftwareComponent extends DeployedComponent {
}
