/*
 * Wraps the AimingLinkAuth account-link SDK behind a lazily created singleton that reports each
 * outcome to one IMSDKExtendLinkListener as an IMResult. init initializes the SDK and stores the
 * Activity in a static field that every later SDK call uses. It also settles debug logging from
 * its argument or from a manifest entry. Each operation fills a fresh IMResult inside an SDK
 * callback and forwards it. If starting the call throws IllegalStateException, the same listener
 * method receives IMErrorDef.SYSTEM instead. Both restore paths first save the current token so
 * that setLinkAuthTokenAfterRestoreFailed can put it back.
 */
package com.tencent.imsdk.extend.link.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.norlanex.link.AimingLink;
import com.norlanex.link.auth.AimingLinkAuth;
import com.tencent.imsdk.IMErrorDef;
import com.tencent.imsdk.IMResult;
import com.tencent.imsdk.extend.link.api.IMSDKExtendLinkListener;
import com.tencent.imsdk.tool.etc.IMLogger;

public class IMSDKExtendLinkManager {

	private interface IMLinkDeleteAccountListener {
        public void onSuccess();

        public void onFailure(int errorCode, String details);
    }

    private interface IMLinkConnectUiListener {
        public void onEndUi();
    }

	private interface IMLinkRestoreUiListener {
        public void onEndUi(int result, String linkAuthToken);
    }
	
    /**
     * Receives the outcome of requestLinkauthtoken: the token on success, or a 2001–2006 code from
     * IMLinkExtendErrorCode together with the SDK's details text.
     */
    public interface IMLinkAuthTokenListener {
        public void onSuccess(String linkAuthToken);

        public void onFailure(int errorCode, String details);
    }

    private interface IMLinkCheckConnectionsListener {
        public void onGetConnectedProvider(boolean isConnected);
    }

	/**
	 * Receives every asynchronous result. The operations call it without a null check, so
	 * setListener must run before any of them starts.
	 */
	private IMSDKExtendLinkListener linkListener;

	/**
	 * Holds the last token delivered to requestLinkauthtoken's success callback; it is assigned
	 * only after the caller's callback returns.
	 */
	private String token = "";

	/**
	 * Takes init's argument unless the manifest entry is set. Any value other than "true" (trimmed,
	 * case-insensitive) turns it off.
	 */
	private boolean debugMode = true;

	/**
	 * Manifest meta-data key that init reads to override its debugMode argument.
	 */
	private static final String META_LINK_DEBUG = "com.norlanex.link.debuglevel";

	/**
	 * Static, so init and setContext replace it. Every AimingLinkAuth call in this class passes
	 * it, so an operation started before either call passes null.
	 */
	private static Activity mContext;

	/**
	 * volatile so that a thread skipping the synchronized block in getInstance sees a fully
	 * constructed object.
	 */
	private static volatile IMSDKExtendLinkManager instance = null;

	/**
	 * Token read from the SDK just before a restore starts. It stays empty until restoreFromSNS or
	 * restoreFromEmail runs, and each run overwrites it.
	 */
	private static String oldLinkAuthToken = "";

	private static String newLinkAuthToken = "";
	
	
	/**
	 * The SDK is initialized with the given context before mContext is stored. The manifest is
	 * read only after debugMode takes the argument, so the manifest wins whenever its key exists.
	 */
	public void init(Activity context,final boolean debugMode)
	{
		IMLogger.d("init() start");

		IMLogger.d("link auth initialize ... ");
        AimingLinkAuth.initialize(context);

		mContext = context;
		this.debugMode = debugMode;

		try {
            String flag = null;

            // If this lookup throws NameNotFoundException, debugMode keeps the caller's value.
            Bundle metaData = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), 
                PackageManager.GET_META_DATA).metaData;
            // Missing meta-data or a missing key leaves flag null, and the argument stands.
            if (metaData != null) {
                // A manifest value of true or false is stored as a Boolean, not a String.
                flag = metaData.containsKey(META_LINK_DEBUG) ? String.valueOf(metaData.get(META_LINK_DEBUG)) : null;
            }

            IMLogger.d("flag is " + flag);

