// Replacement for OkGo 2.x: a POST request; params go as a form (multipart when a File is among them or isMultipart(true)), upJson as application/json.
package com.lzy.okgo.request;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> extends BaseRequest<T, PostRequest<T>> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private String json;
    private boolean isMultipart;

    public PostRequest(String url) {
        super(url);
    }

    /** Sends the params as multipart/form-data even when no File is among them. */
    public PostRequest<T> isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Request buildRequest() {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(JSON, json);
        } else if (isMultipart || !fileParams.isEmpty()) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> p : urlParams.entrySet())
                for (String v : p.getValue()) mb.addFormDataPart(p.getKey(), v);
            for (Map.Entry<String, List<File>> p : fileParams.entrySet())
                for (File f : p.getValue()) {
                    String type = URLConnection.guessContentTypeFromName(f.getName());
                    MediaType mt = MediaType.parse(type == null ? "application/octet-stream" : type);
                    mb.addFormDataPart(p.getKey(), f.getName(), RequestBody.create(mt, f));
                }
            body = mb.build();
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, List<String>> p : urlParams.entrySet())
                for (String v : p.getValue()) fb.add(p.getKey(), v);
            body = fb.build();
        }
        return requestBuilder(url).post(body).build();
    }
}
