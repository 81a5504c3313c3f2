// Stand-in for the IMSDK core's logger, over android.util.Log.
package com.tencent.imsdk.tool.etc;

import android.util.Log;

public class IMLogger {
    private static final String TAG = "IMSDK";

    public static void d(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void w(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
