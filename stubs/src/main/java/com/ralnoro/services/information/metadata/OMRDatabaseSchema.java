/* Stand-in for the outside platform API (see README): metadata repository client, a database schema. */
package com.ralnoro.services.information.metadata;

public interface OMRDatabaseSchema extends DatabaseSchemaInterface {
}
