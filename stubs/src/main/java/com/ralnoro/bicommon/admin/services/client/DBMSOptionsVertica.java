/* Stand-in for the outside platform API (see README): the options of a Vertica import. */
package com.ralnoro.bicommon.admin.services.client;

public class DBMSOptionsVertica extends DBMSOptions {
}
