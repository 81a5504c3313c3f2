// Stand-in for the IMSDK core's extended pay listener, whose results are channel objects.
package com.tencent.imsdk.pay.api;

import java.util.List;

public interface IMPayExtendListener {
    void onGetProductCallBack(int resultCode, String resultMsg, List<Object> products);

    void onGetMpCallBack(Object info);

    void onPayCallBack(Object info);

    void onLoginExpiry();
}
