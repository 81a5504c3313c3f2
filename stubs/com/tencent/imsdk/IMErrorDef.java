// Stand-in for the IMSDK core's error codes and their texts.
package com.tencent.imsdk;

public class IMErrorDef {
    public static final int SUCCESS = 1;
    public static final int SYSTEM = 3;

    public static String getErrorString(int code) {
        switch (code) {
            case SUCCESS:
                return "success";
            case SYSTEM:
                return "system error";
            default:
                return "error " + code;
        }
    }
}
