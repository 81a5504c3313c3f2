/*
 * Constants that IMSDKExtendLinkManager writes into IMResult.retCode and retMsg when it reports
 * link results. SUCCESS and FAILURE are shared across operations. The 2001–2012 codes translate
 * specific AimingLinkAuth error kinds.
 */
package com.tencent.imsdk.extend.link.base;

public class IMLinkExtendErrorCode {

	// generic value
    public static final int SUCCESS = 1;
    /**
     * In the manager, this is returned only when the email registration query fails.
     */
    public static final int FAILURE = -1;

	// requestLinkAuthToken
	public static final int IMSDK_LINK_AUTH_TOKEN_ERROR_NOERROR = 2001;
    public static final String IMSDK_LINK_AUTH_TOKEN_ERROR_NOERROR_DETAIL = "request link auth token error noerror";

	public static final int IMSDK_LINK_AUTH_TOKEN_ERROR_NETWORK = 2002;
    public static final String IMSDK_LINK_AUTH_TOKEN_ERROR_NETWORK_DETAIL = "request link auth token error network";

	public static final int IMSDK_LINK_AUTH_TOKEN_ERROR_API = 2003;
    public static final String IMSDK_LINK_AUTH_TOKEN_ERROR_API_DETAIL = "request link auth token error api";

	public static final int IMSDK_LINK_AUTH_TOKEN_ERROR_DISK = 2004;
    public static final String IMSDK_LINK_AUTH_TOKEN_ERROR_DISK_DETAIL = "request link auth token error disk";

	public static final int IMSDK_LINK_AUTH_TOKEN_ERROR_UNKNOW = 2005;
    public static final String IMSDK_LINK_AUTH_TOKEN_ERROR_UNKNOW_DETAIL = "request link auth token error unknow";

	public static final int IMSDK_LINK_AUTH_TOKEN_ERROR_INVALID_RESPONSE = 2006;
    public static final String IMSDK_LINK_AUTH_TOKEN_ERROR_INVALID_RESPONSE_DETAIL = "request link auth token error invalid_response";

	// deleteAccount
	public static final int IMSDK_LINK_DELETE_ACCOUNT_ERROR_NETWORK = 2007;
    public static final int IMSDK_LINK_DELETE_ACCOUNT_ERROR_DISK = 2008;
    public static final int IMSDK_LINK_DELETE_ACCOUNT_ERROR_UNKNOW = 2009;
    public static final String IMSDK_LINK_DELETE_ACCOUNT_SUCCESS_DETAIL = "delete account successful";

	// restore
	public static final int IMSDK_LINK_RESTORE_LINK_AUTH_TOKEN_ERROR_DISK = 2010;
    public static final int IMSDK_LINK_RESTORE_LINK_AUTH_TOKEN_ERROR_CANCELED = 2011;
    public static final String IMSDK_LINK_RESTORE_ACCOUNT_SUCCESS_DETAIL = "restore account sucessful";

	// bind
	public static final int IMSDK_LINK_BIND_NO_BIND_CHANNEL_ERROR = 2012;
    public static final String IMSDK_LINK_BIND_NO_BIND_CHANNEL_ERROR_DETAIL = "link no need bind";

	// connect
    public static final String IMSDK_LINK_CONNECT_ACCOUNT_SUCCESS_DETAIL = "connect account sucessful";

	// isConnectedProvider
    public static final String IMSDK_LINK_QUERY_CONNECT_STATE_SUCCESS_DETAIL = "query connect state successful";
    /**
     * Set as retMsg when the email registration query fails, paired with FAILURE.
     */
    public static final String IMSDK_LINK_QUERY_CONNECT_STATE_SUCCESS_FAILED = "query connect state failed";
}
