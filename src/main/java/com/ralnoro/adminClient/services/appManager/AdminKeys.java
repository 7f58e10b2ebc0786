/*
 * Defines the string keys the admin client uses for session attributes and page data. Most are
 * built by prepending PFX so they stand apart from other attribute names in the same session,
 * while the last four are bare names used exactly as written. UserService stores its map of
 * runtime users under USER_LIST.
 */
package com.ralnoro.adminClient.services.appManager;

public class AdminKeys {

	/**
	 * Changing this value renames every prefixed key at once, so values stored under the old names
	 * would no longer be found.
	 */
	public static final String PFX = "_sas_admin_"; // prefix for admin keys

	/**
	 * For example, this key resolves to _sas_admin_tree.
	 */
	public static final String NAVIGATION_TREE = PFX + "tree"; // navigation tree structure
	public static final String APP_LIST = PFX + "applist"; // the client application data

	public static final String DIRECTIVES = PFX + "directives"; // directive data 
	public static final String FORCE_OFF_USER_LIST = PFX + "force_off_user_list"; // force off user list

	public static final String PAGE_SOURCE = PFX + "iframe_src"; // contains the selected page
	public static final String INVALID_CONTENT = PFX + "invalid"; // the name assigned to an invalid page

	public static final String APP_URL = PFX + "appurl";
	public static final String INFO_PAGE_TITLE = PFX + "infotitle"; // contains the selected page title
	public static final String INFO_SITE_LICENSE = PFX + "sitelicense";
	public static final String INFO_SITE_NUMBER = PFX + "sitenumber";
	public static final String INFO_APPSVR_VERSION = PFX + "appsvr_ver";
	public static final String INFO_JVM_VERSION = PFX + "jvm_ver";
	/**
	 * Each LBL_ key is its INFO_ counterpart's suffix with _lbl appended, e.g.
	 * _sas_admin_sitelicense and _sas_admin_sitelicense_lbl.
	 */
	public static final String LBL_SITE_LICENSE = PFX + "sitelicense_lbl";
	public static final String LBL_SITE_NUMBER = PFX + "sitenumber_lbl";
	public static final String LBL_APPSVR_VERSION = PFX + "appsvr_ver_lbl";
	public static final String LBL_JVM_VERSION = PFX + "jvm_ver_lbl";

	public static final String APP_INFO_SETTINGS = PFX + "settings";
	public static final String APP_INFO_SETTINGS_MSG = PFX + "settings_msg";
	public static final String APP_INFO_NAME_COL = PFX + "name_col";
	public static final String APP_INFO_VALUE_COL = PFX + "value_col";
	public static final String APP_INFO_DESC_COL = PFX + "desc_col";
	public static final String APP_INFO_TYPE_COL = PFX + "type_col";
	public static final String APP_INFO_LINK_COL = PFX + "link_col";

	/**
	 * The _tbl suffix keeps this key distinct from DIRECTIVES, which shares the directives stem.
	 */
	public static final String APP_INFO_DIRECTIVES = PFX + "directives_tbl";
	public static final String APP_INFO_DIRECTIVES_MSG = PFX + "directive_msg";

	public static final String APP_INFO_LOGGING_DATA = PFX + "logging_data";
	public static final String APP_INFO_LOGGING_MSG = PFX + "logging_msg";
	public static final String APP_INFO_LOGGING_NEW_LOGGER = PFX + "logging_newlogger";
	public static final String APP_INFO_LOGGING_SUBMIT = PFX + "logging_submit";

	/**
	 * USER_LIST is the session attribute under which getUserTable saves the TreeMap of runtime
	 * users, keyed by username plus a running counter.
	 */
	public static final String USER_COUNT = PFX + "user_count";
	public static final String USER_TABLE = PFX + "user_table";
	public static final String USER_LIST = PFX + "user_list";
	public static final String SYSTEM_USER_TABLE = PFX + "system_users";

	public static final String IS_EMAIL_ALLUSERS = PFX + "email_allusers";
	public static final String IS_EMAIL_BROADCAST = PFX + "email_broadcast";
	public static final String IS_EMAIL_STATUS = PFX + "email_user";
	public static final String IS_EMAIL_USER = PFX + "email_status";

	/**
	 * The force-off keys share the force_ stem with FORCE_OFF_USER_LIST but differ in suffix, so
	 * none of them collide.
	 */
	public static final String FORCE_OFF_USERS = PFX + "force_off_users";
	public static final String USER_ID = PFX + "force_userid";
	public static final String USER_EMAIL = PFX + "force_user_email";
	public static final String USER_LOGON_TIME = PFX + "force_user_logon";

	/**
	 * These four keys carry no PFX, so the full text written here is the exact name used.
	 */
	public static final String APP_INFO_PARAM = "_app"; // url request word for page request
	public static final String IS_QUIESCED = "sas_solutions_sessions_quiesced"; // Solutions Server quiesce code
	public static final String IN_MAINTENANCE_MODE = "sas_quiesce_admin_maintenance";
	public static final String WAIT_MARK = "sas_quiesce_admin_wait";

}
