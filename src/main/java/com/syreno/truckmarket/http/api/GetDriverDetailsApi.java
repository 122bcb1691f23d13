package com.syreno.truckmarket.http.api;

import e.j.d.IRequestApi;

/**
 * desc   : 司机详情
 */
public final class GetDriverDetailsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "getDriverDetails";
    }
}
