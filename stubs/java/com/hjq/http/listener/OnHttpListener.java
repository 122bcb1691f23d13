// Stand-in for the HTTP library (EasyHttp, com.hjq.http): the listener a request's host implements.
package com.hjq.http.listener;

import okhttp3.Call;

public interface OnHttpListener<T> {

    default void onHttpStart(Call call) {
    }

    default void onHttpSuccess(T result) {
    }

    default void onHttpFail(Exception e) {
    }

    default void onHttpEnd(Call call) {
    }
}
