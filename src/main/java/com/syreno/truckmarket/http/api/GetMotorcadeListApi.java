/*
 * Describes the parameterless getMotorcadeList request; nothing but the path distinguishes it.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 我的车队列表
 */
public final class GetMotorcadeListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "getMotorcadeList";
    }
}
