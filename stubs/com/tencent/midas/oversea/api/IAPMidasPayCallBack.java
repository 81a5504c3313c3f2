// Stand-in for Midas's pay callback.
package com.tencent.midas.oversea.api;

public interface IAPMidasPayCallBack {
    void MidasPayNeedLogin();

    void MidasPayCallBack(APMidasResponse response);
}
