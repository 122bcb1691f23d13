package com.syreno.truckmarket.http.api;

import e.j.d.IRequestApi;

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
