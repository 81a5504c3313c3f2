/*
 * Static entry points that forward each call to the IMSDKExtendLinkManager singleton. Every
 * forward except init is wrapped so that any exception is logged with its message and swallowed,
 * and callers never see one. The account operations report their outcomes later through the
 * listener given to setListener, not as return values; only getLinkAuthToken returns data. init
 * stores the Activity that the manager passes to every SDK call, so it should run first, and
 * setListener should run before any operation starts.
 */
package com.tencent.imsdk.extend.link.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.imsdk.extend.link.base.IMSDKExtendLinkManager;
import com.tencent.imsdk.tool.etc.IMLogger;

public class IMSDKExtendLink
{
    private static IMSDKExtendLinkListener listener;

    /**
     * Not wrapped in a catch, so an exception from SDK initialization reaches the caller.
     */
    public static void init(Activity context,boolean debugMode)
    {
        IMSDKExtendLinkManager.getInstance().init(context,debugMode);
    }

    /**
     * The manager calls this listener without a null check, so register it before starting any
     * operation.
     */
    public static void setListener(IMSDKExtendLinkListener listener)
    {
        try {
            IMSDKExtendLinkManager.getInstance().setListener(listener);
        } catch (Exception e) {
            IMLogger.e("setListener exception : " + e.getMessage());
        }
    }

    /**
     * The SDK learns of lifecycle events only through this forward and the next two; call them
     * from the host Activity's matching callbacks.
     */
    public static void onResume()
    {
        try {
            IMSDKExtendLinkManager.getInstance().onResume();
        } catch (Exception e) {
            IMLogger.e("onResume exception : " + e.getMessage());
        }
    }

    public static void onPause()
    {
        try {
            IMSDKExtendLinkManager.getInstance().onPause();
        } catch (Exception e) {
            IMLogger.e("onPause exception : " + e.getMessage());
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        try {
            IMSDKExtendLinkManager.getInstance().onActivityResult(requestCode,resultCode,data);
        } catch (Exception e) {
            IMLogger.e("onActivityResult exception : " + e.getMessage());
        }
    }

    public static void deleteAccount()
    {
        try {
            IMSDKExtendLinkManager.getInstance().deleteAccount();
        } catch (Exception e) {
            IMLogger.e("deleteAccount exception : " + e.getMessage());
        }
    }

	/**
	 * The result arrives through OnConnectWithSNS, including the SYSTEM error reported when
	 * starting the SDK call throws IllegalStateException.
	 */
	public static void connectWithSNS()
	{
        try {
            IMSDKExtendLinkManager.getInstance().connectWithSNS();
        } catch (Exception e) {
            IMLogger.e("connectWithSNS exception : " + e.getMessage());
        }
    }

	public static void restoreFromSNS()
	{
        try {
            IMSDKExtendLinkManager.getInstance().restoreFromSNS();
        } catch (Exception e) {
            IMLogger.e("restoreFromSNS exception : " + e.getMessage());
        }
    }

	public static void queryConnectState()
	{
        try {
            IMSDKExtendLinkManager.getInstance().queryConnectState();
        } catch (Exception e) {
            IMLogger.e("queryConnectState exception : " + e.getMessage());
        }
    }

    public static void setLinkAuthToken(String linkAuthToken)
    {
        try {
            IMSDKExtendLinkManager.getInstance().setLinkAuthToken(linkAuthToken);
        } catch (Exception e) {
            IMLogger.e("setLinkAuthToken exception : " + e.getMessage());
        }
    }

    /**
     * Starts as the empty string, which is what is returned if the manager throws.
     */
    public static String getLinkAuthToken()
    {
        String linkAuthToken = "";

        try {
            linkAuthToken = IMSDKExtendLinkManager.getInstance().getLinkAuthToken();
        } catch (Exception e) {
            IMLogger.e("getLinkAuthToken exception : " + e.getMessage());
        }

        return linkAuthToken;
    }

    public static void connectWithEmail()
    {
        try {
            IMSDKExtendLinkManager.getInstance().connectWithEmail();
        } catch (Exception e) {
            IMLogger.e("connectWithEmail exception : " + e.getMessage());
        }
    }

    /**
     * If reading the current token throws, only this wrapper catches it, and OnRestoreFromEmail is
     * never called.
     */
    public static void restoreFromEmail()
    {
        try {
            IMSDKExtendLinkManager.getInstance().restoreFromEmail();
        } catch (Exception e) {
            IMLogger.e("restoreFromEmail exception : " + e.getMessage());
        }
    }

    public static void queryConnectStateEmail()
    {
        try {
            IMSDKExtendLinkManager.getInstance().queryConnectStateEmail();
        } catch (Exception e) {
            IMLogger.e("queryConnectStateEmail exception : " + e.getMessage());
        }
    }
}
