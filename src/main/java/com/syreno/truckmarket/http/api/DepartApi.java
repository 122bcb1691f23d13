/*
 * Describes the depart request for one job, carrying the address and coordinates supplied by the
 * caller; the setters chain by returning this.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 出发
 */
public final class DepartApi implements IRequestApi {

    private String jobId;
    private String address;
    /**
     * Coordinates are held as strings, so whatever text the caller formats goes out unchanged.
     */
    private String latitude;
    private String longitude;

    @Override
    public String getApi() {
        return "depart";
    }

    public DepartApi setJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    public DepartApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public DepartApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public DepartApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }
}
