/* Stand-in for the outside platform API (see README): the options of a Salesforce import. */
package com.ralnoro.bicommon.admin.services.client;

public class DBMSOptionsSalesforce extends DBMSOptions {
}
