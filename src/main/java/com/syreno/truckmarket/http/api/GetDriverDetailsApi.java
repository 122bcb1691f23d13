/*
 * Describes the parameterless getDriverDetails request; it holds no parameters, only the path.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 司机详情
 */
public final class GetDriverDetailsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "getDriverDetails";
    }
}
