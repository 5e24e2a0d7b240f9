package com.gallenex.shield.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.gallenex.shield.R;
import com.gallenex.shield.utils.LoadingDialogUtils;
import com.lzy.okgo.request.BaseRequest;

/**
 * JsonCallback with a loading dialog shown while the request runs. The dialog needs an Activity
 * (or a context wrapping one); with any other context, such as the application's, the request runs
 * without it.
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {

    private final Context context;
    private ProgressDialog dialog;

    public DialogCallback(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        dialog = showLoading(context);
    }

    @Override
    public void onAfter(T t, Exception e) {
        super.onAfter(t, e);
        hideLoading(dialog);
        dialog = null;
    }

    /**
     * Shows the loading dialog when the context belongs to a running Activity; null otherwise.
     */
    static ProgressDialog showLoading(Context context) {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return LoadingDialogUtils.createLoadingDialog(context, context.getString(R.string.loading_message));
    }

    static void hideLoading(ProgressDialog dialog) {
        try {
            LoadingDialogUtils.disDialog(dialog);
        } catch (IllegalArgumentException e) {
            // the activity's window is already gone, and the dialog with it
        }
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c != null) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            if (!(c instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == c) {
                return null;
            }
            c = base;
        }
        return null;
    }
}
