// Stand-in for the HTTP library (EasyHttp, com.hjq.http): the callback that forwards to its host.
package com.hjq.http.listener;

import okhttp3.Call;

@SuppressWarnings({"unchecked", "rawtypes"})
public class HttpCallback<T> implements OnHttpListener<T> {

    private final OnHttpListener host;

    public HttpCallback(OnHttpListener<?> host) {
        this.host = host;
    }

    /** start */
    public void onStart(Call call) {
        host.onHttpStart(call);
    }

    /** success */
    public void onSucceed(T result) {
        host.onHttpSuccess(result);
    }

    /** failure */
    public void onFail(Exception e) {
        host.onHttpFail(e);
    }

    /** end */
    public void onEnd(Call call) {
        host.onHttpEnd(call);
    }

    @Override
    public void onHttpStart(Call call) {
        onStart(call);
    }

    @Override
    public void onHttpSuccess(T result) {
        onSucceed(result);
    }

    @Override
    public void onHttpFail(Exception e) {
        onFail(e);
    }

    @Override
    public void onHttpEnd(Call call) {
        onEnd(call);
    }
}
