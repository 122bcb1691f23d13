/*
 * Describes the parameterless getSelectCarList request that AcceptCarActivity sends to fill its
 * car list.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 可接车辆列表
 */
public final class GetSelectCarListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "getSelectCarList";
    }
}
