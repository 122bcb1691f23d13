/*
 * Describes the submitTallying request for one job. It adds an int receiveOrder to the jobId, type
 * and photoUrls that the other submit requests carry.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 提交理货
 */
public final class SubmitTallyingApi implements IRequestApi {

    private String jobId;
    private int type;
    /**
     * Both int fields default to 0, so an unset receiveOrder or type still holds 0 when the
     * request goes out.
     */
    private int receiveOrder;
    private String photoUrls;

    @Override
    public String getApi() {
        return "submitTallying";
    }

    public SubmitTallyingApi setJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    public SubmitTallyingApi setType(int type) {
        this.type = type;
        return this;
    }

    public SubmitTallyingApi setReceiveOrder(int receiveOrder) {
        this.receiveOrder = receiveOrder;
        return this;
    }

    public SubmitTallyingApi setPhotoUrls(String photoUrls) {
        this.photoUrls = photoUrls;
        return this;
    }
}
