/* Stand-in for the outside platform API (see README): the options of a ODBC import. */
package com.ralnoro.bicommon.admin.services.client;

public class DBMSOptionsODBC extends DBMSOptions {
}
