// Stand-in for Midas's restore callback.
package com.tencent.midas.oversea.api;

public interface IAPPayUpdateCallBack {
    void onUpdate(int retCode, String info);
}
