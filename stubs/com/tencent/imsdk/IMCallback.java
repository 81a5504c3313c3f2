// Stand-in for the IMSDK core's callback: one answer per request.
package com.tencent.imsdk;

public interface IMCallback<T> {
    void onSuccess(T result);

    void onError(IMException exception);

    void onCancel();
}
