// Stand-in for the guid login server behind the IMSDK's http client (a sign-in service): it
// answers in process, on the caller's thread, with no network. Login and strict login answer a
// login result built from the request (one openId per auth code, a fresh guid token valid for
// two hours); logout and bind take a guid token that it issued.
package com.tencent.imsdk.sns.base;

import com.tencent.imsdk.IMCallback;
import com.tencent.imsdk.IMException;
import com.tencent.imsdk.tool.etc.IMLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class IMHttpClient {
    private static final long GUID_TOKEN_SECONDS = 7200;
    private static final Map<String, String> openIds = new HashMap<String, String>();
    private static final Map<String, String> guidTokens = new HashMap<String, String>();

    public void get(String url, Map<String, String> params, IMCallback<String> callback) {
        IMLogger.d("guid server GET " + url);
        try {
            String answer;
            if (url.equals(IMLoginBase.GUID_LOGIN_URL) || url.equals(IMLoginBase.GUID_STRICT_LOGIN_URL)) {
                answer = login(params.get("sAuthCode"), params.get("iChannel"));
            } else if (url.equals(IMLoginBase.GUID_LOGOUT_URL)) {
                openIdOf(params.get("sInnerToken"));
                guidTokens.remove(params.get("sInnerToken"));
                answer = new JSONObject().put("retCode", 1).put("retMsg", "success").toString();
            } else if (url.equals(IMLoginBase.GUID_BIND_URL)) {
                String openId = openIdOf(params.get("sInnerToken"));
                answer = result(openId, params.get("iChannel")).toString();
            } else {
                throw new IMException(404, "unknown url " + url);
            }
            callback.onSuccess(answer);
        } catch (IMException e) {
            callback.onError(e);
        } catch (JSONException e) {
            callback.onError(new IMException(4, e.getMessage()));
        }
    }

    private static synchronized String login(String authCode, String channelId) throws IMException, JSONException {
        if (authCode == null || authCode.isEmpty()) {
            throw new IMException(11, "sAuthCode is missing");
        }
        String openId = openIds.get(authCode);
        if (openId == null) {
            openId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            openIds.put(authCode, openId);
        }
        return result(openId, channelId).toString();
    }

    private static synchronized String openIdOf(String guidToken) throws IMException {
        String openId = guidToken == null ? null : guidTokens.get(guidToken);
        if (openId == null) {
            throw new IMException(12, "unknown sInnerToken");
        }
        return openId;
    }

    private static synchronized JSONObject result(String openId, String channelId) throws JSONException {
        String guidToken = UUID.randomUUID().toString();
        guidTokens.put(guidToken, openId);
        return new JSONObject().put("retCode", 1).put("retMsg", "success")
                .put("openId", openId).put("guid", openId).put("channelUserId", openId)
                .put("channelId", Integer.parseInt(channelId))
                .put("guidToken", guidToken)
                .put("guidTokenExpire", System.currentTimeMillis() / 1000 + GUID_TOKEN_SECONDS);
    }
}
