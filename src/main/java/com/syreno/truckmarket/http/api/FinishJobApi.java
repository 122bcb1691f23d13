/*
 * Describes the finishJob request for one job with the caller's address and coordinates; it
 * carries the same four parameters as DepartApi under a different path.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 完成任务
 */
public final class FinishJobApi implements IRequestApi {

    private String jobId;
    /**
     * Nothing here fills in a default location, so unset fields stay null.
     */
    private String address;
    private String latitude;
    private String longitude;

    @Override
    public String getApi() {
        return "finishJob";
    }

    public FinishJobApi setJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    public FinishJobApi setAddress(String address) {
        this.address = address;
        return this;
    }

    public FinishJobApi setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public FinishJobApi setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }
}
