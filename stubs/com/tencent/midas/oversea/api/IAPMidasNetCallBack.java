// Stand-in for Midas's network request callback.
package com.tencent.midas.oversea.api;

public interface IAPMidasNetCallBack {
    void MidasNetStop(String msg);

    void MidasNetFinish(String msg, String data);

    void MidasNetError(String msg, int code, String data);
}
