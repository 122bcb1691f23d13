/*
 * Request description for the accept-confirm endpoint: getApi gives the path relative to the
 * configured server. The fields, set through chained setters, are sent as request parameters by
 * the HTTP library, with address and coordinates as strings.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 接单确认
 */
public final class AcceptConfirmApi implements IRequestApi {

    private String mainJobId;
    private String address;
    private String latitude;
    private String longitude;

    @Override
    public String getApi() {
        return "acceptConfirm";
    }

    public AcceptConfirmApi setMainJobId(String mainJobId) {
        this.mainJobId = mainJobId;
        return this;
    }

    public AcceptConfirmApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public AcceptConfirmApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public AcceptConfirmApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }
}
