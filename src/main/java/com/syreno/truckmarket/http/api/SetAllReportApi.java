/*
 * Describes the setAllReport request, which carries both a job id and a separate id; each is set
 * by its own chaining setter and may stay null.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 全部上报
 */
public final class SetAllReportApi implements IRequestApi {

    private String jobId;
    private String id;

    @Override
    public String getApi() {
        return "setAllReport";
    }

    public SetAllReportApi setJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    public SetAllReportApi setId(String id) {
        this.id = id;
        return this;
    }
}
