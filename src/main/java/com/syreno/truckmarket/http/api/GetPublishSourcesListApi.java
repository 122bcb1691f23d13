/*
 * Describes the parameterless getPublishSourcesList request; the class holds nothing except its
 * path.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 我发布的货源列表
 */
public final class GetPublishSourcesListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "getPublishSourcesList";
    }
}
