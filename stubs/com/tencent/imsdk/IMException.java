// Stand-in for the IMSDK core's exception: a code and a message.
package com.tencent.imsdk;

public class IMException extends Exception {
    public final int imsdkRetCode;

    public IMException(int code, String message) {
        super(message);
        imsdkRetCode = code;
    }

    public IMException(IMException cause) {
        super(cause.getMessage(), cause);
        imsdkRetCode = cause.imsdkRetCode;
    }
}
