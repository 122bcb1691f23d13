package com.syreno.truckmarket.http.api;

import e.j.d.IRequestApi;

/**
 * desc   : 作业管理列表
 */
public final class GetWorkJobListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "getWorkJobList";
    }
}
