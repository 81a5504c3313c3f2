/*
 * Wraps the APMidasPayAPI singleton behind IMPayBase so the SDK's pay, product and "mp" queries
 * run through one helper and report back through an IMPayListener and an IMPayExtendListener. init
 * stores the Activity that every later SDK call and resource lookup needs, so it must run first.
 * Plain calls take an IMPayRequestInfo, and the "Extend" calls take JsonSerializable objects whose
 * JSON is parsed into LinkPayInfo.IMMidasPayRequestInfo. Both kinds are converted into an
 * APMidasGameRequest before reaching the SDK. The mPayChannel field is shared state: a link
 * request can overwrite it, and later conversions reuse it. getPF separately assembles a
 * dash-joined pf string from its arguments, the game id and the current login result.
 */
package com.tencent.imsdk.pay.midaslink;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.imsdk.IMConfig;
import com.tencent.imsdk.IMErrorDef;
import com.tencent.imsdk.api.IMSDKApi;
import com.tencent.imsdk.pay.api.IMPayExtendListener;
import com.tencent.imsdk.pay.api.IMPayListener;
import com.tencent.imsdk.pay.base.IMPayBase;
import com.tencent.imsdk.pay.entity.IMPayRequestInfo;
import com.tencent.imsdk.pay.entity.IMPayResponseInfo;
import com.tencent.imsdk.sns.api.IMLogin;
import com.tencent.imsdk.sns.base.IMLoginResult;
import com.tencent.imsdk.tool.etc.IMLogger;
import com.tencent.imsdk.tool.json.JsonSerializable;
import com.tencent.midas.oversea.api.APMidasPayAPI;
import com.tencent.midas.oversea.api.APMidasResponse;
import com.tencent.midas.oversea.api.IAPMidasNetCallBack;
import com.tencent.midas.oversea.api.IAPMidasPayCallBack;
import com.tencent.midas.oversea.api.request.APMidasGameRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * dispose and restorePay do nothing but log, and handleActivityResult always returns false, so the
 * SDK receives none of those events through this class.
 */
public class MidasLinkPayHelper extends IMPayBase {

    /**
     * Set only by init; setReleaseIDC, getMp and getSkuDetails return early while it is null, and
     * both request converters use it to resolve drawable names.
     */
    private Activity activity;
    /**
     * Every callback checks this for null before calling it, so leaving it unset just drops the
     * plain-listener results.
     */
    private IMPayListener listener;
    /**
     * Starts as "os_link" and is copied into mpInfo.payChannel by
     * changeIMPayRequestInfoToAPMidasGameRequest. changeIMMidasPayRequestInfoToAPMidasGameRequest
     * replaces it with any non-empty payChannel from a link request, and the new value stays for
     * every later conversion.
     */
    private String mPayChannel = "os_link";
    /**
     * Receives the extend-style results (product lists, mp data, pay results and login expiry);
     * each use is null-checked.
     */
    private IMPayExtendListener extendListener;

    /**
     * Filled by realPayExtend from the login result when the request carried no userExtend or
     * iChannel.
     */
    private String linkUserID = "";
    private String linkChannelID = "";

    /**
     * Result messages used by getProductExtend, getSkuDetails and getMp when a request fails
     * before or during the SDK call.
     */
    private static String MIDASLINK_GETPRODUCTEXTEND_NEEDONE_IMMIDASPAYREQUESTINFO_RESULTMSG = "MidasLink getProductExtend need one IMMidasPayRequestInfo";
    private static String MIDASLINK_GETPRODUCTEXTEND_IMMIDASPAYREQUESTINFO_NULL_RESULTMSG = "MidasLink getProductExtend fail,IMMidasPayRequestInfo is null";
    private static String MIDASLINK_GETSKUDATA_STOP_RESULTMSG = "Stop pull to get sku data";
    private static String MIDASLINK_SKURESULT_NULL_RESULTMSG = "sku result is null";
    private static String MIDASLINK_GETMPDATA_STOP_RESULT = "Stop pull to get mp data";

    // Hides credential values in log output
    private static String maskSecret(String value) {
        // Null or empty gives an empty string and any other value gives three asterisks, so
        // neither the content nor the length of the secret reaches the log.
        return TextUtils.isEmpty(value) ? "" : "***";
    }

    /**
     * Stores the activity for all later calls and initialises the SDK singleton with it; call this
     * before setReleaseIDC, getMp, getSkuDetails, pay or prepare.
     */
    public void init(Activity activity, String publicKey) {
        IMLogger.d("midaslink init start");
        this.activity = activity;
        APMidasPayAPI.singleton().init(activity);
        IMLogger.d("midaslink init end");

    }

    public void setPayListener(IMPayListener listener) {
        IMLogger.d("midaslink setPayListener start");
        this.listener = listener;
        IMLogger.d("midaslink setPayListener end");
    }

    public void setPayExtendListener(IMPayExtendListener iapExtendListener) {
        IMLogger.d("midaslink setPayExtendListener start");
        this.extendListener = iapExtendListener;
        IMLogger.d("midaslink setPayExtendListener end");
    }

    /**
     * The environment string goes to the SDK unchanged; no check is made on its value.
     */
    public void setEnv(String env) {
        IMLogger.d("midaslink setEnv " + env + " start");
        APMidasPayAPI.singleton().setEnv(env);
        IMLogger.d("midaslink setEnv " + env + " end");
    }

    public void setScreenType(boolean isLandscape) {
        IMLogger.d("midaslink setScreenType isLandscape is " + Boolean.toString(isLandscape) + " start");
        // Landscape is passed to the SDK as 0 and portrait as 1.
        if (isLandscape) {
            APMidasPayAPI.singleton().setScreenType(0);
        } else {
            APMidasPayAPI.singleton().setScreenType(1);
        }
        IMLogger.d("midaslink setScreenType isLandscape is " + Boolean.toString(isLandscape) + " end");
    }

