/*
 * Describes the submitReceipt request, which has the same jobId, type and photoUrls parameters as
 * SubmitPickingApi under a different path.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 提交签收回单
 */
public final class SubmitReceiptApi implements IRequestApi {

    private String jobId;
    private int type;
    /**
     * All photo URLs travel in this one String, which the caller builds.
     */
    private String photoUrls;

    @Override
    public String getApi() {
        return "submitReceipt";
    }

    public SubmitReceiptApi setJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    public SubmitReceiptApi setType(int type) {
        this.type = type;
        return this;
    }

    public SubmitReceiptApi setPhotoUrls(String photoUrls) {
        this.photoUrls = photoUrls;
        return this;
    }
}
