/* Stand-in for the outside platform API (see README): the options of a SQLServer import. */
package com.ralnoro.bicommon.admin.services.client;

public class DBMSOptionsSQLServer extends DBMSOptions {
}
