/*
 * Describes the getOilRecordList request for one fuel card id, stored by setFuelId, which returns
 * this.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 加油记录列表
 */
public final class GetOilRecordListApi implements IRequestApi {

    private String fuelId;

    @Override
    public String getApi() {
        return "getOilRecordList";
    }

    public GetOilRecordListApi setFuelId(String fuelId) {
        this.fuelId = fuelId;
        return this;
    }
}
