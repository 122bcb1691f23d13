package com.syreno.truckmarket.http.api;

import e.j.d.IRequestApi;

/**
 * desc   : 老板钱包列表
 */
public final class GetBossMyWalletListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "getBossMyWalletList";
    }
}
