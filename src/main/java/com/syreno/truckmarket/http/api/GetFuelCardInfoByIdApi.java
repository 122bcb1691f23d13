/*
 * Describes the getFuelCardInfoById request for one fuelId; setFuelId returns this, so it can be
 * chained onto construction.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 油卡信息
 */
public final class GetFuelCardInfoByIdApi implements IRequestApi {

    private String fuelId;

    @Override
    public String getApi() {
        return "getFuelCardInfoById";
    }

    public GetFuelCardInfoByIdApi setFuelId(String fuelId) {
        this.fuelId = fuelId;
        return this;
    }
}
