/* Stand-in for the outside platform API (see README): the options of a Netezza import. */
package com.ralnoro.bicommon.admin.services.client;

public class DBMSOptionsNetezza extends DBMSOptions {
}
