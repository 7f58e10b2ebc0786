/* Stand-in for the outside platform API (see README): the options of a DB2 import. */
package com.ralnoro.bicommon.admin.services.client;

public class DBMSOptionsDB2 extends DBMSOptions {
}
