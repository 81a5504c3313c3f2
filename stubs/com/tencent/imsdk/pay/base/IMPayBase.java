// Stand-in for the IMSDK core's pay channel base: the calls the IMSDK makes on a pay module.
package com.tencent.imsdk.pay.base;

import android.app.Activity;
import android.content.Intent;

import com.tencent.imsdk.pay.api.IMPayExtendListener;
import com.tencent.imsdk.pay.api.IMPayListener;
import com.tencent.imsdk.pay.entity.IMPayRequestInfo;

import java.util.List;

public abstract class IMPayBase {
    public abstract void init(Activity activity, String publicKey);

    public abstract void setPayListener(IMPayListener listener);

    public abstract void setPayExtendListener(IMPayExtendListener listener);

    public abstract void setEnv(String env);

    public abstract void setScreenType(boolean isLandscape);

    public abstract void setDebugLog(boolean flag);

    public abstract void setReleaseIDC(String idcId);

    public abstract void prepare(IMPayRequestInfo info);

    public abstract void prepareExtend(Object object);

    public abstract void getMp(IMPayRequestInfo info);

    public abstract void getMpExtend(Object object);

    public abstract void getSkuDetails(IMPayRequestInfo info);

    public abstract void getProductExtend(List<Object> productInfos);

    public abstract void pay(IMPayRequestInfo info);

    public abstract void payExtend(Object object);

    public abstract void restorePay(String productID);

    public abstract boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    public abstract String getPF(String channelId, String subChannelId, String appName, String openId);

    public abstract void dispose();
}
