/*
 * Describes the getGoodsSourceDetail request for one record, whose id stays null unless setId is
 * called first.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 货源详情
 */
public final class GetGoodsSourceDetailApi implements IRequestApi {

    private String id;

    @Override
    public String getApi() {
        return "getGoodsSourceDetail";
    }

    public GetGoodsSourceDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
