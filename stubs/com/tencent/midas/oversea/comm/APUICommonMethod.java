// Stand-in for Midas's UI methods: one wait dialog at a time.
package com.tencent.midas.oversea.comm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class APUICommonMethod {
    private static ProgressDialog waitDialog;

    public static void showWaitDialog(Activity activity, String message, boolean cancelable,
                                      DialogInterface.OnCancelListener onCancel) {
        dismissWaitDialog();
        waitDialog = new ProgressDialog(activity);
        waitDialog.setMessage(message);
        waitDialog.setCancelable(cancelable);
        waitDialog.setOnCancelListener(onCancel);
        waitDialog.show();
    }

    public static void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        waitDialog = null;
    }
}