    public void dispose() {
        IMLogger.d("midaslink not support dispose");
    }

    public void setDebugLog(boolean flag) {
        IMLogger.d("midaslink setDebugLog " + Boolean.toString(flag) + " start");
        APMidasPayAPI.singleton().setLogEnable(flag);
        IMLogger.d("midaslink setDebugLog " + Boolean.toString(flag) + " end");
    }

    /**
     * Needs init to have run even though the activity is not passed on, and an empty or null id is
     * logged and ignored rather than sent to the SDK.
     */
    public void setReleaseIDC(String idcId) {
        IMLogger.d("midaslink setReleaseIDC " + idcId + " start");

        if (activity == null) {
            IMLogger.e("activity is null, please check init");
            return;
        }

        if(TextUtils.isEmpty(idcId)){
            IMLogger.d("idc is null");
            return;
        }else{
            APMidasPayAPI.singleton().setReleaseIDC(idcId);
            IMLogger.d("midaslink setReleaseIDC " + idcId + " end");
        }

    }

    /**
     * Converts the request and issues an "mp" net query; whichever of the three callbacks fires
     * reports to the plain listener's onGetMpCallBack. The finish case carries the raw response
     * text, the error case carries the SDK's error data, and the stop case carries a fixed
     * message.
     */
    public void getMp(IMPayRequestInfo info) {
        IMLogger.d("midaslink getMp start");

        if (activity == null) {
            IMLogger.e("activity is null, please check init");
            return;
        }

        if (info == null) {
            IMLogger.e("info is null");
            return;
        } else {
            APMidasGameRequest reqData = changeIMPayRequestInfoToAPMidasGameRequest(info);

            // The anonymous callback owns one IMPayResponseInfo field that all three methods
            // overwrite and hand out, so a listener receives that same object each time.
            APMidasPayAPI.singleton()
                    .net("mp", this.activity, reqData, new IAPMidasNetCallBack() {
                        IMPayResponseInfo info = new IMPayResponseInfo();

                        public void MidasNetStop(String msg) {
                            info.resultCode = IMErrorDef.SYSTEM;
                            info.resultMsg = MIDASLINK_GETMPDATA_STOP_RESULT;
                            if (listener != null) {
                                listener.onGetMpCallBack(info);
                            }
                        }

                        public void MidasNetFinish(String msg, String data) {
                            info.resultCode = IMErrorDef.SUCCESS;
                            info.resultMsg = data;
                            if (listener != null) {
                                listener.onGetMpCallBack(info);
                            }
                        }

                        public void MidasNetError(String msg, int code, String data) {
                            info.resultCode = IMErrorDef.SYSTEM;
                            info.resultMsg = data;
                            if (listener != null) {
                                listener.onGetMpCallBack(info);
                            }
                        }
                    });
        }
    }

