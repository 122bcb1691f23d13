package com.syreno.truckmarket.http.api;

import e.j.d.IRequestApi;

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
        public String operateTime;
        public String address;
    }
}
