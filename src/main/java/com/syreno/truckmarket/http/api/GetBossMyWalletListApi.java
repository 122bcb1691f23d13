/*
 * Describes the parameterless getBossMyWalletList request, identified solely by the path getApi
 * returns.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 老板钱包列表
 */
public final class GetBossMyWalletListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "getBossMyWalletList";
    }
}
