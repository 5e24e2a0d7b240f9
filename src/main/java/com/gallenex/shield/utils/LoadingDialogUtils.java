/*
 * Shows a titleless spinner dialog that a touch outside cannot cancel and returns it already
 * visible; disDialog dismisses it only when it is non-null and showing.
 */
package com.gallenex.shield.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

public class LoadingDialogUtils {
    public static ProgressDialog createLoadingDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        // The title feature must be requested before show adds the content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(msg);
        dialog.show();
        return dialog;
    }

    public static void disDialog(ProgressDialog dialog){
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

}
