/* Stand-in for the outside platform API (see README): the options of a Greenplum import. */
package com.ralnoro.bicommon.admin.services.client;

public class DBMSOptionsGreenplum extends DBMSOptions {
}
