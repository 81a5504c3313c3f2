// Stand-in for Midas's IPostProvideCallback; the channel makes no call on it.
package com.tencent.midas.oversea.api;

public interface IPostProvideCallback {
}
