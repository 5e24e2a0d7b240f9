// Replacement for OkGo 2.x: a request being built (params, headers, tag, timeouts); execute sends it through OkHttp 3.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<T, R extends BaseRequest> {
    protected String url;
    protected Object tag;
    protected long connectTimeout = -1, readTimeOut = -1, writeTimeOut = -1;
    protected final LinkedHashMap<String, List<String>> urlParams = new LinkedHashMap<>();
    protected final LinkedHashMap<String, List<File>> fileParams = new LinkedHashMap<>();
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public BaseRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R connTimeOut(long connTimeOut) {
        this.connectTimeout = connTimeOut;
        return (R) this;
    }

    public R readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return (R) this;
    }

    public R writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** Adds a param; by default (or with isReplace true) it replaces earlier values of the same key. */
    public R params(String key, String value, boolean... isReplace) {
        List<String> values = urlParams.get(key);
        if (values != null && (isReplace.length == 0 || isReplace[0])) values.clear();
        if (values == null) {
            values = new ArrayList<>();
            urlParams.put(key, values);
        }
        values.add(value == null ? "" : value);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, File file) {
        List<File> files = fileParams.get(key);
        if (files != null) files.clear();
        if (files == null) {
            files = new ArrayList<>();
            fileParams.put(key, files);
        }
        files.add(file);
        return (R) this;
    }

    /** The OkHttp request this builder stands for. */
    protected abstract Request buildRequest();

    protected Request.Builder requestBuilder(String finalUrl) {
        Request.Builder builder = new Request.Builder().url(finalUrl);
        for (Map.Entry<String, String> h : headers.entrySet()) builder.header(h.getKey(), h.getValue());
        if (tag != null) builder.tag(tag);
        return builder;
    }

    /** The url with the params in its query string. */
    protected String urlWithParams() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("非法的请求地址: " + url);
        HttpUrl.Builder b = parsed.newBuilder();
        for (Map.Entry<String, List<String>> p : urlParams.entrySet())
            for (String v : p.getValue()) b.addQueryParameter(p.getKey(), v);
        return b.build().toString();
    }

    private OkHttpClient client() {
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        if (connectTimeout <= 0 && readTimeOut <= 0 && writeTimeOut <= 0) return client;
        OkHttpClient.Builder b = client.newBuilder();
        if (connectTimeout > 0) b.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        if (readTimeOut > 0) b.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        if (writeTimeOut > 0) b.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        return b.build();
    }

    /** Sends the request; the callback hears of the result on the main thread. */
    public <C> void execute(final AbsCallback<C> callback) {
        callback.onBefore(this);
        final OkGo okGo = OkGo.getInstance();
        final Call call;
        try {
            call = client().newCall(buildRequest());
        } catch (final Exception e) {
            okGo.getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, null, e);
                    callback.onAfter(null, e);
                }
            });
            return;
        }
        call.enqueue(new Callback() {
            private int retried = 0;

            @Override
            public void onFailure(Call failed, IOException e) {
                if (!failed.isCanceled() && retried < okGo.getRetryCount()) {
                    retried++;
                    failed.clone().enqueue(this);
                    return;
                }
                deliverError(failed, null, e);
            }

            @Override
            public void onResponse(Call done, Response response) {
                int code = response.code();
                if (code < 200 || code >= 300) {
                    response.close();
                    deliverError(done, response, new IllegalStateException("服务器数据异常, 响应码 " + code));
                    return;
                }
                final C data;
                try {
                    data = callback.convertSuccess(response);
                } catch (Exception e) {
                    response.close();
                    deliverError(done, response, e);
                    return;
                }
                final Call c = done;
                final Response r = response;
                okGo.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data, c, r);
                        callback.onAfter(data, null);
                    }
                });
            }

            private void deliverError(final Call c, final Response r, final Exception e) {
                okGo.getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(c, r, e);
                        callback.onAfter(null, e);
                    }
                });
            }
        });
    }
}
