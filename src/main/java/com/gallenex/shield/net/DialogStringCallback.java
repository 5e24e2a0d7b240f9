/*
 * Runs a request whose body arrives as text and shows a loading dialog meanwhile, reusing
 * DialogCallback's static helpers. onBefore opens the dialog only when the context leads to a
 * running Activity. onAfter closes it and clears the field. onError also logs the failing URL and
 * HTTP status.
 */
package com.gallenex.shield.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * StringCallback (the body as text) with the same loading dialog as DialogCallback: shown while
 * the request runs, only for an Activity context.
 */
public abstract class DialogStringCallback extends StringCallback {

    private static final String TAG = "DialogStringCallback";

    private final Context context;
    private ProgressDialog dialog;

    public DialogStringCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        // Stays null for a context with no running Activity behind it, and onAfter passes that
        // null on to hideLoading.
        dialog = DialogCallback.showLoading(context);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // A null call leaves the URL as "", and a null response leaves the status code out of the
        // log line.
        String url = call != null ? call.request().url().toString() : "";
        Log.e(TAG, "请求失败 " + url + (response != null ? " " + response.code() : ""), e);
    }

    @Override
    public void onAfter(String s, Exception e) {
        super.onAfter(s, e);
        DialogCallback.hideLoading(dialog);
        dialog = null;
    }
}
