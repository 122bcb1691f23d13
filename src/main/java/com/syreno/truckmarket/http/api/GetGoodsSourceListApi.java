/*
 * Describes the parameterless getGoodsSourceList request; the path from getApi is its only
 * content.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 货源大厅列表
 */
public final class GetGoodsSourceListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "getGoodsSourceList";
    }
}
