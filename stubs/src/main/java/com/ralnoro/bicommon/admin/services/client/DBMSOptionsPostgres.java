/* Stand-in for the outside platform API (see README): the options of a Postgres import. */
package com.ralnoro.bicommon.admin.services.client;

public class DBMSOptionsPostgres extends DBMSOptions {
}
