/*
 * Request description for the arrive endpoint, with a job id, an address and coordinates as
 * strings. Each setter returns this so calls chain, and the HTTP library sends the fields as
 * parameters.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 到达
 */
public final class ArriveApi implements IRequestApi {

    private String jobId;
    private String address;
    private String latitude;
    private String longitude;

    @Override
    public String getApi() {
        return "arrive";
    }

    public ArriveApi setJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    public ArriveApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public ArriveApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public ArriveApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }
}
