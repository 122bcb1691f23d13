/*
 * Describes the parameterless getWorkJobList request; only its path is defined.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 作业管理列表
 */
public final class GetWorkJobListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "getWorkJobList";
    }
}
