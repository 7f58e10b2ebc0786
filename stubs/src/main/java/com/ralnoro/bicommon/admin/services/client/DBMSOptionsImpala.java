/* Stand-in for the outside platform API (see README): the options of a Impala import. */
package com.ralnoro.bicommon.admin.services.client;

public class DBMSOptionsImpala extends DBMSOptions {
}
