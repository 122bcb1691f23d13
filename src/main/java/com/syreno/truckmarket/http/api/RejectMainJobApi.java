/*
 * Describes the rejectMainJob request, which pairs the rejected main job id with a free-text
 * reason; either stays null if its setter is skipped.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 拒绝接单
 */
public final class RejectMainJobApi implements IRequestApi {

    private String mainJobId;
    private String reason;

    @Override
    public String getApi() {
        return "rejectMainJob";
    }

    public RejectMainJobApi setMainJobId(String mainJobId) {
        this.mainJobId = mainJobId;
        return this;
    }

    public RejectMainJobApi setReason(String reason) {
        this.reason = reason;
        return this;
    }
}
