// Stand-in for the HTTP library (EasyHttp, com.hjq.http): a GET request (fields as query parameters).
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import java.util.Map;

import okhttp3.Request;

public class GetRequest extends HttpRequest<GetRequest> {

    public GetRequest(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    protected Request.Builder create(String url, Map<String, Object> fields) {
        return new Request.Builder().url(query(url, fields)).get();
    }
}
