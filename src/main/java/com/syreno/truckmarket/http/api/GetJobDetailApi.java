/*
 * Describes the getJobDetail request, which holds both a job id and a main job id. Each is
 * optional here and stays null when its setter is not called.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 运单作业详情
 */
public final class GetJobDetailApi implements IRequestApi {

    private String jobId;
    private String mainJobId;

    @Override
    public String getApi() {
        return "getJobDetail";
    }

    public GetJobDetailApi setJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    public GetJobDetailApi setMainJobId(String mainJobId) {
        this.mainJobId = mainJobId;
        return this;
    }
}
