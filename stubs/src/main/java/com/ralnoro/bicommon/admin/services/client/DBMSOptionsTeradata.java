/* Stand-in for the outside platform API (see README): the options of a Teradata import. */
package com.ralnoro.bicommon.admin.services.client;

public class DBMSOptionsTeradata extends DBMSOptions {
}
