/* Stand-in for the outside platform API (see README): the options of a Oracle import. */
package com.ralnoro.bicommon.admin.services.client;

public class DBMSOptionsOracle extends DBMSOptions {
}
