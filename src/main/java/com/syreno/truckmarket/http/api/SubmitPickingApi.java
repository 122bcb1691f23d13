/*
 * Describes the submitPicking request for one job, carrying a type and the uploaded photo URLs as
 * a single String.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 提交装货资料
 */
public final class SubmitPickingApi implements IRequestApi {

    private String jobId;
    /**
     * Defaults to 0 when setType is not called.
     */
    private int type;
    private String photoUrls;

    @Override
    public String getApi() {
        return "submitPicking";
    }

    public SubmitPickingApi setJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    public SubmitPickingApi setType(int type) {
        this.type = type;
        return this;
    }

    public SubmitPickingApi setPhotoUrls(String photoUrls) {
        this.photoUrls = photoUrls;
        return this;
    }
}
