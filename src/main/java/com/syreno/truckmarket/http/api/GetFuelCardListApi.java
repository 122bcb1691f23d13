/*
 * Describes the parameterless getFuelCardList request; it carries nothing beyond its path.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 我的油卡列表
 */
public final class GetFuelCardListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "getFuelCardList";
    }
}
