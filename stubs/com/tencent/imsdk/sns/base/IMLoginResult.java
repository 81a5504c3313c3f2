// Stand-in for the IMSDK core's login result, read from and written to JSON.
package com.tencent.imsdk.sns.base;

import com.tencent.imsdk.IMResult;
import com.tencent.imsdk.tool.json.JsonProp;

import org.json.JSONException;

public class IMLoginResult extends IMResult {
    @JsonProp(name = "channel")
    public String channel;

    @JsonProp(name = "channelId")
    public int channelId;

    @JsonProp(name = "channelToken")
    public String channelToken;

    @JsonProp(name = "channelTokenExpire")
    public long channelTokenExpire;

    @JsonProp(name = "channelUserId")
    public String channelUserId;

    @JsonProp(name = "openId")
    public String openId;

    @JsonProp(name = "guid")
    public String guid;

    @JsonProp(name = "guidToken")
    public String guidToken;

    @JsonProp(name = "guidTokenExpire")
    public long guidTokenExpire;

    public IMLoginResult() {
    }

    public IMLoginResult(String json) throws JSONException {
        super(json);
    }
}
