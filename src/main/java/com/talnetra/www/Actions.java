/*
 * Collects the intent action strings that components in this package send and match on; a receiver
 * matches only the exact string value, so the value, not the constant's name, decides which
 * intents reach it. FaFaCoreService queues five of them (packet received, roster presence changed,
 * entries added, deleted and updated) onto its worker thread and drops any other action. It also
 * broadcasts ACTION_CONTACT_CHANGED after each contact change and binds its companion service
 * through ACTION_BIND.
 */
package com.talnetra.www;

/**
 * Holds only constants; its members are referenced statically and nothing here has state.
 */
public class Actions {
    public static final String ACTION_CONNECT                   = "com.talnetra.www.action.CONNECT";
    public static final String ACTION_AUTO_LOGIN                   = "com.talnetra.www.action.AutoLogin";
    public static final String ACTION_CONNECT_MANUAL            = "com.talnetra.www.action.CONNECT_MANUAL";
    public static final String ACTION_DISCONNECT                = "com.talnetra.www.action.DISCONNECT";
    /**
     * FaFaCoreService reads a Packet parcelable from this intent under the key
     * Packet.class.getName() and ignores the intent when that extra is missing.
     */
    public static final String ACTION_XMPP_PACKET_RECEIVED              = "com.talnetra.www.action.XMPP.PACKET_RECEIVED";
    /**
     * The matching intent must carry a Presence under the key Presence.class.getName();
     * FaFaCoreService turns it into a contact status update and a database write.
     */
    public static final String ACTION_ROSTER_PRESENCECHANGED    = "com.talnetra.www.action.ROSTER_PRESENCECHANGED";
    public static final String ACTION_NETWORK_STATUS_CHANGED    = "com.talnetra.www.action.NETWORK_STATUS_CHANGED";
    /**
     * Unlike most entries, this value has no ".action." segment, so a filter built from the common
     * prefix would not match it.
     */
    public static final String ACTION_XMPP_CONNECTION_CHANGED   = "com.talnetra.www.XMPP.CONNECTION_CHANGED";
    public static final String ACTION_WAITING_FOR_NETWORK       = "com.talnetra.www.action.WAITING_FOR_NETWORK";
    public static final String ACTION_KEEPALIVE					 = "com.talnetra.www.action.KEEPALIVE";
    public static final String ACTION_DEPT_LOAD					 = "com.talnetra.www.action.DEPT_LOAD";    
    public static final String ACTION_STAFFFULL_LOAD			 = "com.talnetra.www.action.STAFFFULL_LOAD";
    public static final String ACTION_NEW_CHAT_MESSAGE			 = "com.talnetra.www.action.NEW_CHAT_MESSAGE";
    public static final String ACTION_SETTING_CHANGE			 = "com.talnetra.www.action.SETTING_CHANGE";
    public static final String ACTION_VAILD_MESSAGE_CHANGE		 = "com.talnetra.www.action.VAILD_MESSAGE_CHANGE";
    public static final String ACTION_SYSTEM_MESSAGE			 = "com.talnetra.www.action.SYSTEM_MESSAGE";
    public static final String ACTION_VOICE_MESSAGE				 = "com.talnetra.www.action.VOICE_MESSAGE";
    /**
     * Like the connection-change value, this omits the ".action." segment.
     */
    public static final String ACTION_FILE_TRANSFER_CHANGE		 = "com.talnetra.www.FILE_TRANSFER_CHANGE";
    /**
     * The value ends in ACTION_SEND_MSG_CHAT, which differs from the constant's name.
     */
    public static final String ACTION_SEND_MESSAGE				 = "com.talnetra.www.ACTION_SEND_MSG_CHAT";
    /**
     * This string is identical to ACTION_SNS_ATTEN_CHANGE, so a receiver registered for either one
     * receives intents sent with both, and the two cannot be told apart by action.
     */
    public static final String ACTION_ATTEN_CHANGE				 = "com.talnetra.www.action.ATTEN_CHANGE";
    public static final String ACTION_ATTENT					 = "com.talnetra.www.action.ACTION_ATTENT";
    public static final String ACTION_SEND_MSG_STATUS_CHANGE	 = "com.talnetra.www.action.SEND_MSG_STATUS_CHANGE";
    public static final String ACTION_SHARE						 = "com.talnetra.www.action.ACTION_SHARE";
    public static final String ACTION_SHARE_IM					 ="com.talnetra.www.action.ACTION_SHARE_IM";
    public static final String ACTION_START_CORE_SERVICE 		  ="com.talnetra.www.action.START_CORE_SERVICE";
    public static final String ACTION_REFRESH_COMMENT_NUM		 = "com.talnetra.www.action.REFRESH_COMMENT_NUM";
    public static final String ACTION_REFRESH_CIRCLE_LOGO		 = "com.talnetra.www.action.REFRESH_CIRCLE_LOGO";
    /**
     * FaFaCoreService expects a Contact parcelable list under the extra key "entries_added" and
     * adds any missing groups before the contacts.
     */
    public static final String ACTION_ENTRIES_ADDED          = "com.talnetra.www.action.ENTRIES_ADDED";
    /**
     * The expected extra is a string list under "entries_deleted"; each entry is reduced to its
     * bare address before removal.
     */
    public static final String ACTION_ENTRIES_DELETED        = "com.talnetra.www.action.ENTRIES_DELETED";
    /**
     * The expected extra is a serializable HashMap of Contact to Presence under "entries_updated".
     */
    public static final String ACTION_ENTRIES_UPDATED        = "com.talnetra.www.action.ENTRIES_UPDATED"; 
    
