// Stand-in for Midas's ICallback; the channel makes no call on it.
package com.tencent.midas.oversea.api;

public interface ICallback {
}
