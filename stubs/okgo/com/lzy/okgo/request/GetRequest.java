// Replacement for OkGo 2.x: a GET request; its params go into the query string.
package com.lzy.okgo.request;

import okhttp3.Request;

public class GetRequest<T> extends BaseRequest<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request buildRequest() {
        return requestBuilder(urlWithParams()).get().build();
    }
}