    public static final String ACTION_SNS_AT_ME               = "com.talnetra.www.action.SNS_AT_ME";
    public static final String ACTION_UPDATE_SELF_STAFF       = "com.talnetra.www.action.UPDATE_SELF_STAFF";
    public static final String ACTION_ADD_FRIEND_NOTICE       = "com.talnetra.www.action.ACTION_ADD_FRIEND_NOTICE";
    public static final String ACTION_ROLE_CHANGE               = "com.talnetra.www.action.ROLE_CHANGE";
    public static final String ACTION_NEW_FAFAMSG               = "com.talnetra.www.action.NEW_FAFAMSG";
    public static final String ACTION_CHATGROUP_CHANGED           = "com.talnetra.www.action.CHATGROUP_CHANGED";
    /**
     * FaFaCoreService broadcasts this after every contact change; a presence-triggered broadcast
     * may also carry "chat_from" with the full sender address.
     */
    public static final String ACTION_CONTACT_CHANGED          = "com.talnetra.www.action.CONTACT_CHANGED";
    /**
     * Distinct from ACTION_CREAT_CIRCLE_GROUP below, whose value is ".action.CREATE_GROUP".
     */
    public static final String ACTION_CREATE_GROUP_SUCCESS     = "com.talnetra.www.action.CREATE_GROUP_SUCCESS";
    public static final String ACTION_MICROACCOUNT_CHANGED    = "com.talnetra.www.action.MICROACCOUNT_CHANGED";
    /**
     * The value joins "www" and "action_" with a dot and an underscore instead of ".action.", and
     * spells its tail differently from the name.
     */
    public static final String ACTION_EXTIST_STAFF            ="com.talnetra.www.action_EXITE_STAFF";
    public static final String ACTION_ADD_FRIEND_SUC          ="com.talnetra.www.action.ACTION_ADD_FRIEND_SUC";
    /**
     * Shares the irregular "action_" form of ACTION_EXTIST_STAFF, and its tail differs from the
     * constant's name.
     */
    public static final String ACTION_PEOPLE                  ="com.talnetra.www.action_ACTIVITE_PEOPLE";
    public static final String ACTION_ACTIVITY                = "com.talnetra.www.action.ACTION_ACTIVITY";
    public static final String ACTION_NO_DATA                = "com.talnetra.www.action.ACTION_NO_DATA";
    public static final String ACTION_STAFFFULL_REFRESH     ="com.talnetra.www.action.STAFFFULL_REFRESH";
    public static final String ACTION_EMPLOYEE_LOAD         ="com.talnetra.www.action.EMPLOYEE_LOAD";
    public static final String ACTION_REFRESH_SHRA          ="com.talnetra.www.action.ACTION_REFRESH_SHRA";
    public static final String ACTION_REFRE_RIGHT           ="com.talnetra.www.action.ACTION_REFRE_RIGHT";
    /**
     * The value is ".action.REFRESH_HOME", while ACTION_REFRESH_HOME below uses
     * ".action.ACTION_REFRESH_HOME"; the two constants therefore match different intents.
     */
    public static final String ACTION_REFRE_HOME           ="com.talnetra.www.action.REFRESH_HOME";
    public static final String ACTION_NOTICE_LIST           ="com.talnetra.www.action.NOTICE_LIST";
    public static final String ACTION_CREATE_COLLOCTION    ="com.talnetra.www.action.ACTION_CREATE_COLLOCTION";
    public static final String ACTION_CREAT_CIRCLE_GROUP    ="com.talnetra.www.action.CREATE_GROUP";
    public static final String ACTION_MEETINGGROUP_ADD      ="com.talnetra.www.action.MEETINGGROUP_ADD";
    public static final String ACTION_REFRESH_CIRCLE        ="com.talnetra.www.action.REFRESH_CIRCLE";
    public static final String ACTION_REFRESH_MEETING_NUM      ="com.talnetra.www.action.REFRESH_MEETING_NUM";
    public static final String ACTION_MODIFY_CIRCLE_NAME      ="com.talnetra.www.action.MODIFY_CIRCLE_NAME";
    public static final String ACTION_MODIFY_GROUP_NAME       ="com.talnetra.www.action.MODIFY_GROUP_NAME";
    public static final String ACTION_CREATE_DIALOG          ="com.talnetra.www.action.ACTION_CREATE_DIALOG";
    public static final String ACTION_DELETE_GROUP_MEMBER   ="com.talnetra.www.action.DELETE_GROUP_MEMBER";
    /**
     * The value ends in GROUP_CHAT_MSG without the DELETE seen in the name.
     */
    public static final String ACTION_DELETE_GROUP_CHAT_MSG  ="com.talnetra.www.action.GROUP_CHAT_MSG";
    /**
     * The value likewise ends in SINGLE_CHAT_MSG without DELETE.
     */
    public static final String ACTION_DELETE_SINGLE_CHAT_MSG ="com.talnetra.www.action.SINGLE_CHAT_MSG";
    public static final String ACTION_DEL_CONVERSATION_SUCCESS ="com.talnetra.www.action.DEL_CONVERSATION_SUCCESS";
    public static final String ACTION_CLEAR_CHAT_RECORD = "com.talnetra.www.action.CLEAR_CHAT_RECORD";
    public static final String ACTION_CHATRECORD_DELETE = "com.talnetra.www.action.CHATRECORD_DELETE";
    public static final String ACTION_REFRESH_PORTAL_PUBLISH ="com.talnetra.www.action.ACTION_REFRESH_PORTAL_PUBLISH";
    /**
     * Kept apart from ACTION_REFRE_HOME by its value, not by its meaning.
     */
    public static final String ACTION_REFRESH_HOME          ="com.talnetra.www.action.ACTION_REFRESH_HOME";
    public static final String ACTION_MYAPP_TEMPTABS_ITEMCLICK = "com.talnetra.www.action.MYAPP_TEMPTABS_ITEMCLICK";
    public static final String ACTION_MYAPP_TEMPLIST_ITEMCLICK = "com.talnetra.www.action.MYAPP_TEMPLIST_ITEMCLICK";
    public static final String ACTION_MYAPP_NAV_ITEMCLICK      = "com.talnetra.www.action.MYAPP_NAV_ITEMCLICK";
    public static final String ACTION_MYAPP_LOGINED            = "com.talnetra.www.action.MYAPP_LOGINED";
    public static final String ACTION_MYAPP_CHANGE             = "com.talnetra.www.action.MYAPP_CHANGE";
    public static final String ACTION_MYAPP_SELECT_MENUITEM    = "com.talnetra.www.action.MYAPP_SELECT_MENUITEM";
    public static final String ACTION_REFRESH_LIKE = "com.talnetra.www.action.ACTION_REFRESH_LIKE";
    public static final String ACTION_SNS_GROUP_LOGINED = "com.talnetra.www.action.GROUP_LOGINED";
    public static final String ACTION_SNS_CIRCLE_LOGINED = "com.talnetra.www.action.CIRCLE_LOGINED";
    public static final String ACTION_SNS_GOT_ATNUM = "com.talnetra.www.action.GOT_ATNUM";
    public static final String ACTION_SNS_REFRESH_RECOM_CIRCLE = "com.talnetra.www.action.REFRESH_RECOM_CIRCLE";
    public static final String ACTION_SNS_REFRESH_RECOM_CONTACT = "com.talnetra.www.action.REFRESH_RECOM_CONTACT";
    public static final String ACTION_SNS_LOGINED = "com.talnetra.www.action.SNS_LOGINED";
    public static final String ACTION_XMPP_DUPLE_LOGIN           ="com.talnetra.www.XMPP.DUPLE_LOGIN";
    public static final String ACTION_XMPP_LOGIN_TIMEOUT        ="com.talnetra.www.XMPP.LOGIN_TIMEOUT";
    public static final String ACTION_XMPP_ERROR_PASSWORD        ="com.talnetra.www.XMPP.ERROR_PASSWORD";
    public static final String ACTION_XMPP_REMOTE_SERVER_ERROR    ="com.talnetra.www.XMPP.REMOTE_SERVER_ERROR";
    
