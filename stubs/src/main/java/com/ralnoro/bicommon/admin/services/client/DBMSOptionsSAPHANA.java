/* Stand-in for the outside platform API (see README): the options of a SAPHANA import. */
package com.ralnoro.bicommon.admin.services.client;

public class DBMSOptionsSAPHANA extends DBMSOptions {
}
