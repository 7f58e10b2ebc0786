/* Stand-in for the outside platform API (see README): the options of a MYSQL import. */
package com.ralnoro.bicommon.admin.services.client;

public class DBMSOptionsMYSQL extends DBMSOptions {
}
