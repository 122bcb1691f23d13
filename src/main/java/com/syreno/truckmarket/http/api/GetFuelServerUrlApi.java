/*
 * Describes the getFuelServerUrl request, which combines a fuel card id with a position given as
 * lat and lon strings.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 加油服务地址
 */
public final class GetFuelServerUrlApi implements IRequestApi {

    /**
     * lat and lon are set independently, so a caller can send one without the other.
     */
    private String lat;
    private String lon;
    private String fuelId;

    @Override
    public String getApi() {
        return "getFuelServerUrl";
    }

    public GetFuelServerUrlApi setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public GetFuelServerUrlApi setLon(String lon) {
        this.lon = lon;
        return this;
    }

    public GetFuelServerUrlApi setFuelId(String fuelId) {
        this.fuelId = fuelId;
        return this;
    }
}
