// Stand-in for the IMSDK core's result: a code and a message, written to JSON for Unity.
package com.tencent.imsdk;

import com.tencent.imsdk.tool.json.JsonProp;
import com.tencent.imsdk.tool.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class IMResult extends JsonSerializable {
    @JsonProp(name = "retCode")
    public int retCode;

    @JsonProp(name = "retMsg")
    public String retMsg;

    public IMResult() {
    }

    public IMResult(int retCode) {
        this.retCode = retCode;
        this.retMsg = IMErrorDef.getErrorString(retCode);
    }

    public IMResult(JSONObject json) throws JSONException {
        super(json);
    }

    public IMResult(String json) throws JSONException {
        super(json);
    }

    public String toUnityString() throws JSONException {
        return toJSONString();
    }
}
