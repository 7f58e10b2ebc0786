/*
 * Carries the result of a table lookup (object ID, SAS table name, libref and library object) from
 * getObjectInfo to the ResultSetLibrary code that builds TableInfo and data source properties.
 */
package com.ralnoro.adminClient.services.resultset.context;

import com.ralnoro.services.information.metadata.SASLibraryInterface;

class ObjectInfo {
    public String libRef;
    public String sasTableName = null;
    public String objectID = null;
    public SASLibraryInterface library = null;

    public ObjectInfo(String objectID, String sasTableName, String libRef, SASLibraryInterface library) {
        this.objectID = objectID;
        this.sasTableName = sasTableName;
        this.libRef = libRef;
        this.library = library;
    }
}
