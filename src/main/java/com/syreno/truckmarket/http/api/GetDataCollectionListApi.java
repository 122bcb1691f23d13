/*
 * Describes the getDataCollectionList request, which can be scoped by a main job id, a job id, or
 * both; the setters chain and unset ids remain null.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 资料补录列表
 */
public final class GetDataCollectionListApi implements IRequestApi {

    private String mainJobId;
    private String jobId;

    @Override
    public String getApi() {
        return "getDataCollectionList";
    }

    public GetDataCollectionListApi setMainJobId(String mainJobId) {
        this.mainJobId = mainJobId;
        return this;
    }

    public GetDataCollectionListApi setJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }
}
