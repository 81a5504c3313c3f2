// Stand-in for Midas's IGetPurchaseCallback; the channel makes no call on it.
package com.tencent.midas.oversea.api;

public interface IGetPurchaseCallback {
}
