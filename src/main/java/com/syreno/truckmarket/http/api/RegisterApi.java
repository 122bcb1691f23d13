/*
 * Describes the parameterless register request; its nested Bean declares no fields.
 */
package com.syreno.truckmarket.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 注册
 */
public final class RegisterApi implements IRequestApi {

    @Override
    public String getApi() {
        return "register";
    }

    public static final class Bean {
    }
}
