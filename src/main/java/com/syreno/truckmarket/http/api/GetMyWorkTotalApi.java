/*
 * Describes the getMyWorkTotal request with one int type, which defaults to 0 when setType is
 * never called.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 作业统计
 */
public final class GetMyWorkTotalApi implements IRequestApi {

    private int type;

    @Override
    public String getApi() {
        return "getMyWorkTotal";
    }

    public GetMyWorkTotalApi setType(int type) {
        this.type = type;
        return this;
    }
}
