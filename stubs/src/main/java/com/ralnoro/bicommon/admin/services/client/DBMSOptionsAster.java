/* Stand-in for the outside platform API (see README): the options of a Aster import. */
package com.ralnoro.bicommon.admin.services.client;

public class DBMSOptionsAster extends DBMSOptions {
}
