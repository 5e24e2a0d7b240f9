// Replacement for OkGo 2.x: the request callback; convertSuccess runs on OkHttp's thread, the rest on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Called on the caller's thread before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    /** Turns the response into T; runs on OkHttp's thread. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** A failed call, a non-2xx answer or a failed conversion; response is null when none arrived. */
    public void onError(Call call, Response response, Exception e) {
    }

    /** Called after onSuccess (e null) or onError (t null). */
    public void onAfter(T t, Exception e) {
    }
}
