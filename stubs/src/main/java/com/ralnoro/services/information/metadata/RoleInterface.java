/* Stand-in for the outside platform API (see README): metadata repository client, a role. */
package com.ralnoro.services.information.metadata;

public interface RoleInterface extends IdentityGroupInterface {
}
