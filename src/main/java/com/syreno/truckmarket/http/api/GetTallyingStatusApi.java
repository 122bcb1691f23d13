/*
 * Describes the getTallyingStatus request for one job id, which remains null until setJobId is
 * called.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 理货状态
 */
public final class GetTallyingStatusApi implements IRequestApi {

    private String jobId;

    @Override
    public String getApi() {
        return "getTallyingStatus";
    }

    public GetTallyingStatusApi setJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }
}
