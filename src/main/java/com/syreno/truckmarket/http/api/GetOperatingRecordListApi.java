/*
 * Requests getOperatingRecordList for one job and declares Bean as one record of the reply.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 运单操作记录列表
 */
public final class GetOperatingRecordListApi implements IRequestApi {

    private String jobId;

    @Override
    public String getApi() {
        return "getOperatingRecordList";
    }

    public GetOperatingRecordListApi setJobId(String jobId) {
        this.jobId = jobId;
        return this;
    }

    public static final class Bean {

        public String operateName;
        /**
         * Kept as a String, so the time arrives in whatever text form the server uses and is not
         * parsed here.
         */
        public String operateTime;
        public String address;
    }
}
