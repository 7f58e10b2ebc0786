/* Stand-in for the outside platform API (see README): the options of a Hadoop import. */
package com.ralnoro.bicommon.admin.services.client;

public class DBMSOptionsHadoop extends DBMSOptions {
}
