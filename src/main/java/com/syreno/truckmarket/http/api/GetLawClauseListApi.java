/*
 * Describes the parameterless getLawClauseList request; only the path returned by getApi
 * identifies it.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 法律条款与平台规则列表
 */
public final class GetLawClauseListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "getLawClauseList";
    }
}
