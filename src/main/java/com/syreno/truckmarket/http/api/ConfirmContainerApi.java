/*
 * Request description for the confirm-container endpoint, with job and query ids, a type, a
 * container number and a photo URL string. type is a primitive int and stays 0 unless setType is
 * called; the setters chain.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 确认箱号
 */
public final class ConfirmContainerApi implements IRequestApi {

    private String jobId;
    private String queryId;
    private int type;
    private String containerNo;
    private String photoUrls;

    @Override
    public String getApi() {
        return "confirmContainer";
    }

    public ConfirmContainerApi setJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    public ConfirmContainerApi setQueryId(String queryId) {
        this.queryId = queryId;
        return this;
    }

    public ConfirmContainerApi setType(int type) {
        this.type = type;
        return this;
    }

    public ConfirmContainerApi setContainerNo(String containerNo) {
        this.containerNo = containerNo;
        return this;
    }

    public ConfirmContainerApi setPhotoUrls(String photoUrls) {
        this.photoUrls = photoUrls;
        return this;
    }
}
