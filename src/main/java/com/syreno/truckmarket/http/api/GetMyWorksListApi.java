/*
 * Describes the getMyWorksList request filtered by a truck id; without a setTruckId call the field
 * stays null.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 司机的运单列表
 */
public final class GetMyWorksListApi implements IRequestApi {

    private String truckId;

    @Override
    public String getApi() {
        return "getMyWorksList";
    }

    public GetMyWorksListApi setTruckId(String truckId) {
        this.truckId = truckId;
        return this;
    }
}
