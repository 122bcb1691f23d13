/*
 * Describes the parameterless getMineCarList request, carrying no fields beyond the path.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 我的车辆列表
 */
public final class GetMineCarListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "getMineCarList";
    }
}
