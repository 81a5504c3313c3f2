// Stand-in for the IMSDK core's pay listener.
package com.tencent.imsdk.pay.api;

import com.tencent.imsdk.pay.entity.IMPayResponseInfo;

public interface IMPayListener {
    void onGetMpCallBack(IMPayResponseInfo info);

    void onGetSkuCallBack(IMPayResponseInfo info);

    void onPayCallBack(IMPayResponseInfo info);

    void onLoginExpiry();
}
