/*
 * Describes the parameterless getAuthenticationStatus request; only the path returned by getApi
 * varies.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 认证状态
 */
public final class GetAuthenticationStatusApi implements IRequestApi {

    @Override
    public String getApi() {
        return "getAuthenticationStatus";
    }
}
