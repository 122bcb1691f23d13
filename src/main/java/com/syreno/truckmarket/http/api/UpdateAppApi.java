/*
 * Describes the updateApp request, made from an int type that defaults to 0 and an appCode string
 * that stays null unless set.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 检查更新
 */
public final class UpdateAppApi implements IRequestApi {

    private int type;
    private String appCode;

    @Override
    public String getApi() {
        return "updateApp";
    }

    public UpdateAppApi setType(int type) {
        this.type = type;
        return this;
    }

    public UpdateAppApi setAppCode(String appCode) {
        this.appCode = appCode;
        return this;
    }
}