    public static final String ACTION_SNS_ATTEN_SUCCESS = "com.talnetra.www.action.ATTEN_SUCCESS";
    public static final String ACTION_SNS_ATTEN_FAILE = "com.talnetra.www.action.ATTEN_FAILE";
    /**
     * The same string as ACTION_ATTEN_CHANGE, so both constants name one action.
     */
    public static final String ACTION_SNS_ATTEN_CHANGE = "com.talnetra.www.action.ATTEN_CHANGE";
    /**
     * FaFaCoreService binds its companion service with this action, restricted to its own package
     * through setPackage.
     */
    public static final String ACTION_BIND ="com.talnetra.www.action.BIND";
    
    public static final String ACTION_FILE_REQUEST_ERROR = "com.talnetra.www.action.FILE_REQUEST_ERROR";
    public static final String ACTION_FILE_REQUEST_SUCCESS = "com.talnetra.www.action.FILE_REQUEST_SUCCESS";
    public static final String ACTION_FILE_REQUEST_END = "com.talnetra.www.action.FILE_REQUEST_END";
    /**
     * Also lacks the ".action." segment.
     */
    public static final String ACTION_IMAGE_DOWNLOAD_CHANGE = "com.talnetra.www.IMAGE_DOWNLOAD_CHANGE";
    public static final String ACTION_SEARCH_END = "com.talnetra.www.action.SEARCH_END";
    public static final String ACTION_REFRESH_MICR_MSG = "com.talnetra.www.action.REFRESH_MICR_MSG";
    public static final String ACTION_SELFCHECK = "com.talnetra.www.action.SELFCHECK";
}
