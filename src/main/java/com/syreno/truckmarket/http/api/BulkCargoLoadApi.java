/*
 * Request description for the bulk-cargo load endpoint, with a job id, a type, and photo and
 * tallying-photo URL strings sent as parameters. type is a primitive int, so it is 0 unless
 * setType is called.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 散货装货确认
 */
public final class BulkCargoLoadApi implements IRequestApi {

    private String jobId;
    private int type;
    private String photoUrls;
    private String tallyingPhotoUrls;

    @Override
    public String getApi() {
        return "bulkCargoLoad";
    }

    public BulkCargoLoadApi setJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    public BulkCargoLoadApi setType(int type) {
        this.type = type;
        return this;
    }

    public BulkCargoLoadApi setPhotoUrls(String photoUrls) {
        this.photoUrls = photoUrls;
        return this;
    }

    public BulkCargoLoadApi setTallyingPhotoUrls(String tallyingPhotoUrls) {
        this.tallyingPhotoUrls = tallyingPhotoUrls;
        return this;
    }
}
