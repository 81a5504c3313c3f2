package com.tencent.imsdk.extend.link.api;

import com.tencent.imsdk.IMResult;

/**
 * Each request gets exactly one callback, either from the library or at once inside the request
 * when it throws IllegalStateException. For OnQueryConnectStateEmail, the string is the email on
 * success and the error text otherwise.
 */
public abstract class IMSDKExtendLinkListener {
	 
    /**
     *
     * Event when connectWithSNS.
     */
    public abstract void OnConnectWithSNS(IMResult res);


    /**
     *
     * Event when restoreFromSNS.
     */
    public abstract void OnRestoreFromSNS(IMResult res);


    /**
     *
     * Event when deleteAccount.
     */
    public abstract void OnDeleteAccount(IMResult res);


    /**
     *
     * Event when queryConnectState success.
     */
    public abstract void OnQueryConnectState(IMResult res,boolean connect);


    /**
     *
     * Event connectWithEmail.
     */
    public abstract void OnConnectWithEmail(IMResult res);


    /**
     *
     * Event restoreFromEmail.
     */
    public abstract void OnRestoreFromEmail(IMResult res);


    /**
     *
     * Event queryConnectStateEmail.
     */
    public abstract void OnQueryConnectStateEmail(IMResult res,String email);
}