            // the manifest meta-data, when present, decides the debug log level
            if (flag != null) {
                // Example: a Boolean false in the manifest becomes "false" and turns debugging
                // off, even if init was passed true.
                if (flag.toLowerCase().trim().equals("true")) {
                    this.debugMode = true;
                } else {
                    this.debugMode = false;
                }
            }
        } catch (PackageManager.NameNotFoundException e) { 
			IMLogger.e("init() NameNotFoundException:" + e.getMessage());
        }
		
		IMLogger.d("debugMode is " + Boolean.toString(this.debugMode));

		// Called after the override so the SDK's logging follows the final value, not the
		// argument.
		AimingLink.setDebugLogEnable(this.debugMode);

		IMLogger.d("init() end");
	}

	/**
	 * Double-checked locking: the outer check skips the lock once the instance exists, and the
	 * inner check stops two threads that both saw null from each creating one. The returned
	 * instance is not initialized here, so init must still be called on it.
	 */
	public static IMSDKExtendLinkManager getInstance()
	{
		IMLogger.d("getInstance() start");
		if (null == instance) {
			synchronized (IMSDKExtendLinkManager.class) {
				if (null == instance) {
					instance = new IMSDKExtendLinkManager();
				}
			}
		}

		IMLogger.d("getInstance() end");

		return instance;
	}

	public void setListener(final IMSDKExtendLinkListener listener)
	{
		IMLogger.d("setListener() start");

		this.linkListener = listener;

		IMLogger.d("setListener() end");
	}

	/**
	 * The outcome arrives later through OnDeleteAccount. Only an IllegalStateException thrown
	 * while starting the call is reported before this method returns.
	 */
	public void deleteAccount()
	{
		IMLogger.d("deleteAccount() start");

		// The callback below captures and fills this same object, so each call creates its own.
		final IMResult imResult = new IMResult();

		try {
            AimingLinkAuth.deleteAccount(mContext, new AimingLinkAuth.DeleteAccountListener() {
                @Override
                public void onSuccess() {
                    IMLogger.d("deleteAccount successful");
					imResult.retCode = IMLinkExtendErrorCode.SUCCESS;
					imResult.retMsg = IMLinkExtendErrorCode.IMSDK_LINK_DELETE_ACCOUNT_SUCCESS_DETAIL;

					linkListener.OnDeleteAccount(imResult);
                }

                @Override
                public void onFailure(AimingLinkAuth.DeleteAccountError errorCode,
                                      String details) {
					// Stays 0 if the SDK reports an error kind other than the three mapped below.
					int code = 0;

					switch (errorCode) {
						case NETWORK:
							code = IMLinkExtendErrorCode.IMSDK_LINK_DELETE_ACCOUNT_ERROR_NETWORK;
							break;
						case DISK:
							code = IMLinkExtendErrorCode.IMSDK_LINK_DELETE_ACCOUNT_ERROR_DISK;
							break;
						case UNKNOWN:
							code = IMLinkExtendErrorCode.IMSDK_LINK_DELETE_ACCOUNT_ERROR_UNKNOW;
							break;
					}

					imResult.retCode = code;
					// On failure, retMsg carries the SDK's details text rather than a constant
					// from IMLinkExtendErrorCode.
					imResult.retMsg = details;

					linkListener.OnDeleteAccount(imResult);

					IMLogger.d("deleteAccount onFailure:errorCode:" + errorCode.toString()
                                                 + "details:" + details);
                }
            });
		} catch (IllegalStateException e) {
			IMLogger.e("deleteAccount() IllegalStationException:" + e.getMessage());
			imResult.retCode = IMErrorDef.SYSTEM;
			imResult.retMsg = IMErrorDef.getErrorString(imResult.retCode);
            linkListener.OnDeleteAccount(imResult);
		}

		IMLogger.d("deleteAccount() end");
	}

	/**
	 * Every end of the connect UI is reported as SUCCESS, because the SDK callback carries no
	 * outcome. The only failure reported is the synchronous IllegalStateException.
	 */
	public void connectWithSNS()
	{
		IMLogger.d("connectWithSNS() start");
		
		final IMResult imResult = new IMResult();

		try {
			AimingLinkAuth.connectLinkAuthToken(mContext, new AimingLinkAuth.ConnectUiListener() {
				@Override
				public void onEndUi() {
					imResult.retCode = IMLinkExtendErrorCode.SUCCESS;
					imResult.retMsg = IMLinkExtendErrorCode.IMSDK_LINK_CONNECT_ACCOUNT_SUCCESS_DETAIL;
					
					linkListener.OnConnectWithSNS(imResult);
				}
			});
		} catch (IllegalStateException e) {
			IMLogger.e("connectWithSNS() IllegalStateException:" + e.getMessage());
			imResult.retCode = IMErrorDef.SYSTEM;
			imResult.retMsg = IMErrorDef.getErrorString(imResult.retCode);
			linkListener.OnConnectWithSNS(imResult);
		}

		IMLogger.d("connectWithSNS() end");
	}

	public void restoreFromSNS()
	{
		IMLogger.d("restoreFromSNS() start");

		final IMResult imResult = new IMResult();

		try {
            // Saved inside the try, so an IllegalStateException here is reported through
            // OnRestoreFromSNS, just like one from the restore call.
            oldLinkAuthToken = AimingLinkAuth.getLinkAuthToken(mContext);
			AimingLinkAuth.restoreLinkAuthToken(mContext, new AimingLinkAuth.RestoreUiListener () {
				@Override
                public void onEndUi(AimingLinkAuth.RestoreResult result, String linkAuthToken) {
					// Stays 0 for any result other than the three listed.
					int code = 0;
					
					IMLogger.d("restoreFromSNS(): result: " + result);

					switch (result) {
						case SUCCESS:
							code = IMLinkExtendErrorCode.SUCCESS;
							break;
							
						case ERROR_DISK:
							code = IMLinkExtendErrorCode.IMSDK_LINK_RESTORE_LINK_AUTH_TOKEN_ERROR_DISK;
							break;

						case CANCELED:
							code = IMLinkExtendErrorCode.IMSDK_LINK_RESTORE_LINK_AUTH_TOKEN_ERROR_CANCELED;
							break;
					}

					imResult.retCode = code;
					// retMsg carries the token handed back by the SDK for failures and
					// cancellations too, not a message text.
					imResult.retMsg = linkAuthToken;

					linkListener.OnRestoreFromSNS(imResult);
				}
			});
		} catch (IllegalStateException e) {
			IMLogger.e("restoreFromSNS() IllegalStateException:" + e.getMessage());
			imResult.retCode = IMErrorDef.SYSTEM;
			imResult.retMsg = IMErrorDef.getErrorString(imResult.retCode);
			linkListener.OnRestoreFromSNS(imResult);
		}

		IMLogger.d("restoreFromSNS() end");
	}

	/**
	 * The exception path reports connected as false, so callers must check retCode to tell "not
	 * connected" from "query failed".
	 */
	public void queryConnectState()
	{
		IMLogger.d("queryConnectState() start");
		
		final IMResult imResult = new IMResult();

		try {
			AimingLinkAuth.isConnectedProvider(mContext, new AimingLinkAuth.CheckConnectionsListener() {
				@Override
				public void onGetConnectedProvider(boolean isConnected) {
					imResult.retCode = IMLinkExtendErrorCode.SUCCESS;
					imResult.retMsg = IMLinkExtendErrorCode.IMSDK_LINK_QUERY_CONNECT_STATE_SUCCESS_DETAIL;
					
					linkListener.OnQueryConnectState(imResult,isConnected);
				}
			});
		} catch (IllegalStateException e) {
			IMLogger.e("queryConnectState() IllegalStateException:" + e.getMessage());
			imResult.retCode = IMErrorDef.SYSTEM;
			imResult.retMsg = IMErrorDef.getErrorString(imResult.retCode);
			linkListener.OnQueryConnectState(imResult, false);
		}

		IMLogger.d("queryConnectState() end");
	}

	/**
	 * Uses the SDK's backup flow. As in connectWithSNS, every end of its UI is reported as
	 * SUCCESS.
	 */
	public void connectWithEmail()
	{
		IMLogger.d("connectWithEmail() start");

		final IMResult imResult = new IMResult();

		try {
			AimingLinkAuth.backupLinkAccount(mContext, new AimingLinkAuth.BackupLinkAccountListener() {
				@Override
				public void onEndUi() {
					imResult.retCode = IMLinkExtendErrorCode.SUCCESS;
					imResult.retMsg = IMLinkExtendErrorCode.IMSDK_LINK_CONNECT_ACCOUNT_SUCCESS_DETAIL;

					linkListener.OnConnectWithEmail(imResult);
                }
            });
        } catch (IllegalStateException e) {
			IMLogger.e("backupLinkAccount IllegalStateException:" + e.getMessage());
			imResult.retCode = IMErrorDef.SYSTEM;
			imResult.retMsg = IMErrorDef.getErrorString(imResult.retCode);
			linkListener.OnConnectWithEmail(imResult);
		}

		IMLogger.d("connectWithEmail() end");
	}

	public void restoreFromEmail()
	{
		IMLogger.d("restoreFromEmail() start");

		final IMResult imResult = new IMResult();
		
		// Saved outside the try, unlike in restoreFromSNS, so an IllegalStateException here skips
		// OnRestoreFromEmail and propagates to the caller.
		oldLinkAuthToken = AimingLinkAuth.getLinkAuthToken(mContext);

		try {
			AimingLinkAuth.restoreLinkAccount(mContext, new AimingLinkAuth.RestoreLinkAccountListener() {
				@Override
				public void onEndUi(AimingLinkAuth.RestoreResult result, String linkAuthToken) {
					int code = 0;

					IMLogger.d("restoreFromEmail(): result: " + result);

					switch (result) {
						case SUCCESS:
							code = IMLinkExtendErrorCode.SUCCESS;
							break;

						case ERROR_DISK:
							code = IMLinkExtendErrorCode.IMSDK_LINK_RESTORE_LINK_AUTH_TOKEN_ERROR_DISK;
							break;

						case CANCELED:
							code = IMLinkExtendErrorCode.IMSDK_LINK_RESTORE_LINK_AUTH_TOKEN_ERROR_CANCELED;
							break;
					}

					// Same mapping as restoreFromSNS: 1 for SUCCESS, 2010 for a disk error, 2011
					// for a cancel, and 0 otherwise, with the SDK's token in retMsg.
					imResult.retCode = code;
					imResult.retMsg = linkAuthToken;

					linkListener.OnRestoreFromEmail(imResult);
				}
			});
		} catch (IllegalStateException e) {
			IMLogger.e("restoreFromEmail() IllegalStateException:" + e.getMessage());
			imResult.retCode = IMErrorDef.SYSTEM;
			imResult.retMsg = IMErrorDef.getErrorString(imResult.retCode);
			linkListener.OnRestoreFromEmail(imResult);
		}

		IMLogger.d("restoreFromEmail() end");
	}

	/**
	 * The second listener argument changes meaning with the outcome. It is the registered email on
	 * success, the SDK's error message on failure, and the IMErrorDef text when starting the query
	 * throws.
	 */
	public void queryConnectStateEmail()
	{
		IMLogger.d("queryConnectStateEmail() start");

		final IMResult imResult = new IMResult();

		try
        {
			AimingLinkAuth.isEmailRegistered(mContext,new AimingLinkAuth.IsEmailRegisteredListener () {
				@Override
				public void onSuccess(String email) {
					IMLogger.d("queryConnectStateEmail() onSuccess: email: " + email);

					imResult.retCode = IMLinkExtendErrorCode.SUCCESS;
					imResult.retMsg = IMLinkExtendErrorCode.IMSDK_LINK_QUERY_CONNECT_STATE_SUCCESS_DETAIL;

					linkListener.OnQueryConnectStateEmail(imResult,email);
				}
			
				@Override
				public void onFailure(String errorMessage) {
					IMLogger.d("queryConnectStateEmail() onFailure: errorMessage: " + errorMessage);
					
					imResult.retCode = IMLinkExtendErrorCode.FAILURE;
					imResult.retMsg = IMLinkExtendErrorCode.IMSDK_LINK_QUERY_CONNECT_STATE_SUCCESS_FAILED;
					
					linkListener.OnQueryConnectStateEmail(imResult,errorMessage);
				}
			});
		} catch (IllegalStateException e) {
			IMLogger.e("queryConnectStateEmail() IllegalStateException:" + e.getMessage());
			imResult.retCode = IMErrorDef.SYSTEM;
			imResult.retMsg = IMErrorDef.getErrorString(imResult.retCode);
			linkListener.OnQueryConnectStateEmail(imResult,imResult.retMsg);
		}

		IMLogger.d("queryConnectStateEmail() end");
	}

	/**
	 * Writes back the token saved at the start of the last restore; before any restore, that is
	 * the empty string. Exceptions are logged and swallowed.
	 */
	public void setLinkAuthTokenAfterRestoreFailed()
	{
		try {
            AimingLinkAuth.setLinkAuthToken(mContext,  oldLinkAuthToken);
		} catch (Exception e) {
			IMLogger.e("setLinkAuthTokenAfterRestoreFailed exception : " + e.getMessage());
		}
	}

	/**
	 * Returns the saved pre-restore token, which is empty until a restore has started.
	 */
	public String getLinkAuthTokenBeforeRestore()
	{
		return oldLinkAuthToken;
	}

	public void setLinkAuthToken(String linkAuthToken)
	{
		try {
            AimingLinkAuth.setLinkAuthToken(mContext, linkAuthToken);
		} catch (Exception e) {
			IMLogger.e("setLinkAuthToken exception : " + e.getMessage());
		}
	}

	/**
	 * Returns the empty string when the SDK throws.
	 */
	public String getLinkAuthToken()
	{
		String linkAuthToken = "";

		try {
            linkAuthToken = AimingLinkAuth.getLinkAuthToken(mContext);
		} catch (Exception e) {
			IMLogger.e("getLinkAuthToken exception : " + e.getMessage());
		}

		return linkAuthToken;
	}

	/**
	 * Replaces the static Activity for all later calls, without re-running
	 * AimingLinkAuth.initialize or re-reading the debug flag.
	 */
	public void setContext(Activity context)
	{
		IMLogger.d("imsdk setContext() start ");

		mContext = context;

		IMLogger.d("imsdk setContext() end ");
	}

	/**
	 * Not wrapped in a catch, so SDK exceptions from this method and the next two reach the
	 * caller; the IMSDKExtendLink forwards catch and log them.
	 */
	public void onResume()
	{
		IMLogger.d("imsdk onResume() start ");

		AimingLinkAuth.onResume(mContext);

		IMLogger.d("imsdk onResume() end ");
	}

	public void onPause()
	{
		IMLogger.d("imsdk onPause() start ");

		AimingLinkAuth.onPause(mContext);

		IMLogger.d("imsdk onPause() end ");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		IMLogger.d("imsdk onActivityResult() start ");

		AimingLinkAuth.onActivityResult(mContext, requestCode, resultCode, data);

		IMLogger.d("imsdk onActivityResult() end ");
	}

	/**
	 * Not wrapped in a catch, so an exception from starting the request reaches the caller.
	 * Results go only to the given callback, never to linkListener.
	 */
	public void requestLinkauthtoken(final IMLinkAuthTokenListener callback) {
        AimingLinkAuth.requestLinkAuthToken(mContext, new AimingLinkAuth.LinkAuthTokenListener() {
                @Override
                public void onSuccess(String linkAuthToken) {
                    IMLogger.d("linkAuthToken received");
                    callback.onSuccess(linkAuthToken);
                    // Assigned after callback.onSuccess, so an exception thrown by the callback
                    // leaves token unchanged.
                    token = linkAuthToken;
                }

                @Override
                public void onFailure(AimingLinkAuth.LinkAuthTokenError errorCode, String details) {
                    IMLogger.d("errorCode" + errorCode.toString());
                    if (details != null) {
                        IMLogger.d("details:" + details);
                    }
                    // Stays 0 if the SDK reports an error kind not listed below. Example: NETWORK
                    // maps to 2002 and INVALID_RESPONSE to 2006.
                    int code = 0;
					
                    switch (errorCode) {
					case NOERROR:
						code = IMLinkExtendErrorCode.IMSDK_LINK_AUTH_TOKEN_ERROR_NOERROR;
						break;

					case NETWORK:
						code = IMLinkExtendErrorCode.IMSDK_LINK_AUTH_TOKEN_ERROR_NETWORK;
						break;

					case API:
						code = IMLinkExtendErrorCode.IMSDK_LINK_AUTH_TOKEN_ERROR_API;
						break;

					case DISK:
						code = IMLinkExtendErrorCode.IMSDK_LINK_AUTH_TOKEN_ERROR_DISK;
						break;

					case UNKNOWN:
						code = IMLinkExtendErrorCode.IMSDK_LINK_AUTH_TOKEN_ERROR_UNKNOW;
						break;

					case INVALID_RESPONSE:
						code = IMLinkExtendErrorCode.IMSDK_LINK_AUTH_TOKEN_ERROR_INVALID_RESPONSE;
						break;
					}
					
                    callback.onFailure(code, details);
                }
            });
    }


	private void closeUI() {
        AimingLinkAuth.closeUi();
    }
}
