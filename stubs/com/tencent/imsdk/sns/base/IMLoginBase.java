// Stand-in for the IMSDK core's login channel base: keeps the context and the login result,
// makes the channel initialised last the current one for IMLogin, and hands on the guid login
// server (httpClient) and its URLs.
package com.tencent.imsdk.sns.base;

import android.content.Context;

import com.tencent.imsdk.sns.api.IMLogin;

public abstract class IMLoginBase {
    protected static final String GUID_LOGIN_URL = "guid/auth/login";
    protected static final String GUID_STRICT_LOGIN_URL = "guid/auth/strict_login";
    protected static final String GUID_LOGOUT_URL = "guid/auth/logout";
    protected static final String GUID_BIND_URL = "guid/auth/bind";

    protected Context currentContext;
    protected IMLoginResult loginResult;
    protected IMHttpClient httpClient = new IMHttpClient();

    public boolean initialize(Context context) {
        currentContext = context;
        IMLogin.setCurrentChannel(this);
        return true;
    }

    public abstract IMLoginResult getLoginResult();
}
