// Stand-in for Midas's pay API (a billing service): it keeps the session and settings, answers
// the "mp" request from the request itself, and answers every payment unpaid unless a test
// called setTestPaid(true). No network.
package com.tencent.midas.oversea.api;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.midas.oversea.api.request.APMidasGameRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class APMidasPayAPI {
    private static final String TAG = "APMidasPayAPI";
    private static final APMidasPayAPI instance = new APMidasPayAPI();

    private Activity activity;
    private APMidasGameRequest session;
    private String env;
    private int screenType;
    private boolean logEnable;
    private String releaseIDC;
    private boolean testPaid;

    public static APMidasPayAPI singleton() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
        session = null;
    }

    public void init(Activity activity, APMidasGameRequest request) {
        this.activity = activity;
        session = request;
        Log.d(TAG, "init session " + request.offerId + " " + request.openId);
    }

    public void setEnv(String env) {
        this.env = env;
        Log.d(TAG, "env " + env);
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
        Log.d(TAG, "screenType " + screenType);
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
        Log.d(TAG, "logEnable " + logEnable);
    }

    public void setReleaseIDC(String releaseIDC) {
        this.releaseIDC = releaseIDC;
        Log.d(TAG, "releaseIDC " + releaseIDC);
    }

    /** Test use only: the next payments succeed (true) or stay unpaid (false). */
    public void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    public void net(String reqType, Activity activity, APMidasGameRequest request, IAPMidasNetCallBack callBack) {
        if (session == null) {
            callBack.MidasNetError(reqType, -1, "not prepared: init with a request first");
            return;
        }
        if (!"mp".equals(reqType)) {
            callBack.MidasNetError(reqType, -2, "unknown request " + reqType);
            return;
        }
        try {
            JSONObject data = new JSONObject()
                    .put("ret", 0)
                    .put("offer_id", request.offerId)
                    .put("pay_channel", request.mpInfo.payChannel);
            if (!TextUtils.isEmpty(request.mpInfo.productid)) {
                JSONArray products = new JSONArray();
                for (String productId : request.mpInfo.productid.split(",")) {
                    products.put(new JSONObject().put("productid", productId));
                }
                data.put("product_list", products);
            }
            callBack.MidasNetFinish(reqType, data.toString());
        } catch (JSONException e) {
            callBack.MidasNetError(reqType, -3, e.getMessage());
        }
    }

    public void pay(Activity activity, APMidasGameRequest request, IAPMidasPayCallBack callBack) {
        if (TextUtils.isEmpty(request.openId) || TextUtils.isEmpty(request.openKey)) {
            callBack.MidasPayNeedLogin();
            return;
        }
        APMidasResponse response = new APMidasResponse();
        response.resultCode = testPaid ? 0 : -1;
        response.payState = testPaid ? 0 : -1;
        response.provideState = testPaid ? 0 : -1;
        response.resultMsg = (testPaid ? "paid " : "unpaid ") + request.mpInfo.productid;
        response.payChannel = request.mpInfo.payChannel;
        response.extendInfo = request.mpInfo.productid;
        callBack.MidasPayCallBack(response);
    }
}