    /**
     * Fetches the product list through the same "mp" net query as getMp and reports each outcome
     * to both listeners: onGetSkuCallBack gets an IMPayResponseInfo, and onGetProductCallBack gets
     * code, message and a list. A null info or missing init returns after logging with no
     * callback.
     */
    public void getSkuDetails(IMPayRequestInfo info) {
        IMLogger.d("midaslink getSkuDetails start");

        if (activity == null) {
            IMLogger.e("activity is null, please check init");
            return;
        }

        if (info == null) {
            IMLogger.d("info is null");
            return;
        } else {

            // These two are created once per call and captured by the callback; the extend
            // listener receives responseList with responseInfo added to it, so one outcome yields
            // a one-element list.
            final List<Object> responseList = new ArrayList<Object>();
            final LinkPayInfo.IMMidasPayResponseInfo responseInfo = new LinkPayInfo.IMMidasPayResponseInfo();

            APMidasGameRequest reqData = changeIMPayRequestInfoToAPMidasGameRequest(info);

            APMidasPayAPI.singleton().net("mp", activity, reqData, new IAPMidasNetCallBack() {
                public void MidasNetFinish(String s, String data) {
                    try {
                        IMPayResponseInfo info = new IMPayResponseInfo();
                        JSONObject jsonData = new JSONObject(data);
                        // isNull is true both when "product_list" is absent and when it is JSON
                        // null, and either case is reported as a SYSTEM error with the "sku result
                        // is null" message.
                        if (jsonData.isNull("product_list")) {
                            info.resultCode = IMErrorDef.SYSTEM;
                            info.resultMsg = MIDASLINK_SKURESULT_NULL_RESULTMSG;

                            responseInfo.resultCode = IMErrorDef.SYSTEM;
                            responseInfo.resultMsg = MIDASLINK_SKURESULT_NULL_RESULTMSG;
                        } else {
                            info.resultCode = IMErrorDef.SUCCESS;
                            // toString on the parsed value gives its JSON text, so a response such
                            // as {"product_list":[{"id":"a"}]} passes the string [{"id":"a"}] to
                            // the listeners.
                            info.resultMsg = jsonData.get("product_list").toString();

                            responseInfo.resultCode = IMErrorDef.SUCCESS;
                            responseInfo.resultMsg = jsonData.get("product_list").toString();
                        }

                        // callback
                        if (listener != null) {
                            listener.onGetSkuCallBack(info);
                        }

                        if (extendListener != null) {
                            responseList.add(responseInfo);
                            extendListener.onGetProductCallBack(responseInfo.resultCode, responseInfo.resultMsg, responseList);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A stopped query is reported as SYSTEM with a fixed message; the extend listener
                // gets the same code and message as the plain one.
                public void MidasNetStop(String s) {
                    IMPayResponseInfo info = new IMPayResponseInfo();
                    info.resultCode = IMErrorDef.SYSTEM;
                    info.resultMsg = MIDASLINK_GETSKUDATA_STOP_RESULTMSG;

                    // callback
                    if (listener != null) {
                        listener.onGetSkuCallBack(info);
                    }

                    if (extendListener != null) {
                        responseInfo.resultCode = IMErrorDef.SYSTEM;
                        responseInfo.resultMsg = MIDASLINK_GETSKUDATA_STOP_RESULTMSG;
                        responseList.add(responseInfo);
                        extendListener.onGetProductCallBack(responseInfo.resultCode, responseInfo.resultMsg, responseList);
                    }
                }

                // On error both listeners receive SYSTEM and the SDK's data string as the message;
                // the plain listener's object is built only when that listener exists.
                public void MidasNetError(String s, int i, String data) {
                    // callback
                    {
                        if (listener != null) {
                            IMPayResponseInfo info = new IMPayResponseInfo();
                            info.resultCode = IMErrorDef.SYSTEM;
                            info.resultMsg = data;

                            listener.onGetSkuCallBack(info);
                        }

                        if (extendListener != null) {
                            responseInfo.resultCode = IMErrorDef.SYSTEM;
                            responseInfo.resultMsg = data;
                            responseList.add(responseInfo);
                            extendListener.onGetProductCallBack(responseInfo.resultCode, responseInfo.resultMsg, responseList);
                        }
                    }
                }
            });
        }
    }

    /**
     * Re-initialises the SDK with a game request holding the session fields of info. Unlike pay,
     * it reads no resource, channel or product fields.
     */
    public void prepare(IMPayRequestInfo info) {
        IMLogger.d("midaslink prepare start");

        APMidasGameRequest gameRequest = new APMidasGameRequest();

        // A null info throws on the first field read; the catch below logs it, the SDK is not
        // initialised, and "prepare end" is still logged.
        try {
            gameRequest.offerId = info.appId;
            gameRequest.openId = info.openId;
            gameRequest.openKey = info.openKey;
            gameRequest.sessionId = info.sessionId;
            gameRequest.sessionType = info.sessionType;
            gameRequest.pf = info.pf;
            gameRequest.pfKey = info.pfKey;
            gameRequest.zoneId = info.zoneId;

            IMLogger.d("offerId : " + gameRequest.offerId + " openId : " + gameRequest.openId + " openKey : " + maskSecret(gameRequest.openKey)
                    + " sessionId : " + gameRequest.sessionId + " sessionType : " + gameRequest.sessionType + " pf : " + gameRequest.pf
                    + " pfKey : " + maskSecret(gameRequest.pfKey) + " zoneId : " + gameRequest.zoneId);

            // With no stored activity the request is built and logged, but the SDK init is skipped
            // silently.
            if (activity != null) {
                IMLogger.d("APMidasPayAPI.singleton().init(activity, game)  start");
                APMidasPayAPI.singleton().init(activity, gameRequest);
                IMLogger.d("APMidasPayAPI.singleton().init(activity, game)  end");

            }
        } catch (Exception e) {
            e.printStackTrace();
            IMLogger.e(e.getMessage());
        }

        IMLogger.d("midaslink prepare end");
    }

    /**
     * Always returns false, so no activity result is ever consumed here.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void restorePay(String productID) {
        IMLogger.d("midaslink not support restorePay");
    }

    public void pay(IMPayRequestInfo info) {
        IMLogger.d("midaslink pay start");

        if (activity == null) {
            IMLogger.e("activity is null,please check init");
        }

        if (info == null) {
            IMLogger.d("info is null");
            return;

        } else {

            APMidasGameRequest request = changeIMPayRequestInfoToAPMidasGameRequest(info);

            // Only the plain listener is notified here: a login-expired signal becomes
            // onLoginExpiry, and a result is converted field by field into onPayCallBack. linkBuy,
            // by contrast, also notifies the extend listener.
            APMidasPayAPI.singleton().pay(activity, request, new IAPMidasPayCallBack() {

                public void MidasPayNeedLogin() {
                    if (listener != null) {
                        listener.onLoginExpiry();
                    }
                }

                public void MidasPayCallBack(APMidasResponse response) {
                    if (listener != null) {
                        listener.onPayCallBack(changeAPMidasResponseToIMPayResponseInfo(response));
                    }
                }
            });


            IMLogger.d("midaslink pay end");
        }

    }

    /**
     * The object must implement JsonSerializable; its JSON text is handed to realPayExtend, and a
     * null object is skipped after the cast, since casting null succeeds.
     */
    public void payExtend(Object object) {
        IMLogger.d("midaslink payExtend start");
        try {

            JsonSerializable reqInfo = (JsonSerializable) object;
            if (object != null) {
                realPayExtend(reqInfo.toJSONString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        IMLogger.d("midaslink payExtend end");
    }

    /**
     * Same pattern as payExtend: a JsonSerializable request is serialised and handed to
     * realGetMpExtend, and a null object does nothing.
     */
    public void getMpExtend(Object object) {

        IMLogger.d("midaslink payExtend start");

        try {

            JsonSerializable reqInfo = (JsonSerializable) object;
            if (object != null) {
                realGetMpExtend(reqInfo.toJSONString());
            }

        } catch (JSONException e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
        IMLogger.d("midaslink payExtend end");
    }

    /**
     * Builds the string
     * IEG_iTOP-channel-android-subchannel-logintype-gameid-channeluserid-appname. Empty arguments
     * fall back to 2001, 2011, AppCode and 1000000. For example, with all four arguments empty, no
     * successful login and a game id of 11, the result is
     * IEG_iTOP-2001-android-2011-GU-11-1000000-AppCode.
     */
    public String getPF(String dwChannelID, String dwSubChannelID, String strAppName, String strOpenid) {

        String linkDwChannelID = dwChannelID;
        String linkDwSubChannelID = dwSubChannelID;
        String linkAppName = strAppName;
        String linkOpenid = strOpenid;

        if (TextUtils.isEmpty(linkDwChannelID)) {
            linkDwChannelID = "2001";
        }

        if (TextUtils.isEmpty(linkDwSubChannelID)) {
            linkDwSubChannelID = "2011";
        }

        if (TextUtils.isEmpty(linkAppName)) {
            linkAppName = "AppCode";
        }

        // The game id comes from IMConfig rather than from the arguments, so the same arguments
        // can give different strings in different games.
        String strGameId = String.valueOf(IMConfig.getGameId());

        if (TextUtils.isEmpty(linkOpenid)) {
            linkOpenid = "1000000";
        }

        String linkLoginType = "";
        String linkChannelUserId = "";
        // A failed login (any retCode other than SUCCESS) makes the login type "guest", which
        // matchLoginType later shortens to GU.
        IMLoginResult loginResult = IMSDKApi.Login.getLoginResult();
        if (loginResult.retCode != IMErrorDef.SUCCESS) {
            linkLoginType = "guest";
            if (TextUtils.isEmpty(linkOpenid)) {
                linkChannelUserId = "1000000";
            } else {
                linkChannelUserId = linkOpenid;
            }
        } else {
            String loginOpenid = IMSDKApi.Login.getLoginResult().openId;
            linkLoginType = IMSDKApi.Login.getLoginResult().channel;

            // The openid argument, already defaulted above, takes precedence over the logged-in
            // openid for the channel user id.
            if (!TextUtils.isEmpty(linkOpenid)) {
                linkChannelUserId = linkOpenid;
            } else if (TextUtils.isEmpty(loginOpenid)) {
                linkChannelUserId = "1000000";
            } else {
                linkChannelUserId = loginOpenid;
            }

            // A successful login with no channel name becomes "UnknowChannel", which
            // matchLoginType passes through unchanged.
            if (TextUtils.isEmpty(linkLoginType)) {
                linkLoginType = "UnknowChannel";
            }
        }

        // Converts channel names to the short codes used in the pf string, for example "Facebook"
        // to FB; unknown names stay as they are.
        linkLoginType = matchLoginType(linkLoginType);

        String pfValue =
                "IEG_iTOP-"
                        + linkDwChannelID
                        + "-android-"
                        + linkDwSubChannelID
                        + "-"
                        + linkLoginType
                        + "-"
                        + strGameId
                        + "-"
                        + linkChannelUserId
                        + "-" + linkAppName;
        return pfValue;

    }

    /**
     * Serialises a JsonSerializable request and passes it to realPrepareExtend; null is ignored,
     * and a JSONException is logged without calling the SDK.
     */
    public void prepareExtend(Object object) {

        try {
            IMLogger.d("midaslink prepareExtend start");
            JsonSerializable reqInfo = (JsonSerializable) object;
            if (object != null) {
                realPrepareExtend(reqInfo.toJSONString());
            }
        } catch (JSONException e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }

        IMLogger.d("midaslink prepareExtend end");
    }

    /**
     * Parses the JSON request, converts it and issues an "mp" net query whose outcome goes only to
     * the extend listener's onGetMpCallBack. Finish gives SUCCESS with the raw data, error gives
     * SYSTEM with the SDK data, and stop gives SYSTEM with a fixed message.
     */
    public void realGetMpExtend(String linkPayRequestDicString) {
        IMLogger.d("midaslink realGetMpExtend start");

        try {
            // A parse failure or any other exception is caught below and logged, and no callback
            // is made.
            LinkPayInfo.IMMidasPayRequestInfo linkPayRequestInfo = new LinkPayInfo.IMMidasPayRequestInfo(linkPayRequestDicString);

            // The conversion may also replace the shared mPayChannel field with the request's
            // payChannel.
            APMidasGameRequest reqData = changeIMMidasPayRequestInfoToAPMidasGameRequest(linkPayRequestInfo);
            // This overwrites whatever channel the conversion chose, so the query always uses
            // "os_link". A payChannel of "all" still leaves productid cleared, because only the
            // channel is replaced here.
            reqData.mpInfo.payChannel = "os_link";

            APMidasPayAPI.singleton().net("mp", this.activity, reqData, new IAPMidasNetCallBack() {
                @Override
                public void MidasNetError(String msg, int code, String data) {
                    if (extendListener != null) {
                        LinkPayInfo.IMMidasPayResponseInfo info = new LinkPayInfo.IMMidasPayResponseInfo();
                        info.resultCode = IMErrorDef.SYSTEM;
                        info.resultMsg = data;
                        extendListener.onGetMpCallBack(info);
                    }
                }

                @Override
                public void MidasNetFinish(String msg, String data) {
                    if (extendListener != null) {
                        LinkPayInfo.IMMidasPayResponseInfo info = new LinkPayInfo.IMMidasPayResponseInfo();
                        info.resultCode = IMErrorDef.SUCCESS;
                        info.resultMsg = data;
                        extendListener.onGetMpCallBack(info);
                    }
                }

                @Override
                public void MidasNetStop(String msg) {
                    if (extendListener != null) {
                        LinkPayInfo.IMMidasPayResponseInfo info = new LinkPayInfo.IMMidasPayResponseInfo();
                        info.resultCode = IMErrorDef.SYSTEM;
                        info.resultMsg = MIDASLINK_GETMPDATA_STOP_RESULT;
                        extendListener.onGetMpCallBack(info);
                    }
                }
            });
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }
        IMLogger.d("midaslink realGetMpExtend end");
    }

    /**
     * Takes request JSON strings instead of objects, requires exactly one of them, and forwards a
     * non-empty one to realGetProduct. The list-size and empty-string cases report SYSTEM to the
     * extend listener with a one-element list.
     */
    public void realGetProductExtend(List<String> productInfos) {

        IMLogger.d("midaslink realGetProductExtend start");

        try {

            final List<Object> responseList = new ArrayList<Object>();
            final LinkPayInfo.IMMidasPayResponseInfo responseInfo = new LinkPayInfo.IMMidasPayResponseInfo();

            // An empty list and a list of two or more are both rejected; a null list throws here
            // and is only logged by the catch below.
            if (productInfos.size() != 1) {
                IMLogger.e("getProductExtend need one IMMidasPayRequestInfo");
                responseInfo.resultCode = IMErrorDef.SYSTEM;
                responseInfo.resultMsg = "getProductExtend need one IMMidasPayRequestInfo";
                responseList.add(responseInfo);
                if (extendListener != null) {
                    extendListener.onGetProductCallBack(IMErrorDef.SYSTEM, responseInfo.resultMsg, responseList);
                    IMLogger.d("getProductExtend");
                }
            } else {
                String reqinfo = productInfos.get(0);
                // TextUtils.isEmpty treats a null element the same as an empty string, so both
                // produce the "IMMidasPayRequestInfo is null" failure.
                if (!TextUtils.isEmpty(reqinfo)) {
                    realGetProduct(reqinfo);
                } else {
                    responseInfo.resultCode = IMErrorDef.SYSTEM;
                    responseInfo.resultMsg = "getProductExtend fail,IMMidasPayRequestInfo is null";
                    responseList.add(responseInfo);
                    if (extendListener != null) {
                        extendListener.onGetProductCallBack(IMErrorDef.SYSTEM, responseInfo.resultMsg, responseList);
                        IMLogger.d("getProductExtend");
                    }

                }
            }
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }

        IMLogger.d("midaslink realGetProductExtend end");
    }


    /**
     * Parses the JSON request and re-initialises the SDK with its session fields, as prepare does
     * for an IMPayRequestInfo. Invalid JSON is caught by the outer handler and only printed.
     */
    public void realPrepareExtend(String linkPayRequestDicString) {

        IMLogger.d("midaslink realPrepareExtend start");

        try {
            LinkPayInfo.IMMidasPayRequestInfo linkPayRequestInfo = new LinkPayInfo.IMMidasPayRequestInfo(linkPayRequestDicString);
            APMidasGameRequest game = new APMidasGameRequest();
            // The inner catch keeps a failure while copying fields from stopping the init; the SDK
            // then gets a partly filled request.
            try {
                game.offerId = linkPayRequestInfo.offerId;
                game.openId = linkPayRequestInfo.openId;
                game.openKey = linkPayRequestInfo.openKey;
                game.sessionId = linkPayRequestInfo.sessionId;
                game.sessionType = linkPayRequestInfo.sessionType;
                game.pf = linkPayRequestInfo.pf;
                game.pfKey = linkPayRequestInfo.pfKey;
                game.zoneId = linkPayRequestInfo.zoneId;

                IMLogger.d("offerId:" + game.offerId);
                IMLogger.d("openId:" + game.openId);
                IMLogger.d("openKey:" + maskSecret(game.openKey));
                IMLogger.d("sessionId:" + game.sessionId);
                IMLogger.d("sessionType:" + game.sessionType);
                IMLogger.d("pf:" + game.pf);
                IMLogger.d("pfKey:" + maskSecret(game.pfKey));
                IMLogger.d("zoneId:" + game.zoneId);

            } catch (Exception e) {
                e.printStackTrace();
                IMLogger.e(e.getMessage());
            }

            // Unlike prepare, a missing activity is logged as an error here instead of being
            // skipped silently.
            if (activity != null) {
                APMidasPayAPI.singleton().init(activity, game);
            } else {
                IMLogger.e("realPrepareExtend fail,activity is null");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        IMLogger.d("midaslink realPrepareExtend end");
    }

    /**
     * Parses the JSON request, fills missing link identity from the current login, copies the
     * fields into an IMPayRequestInfo, and starts the purchase through linkBuy, so results reach
     * both listeners. Invalid JSON is logged at debug level and no purchase starts.
     */
    public void realPayExtend(String linkPayRequestDicString) {
        IMLogger.d("midaslink realPayExtend start");

        try {
            LinkPayInfo.IMMidasPayRequestInfo linkPayRequestInfo = new LinkPayInfo.IMMidasPayRequestInfo(linkPayRequestDicString);
            IMLogger.d("linkPay offerId:" + linkPayRequestInfo.offerId);
            IMLogger.d("linkPay openId:" + linkPayRequestInfo.openId);
            IMLogger.d("linkPay openKey:" + maskSecret(linkPayRequestInfo.openKey));
            IMLogger.d("linkPay sessionId:" + linkPayRequestInfo.sessionId);
            IMLogger.d("linkPay sessionType:" + linkPayRequestInfo.sessionType);
            IMLogger.d("linkPay zoneId:" + linkPayRequestInfo.zoneId);
            IMLogger.d("linkPay resId:" + linkPayRequestInfo.resId);
            IMLogger.d("linkPay pf:" + linkPayRequestInfo.pf);
            IMLogger.d("linkPay pfKey:" + maskSecret(linkPayRequestInfo.pfKey));
            IMLogger.d("linkPay country:" + linkPayRequestInfo.country);
            IMLogger.d("linkPay currency_type:" + linkPayRequestInfo.currency_type);
            IMLogger.d("linkPay productid:" + linkPayRequestInfo.productid);
            IMLogger.d("linkPay payChannel:" + mPayChannel);
            IMLogger.d("linkPay userExtend:" + linkPayRequestInfo.userExtend);
            IMLogger.d("linkPay iChannel:" + linkPayRequestInfo.iChannel);

            // The login result is read once and used for both the userExtend and the iChannel
            // fallbacks below.
            IMLoginResult loginResult = IMLogin.getLoginResult();

            // An empty userExtend is filled from the login's channelUserId only after a successful
            // login; otherwise it stays empty and a message is logged.
            if (TextUtils.isEmpty(linkPayRequestInfo.userExtend)) {
                if (loginResult.retCode != IMErrorDef.SUCCESS) {
                    IMLogger.d("need appoint link userId");
                } else {
                    linkPayRequestInfo.userExtend = loginResult.channelUserId;
                    linkUserID = loginResult.channelUserId;
                }

            }

            // The numeric channelId becomes a string, so a channelId of 5 gives an iChannel of
            // "5".
            if (TextUtils.isEmpty(linkPayRequestInfo.iChannel)) {
                if (loginResult.retCode != IMErrorDef.SUCCESS) {
                    IMLogger.d("need appoint link iChannel");
                } else {

                    linkPayRequestInfo.iChannel = String.valueOf(loginResult.channelId);
                    linkChannelID = String.valueOf(loginResult.channelId);
                }

            }

            // The pay fields are copied one by one; the request's payChannel reaches the SDK only
            // through mPayChannel, as changeIMPayRequestInfoToAPMidasGameRequest reads it there.
            final IMPayRequestInfo payInfo = new IMPayRequestInfo();
            payInfo.appId = linkPayRequestInfo.offerId;
            payInfo.openId = linkPayRequestInfo.openId;
            payInfo.openKey = linkPayRequestInfo.openKey;
            payInfo.sessionId = linkPayRequestInfo.sessionId;
            payInfo.sessionType = linkPayRequestInfo.sessionType;
            payInfo.zoneId = linkPayRequestInfo.zoneId;
            payInfo.resId = linkPayRequestInfo.resId;
            payInfo.country = linkPayRequestInfo.country;
            payInfo.currencyType = linkPayRequestInfo.currency_type;
            payInfo.pf = linkPayRequestInfo.pf;
            payInfo.pfKey = linkPayRequestInfo.pfKey;

            // An empty productid is skipped, which leaves the IMPayRequestInfo default in place.
            if (!TextUtils.isEmpty(linkPayRequestInfo.productid)) {
                payInfo.productID = linkPayRequestInfo.productid;
            }

            // linkBuy converts the request again and reports the purchase result to both
            // listeners.
            linkBuy(payInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            IMLogger.d(e.getMessage());
        }

        IMLogger.d("midaslink realPayExtend end");
    }

    /**
     * Object-list counterpart of realGetProductExtend: it requires exactly one element, serialises
     * it and queries products through realGetProduct. A wrong count or a null element reports
     * SYSTEM with a one-element list to the extend listener only.
     */
    public void getProductExtend(final List<Object> productInfos) {
        IMLogger.d("midaslink getProductExtend start");

        final List<Object> responseList = new ArrayList<Object>();
        final LinkPayInfo.IMMidasPayResponseInfo responseInfo = new LinkPayInfo.IMMidasPayResponseInfo();

        // An empty list or one with several entries is rejected with the "need one" message; a
        // null list throws a NullPointerException, which this method does not catch.
        if (productInfos.size() != 1) {
            IMLogger.e(MIDASLINK_GETPRODUCTEXTEND_NEEDONE_IMMIDASPAYREQUESTINFO_RESULTMSG);
            responseInfo.resultCode = IMErrorDef.SYSTEM;
            responseInfo.resultMsg = MIDASLINK_GETPRODUCTEXTEND_NEEDONE_IMMIDASPAYREQUESTINFO_RESULTMSG;
            responseList.add(responseInfo);
            if (extendListener != null) {
                extendListener.onGetProductCallBack(responseInfo.resultCode, responseInfo.resultMsg, responseList);
            }
        } else {

            try {

                Object reqObject = productInfos.get(0);
                // The element must implement JsonSerializable; a null element passes the cast and
                // is handled by the else branch.
                JsonSerializable reqInfo = (JsonSerializable) reqObject;
                if (reqObject != null) {
                    realGetProduct(reqInfo.toJSONString());
                } else {
                    responseInfo.resultCode = IMErrorDef.SYSTEM;
                    responseInfo.resultMsg = MIDASLINK_GETPRODUCTEXTEND_IMMIDASPAYREQUESTINFO_NULL_RESULTMSG;
                    responseList.add(responseInfo);
                    if (extendListener != null) {
                        extendListener.onGetProductCallBack(responseInfo.resultCode, responseInfo.resultMsg, responseList);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                IMLogger.e(e.getMessage());
            }
        }

        IMLogger.d("midaslink getProductExtend end");
    }

    /**
     * Turns a JSON request into an IMPayRequestInfo and hands it to getSkuDetails, so the product
     * results arrive through onGetSkuCallBack and onGetProductCallBack. Invalid JSON is only
     * printed and no callback follows.
     */
    private void realGetProduct(String payInfo) {
        try {
            LinkPayInfo.IMMidasPayRequestInfo linkPayRequestInfo = new LinkPayInfo.IMMidasPayRequestInfo(payInfo);
            IMLogger.d("linkPay offerId : " + linkPayRequestInfo.offerId);
            IMLogger.d("linkPay openid : " + linkPayRequestInfo.openId);
            IMLogger.d("linkPay openKey : " + maskSecret(linkPayRequestInfo.openKey));
            IMLogger.d("linkPay sessionId : " + linkPayRequestInfo.sessionId);
            IMLogger.d("linkPay sessionType : " + linkPayRequestInfo.sessionType);
            IMLogger.d("linkPay zoneId : " + linkPayRequestInfo.zoneId);
            IMLogger.d("linkPay resId : " + linkPayRequestInfo.resId);
            IMLogger.d("linkPay pf : " + linkPayRequestInfo.pf);
            IMLogger.d("linkPay pfKey : " + maskSecret(linkPayRequestInfo.pfKey));
            IMLogger.d("linkPay country : " + linkPayRequestInfo.country);
            IMLogger.d("linkpay currency_type : " + linkPayRequestInfo.currency_type);
            IMLogger.d("linkPay productid : " + linkPayRequestInfo.productid);
            IMLogger.d("linkPay payChannel : " + mPayChannel);
            IMLogger.d("linkPay iChannel : " + linkPayRequestInfo.iChannel);

            final IMPayRequestInfo skuRequestInfo = new IMPayRequestInfo();
            skuRequestInfo.appId = linkPayRequestInfo.offerId;
            skuRequestInfo.openId = linkPayRequestInfo.openId;
            skuRequestInfo.openKey = linkPayRequestInfo.openKey;
            skuRequestInfo.sessionId = linkPayRequestInfo.sessionId;
            skuRequestInfo.sessionType = linkPayRequestInfo.sessionType;
            skuRequestInfo.zoneId = linkPayRequestInfo.zoneId;
            skuRequestInfo.resId = linkPayRequestInfo.resId;
            skuRequestInfo.pf = linkPayRequestInfo.pf;
            skuRequestInfo.country = linkPayRequestInfo.country;
            skuRequestInfo.currencyType = linkPayRequestInfo.currency_type;

            // productID is set only when the request names one, which leaves the IMPayRequestInfo
            // default in place otherwise.
            if (!TextUtils.isEmpty(linkPayRequestInfo.productid)) {
                skuRequestInfo.productID = linkPayRequestInfo.productid;
            }

            skuRequestInfo.pfKey = linkPayRequestInfo.pfKey;

            // getSkuDetails checks the activity again and builds the SDK request with the current
            // mPayChannel.
            getSkuDetails(skuRequestInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Starts an SDK purchase and fans every outcome out to both listeners, unlike pay, which only
     * informs the plain one.
     */
    private void linkBuy(IMPayRequestInfo payInfo) {

        IMLogger.d("midaslink linkbuy start");
        APMidasGameRequest request = changeIMPayRequestInfoToAPMidasGameRequest(payInfo);

        APMidasPayAPI.singleton().pay(activity, request, new IAPMidasPayCallBack() {
            @Override
            public void MidasPayNeedLogin() {

                if (listener != null) {
                    listener.onLoginExpiry();
                }

                if (extendListener != null) {
                    extendListener.onLoginExpiry();
                }
            }

            @Override
            public void MidasPayCallBack(APMidasResponse response) {
                if (listener != null) {
                    listener.onPayCallBack(changeAPMidasResponseToIMPayResponseInfo(response));
                }

                if (extendListener != null) {
                    extendListener.onPayCallBack(changeAPMidasResponseToIMPayResponseInfo(response));
                }
            }
        });

        IMLogger.d("midaslink linkbuy end");

    }

    /**
     * Builds the SDK request from an IMPayRequestInfo, adding a drawable resource id, the shared
     * mPayChannel and an optional product. Any exception is logged and the request is returned as
     * filled so far. For example, a null activity stops the copy after zoneId, so the fields after
     * that keep their defaults.
     */
    private APMidasGameRequest changeIMPayRequestInfoToAPMidasGameRequest(IMPayRequestInfo payInfo) {
        IMLogger.d("changeIMPayRequestInfoToAPMidasGameRequest start");

        APMidasGameRequest request = new APMidasGameRequest();

        try {
            request.offerId = payInfo.appId;
            request.openId = payInfo.openId;
            request.openKey = payInfo.openKey;
            request.sessionId = payInfo.sessionId;
            request.sessionType = payInfo.sessionType;
            request.zoneId = payInfo.zoneId;

            // getIdentifier looks resId up as a drawable name in the app's package; it returns 0
            // when no such drawable exists, and then request.resId keeps its default.
            int id = activity.getResources().getIdentifier(payInfo.resId, "drawable", activity.getPackageName());
            if (id != 0) {
                request.resId = id;
            }

            request.pf = payInfo.pf;
            request.country = payInfo.country;
            request.currency_type = payInfo.currencyType;
            request.pfKey = payInfo.pfKey;


            // Uses the shared field, so a payChannel set earlier by a link request carries over to
            // this request.
            request.mpInfo.payChannel = mPayChannel;

            if (!TextUtils.isEmpty(payInfo.productID)) {
                request.mpInfo.productid = payInfo.productID;
            }

            // extend must be a JSON object text. getString throws when "showChannel" is missing,
            // and the catch below then logs it, which skips the field logging.
            if (!TextUtils.isEmpty(payInfo.extend)) {
                JSONObject jsonData = new JSONObject(payInfo.extend);

                if (jsonData != null) {
                    String showChannel = jsonData.getString("showChannel");

                    // "all" clears the channel and product filters
                    if (!TextUtils.isEmpty(showChannel)) {
                        // The match ignores case; for example extend {"showChannel":"ALL"} makes
                        // both payChannel and productid empty strings.
                        if (showChannel.equalsIgnoreCase("all")) {
                            request.mpInfo.payChannel = "";
                            request.mpInfo.productid = "";
                        }
                    }
                }
            }

            IMLogger.d("offerId:" + request.offerId);
            IMLogger.d("openId:" + request.openId);
            IMLogger.d("openKey:" + maskSecret(request.openKey));
            IMLogger.d("sessionId:" + request.sessionId);
            IMLogger.d("sessionType:" + request.sessionType);
            IMLogger.d("zoneId:" + request.zoneId);
            IMLogger.d("resId:" + request.resId);
            IMLogger.d("pf:" + request.pf);
            IMLogger.d("country:" + request.country);
            IMLogger.d("currency_type:" + request.currency_type);
            IMLogger.d("pfKey:" + maskSecret(request.pfKey));
            IMLogger.d("mpInfo.payChannel:" + request.mpInfo.payChannel);
            IMLogger.d("mpInfo.productid:" + request.mpInfo.productid);
        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }

        IMLogger.d("changeIMPayRequestInfoToAPMidasGameRequest end");
        return request;
    }

    /**
     * Copies each result field from the SDK response into the SDK-neutral type; a null response
     * throws inside the try, so an empty IMPayResponseInfo is returned.
     */
    private IMPayResponseInfo changeAPMidasResponseToIMPayResponseInfo(APMidasResponse gameInfo) {

        IMLogger.d("midaslink changeAPMidasResponseToIMPayResponseInfo start");
        IMPayResponseInfo response = new IMPayResponseInfo();

        try {
            response.resultCode = gameInfo.resultCode;
            response.resultInerCode = gameInfo.resultInerCode;
            response.billno = gameInfo.billno;
            response.realSaveNum = gameInfo.realSaveNum;
            response.payChannel = gameInfo.payChannel;
            response.payState = gameInfo.payState;
            response.provideState = gameInfo.provideState;
            response.resultMsg = gameInfo.resultMsg;
            response.extendInfo = gameInfo.extendInfo;
            response.payReserve1 = gameInfo.payReserve1;
            response.payReserve2 = gameInfo.payReserve2;
            response.payReserve3 = gameInfo.payReserve3;


        } catch (Exception e) {
            e.printStackTrace();
        }

        IMLogger.d("midaslink changeAPMidasResponseToIMPayResponseInfo end");
        return response;
    }

    /**
     * Builds the SDK request for a link request. As a side effect, a non-empty payChannel is
     * stored in mPayChannel for all later conversions. mpInfo.payChannel is fixed to "gwallet"
     * unless that channel is "all".
     */
    private APMidasGameRequest changeIMMidasPayRequestInfoToAPMidasGameRequest(LinkPayInfo.IMMidasPayRequestInfo linkPayRequestInfo) {
        APMidasGameRequest request = new APMidasGameRequest();

        try {
            if (!TextUtils.isEmpty(linkPayRequestInfo.payChannel)) {
                mPayChannel = linkPayRequestInfo.payChannel;
            }

            IMLogger.d("payChannel:" + mPayChannel);

            request.offerId = linkPayRequestInfo.offerId;
            request.openId = linkPayRequestInfo.openId;
            request.openKey = linkPayRequestInfo.openKey;
            request.sessionId = linkPayRequestInfo.sessionId;
            request.sessionType = linkPayRequestInfo.sessionType;
            request.zoneId = linkPayRequestInfo.zoneId;

            // The resource name is resolved the same way as in the other converter: 0 means no
            // such drawable, and the default is kept.
            int id = activity.getResources().getIdentifier(linkPayRequestInfo.resId, "drawable", activity.getPackageName());
            if (id != 0) {
                request.resId = id;
            }

            request.pf = linkPayRequestInfo.pf;
            request.country = linkPayRequestInfo.country;
            request.currency_type = linkPayRequestInfo.currency_type;
            request.pfKey = linkPayRequestInfo.pfKey;

            request.mpInfo.payChannel = "gwallet";

            if (!TextUtils.isEmpty(linkPayRequestInfo.productid)) {
                request.mpInfo.productid = linkPayRequestInfo.productid;
            }

            // "all" clears the channel and product filters
            if (!TextUtils.isEmpty(mPayChannel)) {
                if (mPayChannel.equalsIgnoreCase("all")) {
                    request.mpInfo.payChannel = "";
                    request.mpInfo.productid = "";
                }
            }

            IMLogger.d("offerId:" + request.offerId);
            IMLogger.d("openId:" + request.openId);
            IMLogger.d("openKey:" + maskSecret(request.openKey));
            IMLogger.d("sessionId:" + request.sessionId);
            IMLogger.d("sessionType:" + request.sessionType);
            IMLogger.d("zoneId:" + request.zoneId);
            IMLogger.d("resId:" + request.resId);
            IMLogger.d("pf:" + request.pf);
            IMLogger.d("country:" + request.country);
            IMLogger.d("currency_type:" + request.currency_type);
            IMLogger.d("pfKey:" + maskSecret(request.pfKey));
            IMLogger.d("mpInfo.payChannel:" + request.mpInfo.payChannel);
            IMLogger.d("mpInfo.productid:" + request.mpInfo.productid);

        } catch (Exception e) {
            IMLogger.e(e.getMessage());
            e.printStackTrace();
        }

        return request;
    }

    /**
     * Maps login channel names to short codes, ignoring case: facebook→FB, weixin/wechat→WX,
     * guest→GU, google→GG, zalo→ZL, zing/zm→ZM, sqw→SQW, link→Lk and gm→GM. Any other name is
     * returned unchanged, so "UnknowChannel" passes through.
     */
    private String matchLoginType(String channelStr) {
        String matchType = channelStr;

        // Each check is a separate if rather than else-if, but the names are all different, so at
        // most one matches and the order does not matter.
        if (channelStr.equalsIgnoreCase("facebook")) {
            matchType = "FB";
        }

        if (channelStr.equalsIgnoreCase("weixin") || channelStr.equalsIgnoreCase("wechat")) {
            matchType = "WX";
        }

        if (channelStr.equalsIgnoreCase("guest")) {
            matchType = "GU";
        }

        if (channelStr.equalsIgnoreCase("google")) {
            matchType = "GG";
        }

        if (channelStr.equalsIgnoreCase("zalo")) {
            matchType = "ZL";
        }

        if (channelStr.equalsIgnoreCase("zing") || channelStr.equalsIgnoreCase("zm")) {
            matchType = "ZM";
        }

        if (channelStr.equalsIgnoreCase("sqw")) {
            matchType = "SQW";
        }

        // The result "Lk" uses a lowercase k.
        if (channelStr.equalsIgnoreCase("link")) {
            matchType = "Lk";
        }

        if (channelStr.equalsIgnoreCase("gm")) {
            matchType = "GM";
        }

        return matchType;
    }
}
