/*
 * Describes the dataSupplement request, which resends a job's photo URLs and, optionally, tally
 * photo URLs. Each setter stores one parameter and returns this, so calls chain.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 资料补录
 */
public final class DataSupplementApi implements IRequestApi {

    private String jobId;
    /**
     * Stays 0 when setType is never called, so the request then carries type 0.
     */
    private int type;
    private String photoUrls;
    private String tallyingPhotoUrls;

    @Override
    public String getApi() {
        return "dataSupplement";
    }

    public DataSupplementApi setJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    public DataSupplementApi setType(int type) {
        this.type = type;
        return this;
    }

    public DataSupplementApi setPhotoUrls(String photoUrls) {
        this.photoUrls = photoUrls;
        return this;
    }

    public DataSupplementApi setTallyingPhotoUrls(String tallyingPhotoUrls) {
        this.tallyingPhotoUrls = tallyingPhotoUrls;
        return this;
    }
}
