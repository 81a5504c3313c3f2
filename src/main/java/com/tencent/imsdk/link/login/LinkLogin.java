/*
 * Implements login for the LINK channel on top of IMLoginBase by getting a Link auth token and
 * exchanging it over HTTP for a GUID login result. The token is either cached by AimingLinkAuth or
 * requested on the main thread. loginWithPermission and strictLogin store the caller's callback
 * and needGuid flag in fields that loginReturn and the token listener read later, so starting a
 * new login before the previous one finishes replaces the earlier callback. Successful results are
 * saved in SQLite under this class's name. isLogin, getLoginResult and quickLogin read them back,
 * and logout clears them after the server confirms. initialize must run first and be given an
 * Activity, because mContext is cast to Activity throughout.
 */
package com.tencent.imsdk.link.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norlanex.link.auth.AimingLinkAuth;
import com.tencent.imsdk.IMCallback;
import com.tencent.imsdk.IMConfig;
import com.tencent.imsdk.IMErrorDef;
import com.tencent.imsdk.IMException;
import com.tencent.imsdk.IMModules;
import com.tencent.imsdk.extend.link.api.IMSDKExtendLink;
import com.tencent.imsdk.extend.link.base.IMLinkExtendErrorCode;
import com.tencent.imsdk.sns.base.IMLoginBase;
import com.tencent.imsdk.sns.base.IMLoginResult;
import com.tencent.imsdk.sns.base.IMLoginSqlLiteHelper;
import com.tencent.imsdk.tool.etc.IMLogger;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class LinkLogin extends IMLoginBase {
    /**
     * Debug-log switch passed to IMSDKExtendLink.init. It is static and read only inside
     * initialize, so setDebugLogLevel has an effect only when called before initialize.
     */
    private static boolean flag = true;
    /**
     * Callback and GUID flag of the login in progress. They are written by loginWithPermission and
     * read later, asynchronously, by loginReturn and linkAuthTokenListener.
     */
    private IMCallback<IMLoginResult> imCallback;
    private boolean imNeedGuid;
    private Context mContext;
    /**
     * Key under which this channel's login result is stored in SQLite. Using the fully qualified
     * class name keeps it separate from other channels' records.
     */
    private final String SQLITE_LINK_CHANNEL_KEY = LinkLogin.class.getName();
    private String CHANNEL = "LINK";
    private int CHANNEL_ID = 9;
    private int LINK_PLATFORM_ID = 2;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Most recent Link auth token, from the cache or from the listener. getGuidData copies it into
     * channelToken of the login result.
     */
    private String token = "";

    public static LinkLogin getInstance() {
        return LinkLoginHolder.instance;
    }

    /**
     * Holder idiom: the instance is fetched from the IMModules registry on the first getInstance
     * call. The returned object is therefore whatever the registry created for this class name,
     * not a LinkLogin built here.
     */
    private static final class LinkLoginHolder {
        static final LinkLogin instance = (LinkLogin) IMModules.getInstance().getModule(
                LinkLogin.class.getName());
    }

    /**
     * The context must be an Activity. The cast here, and the casts in later login and bind calls,
     * throw ClassCastException for any other Context.
     */
    public boolean initialize(Context context) {
        IMLogger.d("link login initialize ... ");
        mContext = context;
        AimingLinkAuth.initialize(context);
        IMSDKExtendLink.init((Activity) context, flag);
        super.initialize(context);
        return super.initialize(context);
    }

    public static void setDebugLogLevel(boolean flag) {
        LinkLogin.flag = flag;
    }

    public String getChannel() {
        return CHANNEL;
    }

    public int getChannelId() {
        return CHANNEL_ID;
    }

    /**
     * Returns the in-memory result. It loads the result from SQLite only when none is held and
     * isLogin reports a saved record that is successful and unexpired; in every other case a null
     * field is returned as null.
     */
    public IMLoginResult getLoginResult() {
        if ((loginResult == null) && (isLogin())) {
            loginResult = IMLoginSqlLiteHelper.GetSavedLoginData(mContext, SQLITE_LINK_CHANNEL_KEY);
            try {
                IMLogger.d("loginResult :" + loginResult.toJSONString());
            } catch (JSONException e) {
                IMLogger.w("getLoginResult catch exception : " + e.getMessage());
            }
        }
        return loginResult;
    }

    /**
     * Keeps the result in memory and also persists it, so isLogin and quickLogin can see it after
     * the process restarts.
     */
    public void setLoginResult(IMLoginResult _loginResult) {
        loginResult = _loginResult;
        IMLoginSqlLiteHelper.SaveLoginData(mContext, loginResult, SQLITE_LINK_CHANNEL_KEY);
    }

    /**
     * True only when a saved record exists, its retCode is SUCCESS and guidTokenExpire (in
     * seconds) is later than now. For example, with expire 1000 and the clock at 999999 ms,
     * integer division gives 999, so the check passes. Any exception while reading the store
     * yields false.
     */
    public boolean isLogin() {
        boolean isLogin = false;
        try {
            IMLoginResult localResult = IMLoginSqlLiteHelper.GetSavedLoginData(mContext, SQLITE_LINK_CHANNEL_KEY);
            if ((localResult != null) && (localResult.retCode == IMErrorDef.SUCCESS) && (localResult.guidTokenExpire > System.currentTimeMillis() / 1000)) {
                isLogin = true;
            }
        } catch (Exception e) {
            IMLogger.e("check login error : " + e.getMessage());
        }
        return isLogin;
    }

    /**
     * Binding through this channel is not offered; every call reports the no-bind-channel error to
     * the callback.
     */
    public void bindChannel(IMLoginResult sourceLoginResult, IMCallback<IMLoginResult> callback) {
        IMException exception = new IMException(IMLinkExtendErrorCode.IMSDK_LINK_BIND_NO_BIND_CHANNEL_ERROR, IMLinkExtendErrorCode.IMSDK_LINK_BIND_NO_BIND_CHANNEL_ERROR_DETAIL);
        callback.onError(exception);
    }

    /**
     * A non-empty cached token skips the interactive flow and goes straight to loginReturn on the
     * calling thread. A null or empty token instead posts requestLinkAuthToken to the main looper,
     * and the result arrives through linkAuthTokenListener. permissionList is only logged.
     */
    public void loginWithPermission(List<String> permissionList, IMCallback<IMLoginResult> callback, boolean needGuid) {
        IMLogger.d("in final login with permission and need guid : " + permissionList + "|" + needGuid);
        imCallback = callback;
        imNeedGuid = needGuid;
        String cache_token = AimingLinkAuth.getLinkAuthToken((Activity) mContext);
        if ((cache_token != null) && (!cache_token.equals(""))) {
            token = cache_token;
            loginReturn(token);
        } else {
            mainHandler.post(new Runnable() {
                public void run() {
                    AimingLinkAuth.requestLinkAuthToken((Activity) mContext, linkAuthTokenListener);
                }
            });
        }
    }

    /**
     * The server logout is sent only when the result's retCode is SUCCESS. Local data is cleared
     * only in onSuccess, so a failed request leaves the saved login in place. Exceptions,
     * including a missing result, are logged and swallowed, and the method returns nothing to the
     * caller.
     */
    public void logout() {
        try {
            if (loginResult == null) {
                loginResult = getLoginResult();
            }
            if (loginResult.retCode == IMErrorDef.SUCCESS) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("sInnerToken", loginResult.guidToken);
                IMLogger.d("loginResult.guidToken is set");
                params.put("iChannel", String.valueOf(loginResult.channelId));
                params.put("iOpenid", loginResult.openId);
                httpClient.get(GUID_LOGOUT_URL, params, new IMCallback<String>() {
                    public void onError(IMException exception) {
                        IMLogger.d("logout error : " + exception.getMessage());
                    }

                    public void onSuccess(String result) {
                        IMLogger.d("logout ok");
                        loginResult = null;
                        // Clears the record using the base class's currentContext rather than
                        // mContext.
                        IMLoginSqlLiteHelper.CleanSavedLoginData(currentContext, SQLITE_LINK_CHANNEL_KEY);
                        IMLogger.d("Logout Success");
                    }

                    public void onCancel() {
                    }
                });
            }
        } catch (Exception e) {
            IMLogger.d("logout process error : " + e.getMessage());
        }
    }

    /**
     * Answers from saved data without any network call. Missing data is reported as error 1000.
     * Expiry is checked only when guid is non-empty: a record whose guid is empty is returned as
     * success whatever its guidTokenExpire. If an exception is thrown, it is logged and the
     * callback is not invoked.
     */
    public void quickLogin(IMCallback<IMLoginResult> callback) {
        try {
            IMLoginResult localLoginResult = IMLoginSqlLiteHelper.GetSavedLoginData(this.mContext, this.SQLITE_LINK_CHANNEL_KEY);
            if (localLoginResult == null) {
                IMException exception = new IMException(1000, "saved login data is null");
                callback.onError(exception);
            } else {
                IMLogger.d(Long.valueOf(System.currentTimeMillis() / 1000L));
                if ((localLoginResult.guid != null) && (localLoginResult.guid.length() > 0) && (localLoginResult.guidTokenExpire < System.currentTimeMillis() / 1000L)) {
                    IMException exception = new IMException(1000, "login guid data expired");
                    callback.onError(exception);
                } else {
                    callback.onSuccess(localLoginResult);
                }
            }
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
        }
    }

    /**
     * One-shot switch. strictLogin sets it, and getGuidData reads it and resets it, so only the
     * next login request uses the strict URL.
     */
    private boolean strictLoginFlag = false;

    public void strictLogin(List<String> permissionList, IMCallback<IMLoginResult> callback, boolean needGuid) {
        strictLoginFlag = true;
        loginWithPermission(permissionList, callback, needGuid);
    }

    /**
     * Only the GUID path is implemented; when needGuid is false the stored callback receives error
     * code 3.
     */
    private void loginReturn(String token) {
        if (this.imNeedGuid)
            getGuidData(this.imCallback, token);
        else {
            IMLogger.d("imNeedGuid should be true");
            this.imCallback.onError(new IMException(3, "imNeedGuid should be true"));
        }
    }

    /**
     * Builds the GUID login query from the channel id, the configured game id, the Link token as
     * sAuthCode, the platform id and an empty sRefer.
     */
    private void getGuidData(IMCallback<IMLoginResult> callback, String token) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("iChannel", String.valueOf(getChannelId()));
        params.put("iGameId", String.valueOf(IMConfig.getGameId()));
        params.put("sAuthCode", token);
        params.put("iPlatform", String.valueOf(LINK_PLATFORM_ID));
        params.put("sRefer", "");
        String loginUrl = GUID_LOGIN_URL;
        if (strictLoginFlag) {
            // Resetting here, before the request completes, makes a later loginWithPermission use
            // the normal URL even if this request fails.
            loginUrl = GUID_STRICT_LOGIN_URL;
            strictLoginFlag = false;
        }
        // Every outcome of the HTTP call is handed back to the caller on the UI thread through
        // runOnUiThread.
        httpClient.get(loginUrl, params, new IMCallback<String>() {
            public void onError(final IMException exception) {
                IMLogger.d("login error");
                IMLogger.d(exception.getMessage());
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        callback.onError(exception);
                    }
                });
            }

            public void onSuccess(String result) {
                IMLogger.d("login successful");
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            IMLogger.d("login request return : " + result);
                            // A non-empty response is parsed into IMLoginResult. The Link token is
                            // stored with no practical expiry (Long.MAX_VALUE) and the channel
                            // label is set before saving, so isLogin then depends only on
                            // guidTokenExpire.
                            if ((result != null) && (result.length() != 0)) {
                                loginResult = new IMLoginResult(result);
                                loginResult.channelToken = token;
                                loginResult.channelTokenExpire = Long.MAX_VALUE;
                                loginResult.channel = "Link";
                                setLoginResult(loginResult);
                                IMLogger.d("loginResult retCode:" + loginResult.retCode);
                                callback.onSuccess(loginResult);
                            } else {
                                // An empty or null body becomes error 4, and a JSON parse failure
                                // below is also reported with code 4.
                                callback.onError(new IMException(4, "login request return is empty"));
                            }
                        } catch (JSONException e) {
                            callback.onError(new IMException(new IMException(4, e.getMessage())));
                            IMLogger.d("catch json exception : " + e.getMessage());
                        }
                    }
                });
            }

            public void onCancel() {
                IMLogger.d("login cancel");
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        callback.onCancel();
                    }
                });
            }
        });
    }

    /**
     * Binds this LINK account to a source channel the user is already logged in to, and requires a
     * source result with SUCCESS (otherwise error 10). The request sends the source guid token,
     * openid and channel together with this channel's id and its saved channelToken. A non-SUCCESS
     * server retCode becomes error 5 with the message "retCode:retMsg"; a successful bind result
     * replaces the saved LINK login result.
     */
    private void sendBindRequest(final IMLoginResult sourceLoginResult, final IMCallback<IMLoginResult> callback) {
        if ((sourceLoginResult != null) && (sourceLoginResult.retCode == IMErrorDef.SUCCESS)) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("sInnerToken", sourceLoginResult.guidToken);
                    params.put("iOpenid", sourceLoginResult.openId);
                    params.put("iChannel", String.valueOf(sourceLoginResult.channelId));
                    params.put("iBindChannel", String.valueOf(getChannelId()));
                    params.put("BindAccess_token", getLoginResult().channelToken);
                    IMLogger.d("BindAccess_token is set: " + (getLoginResult().channelToken != null));
                    httpClient.get(GUID_BIND_URL, params, new IMCallback<String>() {
                        public void onError(IMException exception) {
                            callback.onError(exception);
                        }

                        public void onSuccess(String result) {
                            try {
                                IMLoginResult bindResult = new IMLoginResult(result);
                                if (bindResult.retCode != IMErrorDef.SUCCESS)
                                    callback.onError(new IMException(5, bindResult.retCode + ":" + bindResult.retMsg));
                                else {
                                    IMLogger.d("bind result : " + bindResult.toJSONString());
                                    setLoginResult(bindResult);
                                    callback.onSuccess(bindResult);
                                }
                            } catch (JSONException e) {
                                callback.onError(new IMException(3, "parse bind result error"));
                            }
                        }

                        public void onCancel() {
                            callback.onCancel();
                        }
                    });
                }
            });
        } else
            callback.onError(new IMException(10, "need login to one channel first"));
    }

    /**
     * Receives the outcome of requestLinkAuthToken. On success it stores the token and continues
     * through loginReturn with the callback saved by loginWithPermission. On failure it translates
     * the error enum into the matching IMLinkExtendErrorCode code and detail.
     */
    private AimingLinkAuth.LinkAuthTokenListener linkAuthTokenListener = new AimingLinkAuth.LinkAuthTokenListener() {
        public void onSuccess(String linkAuthToken) {
            token = linkAuthToken;
            IMLogger.d("linkAuthToken received");
            loginReturn(token);
        }

        public void onFailure(AimingLinkAuth.LinkAuthTokenError errorCode, String details) {
            IMLogger.d("requestLinkAuthToken error : errorCode :" + errorCode.toString() + "details:" + details);
            // If errorCode matches none of the cases, code 0 and an empty message are sent.
            int retCode = 0;
            String retMsg = "";
            switch (errorCode) {
                case NOERROR:
                    retCode = IMLinkExtendErrorCode.IMSDK_LINK_AUTH_TOKEN_ERROR_NOERROR;
                    retMsg = IMLinkExtendErrorCode.IMSDK_LINK_AUTH_TOKEN_ERROR_NOERROR_DETAIL;
                    break;
                case NETWORK:
                    retCode = IMLinkExtendErrorCode.IMSDK_LINK_AUTH_TOKEN_ERROR_NETWORK;
                    retMsg = IMLinkExtendErrorCode.IMSDK_LINK_AUTH_TOKEN_ERROR_NETWORK_DETAIL;
                    break;
                case API:
                    retCode = IMLinkExtendErrorCode.IMSDK_LINK_AUTH_TOKEN_ERROR_API;
                    retMsg = IMLinkExtendErrorCode.IMSDK_LINK_AUTH_TOKEN_ERROR_API_DETAIL;
                    break;
                case DISK:
                    retCode = IMLinkExtendErrorCode.IMSDK_LINK_AUTH_TOKEN_ERROR_DISK;
                    retMsg = IMLinkExtendErrorCode.IMSDK_LINK_AUTH_TOKEN_ERROR_DISK_DETAIL;
                    break;
                case UNKNOWN:
                    retCode = IMLinkExtendErrorCode.IMSDK_LINK_AUTH_TOKEN_ERROR_UNKNOW;
                    retMsg = IMLinkExtendErrorCode.IMSDK_LINK_AUTH_TOKEN_ERROR_UNKNOW_DETAIL;
                    break;
                case INVALID_RESPONSE:
                    retCode = IMLinkExtendErrorCode.IMSDK_LINK_AUTH_TOKEN_ERROR_INVALID_RESPONSE;
                    retMsg = IMLinkExtendErrorCode.IMSDK_LINK_AUTH_TOKEN_ERROR_INVALID_RESPONSE_DETAIL;
                    break;
            }

            IMException exception = new IMException(retCode, retMsg);
            // Called directly on the listener's thread, without the runOnUiThread switch that
            // getGuidData uses.
            imCallback.onError(exception);
        }
    };
}
