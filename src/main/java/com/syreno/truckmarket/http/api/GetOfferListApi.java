/*
 * Describes the getOfferList request for the record named by id, which is set through the chaining
 * setId.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 货源的报价列表
 */
public final class GetOfferListApi implements IRequestApi {

    private String id;

    @Override
    public String getApi() {
        return "getOfferList";
    }

    public GetOfferListApi setId(String id) {
        this.id = id;
        return this;
    }
}
