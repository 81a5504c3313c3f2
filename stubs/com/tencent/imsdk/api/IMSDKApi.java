// Stand-in for the IMSDK core's API entry: its Login part answers IMLogin's result.
package com.tencent.imsdk.api;

import com.tencent.imsdk.sns.api.IMLogin;
import com.tencent.imsdk.sns.base.IMLoginResult;

public class IMSDKApi {
    public static class Login {
        public static IMLoginResult getLoginResult() {
            return IMLogin.getLoginResult();
        }
    }
}
