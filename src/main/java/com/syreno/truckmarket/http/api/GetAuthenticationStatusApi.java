package com.syreno.truckmarket.http.api;

import e.j.d.IRequestApi;

/**
 * desc   : 认证状态
 */
public final class GetAuthenticationStatusApi implements IRequestApi {

    @Override
    public String getApi() {
        return "getAuthenticationStatus";
    }
}
