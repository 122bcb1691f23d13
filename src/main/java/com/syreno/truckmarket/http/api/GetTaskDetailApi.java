/*
 * Describes the getTaskDetail request, identified by an id together with a truck id; both setters
 * chain, and either value may be left null.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 运单详情
 */
public final class GetTaskDetailApi implements IRequestApi {

    private String id;
    private String truckId;

    @Override
    public String getApi() {
        return "getTaskDetail";
    }

    public GetTaskDetailApi setId(String id) {
        this.id = id;
        return this;
    }

    public GetTaskDetailApi setTruckId(String truckId) {
        this.truckId = truckId;
        return this;
    }
}
