// Stand-in for the IMSDK core's login API: the login result of the channel initialised last.
package com.tencent.imsdk.sns.api;

import com.tencent.imsdk.sns.base.IMLoginBase;
import com.tencent.imsdk.sns.base.IMLoginResult;

public class IMLogin {
    private static IMLoginBase currentChannel;

    public static void setCurrentChannel(IMLoginBase channel) {
        currentChannel = channel;
    }

    /** The current channel's login, or a result with retCode 1000 when nobody is logged in. */
    public static IMLoginResult getLoginResult() {
        IMLoginResult result = currentChannel == null ? null : currentChannel.getLoginResult();
        if (result == null) {
            result = new IMLoginResult();
            result.retCode = 1000;
            result.retMsg = "need login";
        }
        return result;
    }
}
