package com.gallenex.shield.net;

import android.util.Log;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求回调: parses the response body with Gson into the type argument of the (anonymous)
 * subclass, e.g. new JsonCallback&lt;VersionModel&gt;() { ... } gets a VersionModel. A body that is
 * empty or not JSON of that form ends in onError.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private static final String TAG = "JsonCallback";
    private static final Gson GSON = new Gson();

    public JsonCallback() {
    }

    @Override
    public T convertSuccess(Response response) throws Exception {
        Type type = dataType();
        ResponseBody body = response.body();
        if (body == null) {
            throw new IllegalStateException("服务器未返回数据");
        }
        String json;
        try {
            json = body.string();
        } finally {
            response.close();
        }
        T data = GSON.fromJson(json, type);
        if (data == null) {
            throw new IllegalStateException("服务器未返回数据");
        }
        return data;
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        String url = call != null ? call.request().url().toString() : "";
        Log.e(TAG, "请求失败 " + url + (response != null ? " " + response.code() : ""), e);
    }

    /**
     * The type argument the subclass gives: the first concrete one met walking up from the
     * runtime class, so new DialogCallback&lt;X&gt;(context) { ... } resolves to X as well.
     */
    private Type dataType() {
        Class<?> c = getClass();
        while (c != null && c != JsonCallback.class) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (!(arg instanceof TypeVariable)) {
                    return arg;
                }
            }
            c = c.getSuperclass();
        }
        throw new IllegalStateException("JsonCallback 缺少数据类型参数");
    }
}
