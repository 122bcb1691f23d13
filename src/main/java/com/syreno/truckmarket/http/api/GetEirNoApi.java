/*
 * Describes the getEirNo request for a single job id, which stays null until setJobId is called.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 设备交接单号
 */
public final class GetEirNoApi implements IRequestApi {

    private String jobId;

    @Override
    public String getApi() {
        return "getEirNo";
    }

    public GetEirNoApi setJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }
}
