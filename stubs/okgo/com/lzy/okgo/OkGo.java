// Replacement for OkGo 2.x: entry point holding one OkHttp 3 client and the main-thread handler the callbacks run on.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {
    private static final long DEFAULT_MILLISECONDS = 60000;
    private static volatile OkGo instance;
    private static Application context;

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
            .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
            .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);
    private OkHttpClient client;
    private int retryCount = 0;

    private OkGo() {
    }

    public static void init(Application app) {
        context = app;
    }

    public static OkGo getInstance() {
        if (instance == null) {
            synchronized (OkGo.class) {
                if (instance == null) instance = new OkGo();
            }
        }
        return instance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public Handler getDelivery() {
        return delivery;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = builder.build();
        return client;
    }

    /** Logs each request and its answer under tag when level is not OFF. */
    public OkGo debug(final String tag, final Level level, final boolean isLogException) {
        // Any level other than null or OFF only switches logging on: each request and answer
        // becomes one line through android.util.Log. OkGo's own debug adds its logging
        // interceptor, which logs at the given java.util.logging level and also prints headers and
        // bodies.
        if (level == null || level == Level.OFF) return this;
        synchronized (this) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Log.i(tag, "--> " + request.method() + " " + request.url());
                    try {
                        Response response = chain.proceed(request);
                        Log.i(tag, "<-- " + response.code() + " " + request.url());
                        return response;
                    } catch (IOException e) {
                        if (isLogException) Log.w(tag, "<-- " + request.url(), e);
                        throw e;
                    }
                }
            });
            client = null;
        }
        return this;
    }

    public synchronized OkGo setConnectTimeout(long connectTimeout) {
        builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public synchronized OkGo setReadTimeOut(long readTimeOut) {
        builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public synchronized OkGo setWriteTimeOut(long writeTimeout) {
        builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public synchronized OkGo setCookieStore(CookieJar cookieStore) {
        builder.cookieJar(cookieStore);
        client = null;
        return this;
    }

    /** Kept for the callers; this replacement never caches. */
    public OkGo setCacheMode(CacheMode cacheMode) {
        // The mode is dropped, so every request goes to the network; OkGo itself can answer from
        // its cache under a cache mode.
        return this;
    }

    /** Kept for the callers; this replacement never caches. */
    public OkGo setCacheTime(long cacheTime) {
        return this;
    }

    /** How many times a request that failed to connect is sent again. */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = Math.max(0, retryCount);
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
