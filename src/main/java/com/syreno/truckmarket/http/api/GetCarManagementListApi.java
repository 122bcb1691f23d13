/*
 * Describes the parameterless getCarManagementList request; the class carries nothing beyond its
 * path.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 车辆管理列表
 */
public final class GetCarManagementListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "getCarManagementList";
    }
}
